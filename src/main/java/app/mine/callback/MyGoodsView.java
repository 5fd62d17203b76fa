/*
 * Callback pair for the goods request: an error string on failure, the response bean on success.
 */
package app.mine.callback;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.MyGoodsResponseBean;

/**
 * 回调接口
 */

public interface MyGoodsView extends BaseView {

    void onMyGoodsError(String error);
    void onMyGoods(MyGoodsResponseBean responseBean);
}
