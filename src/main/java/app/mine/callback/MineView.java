/*
 * Adds no methods to BaseView; implementers supply only its members.
 */
package app.mine.callback;

import app.resource.view.BaseView;

public interface MineView extends BaseView {
}
