/*
 * Click listener that calls onBackPressed on the fragment's activity, as a system back press
 * would.
 */
package app.view;

import android.view.View;

import com.lantavik.home.view.VideoLearningDetailFragment;

import java.util.Objects;

/**
 * 用途 ：回退监听
 */
public class VideoBackClickListener implements View.OnClickListener {
    public final VideoLearningDetailFragment fragment;

    public VideoBackClickListener(VideoLearningDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A detached fragment has no activity, so a click at that point throws
        // NullPointerException from requireNonNull.
        Objects.requireNonNull(fragment.getActivity()).onBackPressed();
    }
}
