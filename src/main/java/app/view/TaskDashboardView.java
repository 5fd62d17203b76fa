/*
 * View interface for the task dashboard. It receives the publish list, student info, MyTask bean
 * and elaborate resource list separately, and shares one showError callback for failure text.
 */
package app.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.MyTaskResponseBean;
import com.lantavik.lib_module.response_bean.PublishListResponseBean;
import com.lantavik.lib_module.response_bean.ResourceListElaborateBean;
import com.lantavik.lib_module.response_bean.StudentInfoResponseBean;

public interface TaskDashboardView extends BaseView {
    void showError(String message);

    void showPublishList(PublishListResponseBean bean);

    void showStudentInfo(StudentInfoResponseBean bean);

    void showMyTasks(MyTaskResponseBean bean);

    void showElaborateList(ResourceListElaborateBean bean);
}
