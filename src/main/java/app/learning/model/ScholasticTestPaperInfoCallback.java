/*
 * Passes the test-paper reply, or a failure message, to the testing model's view; after onDestroy
 * the view is null and both paths return without effect.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.ScholasticTestPaperInfoResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScholasticTestPaperInfoCallback implements Callback<ScholasticTestPaperInfoResponseBean> {

    public final AcademicTestingModel model;

    public ScholasticTestPaperInfoCallback(AcademicTestingModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<ScholasticTestPaperInfoResponseBean> call, Response<ScholasticTestPaperInfoResponseBean> response) {
        // body() is null when the server answers with a non-2xx code, so showTestPaperInfo can
        // receive null.
        if (AcademicTestingModel.getView(model) != null){
            AcademicTestingModel.getView(model).showTestPaperInfo(response.body());
        }
    }

    @Override
    public void onFailure(Call<ScholasticTestPaperInfoResponseBean> call, Throwable t) {
        String msg = t.getMessage();
        Log.e("AcademicTestingModel", "onFailure: " + msg);
        // t.getMessage() may be null; TextUtils.isEmpty then skips the keyword test and
        // showTestPaperError receives null. Otherwise "failed to", "unable to" or "timeout" in any
        // case selects the network-error text.
        if (!TextUtils.isEmpty(msg) && (msg.toLowerCase().contains("failed to")
                || msg.toLowerCase().contains("unable to")
                || msg.toLowerCase().contains("timeout"))) {
            //网络异常
            msg = "网络异常，请检查网络连接后重试";
        }
        if (AcademicTestingModel.getView(model) != null){
            AcademicTestingModel.getView(model).showTestPaperError(msg);
        }
    }
}
