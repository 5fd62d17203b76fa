/*
 * Fills the access token and register source of a BindAccountFragment from its arguments bundle
 * when ARouter injects it.
 */
package com.lantavik.login.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindAccountFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindAccountFragment substitute = (BindAccountFragment)target;
    // The fragment must have been given arguments, or getArguments returns null here; a missing
    // key leaves its field null.
    substitute.accessToken = substitute.getArguments().getString("access_token");
    substitute.registerSource = substitute.getArguments().getString("register_source");
  }
}
