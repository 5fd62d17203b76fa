package ui.update;

import app.edu.base.listener.BaseUpdateListener;

/**
 * Marker type: adds nothing to BaseUpdateListener, so any implementer only needs its methods.
 */
public interface UpdateListener extends BaseUpdateListener {
}
