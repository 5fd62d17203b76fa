/*
 * Copies the title and url string arguments of a MyClassQrFragment into its fields. These are the
 * values MyClassQrActivity supplies with withString.
 */
package com.lantavik.home.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyClassQrFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyClassQrFragment substitute = (MyClassQrFragment)target;
    substitute.titleArg = substitute.getArguments().getString("title");
    substitute.urlArg = substitute.getArguments().getString("url");
  }
}
