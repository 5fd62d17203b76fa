/*
 * Fills a CompleteInformationActivity's three argument fields from its launching intent when
 * ARouter injects it.
 */
package com.lantavik.complete_information.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompleteInformationActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompleteInformationActivity substitute = (CompleteInformationActivity)target;
    substitute.mArgName = substitute.getIntent().getStringExtra("name");
    // Passing the field itself as the default leaves it unchanged (0 on a fresh instance) when the
    // "sex" extra is absent; "grade" works the same way, while a missing "name" becomes null.
    substitute.mArgSex = substitute.getIntent().getIntExtra("sex", substitute.mArgSex);
    substitute.mArgGrade = substitute.getIntent().getIntExtra("grade", substitute.mArgGrade);
  }
}
