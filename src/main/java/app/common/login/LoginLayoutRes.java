package app.common.login;

import com.lantavik.mathematics_android.R;

/**
 * Layout ids of the bind-account screen, taken from the generated R.
 */
public final class LoginLayoutRes {

    public static final int login_activity_bind_account = R.layout.login_activity_bind_account;
    public static final int login_fragment_bind_account = R.layout.login_fragment_bind_account;
}
