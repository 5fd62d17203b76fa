/*
 * Callbacks for an update screen: download percentage, saved package path or failure text, and the
 * release-check result or error.
 */
package app.update.listener;

import com.lantavik.lib_module.response_bean.CheckReleaseResponseBean;

public interface UpdateListener {

    void downloadProgress(int progress);

    void onDownloadSuccessful(String filePath);

    void onDownloadFailed(String errorMsg);

    void onCheckReleaseResponse(CheckReleaseResponseBean response);

    void onCheckReleaseResponse(String errorMsg);
}
