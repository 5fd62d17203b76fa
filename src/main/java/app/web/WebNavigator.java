package app.web;

import com.lantavik.lib_base.util.events.NavEvent;

@SuppressWarnings({"unused"})
public interface WebNavigator {

  String getJson2(String key);

  void saveJson(String key, String dataJson);

  void removeJson(String key);

  void back();

  void showLoading2();

  void hideLoading();

  void pageLoaded();

  void beforeLoaded2();

  int getWidth();

  int getHeight();

  void clearJson2();

  boolean isAndroid2();

  String getUserInfo2();

  void ajaxRequest(String url);

  void pay2(String productId,String payType);

  void addPage(String url);

  void openActivity(String activityName, String requestCode, boolean needResult);

  void handleNavEvent(NavEvent event);
}
