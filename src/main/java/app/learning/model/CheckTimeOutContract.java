package app.learning.model;

import app.network.Presenter;

/**
 * 任务列表与超时检查接口
 */

public interface CheckTimeOutContract extends Presenter {
    /**
     * 加载任务列表
     */
    void loadTasks(int state, int pageNo, int pageSize);

    /**
     * 检查任务是否超时
     */
    void checkTimeOut(int taskId, int pageNo, int pageSize, int flag);
}
