/*
 * Declares the coin-list presenter contract: one load request, plus the success and error
 * callbacks that carry the model's answer back.
 */
package app.presenter2;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.MyCoinListBean;

public interface CoinListContract extends BasePresenter {

    void loadCoinList(int id, int type);

    void showCoinList(MyCoinListBean result);

    void showCoinError(String error);

}
