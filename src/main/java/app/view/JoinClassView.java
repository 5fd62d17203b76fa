/*
 * View callbacks for a join-class request: a result bean, or error text.
 */
package app.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.JoinClassResponseBean;

/**
 * 用途 ： 申请加入班级
 */
public interface JoinClassView extends BaseView {
    void showJoinResult(JoinClassResponseBean bean);

    void showJoinError(String error);
}
