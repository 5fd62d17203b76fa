/*
 * Callback pair for a posted request: one receives the response bean, the other an error string.
 */
package app.mine.callback;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.BaseResultResponseBean;

public interface BaseResultPostView extends BaseView {

    void onBaseResultPosted(BaseResultResponseBean responseBean);
    void onBaseResultPostError(String error);
}
