/*
 * Text watcher that rewrites the count label after every edit as the current length over 500; the
 * two callbacks that run before and during a change are left empty.
 */
package app.mine.callback;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatTextView;

import com.lantavik.mine.view.FeedbackFragment;

/**
 * Shows how many characters the feedback content holds, out of the 500 its field accepts.
 */
public class WordCountWatcher implements TextWatcher {

    public final FeedbackFragment fragment;
    public final AppCompatTextView countView;

    public WordCountWatcher(FeedbackFragment fragment, AppCompatTextView countView) {
        this.fragment = fragment;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length counts UTF-16 chars, so "abc" shows "3/500", and a character outside the BMP,
        // such as an emoji, counts as two.
        countView.setText(s.length() + "/500");
    }
}
