/*
 * Declares the order-list presenter contract: a load by id and type, and the list and error
 * callbacks.
 */
package app.presenter2;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.MyOrderListBean;

public interface OrderListContract extends BasePresenter {

    void loadOrderList(int id, int type);

    void showOrderList(MyOrderListBean result);

    void showOrderError(String error);

}
