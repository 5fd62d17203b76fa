/*
 * Shows and edits a student's profile. Name, sex, grade, school and avatar arrive as arguments and
 * are written into the views. Sex and grade are chosen either by tapping paired selector views or
 * from a wheel popup at the bottom. The confirm button reads the selector states back into numeric
 * codes and sends them, with the typed name, to the presenter, whose reply appears in a dialog
 * that closes itself after 800 ms. The name row and the password row route to other fragments
 * placed in the same container, and public static accessors expose the wheel, popup, flag and text
 * views to code that holds a fragment reference.
 */
package com.lantavik.mine.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import app.core.util.FragmentUtil;
import app.core.util.ScreenUtil;
import app.presenter2.UserInfoContract;
import app.presenter2.UserInfoPresenter;
import app.res.ids.ViewIds;
import com.lantavik.mathematics_android.R;
import app.mine.callback.ConfirmClickListener;
import app.mine.callback.DismissClickListener;
import app.mine.callback.PopupDismissListener;
import app.mine.callback.FillUserInfoView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_base.widget.MyWheeView;
import com.lantavik.lib_module.response_bean.FillUserInfoResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.zhy.autolayout.AutoRelativeLayout;

import io.lorrelia.autolayout.widget.touch.AutoOnTouchLinearLayout;

import java.util.Arrays;
import java.util.Objects;

@Route(path = "/mine/fragment_modify_information")
public class ModifyInformationFragment extends BaseFragment implements FillUserInfoView, View.OnClickListener {

    public AutoOnTouchLinearLayout infoLayout;
    public AppCompatTextView nameText;
    public AppCompatTextView sexText;
    public AppCompatTextView gradeText;
    public AppCompatTextView schoolText;
    public AppCompatImageView avatarImage;
    public View femaleSexView;
    public View maleSexView;
    public View gradeSevenView;
    public View gradeEightView;
    public View gradeNineView;
    /**
     * Shows the presenter's reply. It is built in initData and dismissed automatically 800 ms
     * after each show.
     */
    public DialogPlus alertDialog;
    public DialogPlus buttonDialog;

    /**
     * Index 0 is sex code 1 and index 1 is code 2. initData maps codes to these indices, and
     * parseSexIndex maps the labels back.
     */
    public String[] sexLabels = {"男", "女"};
    /**
     * Index i holds the label for grade code i + 1, so code 2 is gradeLabels[1]. parseGradeIndex
     * performs the reverse mapping.
     */
    public String[] gradeLabels = {"七年级", "八年级", "九年级"};

    public PopupWindow popupWindow;
    public View wheelPopupView;
    public MyWheeView wheelView;
    public TextView pickerItemLeft;
    public TextView pickerItemRight;

    /**
     * Created in initData and cleared in onDestroyView. Every use is null-checked, so submissions
     * after the view is destroyed are dropped.
     */
    public UserInfoContract presenter;

    /**
     * These six hold the values the fragment was opened with. Later taps do not update them, so
     * the name row forwards the original sex and grade, not the current selection.
     */
    @Autowired(name = "avatar")
    public int avatar;
    @Autowired(name = "school")
    public String school;
    @Autowired(name = "class")
    public String className;
    @Autowired(name = "name")
    public String name;
    @Autowired(name = "sex")
    public int sex;
    @Autowired(name = "grade")
    public int grade;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before initData, which reads avatar, name, school, sex and grade.
        ARouter.getInstance().inject(this);
        View view = inflater.inflate(R.layout.mine_fragment_modify_information_new, null);
        // bindViews must run before initData. initData calls callOnClick on the selector views,
        // which changes their selection only once bindViews has set their listeners, and it also
        // writes to text views that bindViews looks up.
        bindViews(view);
        // initWheel must precede any onClick on the sex or grade rows, since those use wheelView
        // and wheelPopupView.
        initWheel();
        initData();
        return view;
    }


    /**
     * Destroys the presenter and then nulls it, so submitInfo and submitUserInfo do nothing until
     * a new view creates a new presenter.
     */
    @Override
    public void onDestroyView() {
        buttonDialog = null;
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    /**
     * Builds the wheel popup content once per view creation, and showWheelPopup reuses this same
     * view in every new PopupWindow. The left item gets a DismissClickListener and the right a
     * ConfirmClickListener, and both hold this fragment.
     */
    public final void initWheel() {
        wheelPopupView = View.inflate(BaseApplication.getContext(), R.layout.mine_select_wheel, null);
        wheelView = wheelPopupView.findViewById(ViewIds.wheelView);
        pickerItemLeft = wheelPopupView.findViewById(ViewIds.textView1);
        pickerItemLeft.setOnClickListener(new DismissClickListener(this));
        pickerItemRight = wheelPopupView.findViewById(ViewIds.textView2);
        pickerItemRight.setOnClickListener(new ConfirmClickListener(this));
    }

    public final void initData() {
        // Sets -2000 as the host activity's result on entry, so the activity returns that value
        // unless another setResult runs before it finishes.
        Objects.requireNonNull(getActivity()).setResult(-2000);
        DisplayMetrics metrics = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext());
        // Ratio of screen width to a 1080-pixel design. A 1440-pixel-wide screen gives 1.333, so
        // both dialogs get (int)(140 * 1.333) = 186 pixels of side padding.
        float scale = metrics.widthPixels * 1.0f / 1080.0f;
        presenter = new UserInfoPresenter(this);

        DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
        builder.setGravity(Gravity.CENTER);
        builder.setPadding((int) (140 * scale), 0, (int) (140 * scale), 0);
        builder.setContentHolder(new ViewHolder(R.layout.alert_dialog_eye_switch));
        builder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // Cancelable, so back or an outside tap can close it before the 800 ms timer in
        // onFillUserInfo fires.
        builder.setCancelable(true);
        alertDialog = builder.create();

        DialogPlusBuilder buttonBuilder = DialogPlus.newDialog(getContext());
        buttonBuilder.setGravity(Gravity.CENTER);
        buttonBuilder.setPadding((int) (140 * scale), 0, (int) (140 * scale), 0);
        buttonBuilder.setContentHolder(new ViewHolder(R.layout.dialog_button_one));
        buttonBuilder.setContentBackgroundResource(R.drawable.shape_bg_white);
        // Not cancelable; in this code only the ok_tv click dismisses it.
        buttonBuilder.setCancelable(false);
        buttonBuilder.setOnClickListener((dialog, view) -> {
            if (view.getId() == ViewIds.ok_tv) {
                dialog.dismiss();
            }
        });
        buttonBuilder.setOnDismissListener(dialog -> {
        });
        buttonDialog = buttonBuilder.create();

        avatarImage.setImageResource(getAvatarRes(avatar, false, sex));
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }
        if (!TextUtils.isEmpty(school)) {
            schoolText.setText(school);
        }
        // Defaults set before the switches. If sex or grade is outside the handled codes (for
        // example 0 when the argument is missing), the text still shows the first label while no
        // selector view is selected, and submitInfo then sends -1 for that value.
        String sexStr = sexLabels[0];
        String gradeStr = gradeLabels[0];
        //1:男 2：女
        switch (sex) {
            case 1:
                // callOnClick runs the lambda set in bindViews, which selects this view and
                // deselects its partner. It does not go through this fragment's onClick.
                maleSexView.callOnClick();
                sexStr = sexLabels[0];
                break;
            case 2:
                femaleSexView.callOnClick();
                sexStr = sexLabels[1];
                break;
            default:
        }
        sexText.setText(sexStr);
        switch (grade) {
            //1:7年级 2：8年级 3：9年级
            case 1:
                // Works the same way for grades: the lambda selects one of the three views and
                // deselects the other two.
                gradeSevenView.callOnClick();
                gradeStr = gradeLabels[0];
                break;
            case 2:
                gradeEightView.callOnClick();
                gradeStr = gradeLabels[1];
                break;
            case 3:
                gradeNineView.callOnClick();
                gradeStr = gradeLabels[2];
                break;
            default:
        }
        gradeText.setText(gradeStr);
        nameText.requestFocus();
    }

    public final void bindViews(View view) {
        this.infoLayout = view.findViewById(ViewIds.layout_info);
        view.findViewById(ViewIds.arrow_left_iv).setOnClickListener(v -> Objects.requireNonNull(getActivity()).onBackPressed());
        avatarImage = view.findViewById(ViewIds.bg_avatar_iv);
        nameText = view.findViewById(ViewIds.name_et);
        schoolText = view.findViewById(ViewIds.tv_school);

        // These three rows share onClick below, which tells them apart by view id. The selector
        // views get their own lambdas instead.
        nameLayout = view.findViewById(ViewIds.name_rl);
        nameLayout.setOnClickListener(this);
        sexLayout = view.findViewById(ViewIds.rl_sex);
        gradeLayout = view.findViewById(ViewIds.rl_grade);
        sexLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);

        femaleSexView = view.findViewById(ViewIds.sex_female_iv);
        maleSexView = view.findViewById(ViewIds.sex_male_iv);
        // Each selector lambda marks exactly one view of its group selected. This keeps at most
        // one sex and one grade view selected, which the if/else chains in submitInfo read.
        femaleSexView.setOnClickListener(v -> {
            femaleSexView.setSelected(true);
            maleSexView.setSelected(false);
        });

        maleSexView.setOnClickListener(v -> {
            femaleSexView.setSelected(false);
            maleSexView.setSelected(true);
        });

        gradeSevenView = view.findViewById(ViewIds.grade_seven_iv);
        gradeEightView = view.findViewById(ViewIds.grade_eight_iv);
        gradeNineView = view.findViewById(ViewIds.grade_nine_iv);

        gradeSevenView.setOnClickListener(v -> {
            gradeSevenView.setSelected(true);
            gradeEightView.setSelected(false);
            gradeNineView.setSelected(false);
        });

        gradeEightView.setOnClickListener(v -> {
            gradeSevenView.setSelected(false);
            gradeEightView.setSelected(true);
            gradeNineView.setSelected(false);
        });

        gradeNineView.setOnClickListener(v -> {
            gradeSevenView.setSelected(false);
            gradeEightView.setSelected(false);
            gradeNineView.setSelected(true);
        });

        view.findViewById(ViewIds.modify_password_rl).setOnClickListener(v -> openModifyPassword());
        view.findViewById(ViewIds.confirm_tv).setOnClickListener(v -> submitInfo());
        sexText = view.findViewById(ViewIds.tv_sex);
        gradeText = view.findViewById(ViewIds.tv_grade);
    }

    /**
     * Turns the selector state into codes: female 2, male 1, none -1, and grades 1 to 3 or -1. For
     * example, with eighth grade selected and no sex chosen, it sends (name, -1, 2). The name is
     * trimmed but not checked for emptiness here.
     */
    public final void submitInfo() {
        String name = nameText.getText().toString().trim();

        int sex = -1;
        if (femaleSexView.isSelected()) {
            sex = 2;
        } else if (maleSexView.isSelected()) {
            sex = 1;
        }

        int grade = -1;
        if (gradeSevenView.isSelected()) {
            grade = 1;
        } else if (gradeEightView.isSelected()) {
            grade = 2;
        } else if (gradeNineView.isSelected()) {
            grade = 3;
        }
        if (presenter != null) {
            presenter.submitUserInfo(name, sex, grade);

        }
    }


    /**
     * Records which list the wheel shows: true for sex labels, false for grade labels. Outside
     * code reads it through isSexSelected to know which text view a pick belongs to.
     */
    public boolean sexClick = true;

    @Override
    public void onClick(View v) {

        if (v.getId() == ViewIds.rl_sex) {
            sexClick = true;
            // Items are replaced before each show because the sex and grade pickers share one
            // wheel.
            wheelView.setItems(Arrays.asList(sexLabels));
            showWheelPopup();
        } else if (v.getId() == ViewIds.rl_grade) {
            sexClick = false;
            wheelView.setItems(Arrays.asList(gradeLabels));
            showWheelPopup();
        } else if (v.getId() == ViewIds.name_rl) {
            // The path must equal the name fragment's @Route path. The values passed are the
            // injected fields, not the current selection.
            Fragment nameFragment = (Fragment) ARouter.getInstance()
                    .build("/mine/fragmment_modify_information_name")
                    .withString("name", name)
                    .withInt("sex", sex)
                    .withInt("grade", grade)
                    .navigation();
            // getFragmentManager returns null once the fragment is detached. In that case, or when
            // navigation yields no fragment, nothing is added.
            if (nameFragment != null && getFragmentManager() != null) {
                FragmentUtil.addFragmentWithBackStack(getFragmentManager(), ViewIds.fragment, nameFragment);
            }
        }
    }

    public final void openModifyPassword() {
        Fragment modifyPasswordFragment = (Fragment) ARouter.getInstance()
                .build("/mine/modify_password")
                .navigation();

        if (modifyPasswordFragment != null && getFragmentManager() != null) {
            FragmentUtil.addFragmentWithBackStack(getFragmentManager(), ViewIds.fragment, modifyPasswordFragment);
        }
    }


    public void showWheelPopup() {
        // Creates a new PopupWindow around the shared wheelPopupView on each call. Passing true
        // makes it focusable.
        popupWindow = new PopupWindow(wheelPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Dims the whole activity window to 40% opacity while the popup is up. The dismiss
        // listener set below receives this fragment.
        setWindowAlpha(0.4f);
        popupWindow.setAnimationStyle(R.style.popupAnimation);
        popupWindow.showAtLocation(infoLayout, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Window attributes are copied out, changed and written back, because the alpha change takes
     * effect only through setAttributes. The value is in the 0 to 1 range, where 1 is fully
     * opaque.
     */
    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    public AutoRelativeLayout sexLayout;
    public AutoRelativeLayout gradeLayout;
    public AutoRelativeLayout nameLayout;

    /**
     * Writes the message into the tv view of errorDialog's holder before each show, so the text of
     * the previous error is replaced.
     */
    @Override
    public void onFillUserInfoError(String errorMessage) {
        AppCompatTextView alertTipText = errorDialog.getHolderView().findViewById(ViewIds.tv);
        alertTipText.setText(errorMessage);
        errorDialog.show();
    }

    @Override
    public void onFillUserInfo(FillUserInfoResponseBean bean) {

        TextView tv = alertDialog.getHolderView().findViewById(ViewIds.alert_content_tv);

        // A non-empty message is shown whatever the status. A null bean or an empty message falls
        // back to the fixed server-error text.
        if (bean != null && "success".equalsIgnoreCase(bean.getStatus()) && !TextUtils.isEmpty(bean.getMessage())) {
            tv.setText(bean.getMessage());
        } else if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
            tv.setText(bean.getMessage());
        } else {
            tv.setText("服务器访问异常，请稍后再试一下，谢谢");
        }

        alertDialog.show();

        // The no-argument Handler posts to the calling thread's looper. The isShowing check covers
        // the dialog having been closed early, since it is cancelable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        }, 800);
    }

    /**
     * Parameters come in the order grade, sex, name, which is the reverse of the presenter's
     * (name, sex, grade). The static overload keeps the same reversed order.
     */
    public final void submitUserInfo(int grade, int sex, String name) {
        if (presenter != null) {
            presenter.submitUserInfo(name, sex, grade);
        }
    }

    // Static helpers used by the wheel popup listeners
    public static PopupWindow getPopupWindow(ModifyInformationFragment fragment) {
        return fragment.popupWindow;
    }

    public static boolean isSexSelected(ModifyInformationFragment fragment) {
        return fragment.sexClick;
    }

    public static MyWheeView getWheelView(ModifyInformationFragment fragment) {
        return fragment.wheelView;
    }

    public static AppCompatTextView getSexText(ModifyInformationFragment fragment) {
        return fragment.sexText;
    }

    public static AppCompatTextView getGradeText(ModifyInformationFragment fragment) {
        return fragment.gradeText;
    }

    /**
     * The sexIndexOf and gradeIndexOf helpers turn a wheel label back into the numeric code used
     * by submitUserInfo.
     */
    public static int sexIndexOf(ModifyInformationFragment fragment, String sexStr) {
        return fragment.parseSexIndex(sexStr);
    }

    public static int gradeIndexOf(ModifyInformationFragment fragment, String gradeStr) {
        return fragment.parseGradeIndex(gradeStr);
    }

    public static void submitUserInfo(ModifyInformationFragment fragment, int grade, int sex, String name) {
        fragment.submitUserInfo(grade, sex, name);
    }

    public static void setWindowAlpha(ModifyInformationFragment fragment, float alpha) {
        fragment.setWindowAlpha(alpha);
    }

    /**
     * Returns 1 for null or the first label and 2 for the second label. Any other text returns 3,
     * so both "九年级" and an empty string give 3.
     */
    public final int parseGradeIndex(String gradeStr) {
        if (gradeStr == null) {
            return 1;
        }
        if (gradeStr.equals(gradeLabels[0])) {
            return 1;
        }
        if (gradeStr.equals(gradeLabels[1])) {
            return 2;
        }
        return 3;
    }

    /**
     * Returns 2 only for the second label and 1 for any other string. selectStr must not be null,
     * since equals is called on it.
     */
    public final int parseSexIndex(String selectStr) {
        if (selectStr.equals(sexLabels[1])) {
            return 2;
        } else {
            return 1;
        }
    }

}
