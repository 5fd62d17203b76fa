/*
 * Relays order-list requests from an OrderListView to an OrderListModel and forwards the model's
 * list or error back to the view. onDestroy releases both sides, and every method null-checks its
 * target, so calls made after teardown are ignored.
 */
package app.presenter2;

import app.mine.callback.OrderListView;
import app.login.presenter2.BasePresenter2;
import app.student.model.ExerciseRecordContract;
import app.student.model.OrderListModel;

import com.lantavik.lib_module.response_bean.MyOrderListBean;

public class OrderListPresenter extends BasePresenter2 implements OrderListContract {
    public OrderListView view;
    /**
     * Held through the ExerciseRecordContract type, so only the methods that type declares, such
     * as loadOrders and onDestroy, are reachable here.
     */
    public ExerciseRecordContract model;

    public OrderListPresenter(OrderListView view) {
        this.view = view;
        this.model = new OrderListModel(this);
    }


    @Override
    public void loadOrderList(int id, int type) {
        // id and type are passed to the model unchanged; the presenter does not check them.
        if (model != null)
            model.loadOrders(id, type);
    }

    @Override
    public void showOrderList(MyOrderListBean result) {
        if (view != null)
            view.onOrderList(result);
    }

    @Override
    public void showOrderError(String error) {
        if (view != null)
            view.onOrderListError(error);
    }

    @Override
    public void onDestroy() {
        // The model is destroyed before it is dropped; the view is cleared last so no callback
        // reaches it afterwards.
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        view = null;
    }
}
