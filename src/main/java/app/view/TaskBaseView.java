/*
 * Empty interface extending BaseView, adding no methods of its own.
 */
package app.view;

import app.resource.view.BaseView;

public interface TaskBaseView extends BaseView {
}
