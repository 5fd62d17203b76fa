/*
 * Hands the result of MyWorkFinishedModel.loadTasks to the model's current view, and drops it when
 * onDestroy has already cleared that view. A failure message is logged first, then replaced with a
 * fixed message if it mentions "failed to", "unable to" or "timeout", and finally shown through
 * showTaskListError.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.TaskListResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinishedTaskCallback implements Callback<TaskListResponseBean> {
    public final MyWorkFinishedModel model;

    public FinishedTaskCallback(MyWorkFinishedModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<TaskListResponseBean> call, Response<TaskListResponseBean> response) {
        if (MyWorkFinishedModel.getCallback(model) != null) {
            MyWorkFinishedModel.getCallback(model).showTaskList(response.body());
        }
    }

    @Override
    public void onFailure(Call<TaskListResponseBean> call, Throwable t) {
        // getMessage may return null; TextUtils.isEmpty treats null as empty, so the lowercasing
        // is skipped and the view receives null.
        String falseText = t.getMessage();
        Log.e("MyWorkFinishedModel", "onFailure: " + falseText);
        if (!TextUtils.isEmpty(falseText)) {
            String toLowerCase = falseText.toLowerCase();
            if (toLowerCase.contains("failed to") || toLowerCase.contains("unable to") || toLowerCase.contains("timeout"))
                falseText = "网络异常，请检查网络连接后重试";
        }

        if (MyWorkFinishedModel.getCallback(model) != null) {
            MyWorkFinishedModel.getCallback(model).showTaskListError(falseText);
        }
    }
}
