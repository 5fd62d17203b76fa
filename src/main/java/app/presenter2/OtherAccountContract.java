package app.presenter2;

import app.resource.base.BasePresenter;

/**
 * Contract for loading other account data.
 */
public interface OtherAccountContract extends BasePresenter {

    void loadOtherAccount();

}
