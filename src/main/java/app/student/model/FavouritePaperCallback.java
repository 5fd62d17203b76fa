package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.MyOrderListBean;

import i.b_2;
import i.d_2;

/**
 * Routes the listOrders response or failure to the order list view if it is still attached.
 */
public class FavouritePaperCallback implements d_2<MyOrderListBean> {
    public final FavouritePaperModel model;

    public FavouritePaperCallback(FavouritePaperModel model){
        this.model = model;
    }

    @Override
    public void a(b_2<MyOrderListBean> call, i.u<MyOrderListBean> response) {
        if(model.getView(model) != null) {
            model.getView(model).showOrderList(response.a());
        }
    }

    @Override
    public void a(b_2<MyOrderListBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("MyFavouritePaperModel", "onFailure: " + message);
        if(!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout")))
            message = "网络异常，请检查网络连接后重试";
        if(model.getView(model) != null) {
            model.getView(model).showOrderError(message);
        }
    }
}
