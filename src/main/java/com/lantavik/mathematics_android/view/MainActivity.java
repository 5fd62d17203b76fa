/*
 * Hosts the bottom tab bar and swaps the home, web front-end and personal-center fragments into
 * R.id.fragment, with currentFragment tracking the one on screen. Start-up is a chain run through
 * onActivityResult: initEvents either opens the splash screen (request 700) or shows home. The
 * splash result may start the update check and then opens either login (request 800) or home, and
 * a failed login finishes the activity. NavEvent posts over EventBus hide the tab bar for level-2
 * pages and onResume shows it again, while onDestroy releases every fragment and unregisters from
 * EventBus.
 */
package com.lantavik.mathematics_android.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import app.core.util.FragmentUtil;
import app.core.util.PrefsUtil;
import ui.update.UpdateListener;
import ui.update.UpdateNavigator;
import app.update.check.UpdateManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.lantavik.front_end.view.FrontEndFragment;
import com.lantavik.home.view.HomeFragment;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_base.util.events.NavEvent;
import com.lantavik.lib_module.view.BaseAppCompatActivity;
import com.lantavik.lib_module.view.BaseFragment;
import com.lantavik.mathematics_android.R;
import com.lantavik.mine.view.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity  extends BaseAppCompatActivity implements UpdateListener {
    // 底部栏
    public View tabBar;

    // 标签栏
    public View homeTab, wrongQuestionTab, studyTab, mineTab;

    // 标签图标
    public View homeIcon, wrongQuestionIcon, studyIcon, mineIcon;

    // 标签文字
    public View homeLabel, wrongQuestionLabel, studyLabel, mineLabel;

    // 当前
    public BaseFragment currentFragment;
    // 首页
    public HomeFragment homeFragment;
    // 伴学预习
    public FrontEndFragment frontEndFragment;
    // 个人中心
    public MineFragment mineFragment;

    // 主界面信息导航事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavEvent(NavEvent navEvent){
        // A null event is ignored; page level 2 hides the bottom bar, and any other level, for
        // example 1, shows it again.
        if (navEvent != null){
            if (navEvent.getPageLevel() == 2){
                tabBar.setVisibility(View.GONE);
            }else{
                tabBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // initViews must run first, because initEvents attaches click listeners to the looked-up
        // tabs and may call showHomeFragment, which sets selection on the icons and labels.
        initViews();
        initEvents();
    }

    @Override
    public void onResume() {
        // Making the bar visible on every resume undoes a hide from an earlier level-2 event once
        // the user comes back to this activity.
        tabBar.setVisibility(View.VISIBLE);
        super.onResume();
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        tabBar = findViewById(R.id.tab_bar);

        homeTab = findViewById(R.id.tab_home_rl);
        wrongQuestionTab = findViewById(R.id.tab_wrong_question_rl);
        studyTab = findViewById(R.id.tab_study_rl);
        mineTab = findViewById(R.id.tab_mine_rl);

        homeIcon = findViewById(R.id.tab_home_iv);
        wrongQuestionIcon = findViewById(R.id.tab_wrong_question_iv);
        studyIcon = findViewById(R.id.tab_study_iv);
        mineIcon = findViewById(R.id.tab_mine_iv);

        homeLabel = findViewById(R.id.tab_home_tv);
        wrongQuestionLabel = findViewById(R.id.tab_wrong_question_tv);
        studyLabel = findViewById(R.id.tab_study_tv);
        mineLabel = findViewById(R.id.tab_mine_tv);
    }

    /**
     * 初始化事件
     */
    public final void initEvents() {
        // Without this registration onNavEvent would never receive events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        homeTab.setOnClickListener(view -> {
            showHomeFragment();
        });

        // 错题订正
        wrongQuestionTab.setOnClickListener(view -> {
            showFrontEndFragment("wrong");
        });

        // 学在预习
        studyTab.setOnClickListener(view -> {
            showFrontEndFragment("study");
        });

        mineTab.setOnClickListener(view -> showMineFragment());

        // App resets the splash flag to false on every process start, so a fresh launch opens the
        // splash screen and defers the first tab until onActivityResult gets request 700; when the
        // flag is already true, home is shown at once.
        if (!PrefsUtil.getBoolean(BaseApplication.getContext(),"splash_shown.boolean")){
            Postcard postcard = ARouter.getInstance().build("/splash/main");
            // completion resolves the route into its destination activity class, which lets a
            // plain Intent be started with a request code.
            LogisticsCenter.completion(postcard);
            startActivityForResult(new Intent(this, postcard.getDestination()), 700);
        }else {
            showHomeFragment();
        }
    }

    /**
     * 显示主页
     */
    public final void showHomeFragment() {
        // 如果已经是主页了，就不需要重新加载了
        if (currentFragment != null && currentFragment instanceof HomeFragment) return;

        // The selected state on each icon and label marks the active tab; here home is set and the
        // other three are cleared.
        homeIcon.setSelected(true);
        homeLabel.setSelected(true);

        wrongQuestionIcon.setSelected(false);
        wrongQuestionLabel.setSelected(false);

        studyIcon.setSelected(false);
        studyLabel.setSelected(false);

        mineIcon.setSelected(false);
        mineLabel.setSelected(false);

        // On later visits the other two fragments are hidden, the kept home instance is shown
        // again and refreshData reloads its content.
        if (homeFragment != null) {
            if(frontEndFragment != null) FragmentUtil.hideFragment(getSupportFragmentManager(),frontEndFragment);
            if(mineFragment != null) FragmentUtil.hideFragment(getSupportFragmentManager(), mineFragment);
            FragmentUtil.showFragment(getSupportFragmentManager(), homeFragment);
            homeFragment.refreshData();

        } else {
            // On the first visit the route yields the fragment instance, which is added into
            // R.id.fragment while currentFragment, null at start-up, is hidden.
            homeFragment = (HomeFragment) ARouter.getInstance().build("/home/main").navigation();
            FragmentUtil.addAndHideFragment(getSupportFragmentManager(), R.id.fragment, currentFragment, homeFragment, null);
        }
        currentFragment = homeFragment;
    }

    /**
     * 显示前端页面，在学和错题
     * @param type 加载的界面，错题 或 在学
     */
    public final void showFrontEndFragment(String type) {
        // Unlike home and mine there is no early return here, so picking either web tab, even the
        // one already shown, rebuilds the fragment with the URL for that tab.
        if(currentFragment != null && currentFragment instanceof FrontEndFragment){
            FragmentUtil.hideFragment(getSupportFragmentManager(), currentFragment);
        }

        String url = "file:///android_asset/index.html";
        String typeUrl = "";
        if ("study".equals(type)) {
            studyLabel.setSelected(true);
            studyIcon.setSelected(true);

            wrongQuestionIcon.setSelected(false);
            wrongQuestionLabel.setSelected(false);

            typeUrl = "#/hsx-api/archives.html";
        }else{
            studyLabel.setSelected(false);
            studyIcon.setSelected(false);

            wrongQuestionIcon.setSelected(true);
            wrongQuestionLabel.setSelected(true);

            typeUrl = "#/hsx-api/wrongQuestions.html";
        }
        homeIcon.setSelected(false);
        homeLabel.setSelected(false);

        mineIcon.setSelected(false);
        mineLabel.setSelected(false);

        if (frontEndFragment != null) {
            // The home and mine fragments are only hidden, so their state survives, while the web
            // fragment is thrown away below.
            if(homeFragment != null) FragmentUtil.hideFragment(getSupportFragmentManager(), homeFragment);
            if(mineFragment != null) FragmentUtil.hideFragment(getSupportFragmentManager(), mineFragment);
            // Both branches create and add a new fragment every time, replacing the reference; the
            // earlier instance is removed from the manager.
            getSupportFragmentManager().beginTransaction().remove(frontEndFragment).commit();
            frontEndFragment = (FrontEndFragment) ARouter.getInstance()
                    .build("/front_end/fragment_main")
                    .withString("url", url+typeUrl)
                    .navigation();
            FragmentUtil.addFragment(getSupportFragmentManager(), R.id.fragment, frontEndFragment);

        }else {
            if(homeFragment != null) FragmentUtil.hideFragment(getSupportFragmentManager(), homeFragment);
            if(mineFragment != null) FragmentUtil.hideFragment(getSupportFragmentManager(), mineFragment);
            frontEndFragment = (FrontEndFragment) ARouter.getInstance()
                    .build("/front_end/fragment_main")
                    .withString("url", url + typeUrl)
                    .navigation();
            FragmentUtil.addFragment(getSupportFragmentManager(), R.id.fragment, frontEndFragment);
        }
        currentFragment = frontEndFragment;
    }

    /**
     * 显示个人中心
     */
    public final void showMineFragment() {
        // 如果已经是个人页了，就不需要重新加载了
        if (currentFragment != null && currentFragment instanceof MineFragment) return;
        homeIcon.setSelected(false);
        homeLabel.setSelected(false);

        wrongQuestionIcon.setSelected(false);
        wrongQuestionLabel.setSelected(false);

        studyIcon.setSelected(false);
        studyLabel.setSelected(false);

        mineIcon.setSelected(true);
        mineLabel.setSelected(true);

        // On later visits switchFragment moves from whatever is current to the kept mine instance,
        // and loadData reloads it each time.
        if (mineFragment != null) {
            if(homeFragment != null) FragmentUtil.hideFragment(getSupportFragmentManager(), homeFragment);
            if(frontEndFragment != null) FragmentUtil.hideFragment(getSupportFragmentManager(),frontEndFragment);
            FragmentUtil.switchFragment(getSupportFragmentManager(), currentFragment, mineFragment);
            mineFragment.loadData();

        } else {
            // On the first visit the fragment is created through its route and added the same way
            // as home.
            mineFragment = (MineFragment) ARouter.getInstance().build("/mine/main").navigation();
            FragmentUtil.addAndHideFragment(getSupportFragmentManager(), R.id.fragment, currentFragment, mineFragment, null);
        }
        currentFragment = mineFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("EditImageActivity", "onActivityResult(requestCode: " + requestCode + ", \nresultCode: " + resultCode + ")");

        // The result code is checked before the request code, so -1000 finishes the activity after
        // any request and clears the splash flag, making the next launch show the splash again,
        // while -2000, -3000 and -4000 end handling with no further step.
        switch (resultCode) {
            case -2000:
                break;
            case -3000:
            case -4000:
                break;
            case -1000:
                PrefsUtil.putBoolean(BaseApplication.getContext(), "splash_shown.boolean", false);
                finish();
                break;
            default:
                // Requests 700 and 1200 take the splash path, 800 and 1300 the login path, and any
                // other request falls back to home.
                switch (requestCode) {
                    // 开场动画
                    case 700:
                    case 1200:
                        switch (resultCode){
                            case Activity.RESULT_OK:
                                // Only RESULT_OK starts the update check, and only while the skip
                                // flag is false; result codes other than OK and CANCELED match no
                                // case here and do nothing.
                                if(!PrefsUtil.getBoolean(BaseApplication.getContext(), "skip_update.boolean")){
                                    UpdateManager.getInstance().bind(new UpdateNavigator(this));
                                }
                                // 继续执行 RESULT_CANCELED 的处理
                            case Activity.RESULT_CANCELED:
                                // Marking the splash as shown keeps initEvents from opening it
                                // again in this process; the stored token then decides between
                                // login, started with request 800, and home.
                                PrefsUtil.putBoolean(BaseApplication.getContext(), "splash_shown.boolean", true);
                                if (TextUtils.isEmpty(PrefsUtil.getStringOrEmpty(BaseApplication.getContext(), "token.String"))) {
                                    Postcard postcard = ARouter.getInstance().build("/login/main");
                                    LogisticsCenter.completion(postcard);
                                    startActivityForResult(new Intent(this, postcard.getDestination()), 800);

                                } else {
                                    showHomeFragment();
                                }
                                break;
                        }
                        break;
                    // 登录相关
                    case 800:
                    case 1300:
                        // Any result other than RESULT_OK clears the splash flag and closes the
                        // activity, so the next launch goes through splash and login again.
                        if (resultCode == Activity.RESULT_OK) {
                            showHomeFragment();
                        } else {
                            PrefsUtil.putBoolean(BaseApplication.getContext(), "splash_shown.boolean", false);
                            finish();
                        }
                        break;
                    default:
                        // Other requests only make sure home is visible, skipping the call when it
                        // already is.
                        if (!(currentFragment instanceof HomeFragment)) {
                            showHomeFragment();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While a web tab is shown the back press goes only to that fragment and super is not
        // called, so the activity does not close on back.
        if(currentFragment instanceof FrontEndFragment){
            ((FrontEndFragment) currentFragment).handleBackPressed();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Each fragment is released and its field nulled, and unregistering from EventBus comes
        // before super so no further NavEvent reaches this activity.
        if(homeFragment != null){
            homeFragment.release();
            homeFragment = null;
        }
        if(frontEndFragment != null){
            frontEndFragment.release();
            frontEndFragment = null;
        }
        if(mineFragment != null){
            mineFragment.release();
            mineFragment = null;
        }
        currentFragment = null;

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
