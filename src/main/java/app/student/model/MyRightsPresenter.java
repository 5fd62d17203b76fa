package app.student.model;

import app.network.Presenter;

/**
 * Contract for loading rights by type, goods type list and time order.
 */
public interface MyRightsPresenter extends Presenter {
    void loadMyRights(String type, String goodsTypeList,String timeDesc);
}
