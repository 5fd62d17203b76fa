/*
 * Model operations for the student dashboard: student info, own tasks, the publish list of a class
 * and a resource list by id.
 */
package app.learning.model;

import app.network.Presenter;

public interface StudentInfoContract extends Presenter {
    /**
     * 加载学生信息
     */
    void loadStudentInfo();

    /**
     * 加载个人任务列表
     */
    void loadMyTasks();

    /**
     * 加载发布列表
     */
    void loadPublishList(int classId);

    /**
     * 加载资源列表
     */
    void loadResourceList(int resourceId);
}
