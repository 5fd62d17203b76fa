/*
 * Routes the result of MyWorkDeprecatedModel.loadTasks to that model's TaskListView, looked up
 * again through getCallback on each delivery so that a destroyed model silently drops it. On
 * failure the raw message is logged, then either passed on unchanged or replaced with a fixed
 * message when it names a network error.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.TaskListResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeprecatedTaskCallback implements Callback<TaskListResponseBean> {
    public final MyWorkDeprecatedModel model;

    public DeprecatedTaskCallback(MyWorkDeprecatedModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<TaskListResponseBean> call, Response<TaskListResponseBean> response) {
        if (MyWorkDeprecatedModel.getCallback(model) != null) {
            // A non-2xx reply still arrives here, with body() null.
            MyWorkDeprecatedModel.getCallback(model).showTaskList(response.body());
        }
    }

    @Override
    public void onFailure(Call<TaskListResponseBean> call, Throwable t) {
        String falseText = t.getMessage();
        Log.e("MyWorkDeprecatedModel", "onFailure: " + falseText);
        if (!TextUtils.isEmpty(falseText)) {
            String toLowerCase = falseText.toLowerCase();
            // Matching runs on the lowercased text, so "Failed to connect to host" contains
            // "failed to" and becomes the fixed message, while "Internal error" is passed on as it
            // is.
            if (toLowerCase.contains("failed to") || toLowerCase.contains("unable to") || toLowerCase.contains("timeout"))
                falseText = "网络异常，请检查网络连接后重试";
        }

        if (MyWorkDeprecatedModel.getCallback(model) != null) {
            MyWorkDeprecatedModel.getCallback(model).showTaskListError(falseText);
        }
    }
}
