/*
 * Model operation that sends a class code and student name to join a class.
 */
package app.learning.model;

import app.network.Presenter;

public interface JoinClassContract extends Presenter {
    /**
     * 加入班级
     */
    void joinClass(String code, String studentName);
}
