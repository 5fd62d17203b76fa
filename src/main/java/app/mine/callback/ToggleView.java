package app.mine.callback;

import app.core.resource.mvp.BaseView;

public interface ToggleView extends BaseView {

    /**
     * True shows the loading state and false hides it.
     */
    void showLoading(boolean isLoading);
}
