/*
 * Contract for binding an account, with a type tag choosing the provider.
 */
package app.account;

import app.network.Presenter;

import java.util.HashMap;

public interface BindAccountPresenter extends Presenter {
    void bindAccount(HashMap<String, String> info, String typeTag);
}
