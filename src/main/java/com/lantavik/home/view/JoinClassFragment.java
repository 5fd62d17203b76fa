/*
 * Collects a class code and the user's real name, checks that neither is blank, and passes them to
 * JoinClassPresenter. The presenter reports back through showJoinResult or showJoinError, which
 * show the message in a dialog. onCreateView must call bindViews before initDialog, because
 * initDialog creates the presenter and then focuses codeEditText. The class code can be typed in
 * or filled from a scanner screen, whose result arrives in onActivityResult. Dismissing the
 * success dialog gives the host activity RESULT_OK and finishes it.
 */
package com.lantavik.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.util.KeyboardUtils;
import app.core.util.PrefsUtil;
import app.core.util.ScreenUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.presenter.JoinClassPresenter;
import app.view.JoinClassHintWatcher;
import app.view.JoinClassLengthWatcher;
import app.view.JoinClassView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.JoinClassResponseBean;
import com.lantavik.lib_module.view.BaseFragment;

import java.util.Objects;

/**
 * 加入班级页面
 */
@Route(path = "/home/fragment_join_class")
public class JoinClassFragment extends BaseFragment implements JoinClassView {

    /**
     * These views are assigned in bindViews. The empty-hint views are made visible by submitJoin
     * when their field is blank after trimming.
     */
    public AppCompatEditText codeEditText;
    public View emptyClassCodeView;
    public AppCompatEditText nameEditText;
    public View emptyNameView;

    /**
     * Success dialog built in initDialog. It is shown only from the success branch of
     * showJoinResult, and onDestroyView sets it to null.
     */
    public DialogPlus dialog;

    public JoinClassPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        View view = inflater.inflate(R.layout.home_fragment_join_class, null);
        bindViews(view);
        initDialog();
        return view;
    }

    public final void initDialog() {
        // Scales a 140px design margin from a 1080px-wide layout to the real screen width. On a
        // 720px screen the ratio is 0.667, so each side margin is (int) 93.3 = 93px.
        float ratio = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext()).widthPixels * 1.0f / 1080;
        // The presenter is created here, so this method must have run before a join_class_tv click
        // reaches submitJoin.
        presenter = new JoinClassPresenter(this);
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setGravity(Gravity.CENTER);
        builder.setMargin((int) (140 * ratio), 0, (int) (140 * ratio), 0);
        builder.setContentHolder(new ViewHolder(R.layout.dialog_button_one));
        builder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // Not cancelable, so back presses and outside touches do not close it; the ok_tv click
        // handler below dismisses it.
        builder.setCancelable(false);
        builder.setOnClickListener((dialog, view) -> {
            if (view.getId() == ViewIds.ok_tv) {
                dialog.dismiss();
            }
        });
        // Any dismissal sets RESULT_OK on the host activity and finishes it. requireNonNull throws
        // if the fragment is no longer attached.
        builder.setOnDismissListener(dialog -> {
            Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
            getActivity().finish();
        });
        this.dialog = builder.create();
        codeEditText.requestFocus();
    }

    @Override
    public void onDestroyView() {
        // Drops the dialog and tears down the presenter before the view is destroyed. The null
        // check makes a repeated call a no-op for the presenter.
        dialog = null;
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    public final void bindViews(View rootView) {
        // 标题栏
        rootView.findViewById(ViewIds.arrow_left_iv).setOnClickListener(view -> {
            // Hides the keyboard before leaving so it does not stay up over the previous screen.
            KeyboardUtils.hideKeyboard(BaseApplication.getContext(), nameEditText);
            Objects.requireNonNull(getActivity()).onBackPressed();
        });
        codeEditText = rootView.findViewById(ViewIds.code_et);
        codeEditText.addTextChangedListener(new JoinClassHintWatcher(this));
        emptyClassCodeView = rootView.findViewById(ViewIds.empty_class_code_tv);
        // 扫描二维码
        rootView.findViewById(ViewIds.qr_code_iv).setOnClickListener(view -> {
            KeyboardUtils.hideKeyboard(BaseApplication.getContext(), codeEditText);
            // LogisticsCenter.completion resolves the route's destination class, which allows an
            // explicit Intent. Launching it with startActivityForResult returns the scan to this
            // fragment's onActivityResult under request code 600.
            Postcard postcard = ARouter.getInstance().build("/camera/main");
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(getActivity(), postcard.getDestination());
            startActivityForResult(intent, 600);
        });
        // 真实姓名
        nameEditText = rootView.findViewById(ViewIds.name_et);
        // Pre-fills the name from preferences; the field starts empty when nothing is stored.
        String realName = PrefsUtil.getStringWithDefault(getContext(), "realname.String", "");
        nameEditText.setText(realName);
        nameEditText.addTextChangedListener(new JoinClassLengthWatcher(this));
        emptyNameView = rootView.findViewById(ViewIds.empty_name_tv);
        // 加入班级
        rootView.findViewById(ViewIds.join_class_tv).setOnClickListener(view -> submitJoin());
    }

    /**
     * These static accessors expose a given fragment's fields to code outside the class.
     */
    public static AppCompatEditText getCodeEditText(JoinClassFragment fragment) {
        return fragment.codeEditText;
    }

    public static View getEmptyClassCodeView(JoinClassFragment fragment) {
        return fragment.emptyClassCodeView;
    }

    public static AppCompatEditText getNameEditText(JoinClassFragment fragment) {
        return fragment.nameEditText;
    }

    public static View getEmptyNameView(JoinClassFragment fragment) {
        return fragment.emptyNameView;
    }

    public final void submitJoin() {
        KeyboardUtils.hideKeyboard(BaseApplication.getContext(), nameEditText);
        // Both fields are checked on every call, so each hint updates even when the first field
        // already fails. The presenter runs only when both pass.
        boolean codeFilled = false;
        boolean nameFilled = false;
        // 班级编码
        Editable inputedClassCode = codeEditText.getText();
        String classCode = null;
        if (null != inputedClassCode) {
            // Trimmed text is what gets checked and sent. An input of "  " becomes "", which shows
            // the hint and blocks the join.
            classCode = inputedClassCode.toString().trim();
            if (!TextUtils.isEmpty(classCode)) {
                emptyClassCodeView.setVisibility(View.INVISIBLE);
                codeFilled = true;
            } else {
                emptyClassCodeView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyClassCodeView.setVisibility(View.VISIBLE);
        }
        // 真实姓名
        Editable inputedName = nameEditText.getText();
        String realName = null;
        if (null != inputedName) {
            realName = inputedName.toString().trim();
            if (!TextUtils.isEmpty(realName)) {
                emptyNameView.setVisibility(View.INVISIBLE);
                nameFilled = true;
            } else {
                emptyNameView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyNameView.setVisibility(View.VISIBLE);
        }
        if (codeFilled && nameFilled) {
            presenter.joinClass(classCode, realName);
        }
    }

    @Override
    public void showJoinResult(JoinClassResponseBean bean) {
        // Success needs status "success" in any letter case plus a non-empty message. A success
        // with an empty message falls through to the last branch and shows the generic
        // server-error text. A failure that has a message shows that message in errorDialog.
        if (null != bean && "success".equalsIgnoreCase(bean.getStatus()) && !TextUtils.isEmpty(bean.getMessage())) {
            ((AppCompatTextView) dialog.getHolderView().findViewById(ViewIds.tv)).setText(bean.getMessage());
            dialog.show();
        } else if (null != bean && !TextUtils.isEmpty(bean.getMessage())) {
            ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(bean.getMessage());
            errorDialog.show();
        } else {
            ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText("服务器访问异常，请稍后再试一下，谢谢");
            errorDialog.show();
        }
    }

    @Override
    public void showJoinError(String errorMsg) {
        ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(errorMsg);
        errorDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Canceled or failed results from any launched screen are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 600 matches the scanner launch in bindViews. The "code" extra replaces the field's text,
        // and focus moves on to the name field.
        if (requestCode == 600 && null != intent) {
            String classCode = intent.getStringExtra("code");
            codeEditText.setText(classCode);
            nameEditText.requestFocus();
        }
    }

}
