/*
 * Relays resource-list data between a ResourceListView and a ResourceListModel: loadResourceList
 * forwards its three arguments to the model, and showResourceList and showResourceListError pass
 * results and error text on to the view's showResourceList and showError.
 */
package app.presenter;

import app.learning.model.ResourceListContract;
import app.learning.model.ResourceListModel;
import app.view.ResourceListView;

import com.lantavik.lib_module.response_bean.ResourceListResponseBean;

public class ResourceListPresenter implements app.presenter.ResourceListView {
    public ResourceListView view;
    public ResourceListContract model;

    public ResourceListPresenter(ResourceListView view) {
        this.view = view;
        model = new ResourceListModel(this);
    }

    @Override
    public void showResourceList(ResourceListResponseBean bean) {
        if (view != null) {
            view.showResourceList(bean);
        }
    }

    @Override
    public void loadResourceList(String type, int subjectId, int homeworkId) {
        if (model != null) {
            model.loadResourceList(type, subjectId, homeworkId);
        }
    }

    @Override
    public void showResourceListError(String error) {
        if (view != null) {
            view.showError(error);
        }
    }

    @Override
    public void onDestroy() {
        // The model is released and then dropped. After onDestroy, load calls do nothing, and
        // results that arrive late are not passed to the view.
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        view = null;
    }

}
