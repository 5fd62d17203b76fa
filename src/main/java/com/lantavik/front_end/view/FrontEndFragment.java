/*
 * Hosts an X5 WebView whose page drives native work through JsBridge, which calls back into this
 * fragment as its WebNavigator: page data in a private preference file, navigation, the loading
 * view, user info, and ajax or pay requests. Requests go to a PayPresenter, whose outcomes return
 * through PayResultListener and are passed to named page functions by evaluateJavascript on the
 * main thread. WeChat pay results arrive as EventBus events, so the fragment registers in onCreate
 * and unregisters in onDestroy. The chooser callback and camera uri are stored here and completed
 * by onActivityResult after a crop step.
 */
package com.lantavik.front_end.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.util.PrefsUtil;
import app.pay.contract.PayPresenter;
import app.shared.frontend.R;
import app.web.JsBridge;
import app.web.WebNavigator;
import app.web.view.FragmentWebViewClient;
import app.web.view.FullscreenChromeClient;
import app.web.view.PayResultListener;
import app.web.view.WebContract;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.lantavik.front_end.crop.EditImageActivity;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_base.util.events.BaseEventConfig;
import com.lantavik.lib_base.util.events.BaseEvents;
import com.lantavik.lib_base.util.events.NavEvent;
import com.lantavik.lib_module.response_bean.AliPayResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Shows the page named by the "url" argument in an X5 WebView with the JS bridge registered as
 * "android". The other arguments (paper_id, answer_id, ...) are kept as page data for getJson; ajax
 * answers go to the page's funName and pay outcomes to its payResult.
 */
@Route(path = "/front_end/fragment_main")
public class FrontEndFragment extends BaseFragment implements WebNavigator, PayResultListener, WebContract {

    public FrameLayout webContainer;
    public WebView webView;
    public View loadingView;
    public PayPresenter presenter;
    /**
     * Camera output uri for the pending chooser; it is passed to the crop screen as EXTRA_STREAM.
     */
    public Uri cameraUri;
    /**
     * Pending file chooser answer; onActivityResult answers it once and then clears it.
     */
    public ValueCallback<Uri[]> uploadCallback;

    /**
     * Static accessors for the chooser state, for code that holds a reference to this fragment.
     */
    public static Uri getCameraUri(FrontEndFragment fragment) {
        return fragment.cameraUri;
    }

    public static void setCameraUri(FrontEndFragment fragment, Uri uri) {
        fragment.cameraUri = uri;
    }

    public static void setUploadCallback(FrontEndFragment fragment, ValueCallback<Uri[]> callback) {
        fragment.uploadCallback = callback;
    }

    /**
     * Request 1000 (FullscreenChromeClient's file chooser): the camera's photo goes to the crop
     * screen, started for the same request; its answer (1001, the saved image in EXTRA_STREAM) goes
     * to the page. Anything else hands the page null, so it can ask again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, or results that arrive with no pending chooser, are ignored.
        if (requestCode != 1000 || uploadCallback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            Intent edit = new Intent(getActivity(), EditImageActivity.class);
            edit.putExtra(Intent.EXTRA_STREAM, cameraUri);
            // The crop screen reuses request 1000, so this method runs a second time with the
            // crop's result code.
            startActivityForResult(edit, 1000);
            return;
        }
        // Only code 1001 reads data; a cancel or any other code hands the page null.
        Uri image = resultCode == 1001 ? data.getParcelableExtra(Intent.EXTRA_STREAM) : null;
        uploadCallback.onReceiveValue(image == null ? null : new Uri[]{image});
        // Cleared so a later result cannot answer the same callback a second time.
        uploadCallback = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it, onPayFinish never receives events.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.front_end_fragment_main, container, false);
        webContainer = view.findViewById(R.id.web_container);
        webView = view.findViewById(R.id.web_view);
        loadingView = view.findViewById(R.id.web_loading);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new FragmentWebViewClient(this));
        webView.setWebChromeClient(new FullscreenChromeClient(this));
        // Page scripts reach the bridge as window.android.
        webView.addJavascriptInterface(new JsBridge(this), "android");
        // Created with each view and dropped by release(); the bridge methods check it for null.
        presenter = new PayPresenter(this);

        // With no arguments an empty bundle is used, so loadUrl is given null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        for (String key : args.keySet()) {
            if (!"url".equals(key)) {
                // Each argument except url is stored as its string form under its own key, so
                // paper_id 12 becomes "12", and it overwrites any value left under that key.
                saveJson(key, String.valueOf(args.get(key)));
            }
        }
        webView.loadUrl(args.getString("url"));
        return view;
    }

    /** Back steps back in the page's history, or closes the screen with RESULT_OK. */
    public void handleBackPressed() {
        back();
    }

    /** Releases the presenter; later bridge requests are dropped. */
    @Override
    public void release() {
        // The null check makes repeated calls harmless, and ajaxRequest and payProduct skip work
        // once it is null.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        release();
        super.onDestroy();
    }

    /** WeChat pay's answer (WXPayEntryActivity) goes to the page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayFinish(BaseEvents event) {
        if (event.code == BaseEventConfig.PAY_FINISH) {
            // The event's payload is serialised to JSON and handed to the page's payResult.
            callPage("payResult", new Gson().toJson(event.data));
        }
    }

    public SharedPreferences pageData() {
        // One file name for every instance, so data saved by one page is visible to any later
        // page, and clearAllJson empties it for all of them.
        return BaseApplication.getContext().getSharedPreferences("front_end.page_data", Context.MODE_PRIVATE);
    }

    /** Calls the page's function with one string argument, on the main thread. */
    public void callPage(String function, String arg) {
        // Null or empty function names are skipped, so nothing is evaluated.
        if (function != null && !function.isEmpty()) {
            // JSONObject.quote makes arg a quoted JS string, so callPage("payResult", "{\"a\":1}")
            // runs payResult("{\"a\":1}") and the page receives the JSON as text.
            onUi(() -> webView.evaluateJavascript(function + "(" + JSONObject.quote(arg) + ")", null));
        }
    }

    public void onUi(Runnable action) {
        Activity activity = getActivity();
        // When the fragment is detached, getActivity is null and the action is dropped.
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    // ---- WebNavigator (JsBridge)

    @Override
    public String readJson(String key) {
        // A missing key reads as the empty string.
        return pageData().getString(key, "");
    }

    @Override
    public void saveJson(String key, String dataJson) {
        // apply writes to disk in the background, but a readJson right afterwards already sees the
        // new value.
        pageData().edit().putString(key, dataJson).apply();
    }

    @Override
    public void removeJson(String key) {
        pageData().edit().remove(key).apply();
    }

    @Override
    public void clearAllJson() {
        pageData().edit().clear().apply();
    }

    @Override
    public void back() {
        onUi(() -> {
            // Page history is used first; only on its first page does back close the host.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    @Override
    public void showLoading() {
        onUi(() -> loadingView.setVisibility(View.VISIBLE));
    }

    @Override
    public void hideLoading() {
        onUi(() -> loadingView.setVisibility(View.GONE));
    }

    @Override
    public void pageLoaded() {
        hideLoading();
    }

    @Override
    public void beforePageLoaded() {
        showLoading();
    }

    @Override
    public int getWidth() {
        return webView.getWidth();
    }

    @Override
    public int getHeight() {
        return webView.getHeight();
    }

    @Override
    public boolean isAndroid() {
        return true;
    }

    @Override
    public String getUserInfo() {
        Context context = BaseApplication.getContext();
        Map<String, String> info = new LinkedHashMap<>();
        info.put("token", PrefsUtil.getStringOrEmpty(context, "token.String"));
        info.put("refreshToken", PrefsUtil.getStringOrEmpty(context, "refresh_token.String"));
        info.put("realname", PrefsUtil.getStringOrEmpty(context, "realname.String"));
        // Grade is read as an int and sent as its decimal string.
        info.put("grade", String.valueOf(PrefsUtil.getInt(context, "grade.String")));
        // LinkedHashMap keeps the JSON keys in the order token, refreshToken, realname, grade.
        return new Gson().toJson(info);
    }

    @Override
    public void ajaxRequest(String json) {
        if (presenter != null) {
            // The page's JSON goes to the presenter unchanged; its answer comes back through
            // onPayError.
            presenter.requestPayInfo(json);
        }
    }

    @Override
    public void payProduct(String productId, String payType) {
        // Skipped after release, like ajaxRequest.
        if (presenter != null) {
            // MainModel.requestPay takes the pay type first
            presenter.requestPayInfoDetail(payType, productId);
        }
    }

    @Override
    public void addPage(String url) {
        // Each added page opens another MainActivity whose fragment gets only the url.
        onUi(() -> ARouter.getInstance().build("/front_end/main").withString("url", url).navigation(getActivity()));
    }

    /** Opens the screen at the route path activityName, for a result when needResult. */
    @Override
    public void openActivity(String activityName, String requestCode, boolean needResult) {
        onUi(() -> {
            Postcard postcard = ARouter.getInstance().build(activityName);
            if (needResult) {
                // requestCode arrives as text, so a value that is not a number throws
                // NumberFormatException inside the posted action.
                postcard.navigation(getActivity(), Integer.parseInt(requestCode));
            } else {
                postcard.navigation(getActivity());
            }
        });
    }

    @Override
    public void handleNavEvent(NavEvent event) {
        // The event is re-posted on the default bus for whatever subscribes to NavEvent.
        EventBus.getDefault().post(event);
    }

    // ---- PayResultListener (PayPresenter)

    @Override
    public void onNotice(String notice) {
        // The notice is written into the dialog's tv view before it is shown.
        TextView textView = errorDialog.getHolderView().findViewById(R.id.tv);
        textView.setText(notice);
        errorDialog.show();
    }

    @Override
    public void onToast(String message) {
        showToast(message, true, Toast.LENGTH_SHORT);
    }

    @Override
    public void onPaySuccess(AliPayResponseBean infoBean) {
        // Sent to the same page function as WeChat's result in onPayFinish.
        callPage("payResult", new Gson().toJson(infoBean));
    }

    /** PayPresenter hands an ajax answer here: code is the page's funName, msg the body. */
    @Override
    public void onPayError(String code, String msg) {
        // The code parameter carries a function name here, so the answer body is passed to it as a
        // string.
        callPage(code, msg);
    }
}
