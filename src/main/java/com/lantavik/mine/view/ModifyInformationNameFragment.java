/*
 * Edits only the student's name. The edit field starts with the name passed in. On completion it
 * sends the new name with the sex and grade it received, unchanged, to the presenter. A success
 * reply shows a one-button dialog whose dismissal finishes the host activity with result -2000,
 * and any other reply shows the error dialog.
 */
package com.lantavik.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.util.ScreenUtil;
import com.lantavik.mathematics_android.R;
import app.presenter2.UserInfoContract;
import app.presenter2.UserInfoPresenter;
import app.res.ids.ViewIds;
import app.mine.callback.FillUserInfoView;
import app.res.ids2.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.FillUserInfoResponseBean;
import com.lantavik.lib_module.view.BaseFragment;

import java.util.Objects;

@Route(path = "/mine/fragmment_modify_information_name")
public class ModifyInformationNameFragment extends BaseFragment implements FillUserInfoView, View.OnClickListener {

    public AppCompatEditText nameEdit;

    public AppCompatImageView deleteIcon;
    public AppCompatTextView errorText;

    public AppCompatTextView completeText;
    public AppCompatTextView cancelText;

    public DialogPlus buttonDialog;
    public UserInfoContract presenter;

    @Autowired(name = "name")
    public String name;
    @Autowired(name = "sex")
    public int sex;
    @Autowired(name = "grade")
    public int grade;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs first because initDialog copies the injected name into the edit field.
        ARouter.getInstance().inject(this);
        View view = inflater.inflate(R.layout.mine_fragment_modify_information_name, null);
        bindViews(view);
        initDialog();
        return view;
    }

    public final void bindViews(View view) {
        cancelText = view.findViewById(ViewIds.tv_cancel);
        completeText = view.findViewById(ViewIds.tv_complete);
        nameEdit = view.findViewById(ViewIds.tv_studentName);
        deleteIcon = view.findViewById(ViewIds.iv_delete);
        errorText = view.findViewById(ViewIds.tv_error);
        cancelText.setOnClickListener(this);
        completeText.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
    }

    /**
     * Besides building the dialog, this creates the presenter that submitName depends on. It runs
     * before onCreateView returns, so the presenter exists before any click can arrive.
     */
    public final void initDialog() {
        nameEdit.setText(name);
        presenter = new UserInfoPresenter(this);
        DisplayMetrics displayMetrics = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext());
        // Padding scales from a 1080-pixel-wide design. On a 720-pixel screen the scale is about
        // 0.667, giving (int)(140 * 0.667) = 93 pixels per side.
        float scale = displayMetrics.widthPixels * 1.0f / 1080.0f;

        DialogPlusBuilder buttonBuilder = DialogPlus.newDialog(getContext());
        buttonBuilder.setGravity(Gravity.CENTER);
        buttonBuilder.setPadding((int) (140 * scale), 0, (int) (140 * scale), 0);
        buttonBuilder.setContentHolder(new ViewHolder(R.layout.dialog_button_one));
        buttonBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // Not cancelable, so back or an outside tap cannot close it. In this code only the ok_tv
        // click dismisses it, which then runs the dismiss listener below.
        buttonBuilder.setCancelable(false);
        buttonBuilder.setOnClickListener((dialog, view) -> {
            if (view.getId() == ViewIds.ok_tv) {
                dialog.dismiss();
            }
        });
        buttonBuilder.setOnDismissListener(dialog -> {
            // Uses the same result value the information fragment sets on entry. Finishing the
            // activity closes the information screen together with this one.
            Objects.requireNonNull(getActivity()).setResult(-2000);
            getActivity().finish();
        });
        buttonDialog = buttonBuilder.create();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.tv_cancel) {
            Objects.requireNonNull(getActivity()).onBackPressed();
        } else if (v.getId() == ViewIds.tv_complete) {
            // The name is trimmed first, so a name of only spaces counts as empty and gets a toast
            // instead of being submitted.
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.initialize(getContext()).postView("姓名不能为空", Toast.LENGTH_SHORT);
            } else {
                submitName(name);
            }
        } else if (v.getId() == ViewIds.iv_delete) {
            nameEdit.setText("");
        }
    }

    public final void submitName(String name) {
        if (presenter != null) {
            // Sex and grade are the values received as arguments, so the request repeats what this
            // fragment was opened with.
            presenter.submitUserInfo(name, sex, grade);
        }
    }

    @Override
    public void onFillUserInfoError(String err) {
        AppCompatTextView alertTipText = errorDialog.getHolderView().findViewById(ViewIds.tv);
        alertTipText.setText(err);
        errorDialog.show();
    }


    @Override
    public void onFillUserInfo(FillUserInfoResponseBean bean) {
        // Only a "success" status (compared case-insensitively) with a non-empty message leads to
        // the closing dialog. A failure message, a null bean or an empty message keeps the user
        // here with the error dialog.
        if (bean != null && "success".equalsIgnoreCase(bean.getStatus()) && !TextUtils.isEmpty(bean.getMessage())) {
            ((AppCompatTextView) buttonDialog.getHolderView().findViewById(ViewIds.tv)).setText(bean.getMessage());
            buttonDialog.show();
        } else if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
            ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(bean.getMessage());
            errorDialog.show();
        } else {
            ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText("服务器访问异常，请稍后再试一下，谢谢");
            errorDialog.show();
        }
    }

}
