package app.student.model;

import app.network.Presenter;

public interface SessionContract extends Presenter {

    /**
     * Loads the user's goods.
     */
    void loadMyGoods();

}
