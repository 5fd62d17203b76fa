/*
 * Delivers MyOrderListBean pages from OrderListModel.loadOrders to the view's showOrderList, or a
 * failure message to showOrderError. Each happens only while the model still holds a view.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.MyOrderListBean;

import retrofit2.Call;
import retrofit2.Callback;

public class OrderListCallback implements Callback<MyOrderListBean> {
    public final OrderListModel model;

    public OrderListCallback(OrderListModel model){
        this.model = model;
    }

    /**
     * body() is null for an unsuccessful HTTP status, and that null is handed to showOrderList
     * unchanged.
     */
    @Override
    public void onResponse(Call<MyOrderListBean> call, retrofit2.Response<MyOrderListBean> response) {
        if(model.getView(model) != null) {
            model.getView(model).showOrderList(response.body());
        }
    }

    @Override
    public void onFailure(Call<MyOrderListBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("MyFavouritePaperModel", "onFailure: " + message);
        // Rewrites messages that name a failed connection or a timeout into the fixed network
        // text.
        if(!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout")))
            message = "网络异常，请检查网络连接后重试";
        if(model.getView(model) != null) {
            model.getView(model).showOrderError(message);
        }
    }
}
