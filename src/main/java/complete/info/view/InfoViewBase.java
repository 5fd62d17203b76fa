/*
 * Declares no members; adds nothing beyond BaseUpdateListener.
 */
package complete.info.view;

import app.login.view2.BaseUpdateListener;

public interface InfoViewBase extends BaseUpdateListener {


}
