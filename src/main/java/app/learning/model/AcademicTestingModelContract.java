/*
 * Model operations for academic testing; each call only starts a request, and its result is
 * delivered later rather than returned.
 */
package app.learning.model;

import app.network.Presenter;

public interface AcademicTestingModelContract extends Presenter {

    /**
     * 加载一级目录
     */
    void loadTestList();

    /**
     * 检查是否提交试卷
     */
    void checkFinishTest(int paperId, int studentId);

    /**
     * 加载试卷信息
     */
    void loadTestPaper(int paperId);

    /**
     * 加载测试信息
     */
    void loadTestInfo(int paperId);
}
