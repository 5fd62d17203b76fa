/*
 * Presents a phone-number and password form that binds an existing account to the access token
 * passed in through arguments. The bind button checks both fields, shows empty-field hints, and
 * hands the values plus the register source to a BindPresenter built with that token; the
 * presenter answers through showMessage or showBindSuccess. On success, the returned token and
 * refresh token are saved to preferences and the host activity finishes with RESULT_OK. A register
 * link instead opens the register route for a result, and any result that returns here is passed
 * on to the host activity.
 */
package com.lantavik.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.util.KeyboardUtils;
import app.core.util.PrefsUtil;
import app.res.ids.ViewIds;
import com.lantavik.mathematics_android.R;
import app.login.presenter.BindListener;
import app.login.presenter.BindPresenter;
import app.login.view.BindAccountPasswordWatcher;
import app.login.view.BindAccountTextWatcher;
import app.login.view.BindView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.BindResponseBean;
import com.lantavik.lib_module.view.BaseFragment;

import java.util.HashMap;
import java.util.Objects;

@Route(path = "/login/fragment_bind_account")
public class BindAccountFragment extends BaseFragment implements BindView {

    /**
     * These view fields are null until initViews runs from onCreateView.
     */
    public AppCompatEditText usernameEt;
    public AppCompatTextView emptyUsernameTv;
    public AppCompatEditText passwordEt;
    public AppCompatTextView emptyPasswordTv;

    // 注册来源
    @Autowired(name = "register_source")
    public String registerSource;
    @Autowired(name = "access_token")
    public String accessToken;

    /**
     * Created in initPresenter, then released and cleared in onDestroyView.
     */
    public BindListener presenter;

    /**
     * These static accessors return the fragment's view fields as they currently stand, which are
     * null before initViews.
     */
    public static AppCompatEditText getUsernameEt(BindAccountFragment fragment) {
        return fragment.usernameEt;
    }

    public static AppCompatTextView getEmptyUsernameTv(BindAccountFragment fragment) {
        return fragment.emptyUsernameTv;
    }

    public static AppCompatEditText getPasswordEt(BindAccountFragment fragment) {
        return fragment.passwordEt;
    }

    public static AppCompatTextView getEmptyPasswordTv(BindAccountFragment fragment) {
        return fragment.emptyPasswordTv;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection comes first so that accessToken is set before initPresenter passes it to the
        // presenter. initViews must run before initPresenter, which focuses usernameEt.
        ARouter.getInstance().inject(this);

        View contentView = inflater.inflate(R.layout.login_fragment_bind_account, null);
        initViews(contentView);

        initPresenter();

        return contentView;
    }

    public final void bind() {
        HashMap<String, String> commitData = new HashMap<>();
        // If either field's text is null, the call ends without changing any hint and without
        // sending a request.
        if (usernameEt.getText() == null || passwordEt.getText() == null) {
            return;
        }

        String username = usernameEt.getText().toString();
        String password = passwordEt.getText().toString();

        // INVISIBLE rather than GONE keeps each hint's space, so the form does not shift as hints
        // appear. Example: username "abc" with an empty password shows only the password hint and
        // returns before the presenter is called.
        if (TextUtils.isEmpty(username)) {
            emptyUsernameTv.setVisibility(View.VISIBLE);
        } else {
            emptyUsernameTv.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(password)) {
            emptyPasswordTv.setVisibility(View.VISIBLE);
        } else {
            emptyPasswordTv.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }
        // The request map carries phoneNumber and password; the register source is passed to the
        // presenter alongside it.
        commitData.put("phoneNumber", username);
        commitData.put("password", password);

        presenter.bind(commitData, registerSource);
    }

    public final void initPresenter() {
        // The presenter is bound to this view and the injected token, and focusing usernameEt
        // places the caret in the first field.
        presenter = new BindPresenter(this, accessToken);
        usernameEt.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理注册的回调
        Objects.requireNonNull(getActivity()).setResult(resultCode);
        // The host closes only for -1000 or RESULT_OK (-1); any other code, such as
        // RESULT_CANCELED, keeps this screen open.
        if (resultCode == -1000 || resultCode == Activity.RESULT_OK) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the view goes away and then cleared, so the next
        // onCreateView builds a fresh one.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    /**
     * errorDialog comes from BaseFragment and is set only after onActivityCreated; the message
     * goes into its tv text view.
     */
    @Override
    public void showMessage(String message) {
        ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(message);
        errorDialog.show();
    }

    public final void initViews(View contentView) {

        contentView.findViewById(ViewIds.arrow_left_iv)
                .setOnClickListener(v -> {
                    Objects.requireNonNull(getActivity()).onBackPressed();
                });

        usernameEt = contentView.findViewById(ViewIds.username_et);
        usernameEt.addTextChangedListener(new BindAccountTextWatcher(this));
        emptyUsernameTv = contentView.findViewById(ViewIds.empty_username_tv);

        passwordEt = contentView.findViewById(ViewIds.password_et);
        passwordEt.addTextChangedListener(new BindAccountPasswordWatcher(this));
        emptyPasswordTv = contentView.findViewById(ViewIds.empty_password_tv);

        contentView.findViewById(ViewIds.login_ic_eye)
                .setOnClickListener(v -> {
                    // The caret position is read before the transformation method is swapped and
                    // restored afterward, so toggling visibility leaves it in place. A selected
                    // icon means the password is shown.
                    int cursor = passwordEt.getSelectionStart();
                    if (v.isSelected()) {
                        v.setSelected(false);
                        passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        v.setSelected(true);
                        passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                    passwordEt.setSelection(cursor);
                });

        contentView.findViewById(ViewIds.bind_tv).setOnClickListener(v -> {
            bind();
        });

        contentView.findViewById(ViewIds.register_tv)
                .setOnClickListener(v -> {
                    // Hides the keyboard, then passes the token, the register source and whatever
                    // username was typed to the register route; requireNonNull throws if the text
                    // is null.
                    KeyboardUtils.hideKeyboard(BaseApplication.getContext(), usernameEt);
                    Postcard pcRegister = ARouter.getInstance().build("/login/register")
                            .withString("access_token", accessToken)
                            .withString("register_source", registerSource)
                            .withString("username", Objects.requireNonNull(usernameEt.getText()).toString());

                    // completion resolves the route's destination class, and request code 801
                    // brings the register result back to onActivityResult.
                    LogisticsCenter.completion(pcRegister);

                    Intent intentRegister = new Intent(getActivity(), pcRegister.getDestination());
                    // 传递Postcard中解析出来的参数给Activity
                    intentRegister.putExtras(pcRegister.getExtras());
                    // 跳转至注册界面
                    startActivityForResult(intentRegister, 801);
                });
    }

    @Override
    public void showBindSuccess(BindResponseBean bean) {
        // Failure means a null bean, a status other than "success" (ignoring case), or missing
        // data. The server's message is shown if there is one; otherwise a fixed fallback text is
        // shown.
        if (bean == null || !"success".equalsIgnoreCase(bean.getStatus()) || bean.getData() == null) {
            if (bean == null || TextUtils.isEmpty(bean.getMessage())) {
                ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText("服务器访问异常，请稍后再试一下，谢谢");
                errorDialog.show();
                return;
            }
            ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(bean.getMessage());
            errorDialog.show();
            return;
        }
        BindResponseBean.DataBean data = bean.getData();
        // 存储token
        String token = data.getToken();
        // The token and refresh token are stored under "token.String" and "refresh_token.String"
        // for later reads from preferences.
        PrefsUtil.putString(BaseApplication.getContext(), "token.String", token);

        String refreshToken = data.getRefreshToken();
        PrefsUtil.putString(BaseApplication.getContext(), "refresh_token.String", refreshToken);

        // RESULT_OK is set on the host before it finishes, the same code that onActivityResult
        // treats as a completed flow.
        Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

}
