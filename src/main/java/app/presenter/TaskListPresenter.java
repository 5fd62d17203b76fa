/*
 * Loads pages of tasks through MyWorkDeprecatedModel for app.view.TaskListView and hands the list
 * or error message back; after onDestroy both references are null and calls do nothing.
 */
package app.presenter;

import app.login.presenter2.BasePresenter2;
import app.learning.model.MyWorkDeprecatedModel;
import app.learning.model.TaskListContract;

import com.lantavik.lib_module.response_bean.TaskListResponseBean;

public class TaskListPresenter extends BasePresenter2 implements TaskListView {

    public app.view.TaskListView view;
    public TaskListContract model;

    public TaskListPresenter(app.view.TaskListView view) {
        this.view = view;
        model = new MyWorkDeprecatedModel(this);
    }

    @Override
    public void loadTasks(int page, int size) {
        if (model != null) {
            // Type 2 is fixed here; TaskListDetailPresenter uses 1, so the two presenters request
            // different task types.
            model.loadTasks(2, page, size);
        }
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
        }
        model = null;
        view = null;
    }

    @Override
    public void showTaskList(TaskListResponseBean bean) {
        if (view != null) {
            view.showTaskList(bean);
        }
    }

    @Override
    public void showTaskListError(String msg) {
        if (view != null) {
            // Errors are shown via the view's showMessage.
            view.showMessage(msg);
        }
    }
}
