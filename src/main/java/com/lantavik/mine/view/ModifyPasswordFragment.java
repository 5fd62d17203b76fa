/*
 * Lets the user change their password with three fields (old, new, confirm). Each field has a hint
 * label that appears when the field fails a check, and two eye buttons unmask the new and confirm
 * fields. onCreateView binds the views first and only then builds the presenter and the success
 * dialog, because initDialog focuses the old-password field. Submitting checks all three fields
 * and calls the presenter only if each passes. The presenter answers through onUpdatePwd or
 * onUpdatePwdError, and dismissing the success dialog finishes the host activity with result
 * -2000.
 */
package com.lantavik.mine.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.util.InputValidator;
import app.core.util.KeyboardUtils;
import app.core.util.ScreenUtil;
import com.lantavik.mathematics_android.R;
import app.res.ids.ViewIds;
import app.mine.callback.NewPasswordTextWatcher;
import app.mine.callback.PasswordTextWatcher;
import app.mine.callback.UpdatePwdView;
import app.presenter2.PasswordContract;
import app.presenter2.PasswordPresenter;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.UpdatePwdResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Objects;

@Route(path = "/mine/modify_password")
public class ModifyPasswordFragment extends BaseFragment implements UpdatePwdView {
    /**
     * Input fields and their hint labels; a label is shown with VISIBLE when its field fails a
     * check and hidden with INVISIBLE, so its layout space stays reserved either way.
     */
    public AppCompatEditText oldPasswordEt;
    public AppCompatEditText passwordEt;
    public AppCompatEditText confirmPasswordEt;
    public AppCompatTextView oldPasswordTv;
    public AppCompatTextView passwordTv;
    public AppCompatTextView confirmPasswordTv;
    /**
     * Success dialog built by initDialog; null before onCreateView and after onDestroyView.
     */
    public DialogPlus dialog;
    /**
     * Created in initDialog and nulled in onDestroyView; submit sends no request while it is null.
     */
    public PasswordContract presenter;

    public ModifyPasswordFragment() {

    }

    /**
     * This and the three static accessors below read the given fragment's fields directly, so each
     * returns null until initViews has assigned that field.
     */
    public static AppCompatEditText getOldPasswordEt(ModifyPasswordFragment fragment) {
        return fragment.oldPasswordEt;
    }

    public static AppCompatTextView getOldPasswordTv(ModifyPasswordFragment fragment) {
        return fragment.oldPasswordTv;
    }

    public static AppCompatEditText getPasswordEt(ModifyPasswordFragment fragment) {
        return fragment.passwordEt;
    }

    public static AppCompatTextView getPasswordTv(ModifyPasswordFragment fragment) {
        return fragment.passwordTv;
    }

    /**
     * 初始化 presenter 和修改成功后的提示对话框
     */
    public final void initDialog() {
        // Scale relative to a 1080-pixel-wide design, from the real display width: on a
        // 720-pixel-wide screen it is 720 / 1080 ≈ 0.667.
        final float scale = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext()).widthPixels * 1.0f / 1080;
        presenter = new PasswordPresenter(this);
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setGravity(Gravity.CENTER);
        // A 140 design-pixel inset truncated to int, for example 140 × 0.667 ≈ 93 pixels on a
        // 720-pixel screen and 140 on a 1080-pixel one.
        int margin = (int) (140 * scale);
        builder.setPadding(margin, 0, margin, 0);
        builder.setContentHolder(new ViewHolder(R.layout.dialog_button_one));
        builder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // Not cancelable, so back presses and outside taps leave it open, and the ok_tv click
        // below dismisses it.
        builder.setCancelable(false);
        builder.setOnClickListener((customDialog, view) -> {
            if (view.getId() == ViewIds.ok_tv) {
                customDialog.dismiss();
            }
        });
        // Any dismissal, including the ok_tv click, sets result -2000 on the host activity and
        // finishes it; requireNonNull throws if the fragment is already detached.
        builder.setOnDismissListener(dialog -> {
            Objects.requireNonNull(getActivity()).setResult(-2000);
            getActivity().finish();
        });
        dialog = builder.create();
        // oldPasswordEt is assigned in initViews, which must run before this method or this line
        // throws a NullPointerException.
        oldPasswordEt.requestFocus();
    }


    public final void submit() {
        // Hides the soft keyboard, using the old-password field as the anchor view.
        KeyboardUtils.hideKeyboard(BaseApplication.getContext(), oldPasswordEt);
        String oldPasswordValue = null;
        String passwordValue = null;
        String confirmPasswordValue = null;
        Editable editable;
        // Any failed check clears this, but every check still runs, so all failing fields show
        // their hints in one pass.
        boolean valid = true;
        // 旧密码验证
        editable = oldPasswordEt.getText();
        if (editable != null) {
            oldPasswordValue = editable.toString();
            // An empty old password shows its hint; a non-empty one leaves that hint's visibility
            // as it was.
            if (TextUtils.isEmpty(oldPasswordValue)) {
                valid = false;
                oldPasswordTv.setVisibility(View.VISIBLE);
            }
        } else {
            oldPasswordTv.setVisibility(View.VISIBLE);
            valid = false;
        }
        // 新密码验证
        editable = passwordEt.getText();
        if (editable != null) {
            passwordValue = editable.toString();
            // The new password must pass InputValidator.isValidPassword; its hint is hidden on a
            // pass and shown on a failure.
            if (InputValidator.isValidPassword(passwordValue)) {
                passwordTv.setVisibility(View.INVISIBLE);
            } else {
                valid = false;
                passwordTv.setVisibility(View.VISIBLE);
            }

        } else {
            passwordTv.setVisibility(View.VISIBLE);
            valid = false;
        }
        // 确认密码必须与新密码一致
        editable = confirmPasswordEt.getText();
        if (editable != null) {
            confirmPasswordValue = editable.toString();
            // A null new password counts as a mismatch. For example, new "abc123" with confirm
            // "abc124" shows the confirm hint and blocks the request even when the other checks
            // pass.
            if (passwordValue != null && passwordValue.equals(confirmPasswordValue)) {
                confirmPasswordTv.setVisibility(View.INVISIBLE);
            } else {
                valid = false;
                confirmPasswordTv.setVisibility(View.VISIBLE);
            }
        } else {
            valid = false;
            confirmPasswordTv.setVisibility(View.VISIBLE);
        }
        // Runs only when all three checks passed and the presenter still exists, so after
        // onDestroyView the request is skipped; the confirm value is sent along with the new one.
        if (valid && presenter != null) {
            presenter.updatePassword(oldPasswordValue, passwordValue, confirmPasswordValue);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.mine_fragment_modify_password, null);
        // initViews must come first, because initDialog requests focus on a field that initViews
        // assigns.
        initViews(view);
        initDialog();
        return view;
    }


    @Override
    public void onDestroyView() {
        // The presenter is told to shut down and then dropped, so submit can no longer start a
        // request.
        dialog = null;
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    public final void initViews(View parent) {
        // 返回上一页
        parent.findViewById(ViewIds.arrow_left_iv).setOnClickListener(v -> {
            // Hides the keyboard and then navigates back through the activity; requireNonNull
            // throws if the fragment is detached.
            KeyboardUtils.hideKeyboard(BaseApplication.getContext(), confirmPasswordEt);
            Objects.requireNonNull(getActivity()).onBackPressed();
        });
        /**
         * 旧密码
         */
        oldPasswordEt = parent.findViewById(ViewIds.old_password_et);
        oldPasswordEt.addTextChangedListener(new PasswordTextWatcher(this));
        oldPasswordTv = parent.findViewById(ViewIds.old_password_tv);
        /**
         * 新密码
         */
        passwordEt = parent.findViewById(ViewIds.password_et);
        passwordEt.addTextChangedListener(new NewPasswordTextWatcher(this));
        // Losing focus re-checks the new password and its match with the confirm field, and
        // gaining focus hides the new-password hint. The listener reads passwordTv and
        // confirmPasswordEt, which are assigned further down before initDialog gives focus to the
        // first field.
        passwordEt.setOnFocusChangeListener((v, hasFocus) -> {
            Editable editable = passwordEt.getText();
            if (editable == null) return;
            if (!hasFocus) {
                String password = editable.toString();
                // Empty input is left alone, so leaving a blank field shows no hint; submit is
                // where emptiness is caught.
                if (password.length() > 0) {
                    if (InputValidator.isValidPassword(password)) {
                        passwordTv.setVisibility(View.INVISIBLE);
                    } else {
                        passwordTv.setVisibility(View.VISIBLE);
                    }
                }
                editable = confirmPasswordEt.getText();
                String editableStr = Objects.requireNonNull(editable).toString();
                // The match is compared only once the confirm field has text. For example, new
                // "abc123" with confirm "abc12" shows the confirm hint, while an empty confirm
                // changes nothing.
                if (editableStr.length() > 0) {
                    if (password.equals(editableStr)) {
                        confirmPasswordTv.setVisibility(View.INVISIBLE);
                    } else {
                        confirmPasswordTv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                passwordTv.setVisibility(View.INVISIBLE);
            }
        });
        passwordTv = parent.findViewById(ViewIds.password_tv);
        /**
         * 确认密码
         */
        confirmPasswordEt = parent.findViewById(ViewIds.confirm_password_et);
        // Mirrors the new-password listener: on blur a non-empty confirm value is compared with
        // the new password, and on focus its hint is hidden.
        confirmPasswordEt.setOnFocusChangeListener((v, hasFocus) -> {
            Editable editable = confirmPasswordEt.getText();
            if (editable == null) return;
            if (!hasFocus) {
                String password = Objects.requireNonNull(passwordEt.getText()).toString();
                String confirmPassword = editable.toString();
                if (confirmPassword.length() > 0) {
                    if (password.equals(confirmPassword)) {
                        confirmPasswordTv.setVisibility(View.INVISIBLE);
                    } else {
                        confirmPasswordTv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                confirmPasswordTv.setVisibility(View.INVISIBLE);
            }
        });
        confirmPasswordTv = parent.findViewById(ViewIds.confirm_password_tv);
        // Runs the full validation in submit, which alone calls the presenter.
        parent.findViewById(ViewIds.confirm_modify_tv).setOnClickListener(v -> submit());


        /*
         * 新密码眼睛
         * */
        AutoRelativeLayout passwordEye = parent.findViewById(ViewIds.login_ic_eye_1);
        /*
         * 确认密码眼睛
         * */
        AutoRelativeLayout confirmPasswordEye = parent.findViewById(ViewIds.login_ic_eye_2);
        /*
         * 新密码隐藏时显示的图标
         * */
        AppCompatImageView ivHideNew = parent.findViewById(ViewIds.iv_hide_new);
        /*
         * 新密码可见时显示的图标
         * */
        AppCompatImageView ivShowNew = parent.findViewById(ViewIds.iv_show_new);
        /*
         * 确认密码可见时显示的图标
         * */
        AppCompatImageView ivShowConfirm = parent.findViewById(ViewIds.iv_show_confirm);
        /*
         * 确认密码隐藏时显示的图标
         * */
        AppCompatImageView ivHideConfirm = parent.findViewById(ViewIds.iv_hide_confirm);
        //新密码眼睛实现点击密码可见与不可见
        passwordEye.setOnClickListener(v -> {
            // Both cursor positions are saved first because swapping a transformation method can
            // move the cursor, and they are restored after the switch.
            int passwordSelection = passwordEt.getSelectionStart();
            int confirmSelection = confirmPasswordEt.getSelectionStart();
            // The selected flag means unmasked. Both eyes are set to the same flag, yet each click
            // changes only this field's mask and icons.
            if (v.isSelected()) {
                //设置不可见状态
                v.setSelected(false);
                confirmPasswordEye.setSelected(false);
                ivHideNew.setVisibility(View.VISIBLE);
                ivShowNew.setVisibility(View.GONE);
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

            } else {
                //设置可见状态
                v.setSelected(true);
                confirmPasswordEye.setSelected(true);
                ivHideNew.setVisibility(View.GONE);
                ivShowNew.setVisibility(View.VISIBLE);
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            passwordEt.setSelection(passwordSelection);
            confirmPasswordEt.setSelection(confirmSelection);
        });
        //确认密码眼睛实现点击确认密码可见与不可见
        confirmPasswordEye.setOnClickListener(v -> {
            // Works like the new-password eye but for the confirm field. Because both eyes share
            // their selected flag, the branch taken here follows the last click on either eye
            // rather than this field's current mask.
            int passwordSelection = passwordEt.getSelectionStart();
            int confirmSelection = confirmPasswordEt.getSelectionStart();
            if (v.isSelected()) {
                //设置不可见状态
                v.setSelected(false);
                passwordEye.setSelected(false);
                ivHideConfirm.setVisibility(View.VISIBLE);
                ivShowConfirm.setVisibility(View.GONE);
                confirmPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                //设置可见状态
                v.setSelected(true);
                passwordEye.setSelected(true);
                ivHideConfirm.setVisibility(View.GONE);
                ivShowConfirm.setVisibility(View.VISIBLE);
                confirmPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            passwordEt.setSelection(passwordSelection);
            confirmPasswordEt.setSelection(confirmSelection);
        });
    }

    @Override
    public void onUpdatePwd(UpdatePwdResponseBean responseBean) {
        // Success needs a non-null response, a status of "success" in any letter case and a
        // non-empty message, which becomes the dialog text. A "SUCCESS" status with an empty
        // message falls to the error branch and shows the fixed fallback text.
        if (responseBean != null
                && "success".equalsIgnoreCase(responseBean.getStatus())
                && !TextUtils.isEmpty(responseBean.getMessage())
        ) {
            ((AppCompatTextView) dialog.getHolderView().findViewById(ViewIds.tv))
                    .setText(responseBean.getMessage());
            // Pressing ok_tv on this dialog leads to the dismiss listener that finishes the
            // activity.
            dialog.show();
        } else {
            // With no response or an empty message, the error dialog shows a fixed fallback text;
            // otherwise it shows the server's message.
            if (responseBean == null || TextUtils.isEmpty(responseBean.getMessage())) {
                ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv))
                        .setText("服务器访问异常，请稍后再试一下，谢谢");
            } else {
                ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv))
                        .setText(responseBean.getMessage());
            }
            errorDialog.show();
        }
    }

    /**
     * Failures reported by the presenter show their message as-is in errorDialog, and the activity
     * stays open.
     */
    @Override
    public void onUpdatePwdError(String errorMessage) {
        ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv))
                .setText(errorMessage);
        errorDialog.show();
    }

}
