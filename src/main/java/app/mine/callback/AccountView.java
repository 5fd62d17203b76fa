package app.mine.callback;

import app.core.resource.mvp.BaseView;

/**
 * Marker view for the account; it adds no callbacks beyond those of BaseView.
 */
public interface AccountView extends BaseView {
}
