/*
 * Shows a form for a user's name, sex and grade and sends it to a CompleteInfoPresenter.
 * onCreateView injects the routed arguments, then initView finds the widgets and sets the click
 * handlers, and initData prefills the form. The sex icons and grade icons hold the user's choice
 * in their selected state, which submit reads back. submit checks each field, toggles the matching
 * hint and only then calls the presenter. The presenter's reply arrives in onInfoFilled or
 * showError, which either finishes the activity with RESULT_OK or shows the error dialog.
 */
package com.lantavik.complete_information.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.FillUserInfoResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.zhy.autolayout.AutoLinearLayout;

import app.core.util.KeyboardUtils;
import app.shared.info.R;
import complete.info.presenter.CompleteInfoContract;
import complete.info.presenter.CompleteInfoPresenter;
import complete.info.view.CompleteInfoView;
import complete.info.view.InputLengthWatcher;

import java.util.Objects;

@Route(path = "/complete_information/fragment_main")
public class CompleteInformationFragment extends BaseFragment implements CompleteInfoView {

    /**
     * Created in initData and cleared in onDestroyView; submit checks for null, so a click after
     * teardown sends nothing.
     */
    public CompleteInfoContract presenter;

    @Autowired(name = "name")
    public String name;
    /**
     * 1 selects the male icon and 2 the female icon; any other value keeps the male default set in
     * initView.
     */
    @Autowired(name = "sex")
    public int sex;
    /**
     * 1, 2 and 3 click gradeSevenRl, gradeEightRl and gradeNineRl; any other value keeps the
     * gradeSevenRl default.
     */
    @Autowired(name = "grade")
    public int grade;

    public AppCompatEditText nameEt;
    /**
     * nameTv, sexTv and gradeTv are hints that submit makes visible when their field is missing
     * and invisible once it is valid.
     */
    public View nameTv;
    /**
     * The selected state of these two icons records the chosen sex; their click handlers keep
     * exactly one of them selected.
     */
    public View sexFemaleIv;
    public View sexMaleIv;
    public View sexTv;
    /**
     * The selected state of these icons records the grade; the click handlers sit on the row
     * layouts below, and each keeps exactly one icon selected.
     */
    public View gradeSevenIv;
    public View gradeEightIv;
    public View gradeNineIv;
    public View gradeTv;
    public View finishTv;
    public AppCompatImageView ivCheckBoy;
    public AppCompatImageView ivCheckGirl;
    public AutoLinearLayout gradeSevenRl;
    public AutoLinearLayout gradeEightRl;
    public AutoLinearLayout gradeNineRl;

    public static AppCompatEditText getNameEt(CompleteInformationFragment fragment) {
        return fragment.nameEt;
    }

    public static View getNameTv(CompleteInformationFragment fragment) {
        return fragment.nameTv;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Injection comes first so that initData sees the name, sex and grade arguments.
        ARouter.getInstance().inject(this);
        // Inflated with a null parent, so the layout params declared on the root element are not
        // applied.
        View view = inflater.inflate(R.layout.complete_information_fragment_main_new, null);

        // initView must run before initData, which sets text on nameEt and clicks the views that
        // initView finds and wires.
        initView(view);
        initData();

        return view;
    }

    public final void initData() {
        // Sets result -1000 up front, so leaving without a successful submit reports that code;
        // onInfoFilled replaces it with RESULT_OK on success.
        Objects.requireNonNull(getActivity()).setResult(-1000);

        presenter = new CompleteInfoPresenter(this);

        if (!TextUtils.isEmpty(name)) {
            nameEt.setText(name);
        }

        // callOnClick runs the same listener as a tap. For example, sex 2 selects the female icon
        // and swaps the check images, while sex 0 keeps the male default from initView.
        switch (sex) {
            case 1:
                sexMaleIv.callOnClick();
                break;
            case 2:
                sexFemaleIv.callOnClick();
                break;
        }

        // 年级的点击监听注册在整行上
        switch (grade) {
            // For example, grade 3 clicks gradeNineRl, which selects gradeNineIv and gives that
            // row the checked background.
            case 1:
                gradeSevenRl.callOnClick();
                break;
            case 2:
                gradeEightRl.callOnClick();
                break;
            case 3:
                gradeNineRl.callOnClick();
                break;
        }

        nameEt.requestFocus();
    }

    /**
     * Checks all three fields even after one fails, so every missing field's hint shows at once.
     * success becomes true only for a non-empty name, and a missing sex or grade clears it again.
     */
    public final void submit() {
        // Hides the soft keyboard for nameEt on every submit, whether or not validation passes.
        KeyboardUtils.hideSoftInput(BaseApplication.getContext(), nameEt);
        Editable nameStr = nameEt.getText();
        String name = null;
        boolean success = false;

        if (nameStr != null) {
            name = nameStr.toString();
            if (!TextUtils.isEmpty(name)) {
                success = true;
                nameTv.setVisibility(View.INVISIBLE);
            } else {
                nameTv.setVisibility(View.VISIBLE);
            }
        } else {
            nameTv.setVisibility(View.VISIBLE);
        }

        // 1 is only a placeholder: when neither icon is selected, success is false and nothing is
        // sent.
        int sex = 1;
        if (!sexFemaleIv.isSelected() && !sexMaleIv.isSelected()) {
            sexTv.setVisibility(View.VISIBLE);
            success = false;
        } else {
            // Maps the selection to 2 for female and 1 for male, the same codes that initData
            // reads.
            sex = sexFemaleIv.isSelected() ? 2 : 1;
            sexTv.setVisibility(View.INVISIBLE);
        }

        // As with sex, the default 3 is never sent, because a missing grade clears success.
        int grade = 3;
        if (!gradeSevenIv.isSelected() && !gradeEightIv.isSelected() && !gradeNineIv.isSelected()) {
            gradeTv.setVisibility(View.VISIBLE);
            success = false;
        } else {
            // Checked in the order seven, eight, nine, giving 1, 2 or 3 to match initData's grade
            // codes.
            grade = gradeSevenIv.isSelected() ? 1 : (gradeEightIv.isSelected() ? 2 : 3);
            gradeTv.setVisibility(View.INVISIBLE);
        }

        // For example, name "A" with the male icon and gradeEightIv selected submits ("A", 1, 2).
        if (success && presenter != null) {
            presenter.submitInfo(name, sex, grade);
        }
    }

    @Override
    public void onDestroyView() {
        // Calls onDestroy on the presenter and drops it, so submit's null check blocks later
        // submits; initData builds a new one if the view is created again.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    /**
     * Finds each widget and installs the handlers that keep one sex and one grade selected. It
     * then clicks the male icon and gradeSevenRl, so a selection exists before initData applies
     * any argument.
     */
    public final void initView(View view) {
        gradeNineRl = view.findViewById(R.id.grade_nine_rl);
        gradeSevenRl = view.findViewById(R.id.grade_seven_rl);
        gradeEightRl = view.findViewById(R.id.grade_eight_rl);
        ivCheckBoy = view.findViewById(R.id.iv_check_boy);
        ivCheckGirl = view.findViewById(R.id.iv_check_girl);
        nameEt = view.findViewById(R.id.name_et);
        nameEt.addTextChangedListener(new InputLengthWatcher(this));
        nameTv = view.findViewById(R.id.name_tv);
        sexFemaleIv = view.findViewById(R.id.sex_female_iv);
        sexMaleIv = view.findViewById(R.id.sex_male_iv);
        // Each sex handler sets the selected state of both icons and swaps the checked and
        // unchecked images on ivCheckBoy and ivCheckGirl, so the selection and the images stay
        // paired.
        sexFemaleIv.setOnClickListener((view1) -> {
            sexFemaleIv.setSelected(true);
            sexMaleIv.setSelected(false);
            ivCheckBoy.setImageResource(R.drawable.unchecked);
            ivCheckGirl.setImageResource(R.drawable.checked);
        });
        sexMaleIv.setOnClickListener((view1) -> {
            sexFemaleIv.setSelected(false);
            sexMaleIv.setSelected(true);
            ivCheckBoy.setImageResource(R.drawable.checked);
            ivCheckGirl.setImageResource(R.drawable.unchecked);
        });
        sexTv = view.findViewById(R.id.sex_tv);
        gradeSevenIv = view.findViewById(R.id.grade_seven_iv);
        gradeEightIv = view.findViewById(R.id.grade_eight_iv);
        gradeNineIv = view.findViewById(R.id.grade_nine_iv);
        // Each row handler selects its own icon, clears the other two, and moves the
        // gradee_checked background onto its own row.
        gradeSevenRl.setOnClickListener((view1) -> {
            gradeSevenIv.setSelected(true);
            gradeEightIv.setSelected(false);
            gradeNineIv.setSelected(false);
            gradeSevenRl.setBackgroundResource(R.drawable.gradee_checked);
            gradeEightRl.setBackgroundResource(R.drawable.gradee_unchecked);
            gradeNineRl.setBackgroundResource(R.drawable.gradee_unchecked);
        });
        gradeEightRl.setOnClickListener((view1) -> {
            gradeSevenIv.setSelected(false);
            gradeEightIv.setSelected(true);
            gradeNineIv.setSelected(false);
            gradeSevenRl.setBackgroundResource(R.drawable.gradee_unchecked);
            gradeEightRl.setBackgroundResource(R.drawable.gradee_checked);
            gradeNineRl.setBackgroundResource(R.drawable.gradee_unchecked);
        });
        gradeNineRl.setOnClickListener((view1) -> {
            gradeSevenIv.setSelected(false);
            gradeEightIv.setSelected(false);
            gradeNineIv.setSelected(true);
            gradeSevenRl.setBackgroundResource(R.drawable.gradee_unchecked);
            gradeEightRl.setBackgroundResource(R.drawable.gradee_unchecked);
            gradeNineRl.setBackgroundResource(R.drawable.gradee_checked);
        });
        gradeTv = view.findViewById(R.id.grade_tv);
        finishTv = view.findViewById(R.id.finish_tv);
        finishTv.setOnClickListener((view1) -> {
            submit();
        });

        // The defaults are clicked only after every handler is set, because callOnClick does
        // nothing on a view that has no listener.
        sexMaleIv.callOnClick();
        gradeSevenRl.callOnClick();
    }

    /**
     * Writes the message into the tv view of the inherited errorDialog and shows the dialog.
     */
    @Override
    public void showError(String hintMsg) {
        ((AppCompatTextView) errorDialog.getHolderView().findViewById(R.id.tv)).setText(hintMsg);
        errorDialog.show();
    }

    @Override
    public void onInfoFilled(FillUserInfoResponseBean response) {
        // Status is compared case-insensitively, so "SUCCESS" also counts. Otherwise the server's
        // message is shown if it is non-empty, or else a fixed server-error text.
        if (response != null && "success".equalsIgnoreCase(response.getStatus())) {
            // RESULT_OK replaces the -1000 set in initData before the activity finishes.
            Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            ((AppCompatTextView) errorDialog.getHolderView().findViewById(R.id.tv)).setText(response.getMessage());
            errorDialog.show();
        } else {
            ((AppCompatTextView) errorDialog.getHolderView().findViewById(R.id.tv)).setText("服务器访问异常，请稍后再试一下，谢谢");
            errorDialog.show();
        }
    }
}
