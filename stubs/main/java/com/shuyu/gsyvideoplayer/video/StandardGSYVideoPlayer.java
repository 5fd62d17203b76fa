// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: only the members the app calls.
// A player is a renderer and is not rebuilt: this one decodes and shows no video, only its worded play sign and
// buttons. setUp() keeps the url; a tap on the thumb (or the player) starts a clock on the main looper that plays
// every video as a DURATION-long clip, reporting progress, position and duration each second to the progress listener
// and the states to the VideoAllCallBack.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandardGSYVideoPlayer extends FrameLayout {

    /**
     * Every video plays as a ten-minute clip here, whereas GSYVideoPlayer reports the media's own
     * duration.
     */
    public static final int DURATION = 10 * 60 * 1000;
    static final int TICK = 1000;
    static final Map<String, Integer> savedProgress = new ConcurrentHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final FrameLayout thumb;
    private final ImageView backButton, fullscreenButton, playSign;
    private String url;
    private boolean thumbPlay, looping, started, playing;
    private volatile int position;
    private VideoAllCallBack callBack;
    private GSYVideoProgressListener progressListener;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumb.setOnClickListener(v -> {
            if (thumbPlay && !started) {
                if (callBack != null) callBack.onClickStartThumb(url);
                startPlayLogic();
            }
        });
        setOnClickListener(v -> {
            if (!started) {
                if (callBack != null) callBack.onClickStartIcon(url);
                startPlayLogic();
            } else if (playing) {
                onVideoPause();
            } else {
                onVideoResume();
            }
        });
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        backButton = button(context, "返回", size, Gravity.TOP | Gravity.START);
        fullscreenButton = button(context, "全屏", size, Gravity.BOTTOM | Gravity.END);
        playSign = new ImageView(context);
        playSign.setImageDrawable(new WordDrawable("播放"));
        playSign.setLayoutParams(new LayoutParams(size * 3 / 2, size * 3 / 2, Gravity.CENTER));
    }

    private ImageView button(Context context, String word, int size, int gravity) {
        ImageView button = new ImageView(context);
        button.setImageDrawable(new WordDrawable(word));
        button.setContentDescription(word);
        addView(button, new LayoutParams(size, size, gravity));
        return button;
    }

    /** The stand-in's icons: the button's word in white on a dark disc. */
    private static final class WordDrawable extends Drawable {
        private final String word;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WordDrawable(String word) {
            this.word = word;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            paint.setColor(0xCC000000);
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(bounds.height() / 3f);
            canvas.drawText(word, bounds.exactCenterX(), bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumb.addView(playSign);
    }

    public void setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Always returns this in this stub, while GSYVideoPlayer returns its full-screen or
     * small-window player when one is showing.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * The cacheWithPlay and title arguments are ignored here; GSYVideoPlayer uses them to cache
     * while playing and to show the title.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        release();
        this.url = url;
        return true;
    }

    public void startPlayLogic() {
        if (url == null) {
            if (callBack != null) callBack.onClickStartError(null);
            return;
        }
        GSYVideoManager.setCurrent(this);
        started = true;
        position = 0;
        thumb.setVisibility(GONE);
        if (callBack != null) callBack.onStartPrepared(url);
        handler.post(() -> {
            if (callBack != null) callBack.onPrepared(url);
            onVideoResume();
        });
    }

    public void saveProgress(String url) {
        if (url != null) savedProgress.put(url, position);
    }

    public void seekToSavedProgress(String url) {
        Integer saved = url == null ? null : savedProgress.get(url);
        if (saved != null) position = saved;
    }

    /**
     * The bar flags and context are ignored, and this player is returned; GSYVideoPlayer builds
     * and returns a separate full-screen player.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYVideoManager.setFullscreen(this);
        if (callBack != null) callBack.onEnterFullscreen(url);
        return this;
    }

    public void quitWindowFullscreen() {
        GSYVideoManager.setFullscreen(null);
        if (callBack != null) callBack.onQuitFullscreen(url);
    }

    public void onVideoPause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void onVideoResume() {
        if (started && !playing) {
            playing = true;
            handler.postDelayed(tick, TICK);
        }
    }

    public void release() {
        onVideoPause();
        started = false;
        position = 0;
        thumb.setVisibility(VISIBLE);
    }

    private void tick() {
        position = Math.min(position + TICK, DURATION);
        if (progressListener != null) {
            // The buffered percent is fixed at 100 here, unlike GSYVideoPlayer, which reports real
            // buffering.
            progressListener.onProgress((int) (position * 100L / DURATION), 100, position, DURATION);
        }
        if (position < DURATION) {
            handler.postDelayed(tick, TICK);
        } else if (looping) {
            position = 0;
            handler.postDelayed(tick, TICK);
        } else {
            playing = false;
            started = false;
            if (callBack != null) callBack.onAutoComplete(url);
        }
    }
}
