/*
 * Relays TaskDashboardView's requests for student info, own tasks, the publish list and a resource
 * list to MainModel, and passes results and errors back under the view's own method names. The
 * model is created with this presenter in the constructor; onDestroy tears it down and nulls both
 * fields, after which requests and results are ignored.
 */
package app.presenter;

import app.learning.model.MainModel;
import app.learning.model.StudentInfoContract;
import app.view.TaskDashboardView;

import com.lantavik.lib_module.response_bean.MyTaskResponseBean;
import com.lantavik.lib_module.response_bean.PublishListResponseBean;
import com.lantavik.lib_module.response_bean.ResourceListElaborateBean;
import com.lantavik.lib_module.response_bean.StudentInfoResponseBean;

public class StudentInfoPresenter implements StudentInfoView {

    public StudentInfoContract model;
    public TaskDashboardView view;

    public StudentInfoPresenter(TaskDashboardView view) {
        this.view = view;
        model = new MainModel(this);
    }

    /**
     * 显示学生信息
     */
    @Override
    public void showStudentInfo(StudentInfoResponseBean responseBean) {
        if (view != null) {
            view.showStudentInfo(responseBean);
        }
    }

    @Override
    public void loadStudentInfo() {
        if (model != null){
            model.loadStudentInfo();
        }
    }

    @Override
    public void loadPublishList() {
        if (model != null){
            // The view's call has no class id, so the model is always asked for the publish list
            // of class 1.
            model.loadPublishList(1);
        }
    }

    @Override
    public void loadMyTasks() {
        if (model != null){
            model.loadMyTasks();
        }
    }

    @Override
    public void showStudentInfoError(String error) {
        if (view != null) {
            // Student-info errors are shown through the view's generic showError.
            view.showError(error);
        }
    }

    @Override
    public void loadResourceList(int resourceId) {
        if (model != null){
            model.loadResourceList(resourceId);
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

    /**
     * 显示发布列表
     */
    @Override
    public void showPublishList(PublishListResponseBean responseBean) {
        if (view != null) {
            view.showPublishList(responseBean);
        }
    }

    @Override
    public void showMyTasks(MyTaskResponseBean responseBean) {
        if (view != null) {
            view.showMyTasks(responseBean);
        }
    }

    @Override
    public void showResourceList(ResourceListElaborateBean responseBean) {
        if (view != null){
            // The resource list is shown through showElaborateList, matching the
            // ResourceListElaborateBean type.
            view.showElaborateList(responseBean);
        }
    }
}
