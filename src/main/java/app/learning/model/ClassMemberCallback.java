/*
 * Delivers the outcome of a class-member query to the view held by a MyClassModel. The view is
 * read again through MyClassModel.getCallback on each delivery, so once onDestroy has cleared it,
 * results are dropped. Failures are logged, and messages naming common network errors are replaced
 * with a fixed message before they reach the view.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.QueryClassMemberResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassMemberCallback implements Callback<QueryClassMemberResponseBean> {
    public final MyClassModel model;

    public ClassMemberCallback(MyClassModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<QueryClassMemberResponseBean> call, Response<QueryClassMemberResponseBean> response) {
        if (MyClassModel.getCallback(model) != null) {
            // For a non-2xx status Retrofit leaves body() null, so showClassMembers must accept a
            // null bean.
            MyClassModel.getCallback(model).showClassMembers(response.body());
        }
    }

    @Override
    public void onFailure(Call<QueryClassMemberResponseBean> call, Throwable t) {
        String falseText = t.getMessage();
        Log.e("MyClassModel", "onFailure: " + falseText);
        if (!TextUtils.isEmpty(falseText)) {
            String toLowerCase = falseText.toLowerCase();
            if (toLowerCase.contains("failed to") || toLowerCase.contains("unable to") || toLowerCase.contains("timeout"))
                falseText = "网络异常，请检查网络连接后重试";
        }

        if (MyClassModel.getCallback(model) != null) {
            MyClassModel.getCallback(model).showClassMemberError(falseText);
        }
    }
}
