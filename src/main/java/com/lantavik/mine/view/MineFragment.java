/*
 * Personal-center fragment. It shows the student's avatar, name, school and class from a
 * StudentInfoContract presenter and sends taps on each row to other screens through ARouter.
 * onCreateView builds the views and then the presenter, and onActivityCreated asks for the student
 * info. onStudentInfo fills the views, stores grade and name in preferences, and arms the
 * information row to open the edit screen. Settings, login and edit are started for a result, so
 * onActivityResult can reload or route to login. The eye-care switch saves its state inverted and
 * shows a short notice dialog.
 */
package com.lantavik.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import app.core.util.ScreenUtil;
import app.core.util.PrefsUtil;
import app.presenter2.StudentInfoContract;
import app.presenter2.StudentInfoPresenter;
import app.res.ids.ViewIds;
import app.mine.callback.StudentInfoView;
import com.lantavik.mathematics_android.R;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.StudentInfoResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.suke.widget.SwitchButton;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * description：个人中心界面，包含个人的关键信息及各功能入口！
 */
@Route(path = "/mine/main")
public class MineFragment extends BaseFragment implements StudentInfoView, View.OnClickListener {

    //金币、权益、订单 Relative Layout控件
    public AutoRelativeLayout coinLayout, rightsLayout, orderLayout;
    // 修改信息栏、头像、姓名、学校、班级
    public View informationView;
    /**
     * These views are filled only by onStudentInfo; until a successful load they keep their layout
     * defaults.
     */
    public AppCompatImageView avatarImage;
    public AppCompatTextView nameText, schoolText, classText;
    /**
     * Created in onCreateView and cleared in onDestroyView or release, so every call on it is
     * guarded against null.
     */
    public StudentInfoContract presenter;

    public final void initViews(View rootView) {
        //获取个人金币、权益、订单
        coinLayout = rootView.findViewById(ViewIds.my_coin_rl);
        rightsLayout = rootView.findViewById(ViewIds.my_rights_rl);
        orderLayout = rootView.findViewById(ViewIds.my_order_rl);
        // All three rows share onClick, which tells them apart by view id.
        coinLayout.setOnClickListener(this);
        rightsLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        //修改信息排版
        informationView = rootView.findViewById(ViewIds.information_rl);
        //我的收藏
        rootView.findViewById(ViewIds.my_favourite_rl).setOnClickListener(v ->
                ARouter.getInstance().build("/mine/my_favourite").navigation());
        //帮助
        rootView.findViewById(ViewIds.help_rl).setOnClickListener(v ->
                ARouter.getInstance().build("/mine/help").navigation());
        //护眼模式设置开关
        SwitchButton switchButton = rootView.findViewById(ViewIds.switch_button);
        //获取反转后的boolean值 为true 开启眼睛护眼模式，否则不开启眼睛护眼模式
        boolean eyeCareOn = !PrefsUtil.getBoolean(BaseApplication.getContext(), "love_eyes_no.boolean");
        //赋值到开关上
        switchButton.setChecked(eyeCareOn);
        //获取屏幕分辨率，用于适配SwitchButtonDialog弹窗
        DisplayMetrics displayMetrics = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext());
        // The 1080-pixel reference width gives the scale; on a 1440-pixel-wide screen it is 1.333,
        // so the dialog's 140-pixel side padding becomes 186 pixels.
        float screenScale = 1.0f * displayMetrics.widthPixels / 1080;
        // The preference holds the inverse of the switch: turning it on saves false, and on the
        // next start the negated read gives true, so the switch shows checked.
        switchButton.setOnCheckedChangeListener((view, isChecked) -> {
            //重置Timer
            BaseApplication.resetTimer();
            // 记录护眼模式状态
            PrefsUtil.putBoolean(BaseApplication.getContext(), "love_eyes_no.boolean", !isChecked);
            // 配置SwitchButtonDialog
            DialogPlusBuilder builder = DialogPlus.newDialog(this.getActivity());

            builder.setGravity(Gravity.CENTER);
            builder.setPadding((int) (140 * screenScale), 0, (int) (140 * screenScale), 0);

            // A new dialog is built on every toggle, so each notice has its own dialog and delayed
            // dismiss.
            builder.setContentHolder(new ViewHolder(R.layout.alert_dialog_eye_switch));

            builder.setContentBackgroundResource(R.drawable.shape_bg_white);

            // Unlike the feedback dialogs, this one can be cancelled by the user, so it may
            // already be gone when the delayed check runs.
            builder.setCancelable(true);

            DialogPlus customDialog = builder.create();
            // 提示框提示信息
            TextView contentText = customDialog.getHolderView().findViewById(ViewIds.alert_content_tv);
            if(isChecked) {
                contentText.setText("护眼模式已为您开启，如果您连续使用40分钟慧数学，我们会提醒您休息一下哦");
            } else {
                contentText.setText("护眼模式已为您关闭");
            }
            // 显示SwitchButtonDialog
            customDialog.show();
            // After 3000 ms, dismiss() is called on the dialog if isShowing() still reports true.
            new Handler().postDelayed(() -> {
                if(customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            },3000);
        });
        //意见反馈
        rootView.findViewById(ViewIds.feedback_rl).setOnClickListener(v ->
                ARouter.getInstance().build("/mine/feedback").navigation());
        //设置
        rootView.findViewById(ViewIds.setting_rl).setOnClickListener(v -> {
            // completion fills in the route's destination class so a plain Intent can be built;
            // starting it from this fragment with request code 309 delivers the result to
            // onActivityResult below.
            Postcard postcard = ARouter.getInstance().build("/mine/setting");
            LogisticsCenter.completion(postcard);
            Intent intent = new Intent(getActivity(), postcard.getDestination());
            //打开设置界面
            startActivityForResult(intent, 309);
        });
        //个人设置信息
        avatarImage = rootView.findViewById(ViewIds.avatar_iv);
        nameText = rootView.findViewById(ViewIds.name_tv);
        schoolText = rootView.findViewById(ViewIds.school_tv);
        classText = rootView.findViewById(ViewIds.class_tv);
    }
    /*释放presenter资源*/
    @Override
    public void release() {
        // Same cleanup as onDestroyView; after it, loadData does nothing until initPresenter runs
        // again.
        if(presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    /**
     * Reloads the student info through the presenter, and does nothing if the presenter is
     * cleared; onActivityResult calls it on result -2000.
     */
    public void loadData() {
        if(presenter != null) {
            presenter.loadStudentInfo();
        }
    }

    public final void initPresenter() {
        // Runs after initViews in onCreateView, so the presenter exists by the time
        // onActivityCreated requests data.
        presenter = new StudentInfoPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens here, after onCreateView has built the presenter.
        if(presenter != null) {
            presenter.loadStudentInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch tests resultCode, not requestCode, so any screen started here can return
        // -4000 to open login with request code 800, or -2000 to reload. The default label in the
        // middle does not stop the -2000 case below from matching.
        switch (resultCode) {
            case -4000:
                Postcard postcard = ARouter.getInstance().build("/login/main");
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(getActivity(), postcard.getDestination());
                startActivityForResult(intent, 800);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
            case -2000:
                loadData();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three rows do nothing.
        if(v.getId() == ViewIds.my_coin_rl) {
            ARouter.getInstance().build("/mine/my_coin").navigation();
        } else if(v.getId() == ViewIds.my_rights_rl) {
            ARouter.getInstance().build("/mine/my_rights").navigation();
        } else if(v.getId() == ViewIds.my_order_rl) {
            ARouter.getInstance().build("/mine/my_order").navigation();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mine_fragment_main, null);
        // Views come before the presenter, so the callbacks can find their views once data
        // arrives.
        initViews(rootView);
        initPresenter();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A recreated view gets a fresh presenter in onCreateView.
        if(presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStudentInfoError(String message) {
        // The shared login prompt dialog is reused with the presenter's error text.
        TextView contentText = loginPromptDialog.getHolderView().findViewById(ViewIds.tv);
        contentText.setText(message);
        loginPromptDialog.show();
    }

    @Override
    public void onStudentInfo(StudentInfoResponseBean studentInfoResponseBean) {
        // Status is compared ignoring case, so "SUCCESS" also counts. A null bean or any other
        // status drops to the message branches.
        if(studentInfoResponseBean != null && "success".equalsIgnoreCase(studentInfoResponseBean.getStatus())) {
            StudentInfoResponseBean.DataBean dataBean = studentInfoResponseBean.getData();
            final int headPath = dataBean.getHeadPath();
            final String schoolName = dataBean.getSchoolName();
            final String className = dataBean.getClassesName();
            final String realName = dataBean.getRealName();
            final int sex = dataBean.getSex();
            final int grade = dataBean.getGrade();
            // Grade and real name are saved to preferences on every successful load.
            PrefsUtil.putInt(BaseApplication.getContext(), "grade.String", grade);
            PrefsUtil.putString(BaseApplication.getContext(), "realname.String", realName);
            avatarImage.setImageResource(getAvatarRes(headPath, false, sex));
            nameText.setText(realName);
            schoolText.setText(schoolName);
            classText.setText(className);
            // The listener is set only after a successful load and captures that load's values;
            // request code 301 returns to onActivityResult, where a -2000 result reloads.
            informationView.setOnClickListener(v -> {
                Postcard postcard = ARouter.getInstance().build("/mine/modify_information")
                        .withInt("avatar", headPath)
                        .withString("school", schoolName)
                        .withString("class", className)
                        .withString("name", realName)
                        .withInt("sex", sex)
                        .withInt("grade", grade);
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(getActivity(), postcard.getDestination());
                // A plain Intent does not carry the postcard's bundle, so the withInt/withString
                // extras are copied over here.
                intent.putExtras(postcard.getExtras());
                startActivityForResult(intent, 301);
            });
        } else if (studentInfoResponseBean != null && !TextUtils.isEmpty(studentInfoResponseBean.getMessage())) {
            TextView contentText = loginPromptDialog.getHolderView().findViewById(ViewIds.tv);
            contentText.setText(studentInfoResponseBean.getMessage());
            loginPromptDialog.show();
        } else {
            TextView contentText = loginPromptDialog.getHolderView().findViewById(ViewIds.tv);
            contentText.setText("服务器访问异常，请稍后再试一下，谢谢");
            loginPromptDialog.show();
        }
    }
}
