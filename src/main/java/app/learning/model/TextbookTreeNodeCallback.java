/*
 * Passes a textbook node's subtree, requested by TextbookModel.loadTextbookNode, to
 * showTextbookTree while the view is still set. A failure is only logged, so the view gets no
 * error callback.
 */
package app.learning.model;

import android.util.Log;

import com.lantavik.lib_module.response_bean.TextbookGetTreeNodeResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TextbookTreeNodeCallback implements Callback<TextbookGetTreeNodeResponseBean> {

    public final TextbookModel model;

    public TextbookTreeNodeCallback(TextbookModel model) {
        this.model = model;
    }

    @Override
    public void onResponse(Call<TextbookGetTreeNodeResponseBean> call, Response<TextbookGetTreeNodeResponseBean> response) {
        if (TextbookModel.getView(model) != null) {
            // A non-2xx status yields a null body, which is passed on as is.
            TextbookModel.getView(model).showTextbookTree(response.body());
        }
    }

    @Override
    public void onFailure(Call<TextbookGetTreeNodeResponseBean> call, Throwable t) {
        String errorMessage = t.getMessage();

        Log.e("VideoLearningModel", "onFailure: " + errorMessage);
    }
}
