package app.mine.callback;

import app.core.resource.mvp.BaseView;

/**
 * Marker view for help; it adds no callbacks beyond those of BaseView.
 */
public interface HelpView extends BaseView {

}
