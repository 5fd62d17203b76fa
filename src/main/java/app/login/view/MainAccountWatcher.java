/*
 * Shows the login screen's username error while the account field is empty and hides it otherwise.
 * The account field and the error text are reached through the fragment's static accessors after
 * each edit. The before and during callbacks do nothing.
 */
package app.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lantavik.login.view.MainFragment;

/**
 * 登录页面账号为空时显示提示
 */
public class MainAccountWatcher implements TextWatcher {

    public final MainFragment fragment;

    public MainAccountWatcher(MainFragment fragment) {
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

        Editable text = MainFragment.getAccountEditText(fragment).getText();
        if (text == null) {
            return;
        }

        if (TextUtils.isEmpty(text.toString())) {
            // A fixed message is written each time the field empties, so the error view shows this
            // text even if something else was put there earlier.
            MainFragment.getUsernameErrorText(fragment).setText("\u8d26\u53f7\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a");
            MainFragment.getUsernameErrorText(fragment).setVisibility(View.VISIBLE);
        } else {
            MainFragment.getUsernameErrorText(fragment).setVisibility(View.INVISIBLE);
        }
    }
}
