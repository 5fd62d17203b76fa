/*
 * Presenter contract for video resource info, a paged video list and collect-status updates.
 */
package app.student.model;

import app.network.Presenter;

public interface VideoFavouriteContract extends Presenter {

    void loadResourceInfo(int videoId);

    void loadVideoList(int page, int row);

    void updateVideoCollection(int videoId, int operateType);

}
