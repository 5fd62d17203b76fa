package app.login.view;

import app.core.resource.view.BaseUpdateListener;

/**
 * Marker type for register views. It adds nothing to BaseUpdateListener.
 */
public interface BaseRegisterView extends BaseUpdateListener {

}
