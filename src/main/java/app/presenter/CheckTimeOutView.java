/*
 * Presenter contract for paging tasks and checking an item's time-out state; results and errors
 * come back through the show methods.
 */
package app.presenter;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.CheckTimeOutResponseBean;
import com.lantavik.lib_module.response_bean.TaskListResponseBean;

public interface CheckTimeOutView extends BasePresenter {
    /**
     * 加载任务列表
     */
    void loadTasks(int page, int size);

    /**
     * 显示任务列表
     */
    void showTaskList(TaskListResponseBean bean);
    /**
     * 显示任务错误
     */
    void showTaskListError(String msg);

    /**
     * 获取超时状态
     */
    void checkTimeOut(int classId, int resourceType, int status, int hierarchyStructureId);

    /**
     * 显示超时状态
     */
    void showCheckTimeOut(CheckTimeOutResponseBean bean, int classId, int resourceType, int hierarchyStructureId);

    /**
     * Error path for checkTimeOut; unlike showCheckTimeOut it carries only the message, not the
     * request's ids.
     */
    void showCheckTimeOutError(String msg);
}
