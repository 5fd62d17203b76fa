package app.modules.login;

import com.lantavik.mathematics_android.R;

/**
 * Layout ids of the register screen, taken from the generated R.
 */
public final class Layouts {

    public static final int login_fragment_register = R.layout.login_fragment_register;
}
