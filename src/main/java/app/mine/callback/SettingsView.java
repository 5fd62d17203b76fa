package app.mine.callback;

import app.core.resource.mvp.BaseView;

/**
 * Marker view for settings; it adds no callbacks beyond those of BaseView.
 */
public interface SettingsView extends BaseView {
}
