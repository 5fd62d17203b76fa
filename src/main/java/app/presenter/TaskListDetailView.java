/*
 * Presenter contract for paging tasks; the task type is left to the implementation, not passed in.
 */
package app.presenter;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.TaskListResponseBean;

public interface TaskListDetailView extends BasePresenter {
    /**
     * 加载任务列表
     */
    void loadTasks(int page, int size);

    /**
     * 显示任务列表
     */
    void showTaskList(TaskListResponseBean bean);

    void showTaskListError(String msg);
}
