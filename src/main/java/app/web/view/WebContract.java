package app.web.view;

import app.resource.listener.BaseUpdateListener;

/**
 * Marker contract with no methods of its own beyond BaseUpdateListener.
 */
public interface WebContract extends BaseUpdateListener {

}
