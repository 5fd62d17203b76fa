/*
 * Coordinates the update flow between a screen listener and the network model. checkRelease
 * forwards to the model, and a successful reply is stored in releaseInfo, which downloadApk later
 * reads for the package URL, so the check must succeed first. downloadApk is guarded by the
 * downloading flag: it either reuses a package already in the temp directory or starts a download.
 * That download's callback calls writeResponseToFile and then handleDownloadResult or showError,
 * which clear the flag before telling the listener. onDestroy detaches both the model and the
 * listener.
 */
package app.update.presenter;

import android.util.Log;

import app.core.util.FileUtil;
import app.storage.StoragePaths;
import app.update.listener.UpdateListener;
import app.update.model.UpdateModel;
import app.update.model.UpdateRemote;

import com.lantavik.lib_module.response_bean.CheckReleaseResponseBean;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UpdatePresenter implements UpdateView {

    public UpdateRemote model;

    public UpdateListener listener;

    public CheckReleaseResponseBean releaseInfo;

    public String apkPath;

    /**
     * Set when a download starts and cleared by notifySuccess, notifyFailure and showError, so
     * repeated requests while it runs are ignored.
     */
    public boolean downloading;

    public UpdatePresenter(UpdateListener listener) {
        this.listener = listener;
        model = new UpdateModel(this);
    }

    @Override
    public void downloadApk() {
        if (downloading) {
            return;
        }

        downloading = true;

        String downloadUrl = releaseInfo.getData().getFilePath();

        int idx = downloadUrl.lastIndexOf("/");
        if (idx != -1) {
            // For a URL ending in /files/app-2.apk, the package is saved as tempDir plus
            // app-2.apk, and the model downloads to the matching .tmp name.
            apkPath = StoragePaths.tempDir + downloadUrl.substring(idx + 1);

            // An already downloaded package is reused
            if (FileUtil.fileExists(apkPath)) {
                notifySuccess();
                return;
            }

            if (model != null) {
                model.downloadApk(apkPath, downloadUrl);
            }
        }
    }

    @Override
    public void checkRelease(int appType, int currentVersion) {
        if (model != null) {
            model.checkRelease(appType, currentVersion);
        }
    }

    @Override
    public void onCheckReleaseResponse(CheckReleaseResponseBean response) {
        // Kept so downloadApk can read the package URL from it.
        this.releaseInfo = response;
        if (listener != null) {
            listener.onCheckReleaseResponse(response);
        }
    }

    @Override
    public void onCheckReleaseResponse(String errorMsg) {
        if (listener != null) {
            listener.onCheckReleaseResponse(errorMsg);
        }
    }

    @Override
    public void handleDownloadResult(boolean success) {
        if (success) {
            notifySuccess();
        } else {
            notifyFailure();
        }
    }

    @Override
    public void showError(String errMsg) {
        downloading = false;
        if (listener != null) {
            listener.onDownloadFailed(errMsg);
        }
    }

    public final void notifySuccess() {
        downloading = false;

        if (listener != null) {
            // Progress is pushed to 100 before success so that a reused package, which skips the
            // write loop, still shows as complete.
            listener.downloadProgress(100);
            listener.onDownloadSuccessful(apkPath);
        }
    }

    public final void notifyFailure() {
        downloading = false;
        if (listener != null) {
            listener.onDownloadFailed("\u66f4\u65b0\u5931\u8d25");
        }
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        listener = null;
    }

    @Override
    public boolean writeResponseToFile(String savePath, ResponseBody body) {
        int progress;
        try {
            // The outer catch handles failures of createFile and of closing the streams in the
            // finally block.
            FileUtil.createFile(savePath);
            InputStream is = null;
            byte[] buf = new byte[1024];
            int len;
            FileOutputStream fos = null;

            try {
                long total = 0;
                final long contentLength = body.contentLength();
                is = body.byteStream();
                fos = new FileOutputStream(savePath);
                progress = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    total += len;
                    Log.d("UpdatePresenter", "file download: " + total + " of " + contentLength);
                    // The percentage is recomputed for each chunk of up to 1 KB and reported only
                    // when it rises. With contentLength 10240, after three full chunks total is
                    // 3072 and p is 30.
                    int p = (int) ((100 * total) / contentLength);
                    if (p > progress) {
                        progress = p;
                        if (listener != null) {
                            listener.downloadProgress(progress);
                        }
                    }
                }
                fos.flush();
                if (listener != null) {
                    listener.downloadProgress(100);
                }
                // The finished temporary file becomes the .apk
                return new File(savePath)
                  .renameTo(new File(savePath.replace(".tmp", ".apk")));

            } catch (IOException e) {
                Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
                return false;
            } finally {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            }

        } catch (IOException e) {
            Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
            return false;
        }
    }
}
