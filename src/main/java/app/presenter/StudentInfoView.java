/*
 * Presenter contract for the dashboard: load methods started by the screen, show methods fed with
 * results.
 */
package app.presenter;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.MyTaskResponseBean;
import com.lantavik.lib_module.response_bean.PublishListResponseBean;
import com.lantavik.lib_module.response_bean.ResourceListElaborateBean;
import com.lantavik.lib_module.response_bean.StudentInfoResponseBean;

public interface StudentInfoView extends BasePresenter {
    /**
     * 显示学生信息
     */
    void showStudentInfo(StudentInfoResponseBean responseBean);

    void loadStudentInfo();

    /**
     * Takes no class id, unlike StudentInfoContract.loadPublishList; the implementation picks the
     * class.
     */
    void loadPublishList();

    void loadMyTasks();

    /**
     * 显示学生信息错误
     */
    void showStudentInfoError(String msg);

    /**
     * 显示发布列表
     */
    void showPublishList(PublishListResponseBean responseBean);

    /**
     * 显示个人任务列表
     */
    void showMyTasks(MyTaskResponseBean responseBean);

    /**
     * Only student info has a matching error method; publish list, tasks and resource list have
     * none here.
     */
    void showResourceList(ResourceListElaborateBean responseBean);

    void loadResourceList(int resourceId);
}
