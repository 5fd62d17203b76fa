/*
 * View side of account binding: receives either a plain message or the successful bind response.
 */
package app.login.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.BindResponseBean;

public interface BindView extends BaseView {
    void showMessage(String message);

    void showBindSuccess(BindResponseBean bindResponseBean);
}
