/*
 * Declares the goods presenter's single request, loading the user's goods, plus the teardown
 * inherited from BasePresenter.
 */
package app.presenter2;

import app.login.presenter2.BasePresenter;

public interface GoodsContract extends BasePresenter {
    void loadGoods();
}
