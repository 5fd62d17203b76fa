package complete.info.view;

import app.resource.update.BaseUpdateListener;

/**
 * Marker interface adding nothing beyond the update listener.
 */
public interface InfoViewBase extends BaseUpdateListener {


}
