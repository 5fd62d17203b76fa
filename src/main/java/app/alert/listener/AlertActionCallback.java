/*
 * Empty marker interface that adds no members and takes its whole contract from BaseView.
 */
package app.alert.listener;

import app.resource.view.BaseView;

public interface AlertActionCallback extends BaseView {
}
