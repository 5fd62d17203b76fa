package app.update.check;

/**
 * Results of one update check, delivered to whatever the manager bound.
 */
public interface UpdateCallback {

  /**
   * 没有可用的更新
   */
  void onNoUpdate();

  /**
   * 在请求更新的时候发生的错误
   *
   * @param message 错误的原因
   */
  void onError(String message);

  /**
   * 具体显示更新
   *
   * @param state 是否是强制更新
   */
  void onUpdateAvailable(int state);
}
