/*
 * Same paged task-loading signature as TaskDetailContract: type, page and page size.
 */
package app.learning.model;

import app.network.Presenter;

public interface TaskListContract extends Presenter {
    void loadTasks(int type, int page, int size);
}
