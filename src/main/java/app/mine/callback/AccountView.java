/*
 * Adds no methods to BaseView, so implementers supply only its members.
 */
package app.mine.callback;

import app.resource.view.BaseView;

public interface AccountView extends BaseView {
}
