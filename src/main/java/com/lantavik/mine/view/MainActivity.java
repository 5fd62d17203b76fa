/*
 * Entry activity for the personal center. On first creation it loads the layout and adds the
 * fragment routed at /mine/main into the container, and it logs every activity result it receives
 * at verbose level.
 */
package com.lantavik.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.util.FragmentUtil;
import app.res.ids.ViewIds;
import app.mine.callback.ScoreView;
import com.lantavik.mathematics_android.R;

import com.lantavik.lib_module.view.BaseAppCompatActivity;

/**
 * description：个人中心首页!
 */
public class MainActivity extends BaseAppCompatActivity implements ScoreView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_main);
        //获取Fragment
        Fragment fragment = (Fragment) ARouter.getInstance().build("/mine/main").navigation();
        // Skipped on recreation, because the fragment manager restores the earlier fragment and
        // adding again would stack a second copy.
        if(fragment != null && savedInstanceState == null) {
            //添加Fragment到容器中
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, fragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super is called first, which passes results on to fragments that started activities
        // through their own startActivityForResult; this line only logs.
        Log.v("MainActivity", "onActivityResult(requestCode: " + requestCode + ", \nresultCode: " + resultCode + ')');
    }
}
