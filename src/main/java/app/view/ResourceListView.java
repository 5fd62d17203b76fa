/*
 * Called by ResourceListPresenter with either the resource list bean or error text.
 */
package app.view;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.ResourceListResponseBean;

public interface ResourceListView extends BaseView {

    void showError(String error);

    void showResourceList(ResourceListResponseBean bean);
}
