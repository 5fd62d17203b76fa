/*
 * Passes the result of MyRightsModel.loadMyGoods to the view: showGoodsList with the response
 * body, or showGoodsError with a message when the call fails. Each happens only while the model
 * still has a view.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.MyGoodsResponseBean;

import retrofit2.Call;
import retrofit2.Callback;

public class MyRightsCallback implements Callback<MyGoodsResponseBean> {
    public final MyRightsModel model;

    public MyRightsCallback(MyRightsModel model){
        this.model = model;
    }

    @Override
    public void onResponse(Call<MyGoodsResponseBean> call, retrofit2.Response<MyGoodsResponseBean> response) {
        if(model.getView(model) != null) {
            model.getView(model).showGoodsList(response.body());
        }
    }

    @Override
    public void onFailure(Call<MyGoodsResponseBean> call, Throwable t) {
        String message = t.getMessage();
        Log.e("MyRightsModel", "onFailure: " + message);
        // Matching is case-insensitive, so "Failed to connect" and "SocketTimeout" both become the
        // fixed network-error text.
        if(!TextUtils.isEmpty(message) && (message.toLowerCase().contains("failed to") || message.toLowerCase().contains("unable to") || message.toLowerCase().contains("timeout")))
            message = "网络异常，请检查网络连接后重试";
        if(model.getView(model) != null) {
            model.getView(model).showGoodsError(message);
        }
    }
}
