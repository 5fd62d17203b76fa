/*
 * Presenter contract for loading a class list and one class's members, each with a show method for
 * the result and one for an error message.
 */
package app.presenter;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.MyClassListResponseBean;
import com.lantavik.lib_module.response_bean.QueryClassMemberResponseBean;

public interface ClassMemberView extends BasePresenter {
    void loadClassMembers(int classId);

    void loadClassList();

    void showClassList(MyClassListResponseBean bean);

    void showClassListError(String msg);

    void showClassMembers(QueryClassMemberResponseBean bean);

    void showClassMemberError(String msg);
}
