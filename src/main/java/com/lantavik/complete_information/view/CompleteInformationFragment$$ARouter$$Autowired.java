/*
 * Reads the "name", "sex" and "grade" arguments of a CompleteInformationFragment into its fields
 * when ARouter injects it; absent ints read as 0, which the fragment treats as no preselection,
 * and an absent name reads as null.
 */
package com.lantavik.complete_information.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CompleteInformationFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CompleteInformationFragment substitute = (CompleteInformationFragment)target;
    substitute.name = substitute.getArguments().getString("name");
    substitute.sex = substitute.getArguments().getInt("sex");
    substitute.grade = substitute.getArguments().getInt("grade");
  }
}
