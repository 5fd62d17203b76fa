/*
 * Playback callback for the video detail fragment's player. Every callback logs its own name at
 * verbose level under one tag. onPrepared also seeks the player to the progress saved for
 * fragment.videoUrl, then asks the presenter to record a view of fragment.resourceId.
 * VideoProgressTask saves progress under that same URL key, which is how a later prepare finds the
 * position.
 */
package app.view;

import android.util.Log;

import com.lantavik.home.view.VideoLearningDetailFragment;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class VideoPlayerListener implements VideoAllCallBack {
    public final VideoLearningDetailFragment fragment;

    public VideoPlayerListener(VideoLearningDetailFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onStartPrepared(String url, Object... objects) {
        // All callbacks share one log tag, so filtering on it shows the order of player events.
        Log.v("VLDetailFragment", "onStartPrepared");
    }

    /**
     * Once the video is prepared, it seeks to the progress saved for this URL and reports the view.
     */
    @Override
    public void onPrepared(String url, Object... objects) {
        Log.v("VLDetailFragment", "onPrepared");
        // The player is fetched from the fragment on each call. When it is null the seek is
        // skipped, but the view report below is still sent.
        if (VideoLearningDetailFragment.getVideoPlayer(fragment) != null) {
            VideoLearningDetailFragment.getVideoPlayer(fragment).seekToSavedProgress(fragment.videoUrl);
        }
        if (fragment.presenter != null) {
            // This runs on every prepare, so a video that prepares again reports its view again. A
            // null presenter drops the report silently.
            fragment.presenter.viewResource(fragment.resourceId);
        }
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
        Log.v("VLDetailFragment", "onClickStartIcon");
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
        Log.v("VLDetailFragment", "onClickStartError");
    }

    @Override
    public void onClickStop(String url, Object... objects) {
        Log.v("VLDetailFragment", "onClickStop");
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
        Log.v("VLDetailFragment", "onClickStopFullscreen");
    }

    @Override
    public void onClickResume(String url, Object... objects) {
        Log.v("VLDetailFragment", "onClickResume");
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
        Log.v("VLDetailFragment", "onClickResumeFullscreen");
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
        Log.v("VLDetailFragment", "onClickSeekbar");
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
        Log.v("VLDetailFragment", "onClickSeekbarFullscreen");
    }

    /**
     * Reaching the end of playback only logs here. Completion is not reported to the presenter
     * from this callback.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {
        Log.v("VLDetailFragment", "onAutoComplete");
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
        Log.v("VLDetailFragment", "onEnterFullscreen");
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        Log.v("VLDetailFragment", "onQuitFullscreen");
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
        Log.v("VLDetailFragment", "onQuitSmallWidget");

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {
        Log.v("VLDetailFragment", "onEnterSmallWidget");

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {
        // The touch-gesture callbacks for volume, position and brightness only log and change no
        // state.
        Log.v("VLDetailFragment", "onTouchScreenSeekVolume");

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
        Log.v("VLDetailFragment", "onTouchScreenSeekPosition");

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
        Log.v("VLDetailFragment", "onTouchScreenSeekLight");

    }

    @Override
    public void onPlayError(String url, Object... objects) {
        // A playback error is only logged. No message reaches the user or the presenter from here.
        Log.v("VLDetailFragment", "onPlayError");
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
        Log.v("VLDetailFragment", "onClickStartThumb");
    }

    @Override
    public void onClickBlank(String url, Object... objects) {
        Log.v("VLDetailFragment", "onClickBlank");
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
        Log.v("VLDetailFragment", "onClickBlankFullscreen");
    }
}
