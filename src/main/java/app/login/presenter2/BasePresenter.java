/*
 * Presenter contract with one teardown callback, onDestroy.
 */
package app.login.presenter2;

public interface BasePresenter {

    void onDestroy();
}
