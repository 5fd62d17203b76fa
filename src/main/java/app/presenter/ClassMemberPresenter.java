/*
 * Relays class-list and class-member requests from MyClassView to MyClassModel and passes the
 * results or errors back to the view. The model is built in the constructor with this presenter,
 * and onDestroy tears it down and nulls both references, after which every call here does nothing.
 */
package app.presenter;

import app.learning.model.ClassMemberContract;
import app.learning.model.MyClassModel;
import app.view.MyClassView;

import com.lantavik.lib_module.response_bean.MyClassListResponseBean;
import com.lantavik.lib_module.response_bean.QueryClassMemberResponseBean;

public class ClassMemberPresenter implements ClassMemberView {

    public MyClassView view;
    public ClassMemberContract model;

    public ClassMemberPresenter(MyClassView view) {
        this.view = view;
        // The model is given this presenter as a ClassMemberView.
        model = new MyClassModel(this);
    }

    @Override
    public void loadClassMembers(int classId) {
        if (model != null) {
            model.loadClassMembers(classId);
        }
    }

    /**
     * loadClassList loads only the class list; members need loadClassMembers.
     */
    @Override
    public void loadClassList() {
        if (model != null) {
            model.loadClassList();
        }
    }

    @Override
    public void showClassList(MyClassListResponseBean bean) {
        if (view != null) {
            view.showClassList(bean);
        }
    }

    @Override
    public void showClassListError(String msg) {
        // List errors go to showMessage while member errors go to showFailure, two different view
        // methods.
        if (view != null) {
            view.showMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            model.onDestroy();
        }
        model = null;
        view = null;
    }

    @Override
    public void showClassMembers(QueryClassMemberResponseBean bean) {
        if (view != null) {
            view.showClassMembers(bean);
        }
    }

    @Override
    public void showClassMemberError(String msg) {
        if (view != null) {
            view.showFailure(msg);
        }
    }
}
