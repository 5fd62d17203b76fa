/*
 * Declares no members of its own, only a separate type name extending BaseView.
 */
package app.update.ui;

import app.resource.view.BaseView;

public interface UpdateHostView extends BaseView {

}
