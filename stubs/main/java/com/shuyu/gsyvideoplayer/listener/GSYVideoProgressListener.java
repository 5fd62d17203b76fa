// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: the progress listener type.
package com.shuyu.gsyvideoplayer.listener;

/** Playback progress: percent played, percent buffered, position and duration in milliseconds. */
public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
