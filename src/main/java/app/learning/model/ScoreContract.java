package app.learning.model;

import app.network.Presenter;

/**
 * 查询分数接口
 */

public interface ScoreContract extends Presenter {
    /**
     * 查询分数
     */
    void loadScores(int classId, int type, int studentId);

    /**
     * 提交分数
     */
    void submitScore(int classId, int type, int score, int studentId);
}
