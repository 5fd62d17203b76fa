/*
 * Shows the result of a successful WeChat bind. The WeChat nickname and real name are injected
 * from router arguments and written into two text views. Injection must precede showInfo, and
 * bindViews must precede it too, since showInfo reads both the fields and the text view
 * references.
 */
package com.lantavik.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.ids.ViewIds;
import com.lantavik.mathematics_android.R;
import app.mine.callback.AccountView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_module.view.BaseFragment;

import java.util.Objects;

/**
 * 此类为绑定微信成功的fragment<br>
 */
@Route(path = "/mine/bind_wechat_successful")
public class BindWeChatSuccessfulFragment extends BaseFragment
        implements AccountView {

    /**
     * Injected from the "wechat_nick_name" argument; it stays null when the caller omits it.
     */
    @Autowired(name = "wechat_nick_name")
    public String wechatNickName;

    /**
     * Injected from the "real_name" argument during the same inject call.
     */
    @Autowired(name = "real_name")
    public String realName;

    public AppCompatTextView leftTextView;

    public AppCompatTextView rightTextView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        View rootView = inflater.inflate(R.layout.mine_fragment_bind_wechat_successful, null);
        bindViews(rootView);
        showInfo();
        return rootView;
    }

    public final void bindViews(View rootView) {
        rootView.findViewById(ViewIds.arrow_left_iv)
                .setOnClickListener(view -> Objects.requireNonNull(getActivity()).onBackPressed());
        this.leftTextView = rootView.findViewById(ViewIds.left_tv);
        this.rightTextView = rootView.findViewById(ViewIds.right_tv);
    }

    public final void showInfo() {
        // Each value is set only when non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(wechatNickName)) {
            leftTextView.setText(wechatNickName);
        }
        if (!TextUtils.isEmpty(realName)) {
            rightTextView.setText(realName);
        }
    }
}
