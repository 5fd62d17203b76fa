/*
 * Adds no members of its own to BaseUpdateListener.
 */
package app.login.view;

import app.login.view2.BaseUpdateListener;

public interface BaseLoginView extends BaseUpdateListener {
}
