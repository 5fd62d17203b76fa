/*
 * Copies name, sex and grade from the name-editing fragment's arguments into its fields on inject.
 * An absent int key yields 0 and an absent string yields null.
 */
package com.lantavik.mine.view;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ModifyInformationNameFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyInformationNameFragment substitute = (ModifyInformationNameFragment)target;
    substitute.name = substitute.getArguments().getString("name");
    substitute.sex = substitute.getArguments().getInt("sex");
    substitute.grade = substitute.getArguments().getInt("grade");
  }
}
