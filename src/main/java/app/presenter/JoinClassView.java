/*
 * Presenter contract for joining a class by code and name, with result and error callbacks.
 */
package app.presenter;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.JoinClassResponseBean;

public interface JoinClassView extends BasePresenter {
    void joinClass(String code, String name);
    void showJoinResult(JoinClassResponseBean responseBean);
    void showJoinError(String msg);
}
