/*
 * Delivers a coin log page, or an error message, from CoinListModel's request to its view. The
 * view is looked up when the callback runs, so a view already cleared by onDestroy is skipped.
 */
package app.student.model;

import android.text.TextUtils;
import android.util.Log;

import com.lantavik.lib_module.response_bean.MyCoinListBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 显示金币流量相关callback
 */

public class MyCoinListCallback implements Callback<MyCoinListBean> {

    public final CoinListModel presenter;

    public MyCoinListCallback(CoinListModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<MyCoinListBean> call,
                           Response<MyCoinListBean> response) {
        if (CoinListModel.getView(presenter) != null) {
            // A non-2xx response also arrives here, and showCoinList then receives a null body.
            CoinListModel.getView(presenter).showCoinList(response.body());
        }
    }

    @Override
    public void onFailure(Call<MyCoinListBean> call, Throwable t) {
        String error = t.getMessage();
        Log.e("MyFavouritePaperModel", "onFailure: " + error);
        // Messages containing "unable to", "failed to" or "timeout" in any letter case become the
        // fixed network error. Other messages, and null, reach showCoinError unchanged.
        if (error != null && !TextUtils.isEmpty(error)) {
            if (error.toLowerCase().contains("failed to") ||
                    error.toLowerCase().contains("unable to") ||
                    error.toLowerCase().contains("timeout")) {
                error = "网络异常，请检查网络连接后重试";
            }
        }
        if (CoinListModel.getView(presenter) != null) {
            CoinListModel.getView(presenter).showCoinError(error);
        }
    }

}
