/*
 * Shows the find-password screen's code tip while the code field is empty and hides it otherwise.
 * After each edit it reads the field through the fragment's static accessors rather than using the
 * Editable passed in. The before and during callbacks do nothing.
 */
package app.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lantavik.login.view.FindPasswordFragment;

/**
 * 找回密码页面验证码为空时显示提示
 */
public class FindPasswordCodeWatcher implements TextWatcher {

    public final FindPasswordFragment fragment;

    public FindPasswordCodeWatcher(FindPasswordFragment fragment) {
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
        Editable text = FindPasswordFragment.getCodeEdit(fragment).getText();
        // When the field gives null text, the method returns early and the tip keeps whatever
        // visibility it had.
        if (text == null) {
            return;
        }
        if (TextUtils.isEmpty(text.toString())) {
            FindPasswordFragment.getCodeTip(fragment).setVisibility(View.VISIBLE);
        } else {
            FindPasswordFragment.getCodeTip(fragment).setVisibility(View.INVISIBLE);
        }
    }
}
