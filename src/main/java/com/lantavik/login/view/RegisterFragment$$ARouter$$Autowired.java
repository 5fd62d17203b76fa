/*
 * Fills RegisterFragment's register_source, username and access_token fields from its arguments
 * Bundle, after first looking up a SerializationService through ARouter that these string fields
 * do not use.
 */
package com.lantavik.login.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterFragment substitute = (RegisterFragment)target;
    // Bundle.getString returns null for a missing key, so an absent argument leaves its field
    // null.
    substitute.registerSource = substitute.getArguments().getString("register_source");
    substitute.username = substitute.getArguments().getString("username");
    substitute.accessToken = substitute.getArguments().getString("access_token");

  }
}
