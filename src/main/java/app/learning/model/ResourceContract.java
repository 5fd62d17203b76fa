/*
 * Model operations for one resource: play token URL, collection, viewing log, info, visit count,
 * scoring and paged score list, mostly keyed by resource id.
 */
package app.learning.model;

import app.network.Presenter;

public interface ResourceContract extends Presenter {
    void loadTokenUrl(String ids);

    void updateVideoCollection(int operateType, int resourceId);

    void viewResource(int resourceId);

    void loadResourceInfo(int resourceId);

    void loadVisitCount(int resourceId);

    void finishResourceView(int videoLogId);

    void loadResourceScore(int resourceId);

    void completeVideo(int videoId);

    void submitResourceScore(int id, int score, int videoLogId);

    void loadScoreList(int resourceId, int pageNo, int pageSize);
}
