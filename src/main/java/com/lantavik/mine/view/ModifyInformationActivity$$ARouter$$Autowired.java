/*
 * Copies the launch extras from the activity's Intent into its six annotated fields when ARouter's
 * inject is called on the activity. It first looks up the serialization service through ARouter.
 */
package com.lantavik.mine.view;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ModifyInformationActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyInformationActivity substitute = (ModifyInformationActivity)target;
    // Each int extra is read with the field's current value as the default, so a missing "avatar",
    // "sex" or "grade" extra leaves the field as it was (0 unless set earlier).
    substitute.mArgAvatar = substitute.getIntent().getIntExtra("avatar", substitute.mArgAvatar);
    // String extras have no default, so a missing key sets the field to null.
    substitute.mArgSchool = substitute.getIntent().getStringExtra("school");
    substitute.mArgClass = substitute.getIntent().getStringExtra("class");
    substitute.mArgName = substitute.getIntent().getStringExtra("name");
    substitute.mArgSex = substitute.getIntent().getIntExtra("sex", substitute.mArgSex);
    substitute.mArgGrade = substitute.getIntent().getIntExtra("grade", substitute.mArgGrade);
  }
}
