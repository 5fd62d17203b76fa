package com.lantavik.mine.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import app.res.ids.ViewIds;
import com.lantavik.mathematics_android.R;
import app.mine.callback.AddressListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

/**
 * 此类为绑定微信的Activity<br>
 */
@Route(path = "/mine/bind_wechat")
public class BindWeChatActivity extends BaseAppCompatActivity
        implements AddressListView {

    /**
     * Hosts the bind-WeChat fragment; a null router result leaves the container empty, and a
     * recreated activity keeps the fragment restored with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取Content_FrameLayout里的内容
        setContentView(R.layout.mine_activity_bind_wechat);
        // 创建Fragment对象
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/mine/fragment_bind_wechat")
                .navigation();
        // FG添加到FL
        if (fragment != null && savedInstanceState == null) {
            FragmentUtil.addFragment(
                    getSupportFragmentManager(), ViewIds.fragment, fragment);
        }
    }
}
