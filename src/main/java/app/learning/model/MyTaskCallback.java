/*
 * Forwards the bean from MainModel.loadMyTasks to the model's view while one is attached. A
 * failure is only logged; the view is never told, so it keeps showing its previous state.
 */
package app.learning.model;

import android.util.Log;

import com.lantavik.lib_module.response_bean.MyTaskResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTaskCallback implements Callback<MyTaskResponseBean> {
    public final MainModel model;

    public MyTaskCallback(MainModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<MyTaskResponseBean> call, Response<MyTaskResponseBean> response) {
        if (MainModel.getCallback(model) != null) {
            MainModel.getCallback(model).showMyTasks(response.body());
        }
    }

    @Override
    public void onFailure(Call<MyTaskResponseBean> call, Throwable t) {
        Log.e("MainModel", "onFailure: " + t.getMessage());
    }
}
