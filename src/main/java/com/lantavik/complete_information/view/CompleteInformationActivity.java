/*
 * Hosts the information form. onCreate injects the intent's name, sex and grade, then looks up the
 * fragment routed at "/complete_information/fragment_main" and forwards the same three values to
 * it as arguments, so the form opens prefilled.
 */
package com.lantavik.complete_information.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import app.core.util.FragmentUtil;
import app.shared.info.R;
import complete.info.view.InfoViewBase;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

@Route(path = "/complete_information/main")
public class CompleteInformationActivity extends BaseAppCompatActivity implements InfoViewBase {

    @Autowired(name = "name")
    public String mArgName;
    @Autowired(name = "sex")
    public int mArgSex;
    @Autowired(name = "grade")
    public int mArgGrade;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before the builder below reads mArgName, mArgSex and mArgGrade, or
        // the fragment would get null and zeros.
        ARouter.getInstance().inject(this);

        setContentView(R.layout.complete_information_activity_main);

        // 显示fragment
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/complete_information/fragment_main")
                .withString("name", mArgName)
                .withInt("sex", mArgSex)
                .withInt("grade", mArgGrade)
                .navigation();
        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only on first creation.
        if (fragment != null && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), R.id.fragment, fragment);
        }
    }
}
