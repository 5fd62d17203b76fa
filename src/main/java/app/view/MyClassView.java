/*
 * View interface for the class screen. It receives the class list and class members as beans, and
 * has separate text callbacks for plain messages and failures.
 */
package app.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.MyClassListResponseBean;
import com.lantavik.lib_module.response_bean.QueryClassMemberResponseBean;

/**
 * 用途 ：我的班级
 */

public interface MyClassView extends BaseView {
    void showMessage(String message);

    void showFailure(String message);

    void showClassList(MyClassListResponseBean bean);

    void showClassMembers(QueryClassMemberResponseBean bean);

}
