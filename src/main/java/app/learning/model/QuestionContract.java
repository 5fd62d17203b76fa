package app.learning.model;

import app.network.Presenter;

/**
 * Question list query; classId is passed as a string.
 */
public interface QuestionContract extends Presenter {
    /**
     * 查询问答详情
     */
    void loadQuestionList(String classId, int startTime, int type);
}
