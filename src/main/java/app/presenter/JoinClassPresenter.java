/*
 * Forwards a join request from the screen to JoinClassModel and passes the result or error message
 * back to app.view.JoinClassView, a different type from the JoinClassView interface it implements.
 * After onDestroy both fields are null and calls are ignored.
 */
package app.presenter;

import app.learning.model.JoinClassContract;
import app.learning.model.JoinClassModel;

import com.lantavik.lib_module.response_bean.JoinClassResponseBean;

public class JoinClassPresenter implements JoinClassView {

    public JoinClassContract model;
    public app.view.JoinClassView view;

    public JoinClassPresenter(app.view.JoinClassView view) {
        this.view = view;
        model = new JoinClassModel(this);
    }

    @Override
    public void joinClass(String code, String name) {
        if (model != null){
            model.joinClass(code, name);
        }
    }

    @Override
    public void showJoinResult(JoinClassResponseBean responseBean) {
        if (view != null) {
            view.showJoinResult(responseBean);
        }
    }

    @Override
    public void showJoinError(String msg) {
        if (view != null){
            view.showJoinError(msg);
        }
    }

    @Override
    public void onDestroy() {
        // The model is torn down before its reference is dropped.
        if (model != null){
            model.onDestroy();
        }
        model = null;
        view = null;
    }
}
