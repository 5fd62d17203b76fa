/*
 * Success and error callback pair with the same argument types as BaseResultPostView, differing
 * only in names.
 */
package app.mine.callback;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.BaseResultResponseBean;

public interface BaseResultView extends BaseView {
    void onBaseResult(BaseResultResponseBean responseBean);
    void onBaseResultError(String error);
}
