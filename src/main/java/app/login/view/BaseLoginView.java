package app.login.view;

import app.core.resource.view.BaseUpdateListener;

/**
 * Marker type for login views. It adds nothing to BaseUpdateListener.
 */
public interface BaseLoginView extends BaseUpdateListener {
}
