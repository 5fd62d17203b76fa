package app.learning.model;

import app.network.Presenter;

public interface ClassInfoContract extends Presenter {
    /**
     * 加载班级信息
     */
    void loadClassInfo();

    /**
     * Loads one class by id.
     */
    void loadClassDetail(int classId);
}
