/*
 * Carries the student info response started by StudentInfoModel.loadStudentInfo to its
 * StudentInfoContract view, or the failure text to showStudentError.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.StudentInfoResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentInfoCallback implements Callback<StudentInfoResponseBean> {

    public final StudentInfoModel presenter;

    public StudentInfoCallback(StudentInfoModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<StudentInfoResponseBean> call,
                           Response<StudentInfoResponseBean> response) {
        // The view is fetched fresh from the model, so a response arriving after onDestroy is
        // dropped. A non-2xx status passes a null body.
        if (StudentInfoModel.getView(presenter) != null) {
            StudentInfoModel.getView(presenter).showStudentInfo(response.body());
        }
    }

    @Override
    public void onFailure(Call<StudentInfoResponseBean> call, Throwable t) {
        String error = t.getMessage();
        Log.e("MainModel", "onFailure: " + error);
        // The three substrings are matched case-insensitively after lowercasing. Any other message
        // reaches the view unchanged, and null stays null.
        if (error != null && !TextUtils.isEmpty(error)) {
            if (error.toLowerCase().contains("failed to") ||
                    error.toLowerCase().contains("unable to") ||
                    error.toLowerCase().contains("timeout")) {
                error = "网络异常，请检查网络连接后重试";
            }
        }
        if (StudentInfoModel.getView(presenter) != null) {
            StudentInfoModel.getView(presenter).showStudentError(error);
        }
    }

}
