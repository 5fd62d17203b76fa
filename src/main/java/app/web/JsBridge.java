/*
 * Exposes methods marked @JavascriptInterface to page script once registered with a WebView, and
 * forwards each call to a WebNavigator after a verbose log under tag MainJsInterface. Apart from
 * logging, its only work of its own is parsing NavEvent JSON in setSystemInfo. Storage,
 * navigation, loading indicators, payment and requests are all handled by the navigator
 * implementation.
 */
package app.web;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import com.lantavik.lib_base.util.events.NavEvent;

@SuppressWarnings({"unused"})
public class JsBridge{

  // Public and not final, so it can be replaced after construction; every bridge method
  // dereferences it.
  public WebNavigator navigator;

  public JsBridge(WebNavigator navigator) {
    this.navigator = navigator;
  }

  @JavascriptInterface
  public void setSystemInfo(String level) {
    Log.v("MainJsInterface", "level" + level);
    // Gson maps the JSON argument onto NavEvent; malformed JSON throws JsonSyntaxException out of
    // the bridge call.
    NavEvent event = new Gson().fromJson(level, NavEvent.class);
    navigator.handleNavEvent(event);
  }

  @JavascriptInterface
  public String getJson(String key) {
    Log.v("MainJsInterface", "getJson(key:" + key + ")");
    // The navigator's string is returned to script unchanged.
    return navigator.readJson(key);
  }

  @JavascriptInterface
  public void setJson(String key, String dataJson) {
    Log.v("MainJsInterface", "setJson(\nkey:" + key + "\ndataJson:" + dataJson + "\n)");
    navigator.saveJson(key, dataJson);
  }

  @JavascriptInterface
  public void clearJson(String key) {
    Log.v("MainJsInterface", "clearJson(key:" + key + ")");
    navigator.removeJson(key);
  }

  @JavascriptInterface
  public void back() {
    Log.v("MainJsInterface", "back()");
    navigator.back();
  }

  @JavascriptInterface
  public void showLoading() {
    Log.v("MainJsInterface", "showLoading()");
    navigator.showLoading();
  }

  @JavascriptInterface
  public void dismissLoading() {
    Log.v("MainJsInterface", "dismissLoading()");
    navigator.hideLoading();
  }

  @JavascriptInterface
  public void loaded() {
    Log.v("MainJsInterface", "loaded()");
    navigator.pageLoaded();
  }

  @JavascriptInterface
  public void beforeLoaded() {
    Log.v("MainJsInterface", "beforeLoaded()");
    navigator.beforePageLoaded();
  }

  @JavascriptInterface
  public int getWidth() {
    Log.v("MainJsInterface", "getWidth()");
    return navigator.getWidth();
  }

  @JavascriptInterface
  public int getHeight() {
    Log.v("MainJsInterface", "getHeight()");
    return navigator.getHeight();
  }

  // This overload takes no argument and clears every stored entry, while clearJson(key) removes
  // one; script selects between them by argument count.
  @JavascriptInterface
  public void clearJson() {
    Log.v("MainJsInterface", "clearJson()");
    navigator.clearAllJson();
  }

  @JavascriptInterface
  public boolean isAndroid() {
    Log.v("MainJsInterface", "isAndroid");
    return navigator.isAndroid();
  }

  @JavascriptInterface
  public String getUserInfo() {
    Log.v("MainJsInterface", "getUserInfo()");
    String userInfo = navigator.getUserInfo();
    // The returned user info is also written to the verbose log.
    Log.v("MainJsInterface", "userInfo: " + userInfo);
    return userInfo;
  }

  @JavascriptInterface
  public void ajax(String url) {
    Log.v("MainJsInterface", "ajax(" + url + ")");
    navigator.ajaxRequest(url);
  }

  @JavascriptInterface
  public void payProduct(String productId,String payType) {
    Log.v("MainJsInterface", "payProduct");
    // Arguments arrive as productId then payType, the reverse of RequestModel.requestPay, and are
    // passed on in that order.
    navigator.payProduct(productId,payType);
  }

  @JavascriptInterface
  public void addPage(String url) {
    Log.v("MainJsInterface", "addPage(url:" + url + ")");
    navigator.addPage(url);
  }

  @JavascriptInterface
  public void toTargetActivity(String activityName, String requestCode, boolean needResult) {
    Log.v("MainJsInterface", "toTargetActivity");
    // requestCode arrives as a string and is passed through unconverted.
    navigator.openActivity(activityName, requestCode, needResult);
  }

}
