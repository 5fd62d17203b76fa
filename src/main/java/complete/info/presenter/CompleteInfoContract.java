package complete.info.presenter;

import com.lantavik.lib_module.response_bean.FillUserInfoResponseBean;

import app.login.presenter2.BasePresenter;

/**
 * Presenter contract shared by the screen and its model callbacks.
 */
public interface CompleteInfoContract extends BasePresenter {

    /**
     * 提交用户信息
     *
     * @param realName 真实姓名
     * @param sex      用户性别
     * @param grade    用户年级
     */
    void submitInfo(String realName, int sex, int grade);

    /**
     * 账号信息填充完毕
     *
     * @param bean 已填充用户信息
     */
    void onInfoFilled(FillUserInfoResponseBean bean);

    /**
     * 显示错误提示
     *
     * @param msg 错误信息
     */
    void showError(String msg);

}
