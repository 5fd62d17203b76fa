/*
 * Shows the find-password screen's phone tip when the phone field is empty. The tip is given a
 * fixed message first, and it is hidden again once any text is entered. The fields are reached
 * through the fragment's static accessors after each edit.
 */
package app.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lantavik.login.view.FindPasswordFragment;

/**
 * 找回密码页面手机号为空时显示提示
 */
public class FindPasswordPhoneWatcher implements TextWatcher {

    public final FindPasswordFragment fragment;

    public FindPasswordPhoneWatcher(FindPasswordFragment fragment) {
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
        Editable text = FindPasswordFragment.getPhoneEdit(fragment).getText();
        if (text == null) {
            return;
        }
        if (TextUtils.isEmpty(text.toString())) {
            // The message is reset on every empty state, so whatever text the tip held before is
            // replaced before it becomes visible.
            FindPasswordFragment.getPhoneTip(fragment).setText("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            FindPasswordFragment.getPhoneTip(fragment).setVisibility(View.VISIBLE);
        } else {
            FindPasswordFragment.getPhoneTip(fragment).setVisibility(View.INVISIBLE);
        }
    }
}
