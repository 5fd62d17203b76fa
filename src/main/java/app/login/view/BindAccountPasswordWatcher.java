/*
 * Keeps the bind screen's password tip in step with the password field. After each edit it reads
 * the field through the fragment's static accessors, shows the tip when the text is empty and
 * hides it otherwise. The before and during callbacks do nothing.
 */
package app.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lantavik.login.view.BindAccountFragment;

/**
 * 绑定页面密码为空时显示提示
 */
public class BindAccountPasswordWatcher implements TextWatcher {

    public final BindAccountFragment fragment;

    public BindAccountPasswordWatcher(BindAccountFragment fragment) {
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
        Editable text = BindAccountFragment.getPasswordEt(fragment).getText();
        if (text == null) {
            return;
        }
        if (TextUtils.isEmpty(text.toString())) {
            BindAccountFragment.getEmptyPasswordTv(fragment).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tip's space in the layout, so hiding it does
            // not shift the views around it.
            BindAccountFragment.getEmptyPasswordTv(fragment).setVisibility(View.INVISIBLE);
        }
    }
}
