/*
 * Marker interface that adds nothing to the base update listener it extends.
 */
package app.update.listener;

import app.login.view2.BaseUpdateListener;

public interface UpdateObserver extends BaseUpdateListener {
}
