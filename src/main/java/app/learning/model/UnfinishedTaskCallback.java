/*
 * Delivers a task page to the view returned by CheckTimeOutModel.getView, skipping delivery when
 * that view is null. A failure is logged, a message naming a connect failure or timeout is
 * replaced with a fixed message, and the result goes to showTaskListError.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.TaskListResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnfinishedTaskCallback implements Callback<TaskListResponseBean> {
    public final CheckTimeOutModel model;

    public UnfinishedTaskCallback(CheckTimeOutModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<TaskListResponseBean> call, Response<TaskListResponseBean> response) {
        if (CheckTimeOutModel.getView(model) != null) {
            CheckTimeOutModel.getView(model).showTaskList(response.body());
        }
    }

    @Override
    public void onFailure(Call<TaskListResponseBean> call, Throwable t) {
        String falseText = t.getMessage();
        // getMessage can be null: isEmpty then skips the replacement, and showTaskListError
        // receives null.
        Log.e("MyWorkUnfinishedModel", "onFailure: " + falseText);
        if (!TextUtils.isEmpty(falseText)) {
            String toLowerCase = falseText.toLowerCase();
            if (toLowerCase.contains("failed to") || toLowerCase.contains("unable to") || toLowerCase.contains("timeout"))
                falseText = "网络异常，请检查网络连接后重试";
        }

        if (CheckTimeOutModel.getView(model) != null) {
            CheckTimeOutModel.getView(model).showTaskListError(falseText);
        }
    }
}
