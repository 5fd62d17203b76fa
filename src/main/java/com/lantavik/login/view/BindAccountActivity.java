/*
 * Hosts the account-binding screen. It copies the register source and access token from its
 * launching intent, resolves the bind-account fragment route with those two values as arguments,
 * and adds that fragment to the fragment container.
 */
package com.lantavik.login.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import app.res.ids.ViewIds;
import com.lantavik.mathematics_android.R;
import app.login.view.BaseLoginView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

@Route(path = "/login/bind_account")
public class BindAccountActivity extends BaseAppCompatActivity implements BaseLoginView {

    // 绑定的来源
    @Autowired(name = "register_source")
    public String mArgRegisterSource;
    @Autowired(name = "access_token")
    public String mArgAccessToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the fragment is built, because the builder below reads both
        // fields.
        ARouter.getInstance().inject(this);

        setContentView(R.layout.login_activity_bind_account);

        Fragment bindPhoneFragment = (Fragment) ARouter.getInstance().build("/login/fragment_bind_account")
                .withString("register_source", mArgRegisterSource)
                .withString("access_token", mArgAccessToken)
                .navigation();
        // The fragment is added only on first creation, since after recreation the fragment
        // manager restores it; a null route result adds nothing.
        if (bindPhoneFragment != null && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), ViewIds.fragment, bindPhoneFragment);
        }
    }

}
