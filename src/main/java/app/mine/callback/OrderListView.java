/*
 * Callback pair for the order list: the list bean on success, an error string otherwise.
 */
package app.mine.callback;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.MyOrderListBean;

/**
 * 回调接口
 */

public interface OrderListView extends BaseView {

    void onOrderList(MyOrderListBean responseBean);
    void onOrderListError(String error);
}
