/*
 * Presenter contract seen by the model and its callbacks: the check and download entry points, the
 * result hooks they report to, and the file write the download callback delegates.
 */
package app.update.presenter;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.CheckReleaseResponseBean;

import okhttp3.ResponseBody;

public interface UpdateView extends BasePresenter {

    void downloadApk();

    void checkRelease(int appType, int currentVersion);

    void onCheckReleaseResponse(String errorMsg);

    void onCheckReleaseResponse(CheckReleaseResponseBean response);

    void handleDownloadResult(boolean success);

    boolean writeResponseToFile(String savePath, ResponseBody body);

    void showError(String message);
}
