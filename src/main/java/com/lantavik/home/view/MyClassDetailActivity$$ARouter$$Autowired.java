/*
 * When ARouter injects a MyClassDetailActivity, this copies the Parcelable "data" extra from the
 * activity's launching Intent into mArgDataBean.
 */
package com.lantavik.home.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyClassDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyClassDetailActivity substitute = (MyClassDetailActivity)target;
    substitute.mArgDataBean = substitute.getIntent().getParcelableExtra("data");
  }
}
