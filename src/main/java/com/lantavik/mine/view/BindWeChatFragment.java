/*
 * Links a WeChat account. The bind button sends a WeChat authorization request, and the listener
 * registered in BaseApplication passes the returned code to the presenter. The presenter answers
 * through onBaseResultPosted or onBaseResultPostError, which finish the host activity on success
 * or show the inherited error dialog. onDestroyView undoes what init set up by clearing the
 * listener and the presenter.
 */
package com.lantavik.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.presenter2.WeChatBindPresenter;
import app.presenter2.WeChatBindContract;
import app.res.ids.ViewIds;
import app.mine.callback.BaseResultPostView;
import com.lantavik.mathematics_android.R;
import app.core.ResponseListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.BaseResultResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Objects;

@Route(path = "/mine/fragment_bind_wechat")
public class BindWeChatFragment extends BaseFragment
        implements BaseResultPostView {

    /**
     * Becomes null in onDestroyView, and the auth listener then drops any response that arrives
     * later.
     */
    public WeChatBindContract wechatPresenter;

    @Override
    public void onBaseResultPostError(String errorMessage) {
        errorDialog
                .getHolderView()
                .<AppCompatTextView>findViewById(ViewIds.tv)
                .setText(errorMessage);
        errorDialog.show();
    }

    @Override
    public void onDestroyView() {
        // The inner listener holds a reference to this fragment, so clearing the global slot keeps
        // it from outliving the view.
        BaseApplication.setWeChatListener(null);
        if (wechatPresenter != null) {
            wechatPresenter.onDestroy();
            wechatPresenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mine_fragment_bind_wechat, null);
        bindViews(rootView);
        init();
        return rootView;
    }

    public final void bindViews(View rootView) {
        rootView.findViewById(ViewIds.arrow_left_iv)
                .setOnClickListener(view -> Objects.requireNonNull(getActivity()).onBackPressed());
        rootView.findViewById(ViewIds.bind_tv).setOnClickListener(view -> loginWeChat());
    }

    /**
     * Registers the listener before any tap can send a request, so the authorization response has
     * somewhere to go. The result code set first is never changed in this fragment.
     */
    public final void init() {
        // 设置当前FG在A上的返回值
        Objects.requireNonNull(getActivity()).setResult(-3000);
        // 监听
        BaseApplication.setWeChatListener(new WeChatAuthListener());
        wechatPresenter = new WeChatBindPresenter(this);
    }

    public final void loginWeChat() {
        if (BaseApplication.WXAPI.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // sendReq returns no outcome to this method; the answer arrives later through
            // WeChatAuthListener.
            BaseApplication.WXAPI.sendReq(req);
        } else {
            // 对话框
            errorDialog
                    .getHolderView()
                    .<AppCompatTextView>findViewById(ViewIds.tv)
                    .setText("微信程序版本过低或未安装，请安装新版本后使用");
            errorDialog.show();
        }
    }

    @Override
    public void onBaseResultPosted(BaseResultResponseBean baseResultResponseBean) {
        // For example, status "Success" finishes the activity. Status "error" with message "x"
        // shows "x". A null bean, or an empty message, shows the generic server-error text.
        if (baseResultResponseBean != null &&
                "success".equalsIgnoreCase(baseResultResponseBean.getStatus())) {
            Objects.requireNonNull(getActivity()).finish();
        } else if (baseResultResponseBean != null &&
                !TextUtils.isEmpty(baseResultResponseBean.getMessage())) {
            errorDialog
                    .getHolderView()
                    .<AppCompatTextView>findViewById(ViewIds.tv)
                    .setText(baseResultResponseBean.getMessage());
            errorDialog.show();
        } else {
            errorDialog
                    .getHolderView()
                    .<AppCompatTextView>findViewById(ViewIds.tv)
                    .setText("服务器访问异常，请稍后再试一下，谢谢");
            errorDialog.show();
        }
    }

    public class WeChatAuthListener
            implements ResponseListener {
        @Override
        public void onResponse(BaseResp baseResp) {
            // Only ERR_OK is acted on; any other error code, such as a user cancel, is ignored
            // with no message.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Assumes an ERR_OK response here is a SendAuth.Resp; its code is the only value
                // passed to bindWeChat.
                String code = ((SendAuth.Resp) baseResp).code;
                if (getPresenter() != null) {
                    getPresenter().bindWeChat(code);
                }
            }
        }
    }

    private WeChatBindContract getPresenter() {
        return wechatPresenter;
    }
}
