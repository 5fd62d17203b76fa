/*
 * Single teardown hook; TokenModel implements it to drop its listener and cancel its call.
 */
package app.network;


public interface Presenter {
    void onDestroy();
}
