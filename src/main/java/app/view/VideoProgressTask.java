/*
 * Timer task that, on each run, saves the player's position under fragment.videoUrl. It does so
 * only after the fragment reports the view recorded and while a player exists; otherwise the run
 * does nothing.
 */
package app.view;

import com.lantavik.home.view.VideoLearningDetailFragment;

import java.util.TimerTask;

/**
 * 用途 ：保存视频播放进度
 */
public class VideoProgressTask extends TimerTask {
    public final VideoLearningDetailFragment fragment;

    public VideoProgressTask(VideoLearningDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (VideoLearningDetailFragment.isViewRecorded(fragment)) {
            if (VideoLearningDetailFragment.getVideoPlayer(fragment) != null) {
                VideoLearningDetailFragment.getVideoPlayer(fragment).saveProgress(fragment.videoUrl);
            }
        }

    }
}
