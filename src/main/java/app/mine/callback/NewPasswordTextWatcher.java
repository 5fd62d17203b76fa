/*
 * Shows the fragment's new-password hint view while the password field is empty and hides it
 * otherwise; the two earlier callbacks do nothing.
 */
package app.mine.callback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lantavik.mine.view.ModifyPasswordFragment;

public class NewPasswordTextWatcher implements TextWatcher {

    public final ModifyPasswordFragment fragment;

    public NewPasswordTextWatcher(ModifyPasswordFragment fragment) {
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
        // Reads the password field through the fragment, not the Editable passed in, so the hint
        // follows that field whichever view this watcher is attached to.
        Editable text = ModifyPasswordFragment.getPasswordEt(fragment).getText();
        if (text == null) {
            return;
        }
        if (TextUtils.isEmpty(text.toString())) {
            ModifyPasswordFragment.getPasswordTv(fragment).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hint's space in the layout, so nearby views do
            // not shift as the user types.
            ModifyPasswordFragment.getPasswordTv(fragment).setVisibility(View.INVISIBLE);
        }
    }
}
