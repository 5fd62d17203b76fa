/*
 * Declares no methods of its own and only extends BaseUpdateListener.
 */
package app.web.view;

import app.login.view2.BaseUpdateListener;

public interface WebContract extends BaseUpdateListener {

}
