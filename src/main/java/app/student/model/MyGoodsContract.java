package app.student.model;

import app.network.Presenter;

/**
 * Contract for the goods screen; adds only loadMyGoods to Presenter.
 */
public interface MyGoodsContract extends Presenter {

    /**
     * Loads the user's goods.
     */
    void loadMyGoods();

}
