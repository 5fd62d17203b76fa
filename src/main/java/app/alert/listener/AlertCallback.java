/*
 * Empty interface that declares nothing itself and inherits its entire contract from
 * BaseUpdateListener.
 */
package app.alert.listener;

import app.login.view2.BaseUpdateListener;

public interface AlertCallback extends BaseUpdateListener {

}
