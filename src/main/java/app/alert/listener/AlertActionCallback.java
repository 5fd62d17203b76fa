package app.alert.listener;

import app.core.resource.base.BaseActionListener;

/**
 * Marker type with no members of its own; it keeps alert action callbacks distinct from other
 * BaseActionListener users.
 */
public interface AlertActionCallback extends BaseActionListener {
}
