/*
 * Relays coin-list requests from a MyCoinListView to a CoinListModel built in the constructor, and
 * passes the model's results or errors back to the view. onDestroy clears both references, and
 * after that the null checks make every call a silent no-op.
 */
package app.presenter2;

import app.mine.callback.MyCoinListView;
import app.login.presenter2.BasePresenter2;

import com.lantavik.lib_module.response_bean.MyCoinListBean;

public class CoinListPresenter extends BasePresenter2 implements CoinListContract {
    public MyCoinListView view;
    public app.student.model.CoinListContract model;

    public CoinListPresenter(MyCoinListView view) {
        this.view = view;
        // The model is built with this presenter as its constructor argument.
        this.model = new app.student.model.CoinListModel(this);
    }


    @Override
    public void loadCoinList(int id, int type) {
        if (model != null)
            model.loadCoinList(id, type);
    }

    @Override
    public void showCoinList(MyCoinListBean result) {
        if (view != null)
            view.onMyCoinList(result);
    }

    @Override
    public void showCoinError(String error) {
        if (view != null)
            view.onMyCoinListError(error);
    }

    @Override
    public void onDestroy() {
        if (model != null) {
            // The model is torn down before its reference is dropped, so a later loadCoinList does
            // nothing instead of reaching a destroyed model.
            model.onDestroy();
            model = null;
        }
        view = null;
    }
}
