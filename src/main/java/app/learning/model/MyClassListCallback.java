/*
 * Passes the class list fetched by MyClassModel.loadClassList to the model's view, looked up again
 * through getCallback on each delivery so that a cleared view drops the result. A failure is
 * logged, and a message naming a connect failure or timeout is replaced with a fixed message
 * before showClassListError is called.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.MyClassListResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyClassListCallback implements Callback<MyClassListResponseBean> {
    public final MyClassModel model;

    public MyClassListCallback(MyClassModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<MyClassListResponseBean> call, Response<MyClassListResponseBean> response) {
        if (MyClassModel.getCallback(model) != null) {
            MyClassModel.getCallback(model).showClassList(response.body());
        }
    }

    @Override
    public void onFailure(Call<MyClassListResponseBean> call, Throwable t) {
        // A null message is logged as "null" and, because isEmpty skips the check, reaches the
        // view as null.
        String falseText = t.getMessage();
        Log.e("MyClassModel", "onFailure: " + falseText);
        if (!TextUtils.isEmpty(falseText)) {
            String toLowerCase = falseText.toLowerCase();
            if (toLowerCase.contains("failed to") || toLowerCase.contains("unable to") || toLowerCase.contains("timeout"))
                falseText = "网络异常，请检查网络连接后重试";
        }

        if (MyClassModel.getCallback(model) != null) {
            MyClassModel.getCallback(model).showClassListError(falseText);
        }
    }
}
