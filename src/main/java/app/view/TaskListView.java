/*
 * View for a task list: it receives the task list bean, or a text message.
 */
package app.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.TaskListResponseBean;

/**
 * 用途 ：作业列表
 */
public interface TaskListView extends BaseView {

    void showMessage(String message);

    void showTaskList(TaskListResponseBean bean);
}
