package com.lantavik.lib_module.view;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.res.ids2.ToastUtils;

/**
 * Base of the app's activities.
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Short toast that a new toast does not cancel, as in BaseFragment.
     */
    public void showToast(String text) {
        // ToastUtils is given this activity on every call rather than once, so no activity is kept
        // in a field here.
        ToastUtils.initialize(this).postText(text, false, Toast.LENGTH_SHORT);
    }
}
