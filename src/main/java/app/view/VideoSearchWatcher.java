/*
 * Text watcher for the video search field. When the field becomes empty, it hides the result
 * layout and clears the result adapter's items. Non-empty text changes nothing here.
 */
package app.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lantavik.home.view.VideoLearningSearchFragment;

/**
 * 用途 ：视频搜索
 */
public class VideoSearchWatcher implements TextWatcher {
    public final VideoLearningSearchFragment fragment;

    public VideoSearchWatcher(VideoLearningSearchFragment fragment) {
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
        // The fragment's search field is read directly instead of the Editable passed in.
        Editable editable = VideoLearningSearchFragment.getSearchEditText(fragment).getText();
        if (editable == null) {
            return;
        }
        if (TextUtils.isEmpty(editable.toString())) {
            // GONE frees the layout's space. The adapter cast below requires the result recycler
            // to hold the fragment's MyRecyclerViewAdapter; any other adapter throws
            // ClassCastException.
            VideoLearningSearchFragment.getResultLayout(fragment).setVisibility(View.GONE);
            ((VideoLearningSearchFragment.MyRecyclerViewAdapter) VideoLearningSearchFragment.getResultRecycler(fragment).getAdapter()).clearItems();
        }

    }
}
