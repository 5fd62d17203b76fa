/*
 * Runs a login screen that takes an account and password, or starts QQ or WeChat authorization,
 * and hands the credentials to presenters that call back into this fragment's view methods.
 * Password login goes attemptLogin, then LoginPresenter.login, then showLoginResult. Third-party
 * login goes from the SDK callback (onComplete or WeChatRespListener) to loginQq or loginWx, then
 * showBindResult, which either opens the bind-account screen or reuses showLoginResult with the
 * returned tokens. On success the tokens are saved to preferences and the host activity finishes
 * with RESULT_OK. Activities started for a result pass their result code up to the host activity.
 */
package com.lantavik.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.facebook.common.util.UriUtil;
import app.core.util.FragmentUtil;
import app.core.util.KeyboardUtils;
import app.core.util.PrefsUtil;
import app.core.ResponseListener;
import app.login.R;
import app.login.presenter.CheckUserListener;
import app.login.presenter.CheckUserPresenter;
import app.login.presenter.LoginListener;
import app.login.presenter.LoginPresenter;
import app.login.view.CheckUserView;
import app.login.view.LoginView;
import app.login.view.MainAccountWatcher;
import app.login.view.MainPasswordWatcher;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.BindResponseBean;
import com.lantavik.lib_module.response_bean.CheckingUserResponseBean;
import com.lantavik.lib_module.response_bean.LoginResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/login/fragment_main")
public class MainFragment extends BaseFragment implements LoginView, CheckUserView, IUiListener {

    /**
     * Created in initData and set to null in onDestroyView; every call site checks for null, so a
     * callback that arrives after the view is gone skips the presenter call.
     */
    public LoginListener loginPresenter;
    /**
     * Created in initData, so loginWithQQ works only after onCreateView has run.
     */
    public Tencent tencent;
    public CheckUserListener checkUserPresenter;

    public AppCompatEditText accountEditText;
    public AppCompatTextView usernameErrorText;
    public AppCompatEditText passwordEditText;
    public View passwordErrorView;
    public View loadingView;

    /**
     * Set when a password login request is sent and cleared by showLoginResult or
     * showAccountError; while it is true, attemptLogin sends nothing. The QQ and WeChat paths
     * neither check nor set it.
     */
    public boolean loginInProgress;

    /**
     * Static accessors for the fragment's views; each returns null until initViews has run.
     */
    public static AppCompatEditText getAccountEditText(MainFragment fragment) {
        return fragment.accountEditText;
    }

    public static AppCompatTextView getUsernameErrorText(MainFragment fragment) {
        return fragment.usernameErrorText;
    }

    public static AppCompatEditText getPasswordEditText(MainFragment fragment) {
        return fragment.passwordEditText;
    }

    public static View getPasswordErrorView(MainFragment fragment) {
        return fragment.passwordErrorView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        View root = inflater.inflate(R.layout.login_fragment_main, null);

        // initViews must run before initData, because initData calls requestFocus on the account
        // field that initViews assigns.
        initViews(root);
        initData();

        return root;
    }

    public final void initViews(View idRoot) {
        accountEditText = idRoot.findViewById(R.id.phone_or_account_et);
        accountEditText.addTextChangedListener(new MainAccountWatcher(this));
        // When the account field loses focus and holds any text, the name is sent untrimmed to the
        // check-user presenter; the answer arrives in showCheckUserResult.
        accountEditText.setOnFocusChangeListener((v, hasFocus) -> {
            Editable editable = accountEditText.getText();
            if (editable == null) return;

            if (!hasFocus) {
                String username = editable.toString();
                if (username.length() > 0) {
                    if (checkUserPresenter != null) {
                        checkUserPresenter.checkUser(username);
                    }
                }
            }
        });
        usernameErrorText = idRoot.findViewById(R.id.empty_username_tv);
        passwordEditText = idRoot.findViewById(R.id.password_et);
        passwordEditText.addTextChangedListener(new MainPasswordWatcher(this));
        passwordErrorView = idRoot.findViewById(R.id.empty_password_tv);

        // The eye icon's selected state means the password is shown in plain text. The caret
        // position is read before the transformation method is swapped and restored after it,
        // because swapping the method can move the cursor.
        idRoot.findViewById(R.id.login_ic_eye).setOnClickListener(v -> {
            int position = passwordEditText.getSelectionStart();
            if (v.isSelected()) {
                v.setSelected(false);
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                v.setSelected(true);
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            passwordEditText.setSelection(position);
        });

        idRoot.findViewById(R.id.register_tv).setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(BaseApplication.getContext(), accountEditText);
            // The route is resolved by hand with LogisticsCenter.completion to get the destination
            // class and extras, then started with request code 801 so the result reaches this
            // fragment's onActivityResult. requireNonNull throws if the field has no text object.
            Postcard postcard = ARouter.getInstance().build("/login/register")
                    .withString("username", Objects.requireNonNull(accountEditText.getText()).toString());
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(getActivity(), postcard.getDestination());
            intent.putExtras(postcard.getExtras());
            startActivityForResult(intent, 801);
        });
        idRoot.findViewById(R.id.find_password_tv).setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(BaseApplication.getContext(), accountEditText);
            // navigation returns a fragment instance here. If the route or the fragment manager is
            // missing, nothing happens. Otherwise it is added over this fragment, which is hidden,
            // and the change goes on the back stack under the tag "find_password".
            Fragment findPwd = (Fragment) ARouter.getInstance().build("/login/find_password")
                    .withString("username", Objects.requireNonNull(accountEditText.getText()).toString())
                    .navigation();
            if (findPwd != null) {
                if (getFragmentManager() != null) {
                    FragmentUtil.addAndHideFragmentWithBackStack(getFragmentManager(), R.id.fragment, this, findPwd, "find_password");
                }
            }
        });

        idRoot.findViewById(R.id.wechat_iv).setOnClickListener(v -> loginWithWeChat());

        idRoot.findViewById(R.id.qq_iv).setOnClickListener(v -> loginWithQQ());

        idRoot.findViewById(R.id.login).setOnClickListener(v -> attemptLogin());

        // Autoplays the animated loading drawable inside loadingView, which is shown while a QQ or
        // WeChat login is being exchanged with the server.
        SimpleDraweeView draweeView = idRoot.findViewById(R.id.drawee_view);
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        controllerBuilder.setAutoPlayAnimations(true);
        draweeView.setController(controllerBuilder.setUri(UriUtil.getUriForResourceId(R.drawable.loading)).build());

        loadingView = idRoot.findViewById(R.id.loading_rl);
    }

    public final void initData() {
        // Gives the host activity a result code of -1000 up front. That is what the caller
        // receives if the user leaves without logging in, until showLoginResult or
        // onActivityResult replaces it.
        Objects.requireNonNull(getActivity()).setResult(-1000);

        loginPresenter = new LoginPresenter(this);

        checkUserPresenter = new CheckUserPresenter(this);

        // WeChat responses reach this fragment only through this listener, which onDestroyView
        // clears again.
        BaseApplication.setWeChatListener(new WeChatRespListener());

        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.getContext());

        accountEditText.requestFocus();
    }

    /**
     * Validates both fields on every click, so both error views can appear at once. Example:
     * account "  " and password "x" trims to "" and "x", which shows the account error, hides the
     * password error and sends nothing.
     */
    public final void attemptLogin() {
        KeyboardUtils.hideKeyboard(BaseApplication.getContext(), accountEditText);

        boolean ready4Sending = true;

        String username = null;
        String password = null;

        Editable accountEditable = accountEditText.getText();
        if (accountEditable != null) {
            username = accountEditable.toString().trim();
            if (!TextUtils.isEmpty(username)) {
                usernameErrorText.setVisibility(View.INVISIBLE);
            } else {
                usernameErrorText.setText("\u8d26\u53f7\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a");
                usernameErrorText.setVisibility(View.VISIBLE);
                ready4Sending = false;
            }
        } else {
            usernameErrorText.setText("\u8d26\u53f7\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a");
            usernameErrorText.setVisibility(View.VISIBLE);
            ready4Sending = false;
        }

        Editable passwordEditable = passwordEditText.getText();
        if (passwordEditable != null) {
            password = passwordEditable.toString().trim();
            if (!TextUtils.isEmpty(password)) {
                passwordErrorView.setVisibility(View.INVISIBLE);
            } else {
                passwordErrorView.setVisibility(View.VISIBLE);
                ready4Sending = false;
            }
        } else {
            passwordErrorView.setVisibility(View.VISIBLE);
            ready4Sending = false;
        }

        // The request is sent only when both trimmed values are non-empty, the presenter exists
        // and no earlier request is pending; the flag is set right after sending.
        if (ready4Sending && loginPresenter != null && !loginInProgress) {
            loginPresenter.login(username, password);
            loginInProgress = true;
        }
    }

    public final void loginWithQQ() {
        KeyboardUtils.hideKeyboard(BaseApplication.getContext(), accountEditText);

        // If QQ is installed but the Tencent session is already valid, the click does nothing.
        boolean isQQInstalled = tencent.isQQInstalled(BaseApplication.getContext());
        if (isQQInstalled) {
            if (!tencent.isSessionValid()) {
                // This fragment is registered app-wide as the QQ UI listener before login starts
                // with scope "all"; the outcome arrives in onComplete, onError or onCancel.
                BaseApplication.setUiListener(this);
                tencent.login(getActivity(), "all", this);
            }
        } else {
            AppCompatTextView textView = errorDialog.getHolderView().findViewById(R.id.tv);
            textView.setText("QQ\u7a0b\u5e8f\u7248\u672c\u8fc7\u4f4e\u6216\u672a\u5b89\u88c5\uff0c\u8bf7\u5b89\u88c5\u65b0\u7248\u672c\u540e\u4f7f\u7528");
            errorDialog.show();
        }
    }

    public final void loginWithWeChat() {
        KeyboardUtils.hideKeyboard(BaseApplication.getContext(), accountEditText);

        // The auth request uses scope snsapi_userinfo; the reply comes back through the
        // WeChatRespListener registered in initData.
        boolean isWXAppInstalled = BaseApplication.WXAPI.isWXAppInstalled();
        if (isWXAppInstalled) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            BaseApplication.WXAPI.sendReq(req);
        } else {
            AppCompatTextView textView = errorDialog.getHolderView().findViewById(R.id.tv);
            textView.setText("\u5fae\u4fe1\u7a0b\u5e8f\u7248\u672c\u8fc7\u4f4e\u6216\u672a\u5b89\u88c5\uff0c\u8bf7\u5b89\u88c5\u65b0\u7248\u672c\u540e\u4f7f\u7528");
            errorDialog.show();
        }
    }

    @Override
    public void showLoginResult(LoginResponseBean response) {
        // The flag is cleared first, so every outcome allows another attempt.
        loginInProgress = false;
        // Success needs status "success" in any letter case and a non-null data object. The token
        // and refresh token are stored under fixed keys before the activity finishes with
        // RESULT_OK.
        if (response != null && "success".equalsIgnoreCase(response.getStatus())
                && response.getData() != null) {
            LoginResponseBean.DataBean data = response.getData();
            String token = data.getToken();
            PrefsUtil.putString(BaseApplication.getContext(), "token.String", token);
            String refreshToken = data.getRefreshToken();
            PrefsUtil.putString(BaseApplication.getContext(), "refresh_token.String", refreshToken);

            Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            AppCompatTextView textView = errorDialog.getHolderView().findViewById(R.id.tv);
            textView.setText(response.getMessage());
            errorDialog.show();
        } else {
            AppCompatTextView textView = errorDialog.getHolderView().findViewById(R.id.tv);
            textView.setText("\u670d\u52a1\u5668\u8bbf\u95ee\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u4e00\u4e0b\uff0c\u8c22\u8c22");
            errorDialog.show();
        }
    }

    @Override
    public void showBindResult(BindResponseBean response, String source) {
        // Hides the loading view shown by onComplete or WeChatRespListener, whatever the outcome.
        loadingView.setVisibility(View.GONE);
        if (response != null && "success".equalsIgnoreCase(response.getStatus())
                && response.getData() != null) {
            BindResponseBean.DataBean data = response.getData();
            // With no token in the data, the bind_account route is started with the source and the
            // third-party access token under request code 803.
            if (TextUtils.isEmpty(data.getToken())) {
                Postcard postcard = ARouter.getInstance().build("/login/bind_account")
                        .withString("register_source", source)
                        .withString("access_token", data.getAccessToken());
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(getActivity(), postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                startActivityForResult(intent, 803);
            } else {
                // With a token, the data is wrapped in a LoginResponseBean whose status is
                // "success", so showLoginResult stores the tokens and finishes the same way a
                // password login does.
                LoginResponseBean bean = new LoginResponseBean();
                bean.setStatus("success");
                LoginResponseBean.DataBean bd = new LoginResponseBean.DataBean();
                bd.setToken(data.getToken());
                bd.setRefreshToken(data.getRefreshToken());
                bean.setData(bd);
                showLoginResult(bean);
            }
        } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            AppCompatTextView textView = errorDialog.getHolderView().findViewById(R.id.tv);
            textView.setText(response.getMessage());
            errorDialog.show();
        } else {
            AppCompatTextView textView = errorDialog.getHolderView().findViewById(R.id.tv);
            textView.setText("\u670d\u52a1\u5668\u8bbf\u95ee\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u4e00\u4e0b\uff0c\u8c22\u8c22");
            errorDialog.show();
        }
    }

    @Override
    public void showAccountError(String error) {
        // Clears the pending flag so the user can try the password login again after the error.
        loginInProgress = false;
        AppCompatTextView textView = errorDialog.getHolderView().findViewById(R.id.tv);
        textView.setText(error);
        errorDialog.show();
    }

    @Override
    public void showBindError(String code) {
        // Hides the loading view shown during a third-party login before showing the error text.
        loadingView.setVisibility(View.GONE);
        AppCompatTextView textView = errorDialog.getHolderView().findViewById(R.id.tv);
        textView.setText(code);
        errorDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Copies any child activity's result code onto the host activity and finishes only on
        // RESULT_OK. The request code is not checked, so 801 and 803 are handled alike. Any other
        // code leaves the screen open but replaces the earlier -1000.
        Objects.requireNonNull(getActivity()).setResult(resultCode);
        if (resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    @Override
    public void onComplete(Object o) {
        // QQ's reply is read as a JSONObject. access_token, expires_in and openid are copied into
        // the camelCase keys sent to loginQq.
        JSONObject response = (JSONObject) o;
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("accessToken", response.getString("access_token"));
            params.put("expiresIn", response.getString("expires_in"));
            params.put("openid", response.getString("openid"));

            if (loginPresenter != null) {
                loadingView.setVisibility(View.VISIBLE);
                loginPresenter.loginQq(params);
            }
        } catch (JSONException e) {
            // A missing key throws before the loading view is shown, so this error is only logged
            // and no request is made.
            Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
        }
    }

    @Override
    public void onError(UiError uiError) {
        AppCompatTextView textView = errorDialog.getHolderView().findViewById(R.id.tv);

        // Shows the QQ SDK's error message in the shared error dialog.
        textView.setText(uiError.errorMessage);
        errorDialog.show();
    }

    @Override
    public void onCancel() {
        showToast("onCancel()");
    }

    @Override
    public void onDestroyView() {
        // Both presenters are destroyed and nulled, and the WeChat and QQ listeners registered
        // with BaseApplication are cleared, before the superclass tears down the view.
        if (loginPresenter != null) {
            loginPresenter.onDestroy();
            loginPresenter = null;
        }

        if (checkUserPresenter != null) {
            checkUserPresenter.onDestroy();
            checkUserPresenter = null;
        }

        BaseApplication.setWeChatListener(null);

        BaseApplication.setUiListener(null);

        super.onDestroyView();
    }

    /**
     * Inner class, so it reads this fragment's loadingView and loginPresenter directly.
     */
    public class WeChatRespListener implements ResponseListener {
        @Override
        public void onResponse(BaseResp baseResp) {
            Log.v("MainFragment", "onWeChatResp()");

            int errorCode = baseResp.errCode;
            // An errCode of 0 is WeChat's success code. Any other code is ignored, leaving the
            // screen as it was. The cast assumes the reply is a SendAuth response.
            if (errorCode == 0) {
                loadingView.setVisibility(View.VISIBLE);
                SendAuth.Resp wxResp = (SendAuth.Resp) baseResp;
                String code = wxResp.code;

                if (loginPresenter != null) {
                    loginPresenter.loginWx(code);
                }
            }
        }
    }

    @Override
    public void showCheckUserResult(CheckingUserResponseBean response) {
        // On a "success" status, the server's message is shown in the account error text. Any
        // other status, or a null response, leaves that text as it was.
        if (response != null && "success".equalsIgnoreCase(response.getStatus())) {
            usernameErrorText.setText(response.getMessage());
            usernameErrorText.setVisibility(View.VISIBLE);
        }
    }
}
