/*
 * Connects a StudentInfoView to a StudentInfoModel held through the SettingPresenter type:
 * loadStudentInfo asks the model, and the show methods pass the outcome to the view. onDestroy
 * clears the view before destroying the model.
 */
package app.presenter2;

import app.mine.callback.StudentInfoView;
import app.student.model.SettingPresenter;

import com.lantavik.lib_module.response_bean.StudentInfoResponseBean;

public class StudentInfoPresenter implements StudentInfoContract {
    public StudentInfoView view;
    public SettingPresenter model;

    public StudentInfoPresenter(StudentInfoView view) {
        this.view = view;
        // The model is built with this presenter as its constructor argument.
        this.model = new app.student.model.StudentInfoModel(this);
    }

    @Override
    public void loadStudentInfo() {
        if (model != null)
            model.loadStudentInfo();
    }

    public void showStudentInfo(StudentInfoResponseBean result) {
        if (view != null)
            view.onStudentInfo(result);
    }

    public void showStudentError(String message) {
        if (view != null)
            view.onStudentInfoError(message);
    }

    @Override
    public void onDestroy() {
        // Clearing the view first means nothing reaches it while the model shuts down.
        view = null;
        if (model != null) {
            model.onDestroy();
            model = null;
        }
    }
}
