/*
 * Links a QQ account. Tapping the bind button starts a Tencent login, the login callback collects
 * the access token, expiry and openid, and the presenter sends them to be bound. The login result
 * reaches this fragment through the listener stored in BaseApplication, which BindQQActivity hands
 * to Tencent when request code 11101 comes back. The presenter answers through onBaseResult or
 * onBaseResultError, which either finish the activity or show the inherited error dialog.
 * onDestroyView clears the stored listener and the presenter, so late callbacks are dropped.
 */
package com.lantavik.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.presenter2.QqBindPresenter;
import app.presenter2.QqBindContract;
import app.res.ids.ViewIds;
import app.mine.callback.BaseResultView;
import com.lantavik.mathematics_android.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.BaseResultResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类为绑定qq的fragment<br>
 */
@Route(path = "/mine/fragment_bind_qq")
public class BindQQFragment extends BaseFragment
        implements BaseResultView, IUiListener {

    public Tencent tencent;

    /**
     * Set to null in onDestroyView; onComplete checks for null, so a login result that arrives
     * after the view is gone sends nothing.
     */
    public QqBindContract loginPresenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mine_fragment_bind_qq, null);
        bindViews(rootView);
        init();
        return rootView;
    }

    public final void bindViews(View rootView) {
        rootView.findViewById(ViewIds.arrow_left_iv)
                .setOnClickListener(view -> Objects.requireNonNull(getActivity()).onBackPressed());
        rootView.findViewById(ViewIds.bind_tv).setOnClickListener(view -> loginQQ());
    }

    public final void loginQQ() {
        // If a session is already valid, a tap does nothing: no login starts and no listener is
        // stored.
        if (tencent.isQQInstalled(BaseApplication.getContext())) {
            if (!tencent.isSessionValid()) {
                tencent.login(getActivity(), "all", this);
                // The listener is stored globally so that the activity's onActivityResult can
                // route the login result here. That result only comes back after the login screen
                // returns, so storing the listener after calling login is still in time.
                BaseApplication.setUiListener(this);
            }
        } else {
            errorDialog
                    .getHolderView()
                    .<AppCompatTextView>findViewById(ViewIds.tv)
                    .setText("QQ程序版本过低或未安装，请安装新版本后使用");
            errorDialog.show();
        }
    }

    /**
     * Runs inside onCreateView, before any tap can reach loginQQ, which needs the Tencent instance
     * created here. The result code set first is not changed anywhere in this fragment, so a
     * successful bind still finishes with it.
     */
    public final void init() {
        // 设置当前FG在A上的返回值
        Objects.requireNonNull(getActivity()).setResult(-3000);

        // 腾讯
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getContext());

        loginPresenter = new QqBindPresenter(this);
    }

    public final void log(String message) {
        Log.d("BindQQFragment", message);
    }

    @Override
    public void onCancel() {
        log("onCancel()");
    }

    @Override
    public void onComplete(Object response) {
        // Assumes the SDK delivers a JSONObject; a null response is ignored.
        JSONObject object = (JSONObject) response;
        if (object != null) {
            HashMap<String, String> paramsMap = new HashMap<>();
            try {
                // getString throws if any of the three keys is missing, so a partial response
                // skips the bind call and is only logged.
                paramsMap.put("accessToken", object.getString("access_token"));
                paramsMap.put("expiresIn", object.getString("expires_in"));
                paramsMap.put("openid", object.getString("openid"));
                if (loginPresenter != null) {
                    loginPresenter.bindQq(paramsMap);
                }
            } catch (JSONException exception) {
                Log.e("wvrgfbwqgnsajdbaf", "Exception: " + exception.getMessage());
            }
        }
    }

    @Override
    public void onError(UiError error) {
        errorDialog
                .getHolderView()
                .<AppCompatTextView>findViewById(ViewIds.tv)
                .setText(error.errorMessage);
        errorDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Clearing the global listener keeps it from holding this fragment after its view is
        // destroyed.
        BaseApplication.setUiListener(null);
        if (loginPresenter != null) {
            loginPresenter.onDestroy();
            loginPresenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onBaseResult(BaseResultResponseBean baseResultResponseBean) {
        // For example, status "SUCCESS" finishes the activity, because case is ignored. Status
        // "fail" with message "x" shows "x". A null bean, or one with an empty message, shows the
        // generic server-error text.
        if (baseResultResponseBean != null &&
                "success".equalsIgnoreCase(baseResultResponseBean.getStatus())) {
            Objects.requireNonNull(getActivity()).finish();
        } else if (baseResultResponseBean != null && !TextUtils.isEmpty(baseResultResponseBean.getMessage())) {
            errorDialog
                    .getHolderView()
                    .<AppCompatTextView>findViewById(ViewIds.tv)
                    .setText(baseResultResponseBean.getMessage());
            errorDialog.show();
        } else {
            errorDialog
                    .getHolderView()
                    .<AppCompatTextView>findViewById(ViewIds.tv)
                    .setText("服务器访问异常，请稍后再试一下，谢谢");
            errorDialog.show();
        }
    }

    @Override
    public void onBaseResultError(String errorMessage) {
        errorDialog
                .getHolderView()
                .<AppCompatTextView>findViewById(ViewIds.tv)
                .setText(errorMessage);
        errorDialog.show();
    }
}
