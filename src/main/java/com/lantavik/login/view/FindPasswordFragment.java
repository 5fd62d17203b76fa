/*
 * onCreateView binds the form, prefills the phone when the passed username is a valid number, and
 * wires the text watchers, the eye toggle and two buttons. The code button checks the phone, asks
 * the presenter to send an SMS code and starts a 60 s countdown at once; submit validates every
 * field and passes them to the presenter. The presenter answers through the ResetPasswordView
 * callbacks, which show errors in the inherited errorDialog or, after a successful reset, pop
 * back. onDestroyView cancels the countdown and releases the presenter.
 */
package com.lantavik.login.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.util.InputValidator;
import app.core.util.KeyboardUtils;
import app.login.R;
import app.login.presenter.ResetPasswordListener;
import app.login.presenter.ResetPasswordPresenter;
import app.login.view.FindPasswordCodeWatcher;
import app.login.view.FindPasswordPhoneWatcher;
import app.login.view.FindPasswordPasswordWatcher;
import app.login.view.ResetPasswordView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.ResetPasswordResponseBean;
import com.lantavik.lib_module.response_bean.SendSmsCodeResponseBean;
import com.lantavik.lib_module.view.BaseFragment;

/**
 * Resets a forgotten password with an SMS code. Shown by the login screen in its own container
 * (on the back stack), with argument "username" = what was typed as account.
 */
@Route(path = "/login/find_password")
public class FindPasswordFragment extends BaseFragment implements ResetPasswordView {

    /**
     * Created once the views are bound and cleared in onDestroyView; requestCode and submit skip
     * the call while it is null.
     */
    public ResetPasswordListener presenter;

    public AppCompatEditText phoneEdit;
    public AppCompatTextView phoneTip;
    public AppCompatEditText codeEdit;
    public AppCompatTextView codeTip;
    public AppCompatEditText passwordEdit;
    public AppCompatTextView passwordTip;
    public AppCompatEditText confirmEdit;
    public AppCompatTextView confirmTip;
    public AppCompatTextView codeButton;
    /**
     * Non-null only while the countdown runs.
     */
    public CountDownTimer countDown;

    /**
     * Static accessors that expose the views outside the class; they return null until
     * onCreateView binds them.
     */
    public static AppCompatEditText getPhoneEdit(FindPasswordFragment fragment) {
        return fragment.phoneEdit;
    }

    public static AppCompatTextView getPhoneTip(FindPasswordFragment fragment) {
        return fragment.phoneTip;
    }

    public static AppCompatEditText getCodeEdit(FindPasswordFragment fragment) {
        return fragment.codeEdit;
    }

    public static View getCodeTip(FindPasswordFragment fragment) {
        return fragment.codeTip;
    }

    public static AppCompatEditText getPasswordEdit(FindPasswordFragment fragment) {
        return fragment.passwordEdit;
    }

    public static View getPasswordTip(FindPasswordFragment fragment) {
        return fragment.passwordTip;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment_find_password, container, false);
        view.findViewById(R.id.arrow_left_iv).setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(BaseApplication.getContext(), phoneEdit);
            requireActivity().onBackPressed();
        });
        phoneEdit = view.findViewById(R.id.phone_et);
        phoneTip = view.findViewById(R.id.phone_tv);
        codeEdit = view.findViewById(R.id.verification_code_et);
        codeTip = view.findViewById(R.id.verification_code_tv);
        passwordEdit = view.findViewById(R.id.password_et);
        passwordTip = view.findViewById(R.id.password_tv);
        confirmEdit = view.findViewById(R.id.confirm_password_et);
        confirmTip = view.findViewById(R.id.confirm_password_tv);
        codeButton = view.findViewById(R.id.get_verification_code_tv);

        // getArguments may be null; an account that is not a phone number leaves the field empty.
        String username = getArguments() != null ? getArguments().getString("username") : null;
        if (InputValidator.isPhoneNumber(username)) {
            phoneEdit.setText(username);
        }
        // The watchers are attached after the prefill, so that setText does not trigger them.
        phoneEdit.addTextChangedListener(new FindPasswordPhoneWatcher(this));
        codeEdit.addTextChangedListener(new FindPasswordCodeWatcher(this));
        passwordEdit.addTextChangedListener(new FindPasswordPasswordWatcher(this));

        view.findViewById(R.id.login_ic_eye).setOnClickListener(v -> {
            // One toggle shows or hides both password fields, and each field's cursor position is
            // put back after its transformation changes.
            v.setSelected(!v.isSelected());
            for (AppCompatEditText et : new AppCompatEditText[]{passwordEdit, confirmEdit}) {
                int position = et.getSelectionStart();
                et.setTransformationMethod(v.isSelected() ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                et.setSelection(position);
            }
        });
        codeButton.setOnClickListener(v -> requestCode());
        view.findViewById(R.id.confirm_tv).setOnClickListener(v -> submit());

        presenter = new ResetPasswordPresenter(this);
        return view;
    }

    /** The phone as typed, or null (with the hint shown) when it is not a mobile number. */
    private String checkedPhone() {
        String phone = String.valueOf(phoneEdit.getText()).trim();
        if (InputValidator.isPhoneNumber(phone)) {
            // INVISIBLE rather than GONE keeps the hint's space, so the form does not shift.
            phoneTip.setVisibility(View.INVISIBLE);
            return phone;
        }
        phoneTip.setText("请输入正确手机号");
        phoneTip.setVisibility(View.VISIBLE);
        return null;
    }

    private void requestCode() {
        KeyboardUtils.hideKeyboard(BaseApplication.getContext(), phoneEdit);
        String phone = checkedPhone();
        if (phone == null || presenter == null) {
            return;
        }
        // The countdown starts right after the request, not when it is answered; a failed send
        // stops it through showPhoneError.
        presenter.sendSmsCode(phone);
        codeEdit.requestFocus();
        // Disabled so that no second code is requested during the countdown.
        codeButton.setEnabled(false);
        countDown = new CountDownTimer(60_000L, 1_000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up: 59400 ms gives (59400 + 999) / 1000 = 60, and 1 ms
                // left still shows 1.
                codeButton.setText((millisUntilFinished + 999) / 1000 + "秒重新获取");
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        }.start();
    }

    private void stopCountDown() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        // Runs whether or not a timer exists, so showPhoneError can restore the button at any
        // time.
        codeButton.setEnabled(true);
        codeButton.setText("获取验证码");
    }

    /** Checks every field before returning, so all hints show at once. */
    private void submit() {
        KeyboardUtils.hideKeyboard(BaseApplication.getContext(), phoneEdit);
        String phone = checkedPhone();
        String code = String.valueOf(codeEdit.getText()).trim();
        // Passwords are not trimmed, unlike the phone and code, so spaces count.
        String password = String.valueOf(passwordEdit.getText());
        String confirm = String.valueOf(confirmEdit.getText());
        codeTip.setVisibility(TextUtils.isEmpty(code) ? View.VISIBLE : View.INVISIBLE);
        boolean passwordOk = InputValidator.isValidPassword(password);
        passwordTip.setVisibility(passwordOk ? View.INVISIBLE : View.VISIBLE);
        // This hint depends only on equality, so a matching but invalid pair hides it while the
        // password hint shows.
        confirmTip.setVisibility(password.equals(confirm) ? View.INVISIBLE : View.VISIBLE);
        // The same checks gate the request; both password and confirm are sent.
        if (phone != null && !TextUtils.isEmpty(code) && passwordOk && password.equals(confirm) && presenter != null) {
            presenter.resetPassword(phone, code, password, confirm);
        }
    }

    /**
     * Fills the tv text of the inherited errorDialog, falling back to a fixed text when the
     * message is null or empty.
     */
    private void showMessage(String message) {
        ((AppCompatTextView) errorDialog.getHolderView().findViewById(R.id.tv))
                .setText(TextUtils.isEmpty(message) ? "服务器访问异常，请稍后再试一下，谢谢" : message);
        errorDialog.show();
    }

    @Override
    public void showPhoneError(String message) {
        // Stopping the countdown lets the user ask for a new code at once.
        stopCountDown();
        showMessage(message);
    }

    @Override
    public void showSendSmsResult(SendSmsCodeResponseBean bean) {
        // The status is compared to "success" ignoring case; a null bean counts as a failure with
        // no message, so the fallback text shows. On success the countdown keeps running.
        if (bean == null || !"success".equalsIgnoreCase(bean.getStatus())) {
            showPhoneError(bean == null ? null : bean.getMessage());
        }
    }

    @Override
    public void showResetPasswordResult(ResetPasswordResponseBean bean) {
        if (bean != null && "success".equalsIgnoreCase(bean.getStatus())) {
            // Shows the server's message as a short toast through the inherited showToast.
            showToast(bean.getMessage(), true, Toast.LENGTH_SHORT);
            // Back to the login screen, where the new password can be used.
            getParentFragmentManager().popBackStack();
        } else {
            // A null bean passes null, which selects the fallback text.
            showMessage(bean == null ? null : bean.getMessage());
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // Unlike showPhoneError, this leaves the countdown running.
        showMessage(message);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views go, so onTick and onFinish no longer touch codeButton.
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }
}
