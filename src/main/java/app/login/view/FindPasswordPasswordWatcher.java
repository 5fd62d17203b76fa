/*
 * Shows the find-password screen's password tip while the password field is empty and hides it
 * otherwise. The check runs after every edit, through the fragment's static accessors. The before
 * and during callbacks are empty.
 */
package app.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lantavik.login.view.FindPasswordFragment;

/**
 * 找回密码页面密码为空时显示提示
 */
public class FindPasswordPasswordWatcher implements TextWatcher {

    public final FindPasswordFragment fragment;

    public FindPasswordPasswordWatcher(FindPasswordFragment fragment) {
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
        // The field is read through the fragment and s is ignored, so the result follows the
        // password field wherever this watcher is attached.
        Editable text = FindPasswordFragment.getPasswordEdit(fragment).getText();
        if (text == null) {
            return;
        }
        if (TextUtils.isEmpty(text.toString())) {
            FindPasswordFragment.getPasswordTip(fragment).setVisibility(View.VISIBLE);
        } else {
            FindPasswordFragment.getPasswordTip(fragment).setVisibility(View.INVISIBLE);
        }
    }
}
