/*
 * Generated injector that fills the fragment's resource_id field from its arguments Bundle when
 * inject is called; it requires an arguments Bundle, and an absent key yields 0.
 */
package com.lantavik.home.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoLearningDetailFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looks up the router's serialization service; this injector stores it but reads only a plain
    // int.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoLearningDetailFragment substitute = (VideoLearningDetailFragment)target;
    substitute.resourceId = substitute.getArguments().getInt("resource_id");
  }
}
