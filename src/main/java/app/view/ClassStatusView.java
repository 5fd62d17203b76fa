package app.view;

import app.resource.view.BaseUpdateListener;

/**
 * Marker interface with no members beyond the base update listener.
 */
public interface ClassStatusView extends BaseUpdateListener {
}
