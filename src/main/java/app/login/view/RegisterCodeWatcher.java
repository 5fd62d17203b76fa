/*
 * Shows the register screen's code tip with a fixed message while the code field is empty, and
 * hides it once text is entered. After each edit the field and tip are reached through the
 * fragment's static accessors, ignoring the Editable argument.
 */
package app.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lantavik.login.view.RegisterFragment;

/**
 * 注册页面验证码为空时显示提示
 */
public class RegisterCodeWatcher implements TextWatcher {

    public final RegisterFragment fragment;

    public RegisterCodeWatcher(RegisterFragment fragment) {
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

        Editable text = RegisterFragment.getCodeEditText(fragment).getText();
        if (text == null) {
            return;
        }

        if (TextUtils.isEmpty(text.toString())) {

            // Setting the text before making the view visible means the tip never appears with
            // stale text from elsewhere.
            RegisterFragment.getCodeTextView(fragment).setText("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");

            RegisterFragment.getCodeTextView(fragment).setVisibility(View.VISIBLE);
        } else {
            RegisterFragment.getCodeTextView(fragment).setVisibility(View.INVISIBLE);
        }
    }
}
