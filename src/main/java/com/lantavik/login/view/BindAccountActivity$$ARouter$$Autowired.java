/*
 * Fills the two routed fields of a BindAccountActivity from string extras of its intent when
 * ARouter injects it; a missing extra leaves its field null.
 */
package com.lantavik.login.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindAccountActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a BindAccountActivity, otherwise this cast throws.
    BindAccountActivity substitute = (BindAccountActivity)target;
    substitute.mArgRegisterSource = substitute.getIntent().getStringExtra("register_source");
    substitute.mArgAccessToken = substitute.getIntent().getStringExtra("access_token");
  }
}
