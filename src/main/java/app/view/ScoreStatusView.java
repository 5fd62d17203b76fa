/*
 * Empty interface extending BaseUpdateListener, adding no methods of its own.
 */
package app.view;

import app.login.view2.BaseUpdateListener;

public interface ScoreStatusView extends BaseUpdateListener {

}
