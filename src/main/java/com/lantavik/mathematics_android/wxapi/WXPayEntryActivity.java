/*
 * Receives WeChat payment results: onCreate creates its own IWXAPI and hands it the launching
 * intent, the SDK calls back onResp, and the response is posted on EventBus before the activity
 * closes. Intents delivered later go through onNewIntent to the same instance.
 */
package com.lantavik.mathematics_android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantavik.lib_base.util.events.BaseEventConfig;
import com.lantavik.lib_base.util.events.BaseEvents;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
    public IWXAPI wxApi;
	
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // wxApi is only assigned here, and onNewIntent relies on it already being set.
        wxApi.handleIntent(getIntent(), this);
    }

	@Override
	public void onNewIntent(final Intent intent) { //在有新intent时的回调
		super.onNewIntent(intent);

		setIntent(intent); // 添加将新intent保存
		// Storing the new intent first makes later getIntent calls return it.
		wxApi.handleIntent(intent, this); // 处理intent
	}

	@Override
	public void onReq(final BaseReq baseReq) {
	}

	@Override
	public void onResp(final BaseResp baseResp) {
        // The payment result is sent out as event type PAY_FINISH; whoever subscribes must check
        // for that code.
        EventBus.getDefault().post(new BaseEvents(BaseEventConfig.PAY_FINISH, baseResp));

        // Passing zero for both animations closes this activity with no transition.
        overridePendingTransition(0, 0);
        finish();
	}
}
