// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: only the members the app calls.
// A player is a renderer and is not rebuilt here: see video.StandardGSYVideoPlayer.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Keeps the one player that plays at a time, as the real manager does. */
public final class GSYVideoManager {

    static StandardGSYVideoPlayer current, fullscreen;

    private GSYVideoManager() {
    }

    /** Called by a player that starts playing; any other player stops. */
    public static void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public static void setFullscreen(StandardGSYVideoPlayer player) {
        fullscreen = player;
    }

    public static void onPause() {
        if (current != null) {
            current.onVideoPause();
        }
    }

    public static void onResume() {
        if (current != null) {
            current.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
        fullscreen = null;
    }

    /** Leaves window fullscreen; false when no player is in it, so Back goes on as usual. */
    public static boolean backFromWindowFull(Context context) {
        if (fullscreen == null) {
            return false;
        }
        fullscreen.quitWindowFullscreen();
        return true;
    }
}
