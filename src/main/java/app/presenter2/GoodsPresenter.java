/*
 * Connects a MyGoodsView to a MyRightsModel. loadGoods asks the model for the user's goods, and
 * showGoodsList or showGoodsError pass the outcome to the view if it is still set.
 */
package app.presenter2;

import app.mine.callback.MyGoodsView;
import app.login.presenter2.BasePresenter2;
import app.student.model.MyRightsModel;
import app.student.model.MyGoodsContract;

import com.lantavik.lib_module.response_bean.MyGoodsResponseBean;

public class GoodsPresenter extends BasePresenter2 implements GoodsContract {
    public MyGoodsView view;
    public MyGoodsContract model;

    public GoodsPresenter(MyGoodsView view) {
        this.view = view;
        // The model is built with this presenter as its constructor argument.
        this.model = new MyRightsModel(this);
    }


    @Override
    public void loadGoods() {
        if (model != null)
            model.loadMyGoods();
    }

    /**
     * These result methods are not part of GoodsContract, so a caller needs the concrete
     * GoodsPresenter type to reach them.
     */
    public void showGoodsList(MyGoodsResponseBean result) {
        if (view != null)
            view.onMyGoods(result);
    }

    public void showGoodsError(String error) {
        if (view != null)
            view.onMyGoodsError(error);
    }
}
