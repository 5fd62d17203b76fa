/*
 * Request operations that MainModel provides, added to the Presenter lifecycle.
 */
package app.model;

import app.network.Presenter;

@SuppressWarnings({"unused"})
public interface RequestModel extends Presenter {
  void sendRequest(String json);

  void requestPay(String payType,String productId);
}
