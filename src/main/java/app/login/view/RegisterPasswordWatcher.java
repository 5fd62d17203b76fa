/*
 * Shows the register screen's password tip while the password field is empty and hides it
 * otherwise. The check runs after each edit, through the fragment's static accessors. The before
 * and during callbacks are empty.
 */
package app.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lantavik.login.view.RegisterFragment;

/**
 * 注册页面密码为空时显示提示
 */
public class RegisterPasswordWatcher implements TextWatcher {

    public final RegisterFragment fragment;

    public RegisterPasswordWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Editable text = RegisterFragment.getPasswordEditText(fragment).getText();
        if (text == null) {
            return;
        }
        // TextUtils.isEmpty is true only for null or zero-length text, so a password of three
        // spaces counts as filled in and hides the tip.
        if (TextUtils.isEmpty(text.toString())) {
            RegisterFragment.getPasswordTextView(fragment).setVisibility(View.VISIBLE);
        } else {
            RegisterFragment.getPasswordTextView(fragment).setVisibility(View.INVISIBLE);
        }
    }
}
