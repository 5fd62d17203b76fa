/*
 * Declares nothing beyond BaseUpdateListener, only a separate type name for it.
 */
package app.update.ui;

import app.login.view2.BaseUpdateListener;

public interface UpdateListenerView extends BaseUpdateListener {

}
