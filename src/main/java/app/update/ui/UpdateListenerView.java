package app.update.ui;

import app.lib.resource.base.BaseUpdateListener;

/**
 * Marker type that adds nothing to BaseUpdateListener.
 */
public interface UpdateListenerView extends BaseUpdateListener {

}
