/*
 * Defines what the JavaScript bridge can ask of its host: keyed JSON storage, navigation, loading
 * state, page size, user info, requests, payment and activity launches. Each method backs one
 * JsBridge entry point.
 */
package app.web;

import com.lantavik.lib_base.util.events.NavEvent;

@SuppressWarnings({"unused"})
public interface WebNavigator {

  String readJson(String key);

  void saveJson(String key, String dataJson);

  void removeJson(String key);

  void back();

  void showLoading();

  void hideLoading();

  void pageLoaded();

  void beforePageLoaded();

  int getWidth();

  int getHeight();

  void clearAllJson();

  boolean isAndroid();

  String getUserInfo();

  void ajaxRequest(String url);

  void payProduct(String productId,String payType);

  void addPage(String url);

  void openActivity(String activityName, String requestCode, boolean needResult);

  void handleNavEvent(NavEvent event);
}
