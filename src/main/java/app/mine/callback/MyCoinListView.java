/*
 * Callback pair for the coin list: the bean on success, an error string otherwise.
 */
package app.mine.callback;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.MyCoinListBean;

public interface MyCoinListView extends BaseView {

    void onMyCoinList(MyCoinListBean responseBean);
    void onMyCoinListError(String error);
}
