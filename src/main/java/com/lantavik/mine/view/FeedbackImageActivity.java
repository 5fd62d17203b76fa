/*
 * Shows a picked feedback image full-screen: it loads the content URI passed as the intent's data
 * into one image view, sets a transparent status bar with dark icons, and closes on any tap of the
 * root layout through the normal back handling.
 */
package com.lantavik.mine.view;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;

import com.gyf.immersionbar.ImmersionBar;
import app.res.ids.ViewIds;
import app.mine.callback.NoticeView;
import com.lantavik.mathematics_android.R;

import com.lantavik.lib_module.view.BaseAppCompatActivity;

/**
 *description: 意见反馈中选择的图片详情
 */
public class FeedbackImageActivity extends BaseAppCompatActivity implements NoticeView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar systemBar = ImmersionBar.with(this);
        systemBar.transparentStatusBar();
        systemBar.statusBarDarkFont(true);
        systemBar.init();
        setContentView(R.layout.mine_activity_feedback_image);
        AppCompatImageView imageView = findViewById(ViewIds.iv);
        // 显示所选择的图片
        Uri uri = getIntent().getData();
        // The URI is displayed as given, and a null URI leaves the view empty.
        imageView.setImageURI(uri);
        // 点击界面关闭此张图片的详情显示
        findViewById(ViewIds.root_rl).setOnClickListener(v -> onBackPressed());
    }
}
