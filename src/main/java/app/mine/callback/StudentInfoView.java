/*
 * Callback pair for student info: the response bean on success, an error string otherwise.
 */
package app.mine.callback;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.StudentInfoResponseBean;

public interface StudentInfoView extends BaseView {

    void onStudentInfo(StudentInfoResponseBean responseBean);
    void onStudentInfoError(String error);
}
