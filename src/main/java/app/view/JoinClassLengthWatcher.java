/*
 * Text watcher for the join-class name field. It first toggles the empty-name view, then trims the
 * Editable it is given: from the index that TextInputUtil.findInvalidIndex reports, then down to
 * at most 30 characters. After each cut it writes the text back to the field and puts the cursor
 * at the cut.
 */
package app.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import app.core.util.TextInputUtil;

import com.lantavik.home.view.JoinClassFragment;

/**
 * 用途 ：加入班级输入文本长度监听
 */
public class JoinClassLengthWatcher implements TextWatcher {
    public final JoinClassFragment fragment;

    public JoinClassLengthWatcher(JoinClassFragment fragment) {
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
        // Any Exception raised while editing is logged rather than thrown back into the
        // text-change callback.
        try {
            Editable editable = JoinClassFragment.getNameEditText(fragment).getText();
            if (editable == null) {
                return;
            }
            String name = editable.toString();
            if (TextUtils.isEmpty(name)) {
                JoinClassFragment.getEmptyNameView(fragment).setVisibility(View.VISIBLE);
            } else {
                JoinClassFragment.getEmptyNameView(fragment).setVisibility(View.INVISIBLE);
            }
            // A result of -1 leaves the text alone. Otherwise everything from the index on is
            // removed. For example, index 4 in a 10-character name leaves 4 characters, with the
            // cursor at 4.
            int index = TextInputUtil.findInvalidIndex(name);
            if (index != -1) {
                s.delete(index, s.length());
                JoinClassFragment.getNameEditText(fragment).setText(s);
                JoinClassFragment.getNameEditText(fragment).setSelection(index);
            }

            // The length is read after any cut above. For example, 35 characters are cut to 30
            // and the cursor is placed at 30.
            if (s.length() > 30) {
                s.delete(30, s.length());
                JoinClassFragment.getNameEditText(fragment).setText(s);
                JoinClassFragment.getNameEditText(fragment).setSelection(30);
            }
        } catch (Exception e) {
            Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
        }

    }
}
