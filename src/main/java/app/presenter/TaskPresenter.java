/*
 * Connects a TaskView to a CheckTimeOutModel and extends BasePresenter2. Task-list and time-out
 * requests go to the model, and the show methods relay results to the view. The two error paths
 * differ: time-out errors reach the view's showError, while task-list errors reach its
 * showMessage. After onDestroy clears model and view, every call is ignored.
 */
package app.presenter;

import app.learning.model.CheckTimeOutModel;
import app.learning.model.CheckTimeOutContract;
import app.view.TaskView;
import app.login.presenter2.BasePresenter2;

import com.lantavik.lib_module.response_bean.CheckTimeOutResponseBean;
import com.lantavik.lib_module.response_bean.TaskListResponseBean;

public class TaskPresenter extends BasePresenter2 implements CheckTimeOutView {
    public TaskView view;
    public CheckTimeOutContract model;

    public TaskPresenter(TaskView view) {
        this.view = view;
        model = new CheckTimeOutModel(this);
    }

    @Override
    public void showCheckTimeOutError(String error) {
        if (view != null) {
            view.showError(error);
        }
    }

    @Override
    public void showTaskList(TaskListResponseBean bean) {
        if (view != null) {
            view.showTaskList(bean);
        }
    }

    @Override
    public void loadTasks(int status, int subjectId) {
        if (model != null) {
            // A fixed 0 is passed as the model's first argument, so callers supply only status and
            // subjectId.
            model.loadTasks(0, status, subjectId);
        }
    }


    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        view = null;
    }

    @Override
    public void showTaskListError(String error) {
        if (view != null) {
            view.showMessage(error);
        }
    }

    @Override
    public void checkTimeOut(int id, int pageSize, int currentPage, int positionStart) {
        if (model != null) {
            model.checkTimeOut(id, pageSize, currentPage, positionStart);
        }
    }

    @Override
    public void showCheckTimeOut(CheckTimeOutResponseBean bean, int id, int pageSize, int currentPage) {
        // positionStart goes to the model but is not handed back here. The view gets only id,
        // pageSize and currentPage with the bean.
        if (view != null) {
            view.showCheckTimeOut(bean, id, pageSize, currentPage);
        }
    }
}
