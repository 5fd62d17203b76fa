/*
 * Fills a MyClassQrActivity's title and url fields from the string extras of the same names in its
 * launching Intent. The target is cast unchecked, so it must be that activity. It also looks up
 * the router's SerializationService.
 */
package com.lantavik.home.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyClassQrActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyClassQrActivity substitute = (MyClassQrActivity)target;
    substitute.mArgTitle = substitute.getIntent().getStringExtra("title");
    substitute.mArgUrl = substitute.getIntent().getStringExtra("url");
  }
}
