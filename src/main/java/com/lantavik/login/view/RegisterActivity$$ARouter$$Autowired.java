/*
 * Fills RegisterActivity's username, access_token and register_source fields from the intent
 * extras of the same names when ARouter.inject is called on the activity. An absent extra leaves
 * its field null.
 */
package com.lantavik.login.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterActivity substitute = (RegisterActivity)target;
    substitute.mArgUsername = substitute.getIntent().getStringExtra("username");
    substitute.mArgAccessToken = substitute.getIntent().getStringExtra("access_token");
    substitute.mArgRegisterSource = substitute.getIntent().getStringExtra("register_source");
  }
}
