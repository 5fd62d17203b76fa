/*
 * Shows a demo screen with two buttons that each post a toast showing a running click count. One
 * posts plain text through postText, and the other posts through postView. Both share clickCount,
 * so the number keeps rising whichever button is pressed.
 */
package com.lantavik.toast.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lantavik.mathematics_android.R;
import app.res.ids2.ResourceIds;
import app.res.ids2.ToastUtils;
import app.toast.marker.ToastMarker;

import com.lantavik.lib_base.application.BaseApplication;

public class MainActivity extends AppCompatActivity implements ToastMarker {

    /**
     * Starts at 1; the post-increment shows the current value and then raises it, so the first
     * click shows 1 and the next shows 2.
     */
    public int clickCount = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_activity_main);

        findViewById(ResourceIds.toast).setOnClickListener((View v) -> {
            ToastUtils.initialize(BaseApplication.getContext()).postText("第" + clickCount++ + "次点击", true, Toast.LENGTH_SHORT);
        });
        findViewById(ResourceIds.custom_toast).setOnClickListener((View v) -> {
            ToastUtils.initialize(BaseApplication.getContext()).postView("第" + clickCount++ + "次点击", Toast.LENGTH_SHORT);
        });
    }
}
