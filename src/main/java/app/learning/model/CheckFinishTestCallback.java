/*
 * Forwards the finish-check reply, or a failure message, to the testing model's current view
 * together with the paperId and studentId fixed at construction, and does nothing when that view
 * is gone.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.CheckFinishTestResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckFinishTestCallback implements Callback<CheckFinishTestResponseBean> {

    public final AcademicTestingModel model;
    public final int paperId;
    public final int studentId;

    public CheckFinishTestCallback(AcademicTestingModel model, int paperId, int studentId) {
        this.model = model;
        this.paperId = paperId;
        this.studentId = studentId;
    }

    @Override
    public void onResponse(Call<CheckFinishTestResponseBean> call, Response<CheckFinishTestResponseBean> response) {
        // Retrofit calls this for any HTTP reply and body() is null for non-2xx codes, so the view
        // can receive a null bean.
        if (AcademicTestingModel.getView(model) != null) {
            AcademicTestingModel.getView(model).showCheckFinishResult(response.body(), paperId, studentId);
        }
    }

    @Override
    public void onFailure(Call<CheckFinishTestResponseBean> call, Throwable t) {
        String msg = t.getMessage();
        Log.e("AcademicTestingModel", "onFailure: " + msg);
        // Connection-type messages become a fixed network-error text: "Failed to connect" matches
        // after lowercasing, while a null or empty message skips the test and is passed on
        // unchanged.
        if (!TextUtils.isEmpty(msg) && (msg.toLowerCase().contains("failed to")
                || msg.toLowerCase().contains("unable to")
                || msg.toLowerCase().contains("timeout"))) {
            //网络异常
            msg = "网络异常，请检查网络连接后重试";
        }
        if (AcademicTestingModel.getView(model) != null){
            AcademicTestingModel.getView(model).showCheckFinishError(msg);
        }
    }
}
