/*
 * Hosting activity for the basic-information screen. It takes the six profile values it was
 * launched with and passes them unchanged as arguments to the fragment routed at
 * "/mine/fragment_modify_information". It then places that fragment in the ViewIds.fragment
 * container, and the fragment does all display and editing.
 */
package com.lantavik.mine.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.util.FragmentUtil;
import app.res.ids.ViewIds;
import com.lantavik.mathematics_android.R;
import app.mine.callback.CourseView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

/**
 * 基本信息
 */

@Route(path = "/mine/modify_information")
public class ModifyInformationActivity extends BaseAppCompatActivity implements CourseView {

    @Autowired(name = "avatar")
    public int mArgAvatar;

    @Autowired(name = "school")
    public String mArgSchool;

    @Autowired(name = "class")
    public String mArgClass;


    @Autowired(name = "name")
    public String mArgName;

    @Autowired(name = "sex")
    public int mArgSex;

    @Autowired(name = "grade")
    public int mArgGrade;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before the fragment is built, because the builder below reads the
        // mArg fields. If it ran later, every value sent would be 0 or null.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.mine_activity_modify_information);
        Fragment modifyInformationFragment = (Fragment) ARouter.getInstance()
                .build("/mine/fragment_modify_information")
                .withInt("avatar", mArgAvatar)
                .withString("school", mArgSchool)
                .withString("class", mArgClass)
                .withString("name", mArgName)
                .withInt("sex", mArgSex)
                .withInt("grade", mArgGrade)
                .navigation();

        // On recreation savedInstanceState is non-null and the fragment manager restores the
        // earlier fragment, so adding again would stack a second copy. A null route result is also
        // skipped.
        if (modifyInformationFragment != null && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, modifyInformationFragment);
        }
    }
}
