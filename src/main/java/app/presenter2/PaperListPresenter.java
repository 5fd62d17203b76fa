/*
 * Connects a PaperCollectView to a PaperFavouriteModel for two separate requests: loading a paper
 * list and collecting a paper. Each request has its own success and error callback, so the view
 * can tell list failures from collect failures. onDestroy drops both references, after which the
 * null checks make every call a no-op.
 */
package app.presenter2;

import app.mine.callback.PaperCollectView;
import app.login.presenter2.BasePresenter2;
import app.student.model.PaperFavouriteContract;
import app.student.model.PaperFavouriteModel;

import com.lantavik.lib_module.response_bean.PaperListResponseBean;
import com.lantavik.lib_module.response_bean.UpdateCollectPaperResponseBean;

public class PaperListPresenter extends BasePresenter2 implements PaperListContract {
    public PaperCollectView view;
    public PaperFavouriteContract model;

    public PaperListPresenter(PaperCollectView view) {
        this.view = view;
        // The model is built with this presenter as its constructor argument.
        this.model = new PaperFavouriteModel(this);
    }


    @Override
    public void loadPaperList(int id, int type) {
        if (model != null)
            model.loadPaperList(id, type);
    }

    @Override
    public void collectPaper(int id, int type, int position) {
        // position is passed to the model unchanged; the presenter itself never uses it.
        if (model != null)
            model.updateAnswerCollect(id, type, position);
    }

    @Override
    public void showPaperList(PaperListResponseBean result) {
        if (view != null)
            view.onPaperList(result);
    }

    @Override
    public void showCollectResult(UpdateCollectPaperResponseBean result) {
        // The collect result goes to its own view callback, apart from the list result.
        if (view != null)
            view.onCollectPaper(result);
    }

    @Override
    public void showPaperError(String error) {
        if (view != null)
            view.onPaperListError(error);
    }

    @Override
    public void showCollectError(String error) {
        // Collect failures get their own callback, so a failed toggle need not be shown as a
        // failed list load.
        if (view != null)
            view.onCollectPaperError(error);
    }

    @Override
    public void onDestroy() {
        // The model is torn down first; the view is cleared last so a late callback cannot update
        // it.
        if (model != null) {
            model.onDestroy();
            model = null;
        }
        view = null;
    }
}
