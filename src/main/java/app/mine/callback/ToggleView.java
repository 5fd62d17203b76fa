/*
 * Adds one callback that tells the implementer whether loading is in progress.
 */
package app.mine.callback;

import app.resource.view.BaseView;

public interface ToggleView extends BaseView {

    void showLoading(boolean isLoading);
}
