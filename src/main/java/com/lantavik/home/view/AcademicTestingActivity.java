/*
 * Hosts the academic testing screen: it sets its layout, asks ARouter for the fragment registered
 * at "/home/fragment_academic_testing" and places it in the R.id.fragment container.
 */
package com.lantavik.home.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.home.R;
import app.core.util.FragmentUtil;
import com.lantavik.lib_module.view.BaseAppCompatActivity;
import app.view.TutorialStatusView;

@Route(path = "/home/academic_testing")
public class AcademicTestingActivity extends BaseAppCompatActivity implements TutorialStatusView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_academic_testing);
        Fragment f = (Fragment) ARouter.getInstance().build("/home/fragment_academic_testing").navigation();
        // The fragment is added only on first creation; after a state restore the fragment manager
        // has already recreated it, so adding again would stack a second copy.
        if (f!=null && savedInstanceState == null){
            FragmentUtil.addFragment(getSupportFragmentManager(), R.id.fragment, f);
        }
    }


}
