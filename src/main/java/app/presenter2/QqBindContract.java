/*
 * Declares the QQ account binding request, which takes a map of string parameters.
 */
package app.presenter2;

import app.login.presenter2.BasePresenter;

import java.util.HashMap;

public interface QqBindContract extends BasePresenter {
    void bindQq(HashMap<String, String> params);
}
