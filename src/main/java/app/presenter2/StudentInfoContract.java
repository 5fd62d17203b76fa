/*
 * Declares the student-info presenter contract: load the info, then show the data or an error
 * message.
 */
package app.presenter2;

import app.login.presenter2.BasePresenter;
import com.lantavik.lib_module.response_bean.StudentInfoResponseBean;

public interface StudentInfoContract extends BasePresenter {
    void loadStudentInfo();
    void showStudentInfo(StudentInfoResponseBean result);
    void showStudentError(String message);
}
