package app.presenter2;

import app.login.presenter2.BasePresenter;

import java.util.HashMap;

/**
 * Contract for a presenter that submits a param map.
 */
public interface ParamsContract extends BasePresenter {
    void loadParams(HashMap<String, String> params);
}
