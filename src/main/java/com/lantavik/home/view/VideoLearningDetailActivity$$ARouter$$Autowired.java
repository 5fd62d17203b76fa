/*
 * Copies the "resource_id" intent extra into VideoLearningDetailActivity's mArgResourceId when
 * ARouter injects it, keeping the field's current value if the extra is absent, and looks up the
 * serialization service first.
 */
package com.lantavik.home.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoLearningDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoLearningDetailActivity substitute = (VideoLearningDetailActivity)target;
    substitute.mArgResourceId = substitute.getIntent().getIntExtra("resource_id", substitute.mArgResourceId);
  }
}
