/*
 * Network operations the presenter calls on the model: the release check and the package download.
 */
package app.update.model;

import app.network.Presenter;

public interface UpdateRemote extends Presenter {

    void checkRelease(int appType, int currentVersion);

    void downloadApk(String savePath, String filePath);
}
