/*
 * Model contract that loads one page of tasks of a given type.
 */
package app.learning.model;

import app.network.Presenter;

/**
 * 获取个人任务列表接口
 */

public interface TaskDetailContract extends Presenter {
    void loadTasks(int type, int page, int size);
}
