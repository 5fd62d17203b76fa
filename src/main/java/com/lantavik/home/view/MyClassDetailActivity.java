/*
 * Opens one class's details: the "data" extra is injected into mArgDataBean and forwarded as the
 * "data" argument of the fragment resolved from "/home/fragment_my_class_detail". That fragment is
 * then placed in the ViewIds.fragment container.
 */
package com.lantavik.home.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.view.ExamStatusView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.response_bean.QueryClassMemberResponseBean;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

/**
 * 具体某个班级信息页面
 */
@Route(path = "/home/my_class_detail")
public class MyClassDetailActivity extends BaseAppCompatActivity implements ExamStatusView {

    @Autowired(name = "data")
    public QueryClassMemberResponseBean.DataBean mArgDataBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the fragment is built, because mArgDataBean is null until the
        // "data" extra is copied in.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.home_activity_my_class_detail);
        Postcard detail = ARouter.getInstance().build("/home/fragment_my_class_detail");
        Fragment classDetailFragment = (Fragment) detail.withParcelable("data", mArgDataBean).navigation();
        // Added only on a fresh start, so recreation does not stack a second detail fragment.
        if (null != classDetailFragment && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, classDetailFragment);
        }
    }
}
