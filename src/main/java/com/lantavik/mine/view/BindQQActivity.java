package com.lantavik.mine.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import com.lantavik.mathematics_android.R;
import app.res.ids.ViewIds;
import app.mine.callback.ListEmptyView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.view.BaseAppCompatActivity;
import com.tencent.tauth.Tencent;

/**
 * 此类为绑定QQ的Activity<br>
 */
@Route(path = "/mine/bind_qq")
public class BindQQActivity extends BaseAppCompatActivity
        implements ListEmptyView {

    /**
     * QQ login results come back through the hosting activity, so this override hands request code
     * 11101 to the Tencent SDK with the listener registered in BaseApplication; other codes pass
     * through untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ登录的请求码
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, BaseApplication.getUiListener());
        }
    }

    /**
     * Hosts the bind-QQ fragment. If the router returns null for the path, the container stays
     * empty and nothing is added; a recreated activity keeps the fragment restored with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取Content_FrameLayout里的内容
        setContentView(R.layout.mine_activity_bind_qq);
        // 创建Fragment对象
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/mine/fragment_bind_qq")
                .navigation();
        // FG添加到FL
        if (fragment != null && savedInstanceState == null) {
            FragmentUtil.addFragment(
                    getSupportFragmentManager(), ViewIds.fragment, fragment);
        }
    }
}
