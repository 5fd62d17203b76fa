/*
 * Drives the registration screen: it reads register_source, username and access_token from its
 * arguments, binds the input views, and creates a RegisterPresenter and a CheckUserPresenter that
 * report back through the RegisterView and CheckUserView callbacks. Focus listeners and
 * submitRegistration check the phone, code, password and confirmation locally and show a hint view
 * per field, and only fully valid input reaches presenter.register. Requesting a code starts a
 * 60-step countdown on a worker thread, whose ticks reach the code button through FragmentHandler.
 * A successful registration stores both tokens in preferences and opens the complete-information
 * page with request 1300, and that page's result is passed on to the host activity.
 */
package com.lantavik.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.util.KeyboardUtils;
import app.core.util.InputValidator;
import app.core.util.PrefsUtil;
import app.login.presenter.CheckUserListener;
import app.login.presenter.RegisterListener;
import app.login.presenter.RegisterPresenter;
import app.login.presenter.CheckUserPresenter;
import app.login.view.CheckUserView;
import app.login.view.RegisterView;
import app.login.view.RegisterPhoneWatcher;
import app.login.view.RegisterCodeWatcher;
import app.login.view.RegisterPasswordWatcher;
import app.res.ids.ViewIds;
import com.lantavik.mathematics_android.R;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.CheckingUserResponseBean;
import com.lantavik.lib_module.response_bean.LoginResponseBean;
import com.lantavik.lib_module.response_bean.SendSmsCodeResponseBean;
import com.lantavik.lib_module.view.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * 注册的Fragment
 */
@Route(path = "/login/fragment_register")
public class RegisterFragment extends BaseFragment implements RegisterView, CheckUserView {
    // 注册Presenter
    public RegisterListener presenter;
    // 检查用户Presenter
    public CheckUserListener checkUserPresenter;

    /**
     * Phone input; when it loses focus holding a valid, non-empty number, its focus listener asks
     * checkUserPresenter whether the number can be used.
     */
    public AppCompatEditText phoneEditText;
    /**
     * Hint under the phone field; validation and showCheckUserResult show it with an error text or
     * hide it.
     */
    public AppCompatTextView phoneTextView;

    public AppCompatEditText codeEditText;
    public AppCompatTextView codeTextView;

    public AppCompatEditText passwordEditText;
    public AppCompatTextView passwordTextView;

    /**
     * Static accessors over the view fields; FragmentHandler is a static nested class holding only
     * a weak reference, so it reaches the code button through getCodeButton.
     */
    public static AppCompatTextView getCodeButton(RegisterFragment fragment) {
        return fragment.codeButton;
    }

    public static AppCompatEditText getPhoneEditText(RegisterFragment fragment) {
        return fragment.phoneEditText;
    }

    public static AppCompatTextView getPhoneTextView(RegisterFragment fragment) {
        return fragment.phoneTextView;
    }

    public static AppCompatEditText getCodeEditText(RegisterFragment fragment) {
        return fragment.codeEditText;
    }

    public static AppCompatTextView getCodeTextView(RegisterFragment fragment) {
        return fragment.codeTextView;
    }

    public static AppCompatEditText getPasswordEditText(RegisterFragment fragment) {
        return fragment.passwordEditText;
    }

    public static AppCompatTextView getPasswordTextView(RegisterFragment fragment) {
        return fragment.passwordTextView;
    }

    /**
     * Confirmation input and its hint; the hint becomes visible when the two password entries
     * differ.
     */
    public AppCompatEditText confirmPasswordEditText;
    public AppCompatTextView confirmPasswordTextView;

    /**
     * Get-code button; its enabled state also serves as the lock that blocks new code requests
     * while a countdown runs.
     */
    public AppCompatTextView codeButton;

    /**
     * Set true when a code is requested and read by the countdown thread on every step; while it
     * is false the thread sends no ticks and no final reset message.
     */
    public boolean countingDown;

    /**
     * Register button; it is enabled only while the agreement is accepted, either through the
     * check box or through the agreement page's result.
     */
    public AppCompatTextView registerButton;

    public AppCompatCheckBox agreementCheckBox;

    // 外部传入的参数-注册源
    @Autowired(name = "register_source")
    public String registerSource;
    // 外部传入的参数
    @Autowired(name = "username")
    public String username;
    // 外部传入的参数
    @Autowired(name = "access_token")
    public String accessToken;

    /**
     * Writes the message into the shared errorDialog's ViewIds.tv text view, then shows the
     * dialog.
     */
    @Override
    public void showPhoneError(String errorMessage) {
        ((AppCompatTextView)errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(errorMessage);
        errorDialog.show();
    }

    /**
     * A null response or a non-success status shows the phone hint, with the server's message when
     * there is one and empty text otherwise; a success status only hides the hint.
     */
    @Override
    public void showCheckUserResult(CheckingUserResponseBean checkingUserResponseBean) {
        if (checkingUserResponseBean != null) {
            if ("success".equalsIgnoreCase(checkingUserResponseBean.getStatus())) {
                phoneTextView.setVisibility(View.INVISIBLE);
            } else if (TextUtils.isEmpty(checkingUserResponseBean.getMessage())) {
                phoneTextView.setText("");
                phoneTextView.setVisibility(View.VISIBLE);
            } else {
                phoneTextView.setText(checkingUserResponseBean.getMessage());
                phoneTextView.setVisibility(View.VISIBLE);
            }
        } else {
            phoneTextView.setText("");
            phoneTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRegisterResult(LoginResponseBean loginResponseBean) {
        // Success needs a non-null response, a status equal to success in any letter case, and a
        // data object; anything else shows the server message in errorDialog, or a fixed fallback
        // text when that message is empty.
        if (loginResponseBean != null && "success".equalsIgnoreCase(loginResponseBean.getStatus()) && loginResponseBean.getData() != null) {
            LoginResponseBean.DataBean dataBean = loginResponseBean.getData();
            String token = dataBean.getToken();
            Log.d("RegisterFragment", "token received");
            // Both tokens are saved, under the keys token.String and refresh_token.String, before
            // the screen moves on.
            PrefsUtil.putString(BaseApplication.getContext(), "token.String", token);
            String refreshToken = dataBean.getRefreshToken();
            Log.d("RegisterFragment", "refreshToken received");
            PrefsUtil.putString(BaseApplication.getContext(), "refresh_token.String", refreshToken);
            // 注册成功，跳转到完善资料页
            Postcard postcard = ARouter.getInstance().build("/complete_information/main");
            // completion fills in the postcard's destination class so a plain Intent can start it;
            // request code 1300 sends its result back through onActivityResult.
            LogisticsCenter.completion(postcard);
            startActivityForResult(new Intent(getActivity(), postcard.getDestination()), 1300);
        } else if (loginResponseBean != null && !TextUtils.isEmpty(loginResponseBean.getMessage())) {
            ((AppCompatTextView)errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(loginResponseBean.getMessage());
            errorDialog.show();
        } else {
            ((AppCompatTextView)errorDialog.getHolderView().findViewById(ViewIds.tv)).setText("服务器访问异常，请稍后再试一下，谢谢");
            errorDialog.show();
        }
    }

    @Override
    public void onSendSmsSuccess(SendSmsCodeResponseBean sendSmsCodeResponseBean) {
        // The success branch is empty; a failed send shows its message in errorDialog, or the
        // fallback text when the message is empty.
        if (sendSmsCodeResponseBean != null && "success".equalsIgnoreCase(sendSmsCodeResponseBean.getStatus())) {

        } else if (sendSmsCodeResponseBean != null && !TextUtils.isEmpty(sendSmsCodeResponseBean.getMessage())) {
            ((AppCompatTextView)errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(sendSmsCodeResponseBean.getMessage());
            errorDialog.show();
        } else {
            ((AppCompatTextView)errorDialog.getHolderView().findViewById(ViewIds.tv)).setText("服务器访问异常，请稍后再试一下，谢谢");
            errorDialog.show();
        }
    }

    @Override
    public void showCodeError(String errorMessage) {
        ((AppCompatTextView)errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(errorMessage);
        errorDialog.show();
    }

    /**
     * Taps are ignored while codeButton is disabled, so a running countdown blocks repeat
     * requests; a missing or invalid number shows the phone hint instead of sending a code.
     */
    private void requestVerificationCode() {
        // The keyboard is hidden before the enabled check, so it closes even when the tap is then
        // ignored.
        KeyboardUtils.hideKeyboard(BaseApplication.getContext(), phoneEditText);
        if (codeButton.isEnabled()) {
            Editable editable = phoneEditText.getText();
            if (editable != null) {
                String phone = editable.toString();
                if (InputValidator.isPhoneNumber(phone)) {
                    phoneTextView.setVisibility(View.INVISIBLE);
                    // 发送短信验证码
                    presenter.sendRegisterCode(phone);
                    // 焦点转移到验证码输入框
                    codeEditText.requestFocus();
                    // 获取验证码按钮可用属性设置成false
                    codeButton.setEnabled(false);
                    // 倒计时设置为true
                    countingDown = true;
                    // 启动线程进行倒计时
                    new Thread(() -> {
                        // Counts i from 60 down to 1, posting one what=0 message that carries i
                        // and then sleeping one second; the first tick shows 60 and the last shows
                        // 1, about a minute in all. After the loop, a what=1 message re-enables
                        // the button, but only if countingDown is still true.
                        for (int i = 60; i > 0; i--) {
                            if (countingDown) {
                                // Each tick gets a new Message, because a message that is already
                                // queued to the handler cannot be sent again.
                                Message msg = new Message();
                                msg.what = 0;
                                msg.arg1 = i;
                                handler.sendMessage(msg);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
                                }
                            }
                        }
                        if (countingDown) {
                            handler.sendEmptyMessage(1);
                        }
                    }).start();
                } else {
                    // 手机号格式不合法
                    phoneTextView.setText("请输入正确手机号");
                    phoneTextView.setVisibility(View.VISIBLE);
                }
            } else {
                // 提示输入手机号
                phoneTextView.setText("请输入正确手机号");
                phoneTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks every field without stopping at the first failure, so all wrong fields show their
     * hints at once; for example, a bad phone plus mismatched passwords makes both hints visible,
     * and presenter.register is not called.
     */
    private void submitRegistration() {
        KeyboardUtils.hideKeyboard(BaseApplication.getContext(), phoneEditText);
        boolean valid = true;
        String phoneString = null;
        Editable phoneEditable = phoneEditText.getText();
        if (phoneEditable != null) {
            phoneString = phoneEditable.toString();
            if (InputValidator.isPhoneNumber(phoneString)) {
                phoneTextView.setVisibility(View.INVISIBLE);
            } else {
                phoneTextView.setText("请输入正确手机号");
                phoneTextView.setVisibility(View.VISIBLE);
                valid = false;
            }
        } else {
            phoneTextView.setText("请输入正确手机号");
            phoneTextView.setVisibility(View.VISIBLE);
            valid = false;
        }
        String code = null;
        Editable codeEditable = codeEditText.getText();
        if (codeEditable != null) {
            code = codeEditable.toString();
            // The verification code only has to be non-empty here; its content is not checked.
            if (TextUtils.isEmpty(code)) {
                codeTextView.setVisibility(View.VISIBLE);
                valid = false;
            } else {
                codeTextView.setVisibility(View.INVISIBLE);
            }
        } else {
            codeTextView.setVisibility(View.VISIBLE);
            valid = false;
        }
        String password = null;
        Editable passwordEditable = passwordEditText.getText();
        if (passwordEditable != null) {
            password = passwordEditable.toString();
            if (InputValidator.isValidPassword(password)) {
                passwordTextView.setVisibility(View.INVISIBLE);
            } else {
                passwordTextView.setVisibility(View.VISIBLE);
                valid = false;
            }
        } else {
            passwordTextView.setVisibility(View.VISIBLE);
            valid = false;
        }
        String confirmPassword = null;
        Editable confirmPasswordEditable = confirmPasswordEditText.getText();
        if (confirmPasswordEditable != null) {
            confirmPassword = confirmPasswordEditable.toString();
            // password stays null only when the password field's text was null, and in that case
            // the confirmation always fails.
            if (password != null  && password.equals(confirmPassword)) {
                confirmPasswordTextView.setVisibility(View.INVISIBLE);
            } else {
                confirmPasswordTextView.setVisibility(View.VISIBLE);
                valid = false;
            }
        } else {
            confirmPasswordTextView.setVisibility(View.VISIBLE);
            valid = false;
        }

        if (valid) {
            // registerSource comes from the arguments injected in onCreateView and is null when
            // the caller did not pass that key.
            presenter.register(phoneString, code, password, confirmPassword, registerSource);
        }
    }

    /**
     * Request 1100 is the agreement page: RESULT_OK ticks the box and enables registering, result
     * 2000 clears both, and any other result leaves them as they are. Request 1300 is the
     * complete-information page; its result code becomes the host activity's result before that
     * activity goes back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1100) {
            if (resultCode == Activity.RESULT_OK) {
                agreementCheckBox.setChecked(true);
                registerButton.setEnabled(true);
            } else if (resultCode == 2000) {
                agreementCheckBox.setChecked(false);
                registerButton.setEnabled(false);
            }
        } else if (requestCode == 1300) {
            Objects.requireNonNull(getActivity()).setResult(resultCode);
            getActivity().onBackPressed();
        }
    }

    /**
     * Created together with the fragment; a Handler built without an explicit Looper handles
     * messages on the Looper of the thread that created it, which lets the countdown thread hand
     * UI updates over.
     */
    public Handler handler = new FragmentHandler(this);


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inject must run before initPresenters so that accessToken is already set when
        // RegisterPresenter is built.
        ARouter.getInstance().inject(this);
        View view = inflater.inflate(R.layout.login_fragment_register, null);
        // bindViews must run before initPresenters, because initPresenters moves focus to
        // phoneEditText.
        bindViews(view);
        initPresenters();
        return view;
    }

    /**
     * Finds each view and wires its listeners; several listeners use fields assigned further down,
     * which works because they only run on later user events, after bindViews has returned.
     */
    private void bindViews(View view) {
        view.findViewById(ViewIds.arrow_left_iv).setOnClickListener(view1 -> {
            KeyboardUtils.hideKeyboard(BaseApplication.getContext(), confirmPasswordEditText);
            Objects.requireNonNull(getActivity()).onBackPressed();
        });
        codeButton = view.findViewById(ViewIds.get_verification_code_tv);
        codeButton.setOnClickListener(view1 -> requestVerificationCode());
        phoneEditText = view.findViewById(ViewIds.phone_et);
        phoneEditText.addTextChangedListener(new RegisterPhoneWatcher(this));
        // Only a loss of focus with non-empty text does anything: a valid number goes to
        // checkUserPresenter, whose answer arrives in showCheckUserResult, and an invalid one
        // shows the hint.
        phoneEditText.setOnFocusChangeListener((view1, hasFocus) -> {
            Editable editable = phoneEditText.getText();
            if (editable == null) {
                return;
            }
            if (!hasFocus) {
                String phone = editable.toString();
                if (phone.length() > 0) {
                    if (InputValidator.isPhoneNumber(phone)) {
                        checkUserPresenter.checkUser(phone);
                    } else {
                        // 手机号格式不合法
                        phoneTextView.setText("请输入正确手机号");
                        phoneTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        phoneTextView = view.findViewById(ViewIds.phone_tv);
        codeEditText = view.findViewById(ViewIds.verification_code_et);
        codeEditText.addTextChangedListener(new RegisterCodeWatcher(this));
        codeTextView = view.findViewById(ViewIds.verification_code_tv);
        passwordEditText = view.findViewById(ViewIds.password_et);
        passwordEditText.addTextChangedListener(new RegisterPasswordWatcher(this));
        // Losing focus rechecks a non-empty password and, if the confirmation is non-empty,
        // whether the two match; gaining focus hides the password hint.
        passwordEditText.setOnFocusChangeListener((view1, hasFocus) -> {
            Editable editable = passwordEditText.getText();
            if (editable == null) {
                return;
            }
            if (!hasFocus) {
                String password = editable.toString();
                if (password.length() > 0) {
                    if (InputValidator.isValidPassword(password)) {
                        passwordTextView.setVisibility(View.INVISIBLE);
                    } else {
                        passwordTextView.setVisibility(View.VISIBLE);
                    }
                }
                // requireNonNull throws if the confirmation field's text is null.
                String confirmPassword = Objects.requireNonNull(confirmPasswordEditText.getText()).toString();
                if (confirmPassword.length() > 0) {
                    if (password.equals(confirmPassword)) {
                        confirmPasswordTextView.setVisibility(View.INVISIBLE);
                    } else {
                        confirmPasswordTextView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                passwordTextView.setVisibility(View.INVISIBLE);
            }
        });
        passwordTextView = view.findViewById(ViewIds.password_tv);
        confirmPasswordEditText = view.findViewById(ViewIds.confirm_password_et);
        // On losing focus the two entries are compared even when the confirmation is empty, so an
        // empty confirmation against a typed password shows the mismatch hint; gaining focus hides
        // it.
        confirmPasswordEditText.setOnFocusChangeListener((view1, hasFocus) -> {
            Editable editable = confirmPasswordEditText.getText();
            if (editable == null) {
                return;
            }
            if (!hasFocus) {
                String password = Objects.requireNonNull(passwordEditText.getText()).toString();
                String confirmPassword = editable.toString();
                if (password.equals(confirmPassword)) {
                    confirmPasswordTextView.setVisibility(View.INVISIBLE);
                } else {
                    confirmPasswordTextView.setVisibility(View.VISIBLE);
                }
            } else {
                confirmPasswordTextView.setVisibility(View.INVISIBLE);
            }
        });
        confirmPasswordTextView = view.findViewById(ViewIds.confirm_password_tv);

        // The two eye icons act as one toggle: clicking either one flips both selected states and
        // switches both password fields between masked and plain text.
        View eyeImageView1 = view.findViewById(ViewIds.login_ic_eye_1);
        View eyeImageView2 = view.findViewById(ViewIds.login_ic_eye_2);
        eyeImageView1.setOnClickListener(view1 -> {
            // Cursor positions are saved before the transformation swap and restored after it, so
            // each cursor stays where the user left it.
            int passwordSelectionIndex = passwordEditText.getSelectionStart();
            int confirmPasswordSelectionIndex = confirmPasswordEditText.getSelectionStart();
            if (view1.isSelected()) {
                view1.setSelected(false);
                eyeImageView2.setSelected(false);
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                view1.setSelected(true);
                eyeImageView2.setSelected(true);
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            passwordEditText.setSelection(passwordSelectionIndex);
            confirmPasswordEditText.setSelection(confirmPasswordSelectionIndex);
        });
        // Same handler as the first eye icon, with the roles of the two icons swapped.
        eyeImageView2.setOnClickListener(view1 -> {
            int passwordSelectionIndex = passwordEditText.getSelectionStart();
            int confirmPasswordSelectionIndex = confirmPasswordEditText.getSelectionStart();
            if (view1.isSelected()) {
                view1.setSelected(false);
                eyeImageView1.setSelected(false);
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                view1.setSelected(true);
                eyeImageView1.setSelected(true);
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            passwordEditText.setSelection(passwordSelectionIndex);
            confirmPasswordEditText.setSelection(confirmPasswordSelectionIndex);
        });

        // Opens the agreement route with request 1100; onActivityResult handles the page's result.
        view.findViewById(ViewIds.agreement_tv).setOnClickListener(view1 -> {
            KeyboardUtils.hideKeyboard(BaseApplication.getContext(), phoneEditText);
            Postcard postcard = ARouter.getInstance().build("/agreement/main");
            LogisticsCenter.completion(postcard);
            startActivityForResult(new Intent(getActivity(), postcard.getDestination()), 1100);
        });

        registerButton = view.findViewById(ViewIds.register_tv);
        registerButton.setOnClickListener(view1 -> submitRegistration());

        agreementCheckBox = view.findViewById(ViewIds.check_box);
        // The box has already toggled when the click arrives, so the register button just follows
        // its new checked state.
        agreementCheckBox.setOnClickListener(view1 -> {
            if (agreementCheckBox.isChecked()) {
                agreementCheckBox.setChecked(true);
                registerButton.setEnabled(true);
            } else {
                agreementCheckBox.setChecked(false);
                registerButton.setEnabled(false);
            }
        });
    }

    /**
     * Both presenters get this fragment as their view; accessToken must already be injected at
     * this point.
     */
    private void initPresenters() {
        presenter = new RegisterPresenter(this, accessToken);
        checkUserPresenter = new CheckUserPresenter(this);
        phoneEditText.requestFocus();
    }

    // 更新获取验证码按钮的倒计时状态
    private static final class FragmentHandler extends Handler {
        /**
         * A weak reference, so queued countdown messages do not keep the fragment alive; once the
         * fragment is collected, messages are dropped.
         */
        public WeakReference<RegisterFragment> fragmentRef;
        public FragmentHandler(RegisterFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // what 0 is a countdown tick carrying the remaining seconds in arg1; what 1 ends
                // the countdown by re-enabling the button and restoring its color and label.
                switch (msg.what) {
                    case 0:
                        RegisterFragment.getCodeButton(fragment).setTextColor(Color.parseColor("#C6C8CE"));
                        // For example, arg1 = 42 makes the button show 42 followed by the seconds
                        // suffix.
                        RegisterFragment.getCodeButton(fragment).setText(msg.arg1 + "秒重新获取");
                        break;

                    case 1:
                        RegisterFragment.getCodeButton(fragment).setEnabled(true);
                        RegisterFragment.getCodeButton(fragment).setTextColor(Color.parseColor("#FFFFFF"));
                        RegisterFragment.getCodeButton(fragment).setText("获取验证码");
                        break;
                }
            }
        }
    }
}
