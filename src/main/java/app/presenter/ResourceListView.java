/*
 * Presenter contract for loading a resource list from a title and two ids and for showing the list
 * or an error.
 */
package app.presenter;

import app.login.presenter2.BasePresenter;

import com.lantavik.lib_module.response_bean.ResourceListResponseBean;

public interface ResourceListView extends BasePresenter {
    void loadResourceList(String title, int nodeId, int subjectId);
    void showResourceList(ResourceListResponseBean responseBean);
    void showResourceListError(String msg);
}
