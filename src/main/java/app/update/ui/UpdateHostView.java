package app.update.ui;

import app.lib.resource.base.BaseUpdateHost;

/**
 * Marker type that adds nothing to BaseUpdateHost.
 */
public interface UpdateHostView extends BaseUpdateHost {

}
