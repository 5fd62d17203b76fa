/*
 * Reapplies immersive mode each time the activity resumes, after the base class's resume has run.
 */
package com.lantavik.lib_module.view;

import app.core.util.ImmersiveUtil;

public class BaseFullScreenAppCompatActivity extends BaseAppCompatActivity {

    @Override
    public void onResume() {
        super.onResume();
        ImmersiveUtil.setImmersiveMode(this);
    }

}
