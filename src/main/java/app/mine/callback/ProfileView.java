package app.mine.callback;

import app.core.resource.mvp.BaseView;

/**
 * Marker view for the profile; it adds no callbacks beyond those of BaseView.
 */
public interface ProfileView extends BaseView {
}
