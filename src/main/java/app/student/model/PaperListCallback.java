/*
 * Passes the collected-paper page returned for PaperFavouriteModel.loadPaperList to the view. When
 * the call fails at transport level, a failure message goes to showCollectError instead.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.PaperListResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 试卷收藏管理Callback
 */

public class PaperListCallback implements Callback<PaperListResponseBean> {

    public final PaperFavouriteModel presenter;

    public PaperListCallback(PaperFavouriteModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<PaperListResponseBean> call,
                           Response<PaperListResponseBean> response) {
        // getView is checked against null because onDestroy may have cleared the view before the
        // response arrived.
        if (PaperFavouriteModel.getView(presenter) != null) {
            PaperFavouriteModel.getView(presenter).showPaperList(response.body());
        }
    }

    @Override
    public void onFailure(Call<PaperListResponseBean> call, Throwable t) {
        String error = t.getMessage();
        Log.e("MyFavouritePaperModel", "onFailure: " + error);
        // Only transport failures reach onFailure. A message such as "timeout" maps to the fixed
        // network text, while a null message is forwarded as null.
        if (error != null && !TextUtils.isEmpty(error)) {
            if (error.toLowerCase().contains("failed to") ||
                    error.toLowerCase().contains("unable to") ||
                    error.toLowerCase().contains("timeout")) {
                error = "网络异常，请检查网络连接后重试";
            }
        }
        if (PaperFavouriteModel.getView(presenter) != null) {
            PaperFavouriteModel.getView(presenter).showCollectError(error);
        }
    }

}
