package app.student.model;

import app.network.Presenter;

/**
 * Contract with one argument-free load of the student's info.
 */
public interface SettingPresenter extends Presenter{
    void loadStudentInfo();
}
