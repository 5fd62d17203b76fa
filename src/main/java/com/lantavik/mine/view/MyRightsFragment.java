/*
 * Shows the user's rights in two sections, 千分检测 and 等你来做题, each with a purchased layout and a
 * not-purchased sign-up layout. onCreateView binds the views and creates the GoodsPresenter, and
 * onActivityCreated then calls loadGoods. The presenter answers through onMyGoods, which shows one
 * layout of each pair and fills in titles, dates and counts, or through onMyGoodsError. Failures
 * show their text in exitDialog. The detail and sign-up buttons open local HTML pages through the
 * "/front_end/main" route.
 */
package com.lantavik.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.core.util.DateUtil;
import app.core.mine.R;
import app.mine.callback.MyGoodsView;
import app.presenter2.GoodsContract;
import app.presenter2.GoodsPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.response_bean.MyGoodsResponseBean;
import com.lantavik.lib_module.view.BaseFragment;

import java.util.Objects;

/**
 * <p>描述：我的权益</p>
 */
@Route(path = "/mine/fragment_my_rights")
public class MyRightsFragment extends BaseFragment implements MyGoodsView {
    public GoodsContract presenter;
    /**
     * Views ending in 1x belong to 千分检测 and those ending in 2x to 等你来做题. The x1 views are the
     * purchased layout and the x2 views are the sign-up layout; a successful response shows
     * exactly one of each pair.
     */
    public View examRl11;
    public View examRl12;
    public AppCompatTextView titleTv11;
    public AppCompatTextView titleTv12;
    public AppCompatTextView timeTv11;
    public View examRl21;
    public View examRl22;
    public AppCompatTextView titleTv21;
    public AppCompatTextView titleTv22;
    public AppCompatTextView timeTv21;
    /**
     * These counts are only filled in when 等你来做题 has a non-zero buy time.
     */
    public AppCompatTextView consumeCountTv;
    public AppCompatTextView remainingCountTv;
    public AppCompatTextView validTimeTv11;

    /**
     * Puts the message into the dialog's tv text view and shows the dialog, the same way the
     * failure branch of onMyGoods does.
     */
    @Override
    public void onMyGoodsError(String msg) {
        ((AppCompatTextView)exitDialog.getHolderView().findViewById(R.id.tv)).setText(msg);
        exitDialog.show();
    }

    public final void bindViews(View view) {
        view.findViewById(R.id.arrow_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull(getActivity()).onBackPressed();
            }
        });
        examRl11 = view.findViewById(R.id.exam_rl_11);
        examRl12 = view.findViewById(R.id.exam_rl_12);
        examRl21 = view.findViewById(R.id.exam_rl_21);
        examRl22 = view.findViewById(R.id.exam_rl_22);
        titleTv11 = (AppCompatTextView) view.findViewById(R.id.title_tv_11);
        titleTv12 = (AppCompatTextView) view.findViewById(R.id.title_tv_12);
        titleTv21 = (AppCompatTextView) view.findViewById(R.id.title_tv_21);
        titleTv22 = (AppCompatTextView) view.findViewById(R.id.title_tv_22);
        timeTv11 = (AppCompatTextView) view.findViewById(R.id.time_tv_11);
        timeTv21 = (AppCompatTextView) view.findViewById(R.id.time_tv_21);
        // The detail and sign-up buttons of a section open the same asset page, passing it to the
        // "/front_end/main" route as the "url" extra.
        view.findViewById(R.id.detail_tv_11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //千分检测详情
                ARouter.getInstance().build("/front_end/main").withString("url", "file:///android_asset/index.html#/hsx-api/qfjc.html").navigation();
            }
        });
        view.findViewById(R.id.sign_up_tv_12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //千分检测详情
                ARouter.getInstance().build("/front_end/main").withString("url", "file:///android_asset/index.html#/hsx-api/qfjc.html").navigation();
            }
        });
        // The buttons of the second section open the 等你来做题 asset page in the same way.
        view.findViewById(R.id.detail_tv_21).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //等你来做题详情
                ARouter.getInstance().build("/front_end/main").withString("url", "file:///android_asset/index.html#/hsx-api/dnlzt.html").navigation();

            }
        });
        view.findViewById(R.id.sign_up_tv_22).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //等你来做题详情
                ARouter.getInstance().build("/front_end/main").withString("url", "file:///android_asset/index.html#/hsx-api/dnlzt.html").navigation();
            }
        });
        validTimeTv11 = (AppCompatTextView) view.findViewById(R.id.valid_time_tv_11);
        consumeCountTv = (AppCompatTextView) view.findViewById(R.id.consume_count_tv);
        remainingCountTv = (AppCompatTextView) view.findViewById(R.id.remaining_count_tv);
    }

    /**
     * Must run before onActivityCreated, which calls presenter.loadGoods() without a null check.
     */
    public final void initPresenter() {
        presenter = new GoodsPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result comes back through onMyGoods or onMyGoodsError.
        presenter.loadGoods();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so any layout_* attributes on the layout's root are not
        // applied.
        View view = inflater.inflate(R.layout.mine_fragment_my_rights, null);
        bindViews(view);
        initPresenter();
        return view;
    }

    @Override
    public void onMyGoods(MyGoodsResponseBean myGoodsResponseBean) {
        // A null bean or any status other than "success" (ignoring case) goes to the error dialog
        // at the end.
        if (myGoodsResponseBean != null && "success".equalsIgnoreCase(myGoodsResponseBean.getStatus())) {
            MyGoodsResponseBean.DataBean dataBean = myGoodsResponseBean.getData();
            if(myGoodsResponseBean.getData() != null){
                //千分检测
                MyGoodsResponseBean.DataBean.ThousandGoodsBean thousandGoodsBean = dataBean.getThousandGoods();
                // An entry with a buy time of 0 counts as not bought: the pair is swapped to the
                // sign-up layout, which gets the same title. For example, columnName "" with
                // buyTime 0 shows 千分检测 in titleTv12.
                if(thousandGoodsBean != null){
                    examRl11.setVisibility(View.VISIBLE);
                    examRl12.setVisibility(View.GONE);
                    String title = thousandGoodsBean.getColumnName();
                    if(TextUtils.isEmpty(title))
                        title = "千分检测";
                    titleTv11.setText(title);
                    long buyTime = thousandGoodsBean.getBuyTime();
                    if(buyTime == 0){
                        examRl11.setVisibility(View.GONE);
                        examRl12.setVisibility(View.VISIBLE);
                        titleTv12.setText(title);
                    } else {
                        timeTv11.setVisibility(View.VISIBLE);
                        // The buy date uses the slash format and the expiry uses the dot format;
                        // an endTime of 0 hides the expiry line.
                        timeTv11.setText("于 " + DateUtil.formatDateTimeSlash(buyTime) + " 报名该栏目");
                        long endTime = thousandGoodsBean.getEndTime();
                        if(endTime == 0){
                            validTimeTv11.setVisibility(View.GONE);
                        } else {
                            validTimeTv11.setVisibility(View.VISIBLE);
                            validTimeTv11.setText("有效期至 " + DateUtil.formatDateTimeDot(endTime));
                        }
                    }
                } else {
                    // With no entry at all, the sign-up layout is shown with the default title.
                    examRl11.setVisibility(View.GONE);
                    examRl12.setVisibility(View.VISIBLE);
                    titleTv12.setText("千分检测");
                }
                //等你来做题
                MyGoodsResponseBean.DataBean.ActivityGoodsBean activityGoodsBean = dataBean.getActivityGoods();
                if(activityGoodsBean != null){
                    examRl21.setVisibility(View.VISIBLE);
                    examRl22.setVisibility(View.GONE);
                    String title = activityGoodsBean.getColumnName();
                    if(TextUtils.isEmpty(title))
                        title = "等你来做题";
                    titleTv21.setText(title);
                    long buyTime = activityGoodsBean.getBuyTime();
                    // Same purchased and not-purchased rule as the first section, with 等你来做题 as
                    // the default title.
                    if(buyTime == 0){
                        examRl21.setVisibility(View.GONE);
                        examRl22.setVisibility(View.VISIBLE);
                        titleTv22.setText(title);
                    } else {
                        timeTv21.setVisibility(View.VISIBLE);
                        timeTv21.setText("于 " + DateUtil.formatDateTimeDot(buyTime) + " 报名" + activityGoodsBean.getTotalNumber() + "期");
                        // Used = total − usable. For example, total 10 and usable 3 shows 7 used,
                        // 3 left and "于 <date> 报名10期".
                        consumeCountTv.setText(String.valueOf(activityGoodsBean.getTotalNumber() - activityGoodsBean.getUsableNumber()));
                        remainingCountTv.setText(String.valueOf(activityGoodsBean.getUsableNumber()));
                    }
                } else {
                    examRl21.setVisibility(View.GONE);
                    examRl22.setVisibility(View.VISIBLE);
                    titleTv22.setText("等你来做题");
                }
            } else {
                //两个栏目都未购买
                examRl11.setVisibility(View.GONE);
                examRl12.setVisibility(View.VISIBLE);
                examRl21.setVisibility(View.GONE);
                examRl22.setVisibility(View.VISIBLE);
            }
        } else {
            //弹出异常提示框
            if(myGoodsResponseBean != null && !TextUtils.isEmpty(myGoodsResponseBean.getMessage())) {
                ((AppCompatTextView) exitDialog.getHolderView().findViewById(R.id.tv)).setText(myGoodsResponseBean.getMessage());
                exitDialog.show();
            } else {
                ((AppCompatTextView) exitDialog.getHolderView().findViewById(R.id.tv)).setText("服务器访问异常，请稍后再试一下，谢谢");
                exitDialog.show();
            }
        }
    }
}
