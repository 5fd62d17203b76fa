/*
 * Marker interface that adds nothing to BaseUpdateListener for the update package.
 */
package ui.update;

import app.login.view2.BaseUpdateListener;

public interface UpdateListener extends BaseUpdateListener {
}
