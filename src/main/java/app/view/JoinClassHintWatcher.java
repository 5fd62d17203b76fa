/*
 * Text watcher for the join-class code field. It shows the empty-code view while the field is
 * empty and hides it once text is present. It reads the fragment's code field directly, not the
 * Editable passed in.
 */
package app.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lantavik.home.view.JoinClassFragment;

/**
 * 用途 ：加入班级输入提醒监听
 */
public class JoinClassHintWatcher implements TextWatcher {
    public final JoinClassFragment fragment;

    public JoinClassHintWatcher(JoinClassFragment fragment) {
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
        Editable editable = JoinClassFragment.getCodeEditText(fragment).getText();
        if (editable == null) {
            return;
        }
        if (TextUtils.isEmpty(editable.toString())) {
            JoinClassFragment.getEmptyClassCodeView(fragment).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the hint's space in the layout, so nothing shifts
            // when typing starts.
            JoinClassFragment.getEmptyClassCodeView(fragment).setVisibility(View.INVISIBLE);
        }
    }
}
