/*
 * Shows the register screen's phone tip with a fixed message while the phone field is empty, and
 * hides it once any text is present. After every edit the fragment's static accessors supply the
 * field and the tip.
 */
package app.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lantavik.login.view.RegisterFragment;

/**
 * 注册页面手机号为空时显示提示
 */
public class RegisterPhoneWatcher implements TextWatcher {

    public final RegisterFragment fragment;

    public RegisterPhoneWatcher(RegisterFragment fragment) {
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

        Editable text = RegisterFragment.getPhoneEditText(fragment).getText();
        if (text == null) {
            return;
        }

        if (TextUtils.isEmpty(text.toString())) {

            // The message is written on every empty state, so any earlier text in the tip is
            // replaced before it is shown.
            RegisterFragment.getPhoneTextView(fragment).setText("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");

            RegisterFragment.getPhoneTextView(fragment).setVisibility(View.VISIBLE);
        } else {
            RegisterFragment.getPhoneTextView(fragment).setVisibility(View.INVISIBLE);
        }
    }
}
