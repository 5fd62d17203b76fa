/*
 * Reports the outcome of MainModel.loadStudentInfo to the model's view, which is read through
 * getCallback so a destroyed model drops it. On failure the message is logged and, if it mentions
 * a failed connection or a timeout, replaced with a fixed message before showStudentInfoError is
 * called.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.StudentInfoResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentInfoCallback implements Callback<StudentInfoResponseBean> {
    public final MainModel model;

    public StudentInfoCallback(MainModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<StudentInfoResponseBean> call, Response<StudentInfoResponseBean> response) {
        if (MainModel.getCallback(model) != null) {
            MainModel.getCallback(model).showStudentInfo(response.body());
        }
    }

    @Override
    public void onFailure(Call<StudentInfoResponseBean> call, Throwable t) {
        String falseText = t.getMessage();
        Log.e("MainModel", "onFailure: " + falseText);
        if (!TextUtils.isEmpty(falseText)) {
            String toLowerCase = falseText.toLowerCase();
            // For example, "timeout" contains "timeout" and is replaced, while "HTTP 500" is shown
            // unchanged.
            if (toLowerCase.contains("failed to") || toLowerCase.contains("unable to") || toLowerCase.contains("timeout"))
                falseText = "网络异常，请检查网络连接后重试";
        }

        if (MainModel.getCallback(model) != null) {
            MainModel.getCallback(model).showStudentInfoError(falseText);
        }
    }
}
