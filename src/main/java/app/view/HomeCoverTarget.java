/*
 * Glide target that, when the banner bitmap is ready, sets the home banner pager's layout params
 * to the real screen width and a proportional height, then applies them to the pager.
 */
package app.view;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.core.util.ScreenUtil;

import com.lantavik.home.view.HomeFragment;
import com.lantavik.lib_base.application.BaseApplication;

/**
 * 用途 ：按图片宽高比调整轮播图高度
 */
public class HomeCoverTarget extends SimpleTarget<Bitmap> {
    public final HomeFragment fragment;

    public HomeCoverTarget(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
        DisplayMetrics dm = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext());
        int width = dm.widthPixels;
        // The cast requires the pager's parent to be a RelativeLayout. Other layout params would
        // throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) HomeFragment.getBannerPager(fragment).getLayoutParams();
        params.width = width;
        // Example: a 1000x500 bitmap on a 1080-pixel-wide screen gives 500*1080/1000 = 540. The
        // 1.0f makes the division a float one, and the cast then drops the fraction.
        int height = (int) (resource.getHeight() * width * 1.0f / resource.getWidth());
        params.height = height;
        HomeFragment.getBannerPager(fragment).setLayoutParams(params);
    }
}
