/*
 * Connects ScholasticTestView to AcademicTestingModel: load requests from the screen go to the
 * model, and the model's results come back through the show methods and are passed to the screen.
 * The constructor creates the model with this presenter as its view, so each refers to the other
 * until onDestroy. Once onDestroy has nulled both fields, loads are ignored and late results are
 * dropped.
 */
package app.presenter;

import app.learning.model.AcademicTestingModel;
import app.learning.model.AcademicTestingModelContract;
import app.view.ScholasticTestView;

import com.lantavik.lib_module.response_bean.CheckFinishTestResponseBean;
import com.lantavik.lib_module.response_bean.ScholasticTestInfoResponseBean;
import com.lantavik.lib_module.response_bean.ScholasticTestPaperInfoResponseBean;
import com.lantavik.lib_module.response_bean.TextbookOneLevelResponseBean;

public class AcademicTestingPresenter implements AcademicTestingView {

    public AcademicTestingModelContract model;
    public ScholasticTestView view;

    public AcademicTestingPresenter(ScholasticTestView view) {
        this.view = view;
        // Passing this is how the model's callbacks reach the presenter via
        // AcademicTestingModel.getView.
        model = new AcademicTestingModel(this);
    }

    @Override
    public void loadTestList() {
        if (model != null) {
            model.loadTestList();
        }
    }

    @Override
    public void checkFinishTest(int paperId, int studentId) {
        if (model != null){
            model.checkFinishTest(paperId, studentId);
        }
    }

    @Override
    public void loadTestPaper(int paperId) {
        if (model != null){
            model.loadTestPaper(paperId);
        }
    }

    @Override
    public void loadTestInfo(int paperId) {
        if (model != null){
            model.loadTestInfo(paperId);
        }
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            // The model is torn down before the fields are cleared, so its pending request is
            // cancelled and its view reference removed first.
            model.onDestroy();
        }
        model = null;
        view = null;
    }

    @Override
    public void showTextbookOneLevel(TextbookOneLevelResponseBean responseBean) {
        if (view != null){
            view.showTextbookLevel(responseBean);
        }
    }

    @Override
    public void showCheckFinishResult(CheckFinishTestResponseBean responseBean, int paperId, int studentId) {
        if (view != null){
            view.showFinishResult(responseBean, paperId, studentId);
        }
    }

    /**
     * Each error goes to a differently named screen method: textbook to showLoadError, test info
     * to showWarning, finish check to showFailure, test paper to showNotice.
     */
    @Override
    public void showTextbookError(String msg) {
        if (view != null){
            view.showLoadError(msg);
        }
    }

    @Override
    public void showTestInfoError(String msg) {
        if (view != null){
            view.showWarning(msg);
        }
    }

    @Override
    public void showCheckFinishError(String msg) {
        if (view != null){
            view.showFailure(msg);
        }
    }

    @Override
    public void showTestPaperError(String msg) {
        if (view != null){
            view.showNotice(msg);
        }
    }

    @Override
    public void showTestPaperInfo(ScholasticTestPaperInfoResponseBean responseBean) {
        if (view != null){
            view.showTestPaper(responseBean);
        }
    }

    @Override
    public void showTestInfo(ScholasticTestInfoResponseBean responseBean) {
        if (view != null){
            view.showTestInfo(responseBean);
        }
    }
}
