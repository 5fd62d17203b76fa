/*
 * When ARouter injects a MyClassDetailFragment, this reads the Parcelable "data" entry from the
 * fragment's arguments, which MyClassDetailActivity sets with withParcelable, into classData.
 */
package com.lantavik.home.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyClassDetailFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyClassDetailFragment substitute = (MyClassDetailFragment)target;
    substitute.classData = substitute.getArguments().getParcelable("data");
  }
}
