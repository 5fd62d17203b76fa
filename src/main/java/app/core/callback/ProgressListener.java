/*
 * Callback that reports progress as one int value per update.
 */
package app.core.callback;

/**
 * 实时返回数据接口
 */
public interface ProgressListener {
    void onProgress(int p);
}
