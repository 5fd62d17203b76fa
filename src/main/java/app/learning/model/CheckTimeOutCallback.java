/*
 * Carries the result of a timeout check started by CheckTimeOutModel.checkTimeOut to its view,
 * together with the paging values and flag given at that call. A failure is logged and, when its
 * message reads like a connection problem, replaced by one fixed message before
 * showCheckTimeOutError.
 */
package app.learning.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.CheckTimeOutResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckTimeOutCallback implements Callback<CheckTimeOutResponseBean> {

    public final CheckTimeOutModel model;
    /**
     * pageNo, pageSize and flag are not sent with the request; they are kept only to be handed
     * back to showCheckTimeOut along with the response.
     */
    public final int pageNo;
    public final int pageSize;
    public final int flag;

    public CheckTimeOutCallback(CheckTimeOutModel model, int pageNo, int pageSize, int flag) {
        this.model = model;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.flag = flag;
    }

    @Override
    public void onResponse(Call<CheckTimeOutResponseBean> call, Response<CheckTimeOutResponseBean> response) {
        if (CheckTimeOutModel.getView(model) != null) {
            CheckTimeOutModel.getView(model).showCheckTimeOut(response.body(), pageNo, pageSize, flag);
        }
    }

    @Override
    public void onFailure(Call<CheckTimeOutResponseBean> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("MyWorkUnfinishedModel", "onFailure: " + errorMessage);
        if (!TextUtils.isEmpty(errorMessage)) {
            if (errorMessage.toLowerCase().contains("failed to")
                    || errorMessage.toLowerCase().contains("unable to")
                    || errorMessage.toLowerCase().contains("timeout")) {
                errorMessage = "网络异常，请检查网络连接后重试";
            }
        }
        if (CheckTimeOutModel.getView(model) != null) {
            CheckTimeOutModel.getView(model).showCheckTimeOutError(errorMessage);
        }
    }
}
