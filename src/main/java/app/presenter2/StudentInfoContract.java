package app.presenter2;

import app.login.presenter2.BasePresenter;

/**
 * Contract for a presenter that loads student info.
 */
public interface StudentInfoContract extends BasePresenter {
    void loadStudentInfo();
}
