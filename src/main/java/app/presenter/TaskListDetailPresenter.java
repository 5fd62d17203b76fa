/*
 * Loads pages of tasks through MyWorkFinishedModel for TaskOverviewView and relays the list or
 * error to the overview methods; onDestroy releases the model and view.
 */
package app.presenter;

import app.login.presenter2.BasePresenter2;
import app.learning.model.MyWorkFinishedModel;
import app.learning.model.TaskDetailContract;
import app.view.TaskOverviewView;

import com.lantavik.lib_module.response_bean.TaskListResponseBean;

public class TaskListDetailPresenter extends BasePresenter2 implements TaskListDetailView {
    public TaskOverviewView view;
    public TaskDetailContract model;

    public TaskListDetailPresenter(TaskOverviewView view) {
        this.view = view;
        model = new MyWorkFinishedModel(this);
    }

    @Override
    public void loadTasks(int page, int size) {
        if (model != null) {
            // Type is fixed at 1 here, while TaskListPresenter passes 2 through the same kind of
            // contract.
            model.loadTasks(1, page, size);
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
            view.showTaskOverview(bean);
        }
    }

    @Override
    public void showTaskListError(String msg) {
        if (view != null) {
            view.showOverviewError(msg);
        }
    }
}
