package com.lantavik.front_end.view;

import android.os.Bundle;

import app.core.util.FragmentUtil;
import app.shared.frontend.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

/**
 * Host of a web page (/front_end/fragment_main), which gets this screen's extras ("url", paper_id,
 * answer_id, task_type, isFromHomeWorkOrTesting). The page closes it with RESULT_OK.
 */
@Route(path = "/front_end/main")
public class MainActivity extends BaseAppCompatActivity {

    public FrontEndFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.front_end_activity_main);

        // The intent's extras become the fragment's arguments, so url and the other keys reach the
        // page.
        fragment = (FrontEndFragment) ARouter.getInstance().build("/front_end/fragment_main")
                .with(getIntent().getExtras()).navigation();
        FragmentUtil.addFragment(getSupportFragmentManager(), R.id.fragment, fragment);
    }

    @Override
    public void onBackPressed() {
        // Back is left to the page; super.onBackPressed is never called.
        fragment.handleBackPressed();
    }
}
