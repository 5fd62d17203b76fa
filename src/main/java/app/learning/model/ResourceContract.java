package app.learning.model;

import app.network.Presenter;

public interface ResourceContract extends Presenter {
    /**
     * Model contract for resource data: tokens, scores, counts, ratings.
     */
    void loadResourceToken(String realPath);

    void loadResourceScore(int AutonomousID, int flag);

    void loadVisitCount(int taskCommitID);

    void loadResourceView(int resourceID);

    void loadGradeScore(int taskID);

    void loadResource(int resourceID);

    void loadResourceStatus(int studentID);

    void loadResourceCount(int taskPackageDetailId);

    void submitResourceScore(int score, int resourceID, int studentItemType);

    void submitResourceRating(int resourceID, int type, int rate);
}
