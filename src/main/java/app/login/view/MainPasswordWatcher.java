/*
 * Shows the login screen's password error while the password field is empty and hides it
 * otherwise. After every edit it re-reads the field through the fragment's static accessors. The
 * before and during callbacks are empty.
 */
package app.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lantavik.login.view.MainFragment;

/**
 * 登录页面密码为空时显示提示
 */
public class MainPasswordWatcher implements TextWatcher {

    public final MainFragment fragment;

    public MainPasswordWatcher(MainFragment fragment) {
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

        Editable text = MainFragment.getPasswordEditText(fragment).getText();
        if (text == null) {
            return;
        }

        if (TextUtils.isEmpty(text.toString())) {
            MainFragment.getPasswordErrorView(fragment).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the error view's space in the layout, so the form does not move when
            // it hides.
            MainFragment.getPasswordErrorView(fragment).setVisibility(View.INVISIBLE);
        }
    }
}
