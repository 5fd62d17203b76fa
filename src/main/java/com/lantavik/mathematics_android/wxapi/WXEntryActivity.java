/*
 * Receives results from the WeChat SDK: the intent that starts or is re-delivered to this activity
 * goes to the shared BaseApplication.WXAPI, which calls back onReq or onResp. onResp hands the
 * response to the listener kept by BaseApplication, or shows a toast when none is set, and then
 * closes the activity.
 */
package com.lantavik.mathematics_android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.core.ResponseListener;

import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.view.BaseAppCompatActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调
 */
public class WXEntryActivity extends BaseAppCompatActivity implements IWXAPIEventHandler {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 处理intent
        BaseApplication.WXAPI.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(final Intent intent) { //在有新intent时的回调
        super.onNewIntent(intent);

        // Storing the new intent makes later getIntent calls return it instead of the launching
        // one.
        setIntent(intent); // 添加将新intent保存
        BaseApplication.WXAPI.handleIntent(intent, this); // 处理intent
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(final BaseReq baseReq) {
    }

    @Override
    public void onResp(final BaseResp baseResp) {
        Log.v("WXEntryActivity", "WXEntryActivity onResp:" + baseResp.errCode);

        ResponseListener wxLoginListener = BaseApplication.getWeChatListener();
        if (wxLoginListener != null) {
            wxLoginListener.onResponse(baseResp);

        } else {
            showToast("未设置回调");
        }

        // The activity closes whether or not a listener was set.
        finish(); // 关闭当前Activity
    }
}
