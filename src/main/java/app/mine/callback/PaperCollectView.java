/*
 * Two success and error callback pairs: one for the paper list, one for updating a paper's
 * collection state.
 */
package app.mine.callback;

import app.resource.view.BaseView;

import com.lantavik.lib_module.response_bean.PaperListResponseBean;
import com.lantavik.lib_module.response_bean.UpdateCollectPaperResponseBean;

public interface PaperCollectView extends BaseView {
    void onPaperListError(String error);

    void onPaperList(PaperListResponseBean responseBean);

    /**
     * Receives the result of the collection update that FavouritePaperClickListener triggers
     * through the fragment.
     */
    void onCollectPaper(UpdateCollectPaperResponseBean responseBean);

    void onCollectPaperError(String error);
}
