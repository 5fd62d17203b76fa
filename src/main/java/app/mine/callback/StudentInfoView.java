package app.mine.callback;

import app.core.resource.mvp.BaseView;

import com.lantavik.lib_module.response_bean.StudentInfoResponseBean;

public interface StudentInfoView extends BaseView {

    /**
     * Success and error callbacks for the student info request.
     */
    void onStudentInfo(StudentInfoResponseBean responseBean);
    void onStudentInfoError(String error);
}
