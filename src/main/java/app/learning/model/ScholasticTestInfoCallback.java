/*
 * Passes the test-info reply, or a failure message, to the testing model's view, checking before
 * each call that the view has not been cleared by onDestroy.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.ScholasticTestInfoResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScholasticTestInfoCallback implements Callback<ScholasticTestInfoResponseBean> {

    public final AcademicTestingModel model;

    public ScholasticTestInfoCallback(AcademicTestingModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<ScholasticTestInfoResponseBean> call, Response<ScholasticTestInfoResponseBean> response) {
        // A non-2xx reply still arrives here, with body() null, so showTestInfo must accept null.
        if (AcademicTestingModel.getView(model) != null){
            AcademicTestingModel.getView(model).showTestInfo(response.body());
        }
    }

    @Override
    public void onFailure(Call<ScholasticTestInfoResponseBean> call, Throwable t) {
        String msg = t.getMessage();
        Log.e("AcademicTestingModel", "onFailure: " + msg);
        // Messages containing "failed to", "unable to" or "timeout" in any letter case are swapped
        // for the network-error text; for example "Timeout" is replaced, while an unrelated
        // message is shown as it came.
        if (!TextUtils.isEmpty(msg) && (msg.toLowerCase().contains("failed to")
                || msg.toLowerCase().contains("unable to")
                || msg.toLowerCase().contains("timeout"))) {
            //网络异常
            msg = "网络异常，请检查网络连接后重试";
        }
        if (AcademicTestingModel.getView(model) != null){
            AcademicTestingModel.getView(model).showTestInfoError(msg);
        }
    }
}
