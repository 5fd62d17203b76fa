/*
 * View for the task overview: a task list bean on success, or error text.
 */
package app.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.TaskListResponseBean;

public interface TaskOverviewView extends BaseView {

    void showOverviewError(String errorInfo);

    void showTaskOverview(TaskListResponseBean bean);
}
