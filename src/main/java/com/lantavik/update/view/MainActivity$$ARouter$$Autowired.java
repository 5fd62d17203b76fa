/*
 * Injects route arguments into the update MainActivity. It reads the int extra "compel" from the
 * activity's intent and keeps the current mArgCompel when the extra is absent. It also fetches
 * ARouter's SerializationService into a field.
 */
package com.lantavik.update.view;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // The field's current value is the default, so a missing extra leaves it unchanged (0 unless
    // already set).
    substitute.mArgCompel = substitute.getIntent().getIntExtra("compel", substitute.mArgCompel);
  }
}
