/*
 * View driven by TaskPresenter. showCheckTimeOut receives the id, pageSize and currentPage of the
 * check request along with its bean. Time-out errors come through showError and task-list errors
 * through showMessage.
 */
package app.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.CheckTimeOutResponseBean;
import com.lantavik.lib_module.response_bean.TaskListResponseBean;

public interface TaskView extends BaseView {

    void showError(String error);

    void showCheckTimeOut(CheckTimeOutResponseBean bean, int id, int pageSize, int currentPage);

    void showTaskList(TaskListResponseBean bean);

    void showMessage(String message);
}
