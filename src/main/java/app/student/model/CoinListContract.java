/*
 * Presenter contract for loading one page of coin log entries.
 */
package app.student.model;

import app.network.Presenter;

/**
 * 显示金币流量相关model
 */

public interface CoinListContract extends Presenter {

    void loadCoinList(int page, int count);

}
