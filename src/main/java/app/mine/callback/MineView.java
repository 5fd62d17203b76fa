package app.mine.callback;

import app.core.resource.mvp.BaseView;

/**
 * Marker view for the mine screen; it adds no callbacks beyond those of BaseView.
 */
public interface MineView extends BaseView {
}
