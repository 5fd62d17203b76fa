/*
 * Keeps the bind screen's username tip in step with the username field. After each edit it
 * re-reads the field through the fragment's static accessors. On empty text it sets a fixed
 * message and shows the tip; otherwise it hides the tip and keeps its space.
 */
package app.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lantavik.login.view.BindAccountFragment;

/**
 * 绑定页面账号为空时显示提示
 */
public class BindAccountTextWatcher implements TextWatcher {

    public final BindAccountFragment fragment;

    public BindAccountTextWatcher(BindAccountFragment fragment) {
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
        Editable text = BindAccountFragment.getUsernameEt(fragment).getText();
        if (text == null) {
            return;
        }

        if (TextUtils.isEmpty(text.toString())) {
            // The message is set again each time the field becomes empty, so the tip always shows
            // this fixed string when visible, even if other text had been put there.
            BindAccountFragment.getEmptyUsernameTv(fragment).setText("\u8d26\u53f7\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a");
            BindAccountFragment.getEmptyUsernameTv(fragment).setVisibility(View.VISIBLE);
        } else {
            BindAccountFragment.getEmptyUsernameTv(fragment).setVisibility(View.INVISIBLE);
        }
    }
}
