/*
 * Fills the fragment's six profile fields from its arguments Bundle when the fragment calls
 * ARouter's inject. That Bundle is the one the host activity builds through ARouter.
 */
package com.lantavik.mine.view;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ModifyInformationFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyInformationFragment substitute = (ModifyInformationFragment)target;
    // Bundle.getInt returns 0 and getString returns null for an absent key. So a missing "sex" or
    // "grade" gives 0, which the fragment's switches treat as no selection.
    substitute.avatar = substitute.getArguments().getInt("avatar");
    substitute.school = substitute.getArguments().getString("school");
    substitute.className = substitute.getArguments().getString("class");
    substitute.name = substitute.getArguments().getString("name");
    substitute.sex = substitute.getArguments().getInt("sex");
    substitute.grade = substitute.getArguments().getInt("grade");
  }
}
