/*
 * Presenter lifecycle plus a request to refresh the stored login token.
 */
package app.network;


public interface TokenContract extends Presenter {
    void refreshToken();
}
