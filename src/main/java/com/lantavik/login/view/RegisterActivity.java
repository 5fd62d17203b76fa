/*
 * Hosts the registration screen. It reads the username, access token and register source passed by
 * the caller and forwards all three to the fragment behind /login/fragment_register. MainFragment
 * starts it with only a username, so the other two arrive null in that case.
 */
package com.lantavik.login.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.util.FragmentUtil;
import app.login.R;
import app.login.view.BaseRegisterView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseAppCompatActivity;

import java.util.Objects;

@Route(path = "/login/register")
public class RegisterActivity extends BaseAppCompatActivity implements BaseRegisterView {

    @Autowired(name = "username")
    public String mArgUsername;
    @Autowired(name = "access_token")
    public String mArgAccessToken;
    @Autowired(name = "register_source")
    public String mArgRegisterSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the route below is built, because it fills the three fields that are
        // forwarded.
        ARouter.getInstance().inject(this);

        setContentView(R.layout.login_activity_register);

        // requireNonNull throws if no username extra was passed.
        Fragment registerFragment = (Fragment) ARouter.getInstance().build("/login/fragment_register")
                .withString("access_token", mArgAccessToken)
                .withString("register_source", mArgRegisterSource)
                .withString("username", Objects.requireNonNull(mArgUsername))
                .navigation();
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // already restores it, so adding it again would stack a duplicate.
        if (registerFragment != null && savedInstanceState == null) {
            FragmentUtil.addFragment(getSupportFragmentManager(), R.id.fragment, registerFragment);
        }
    }
}
