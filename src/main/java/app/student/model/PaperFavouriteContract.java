/*
 * Presenter contract for paging through collected papers and changing an answer's collect state.
 */
package app.student.model;

import app.network.Presenter;

/**
 * 试卷收藏管理
 */

public interface PaperFavouriteContract extends Presenter {

    void loadPaperList(int current, int size);

    void updateAnswerCollect(int answerId, int collectStatus, int paperId);

}
