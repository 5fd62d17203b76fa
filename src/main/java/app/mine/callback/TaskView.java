/*
 * Adds no methods to BaseUpdateListener; implementers supply just its callbacks.
 */
package app.mine.callback;

import app.login.view2.BaseUpdateListener;

public interface TaskView extends BaseUpdateListener {
}
