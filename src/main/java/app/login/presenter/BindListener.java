package app.login.presenter;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.BindResponseBean;

import java.util.HashMap;

/**
 * Requests the bind screen makes of its presenter.
 */
public interface BindListener extends BasePresenter {
    /**
     * BindPresenter passes this argument on as the model's typeTag.
     */
    void bind(HashMap<String, String> args, String type);

    void showMessage(String message);

    void onBindSuccess(BindResponseBean bindResponseBean);
}
