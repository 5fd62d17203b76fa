/*
 * Hands the result of a one-level textbook request to the view held by an AcademicTestingModel.
 * The view is fetched afresh through getView on each callback, so once it is null nothing is
 * shown. Failures are logged, and a message that looks like a connection problem is swapped for
 * one fixed message before showTextbookError.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.TextbookOneLevelResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcademicTestingOneLevelCallback implements Callback<TextbookOneLevelResponseBean> {

    public final AcademicTestingModel presenter;

    public AcademicTestingOneLevelCallback(AcademicTestingModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<TextbookOneLevelResponseBean> call, Response<TextbookOneLevelResponseBean> response) {
        if (AcademicTestingModel.getView(presenter) != null) {
            AcademicTestingModel.getView(presenter).showTextbookOneLevel(response.body());
        }
    }

    @Override
    public void onFailure(Call<TextbookOneLevelResponseBean> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("AcademicTestingModel", "onFailure: " + errorMessage);
        if (!TextUtils.isEmpty(errorMessage)) {
            // Lowercasing first lets "Unable to resolve host" match "unable to"; a null or empty
            // message skips this and reaches the view unchanged.
            if (errorMessage.toLowerCase().contains("failed to")
                    || errorMessage.toLowerCase().contains("unable to")
                    || errorMessage.toLowerCase().contains("timeout")) {
                errorMessage = "网络异常，请检查网络连接后重试";
            }
        }
        if (AcademicTestingModel.getView(presenter) != null) {
            AcademicTestingModel.getView(presenter).showTextbookError(errorMessage);
        }
    }
}
