package app.alert.listener;

import app.core.resource.base.BaseUpdateListener;

/**
 * Marker type that adds no members of its own; implementers get only what BaseUpdateListener
 * declares.
 */
public interface AlertCallback extends BaseUpdateListener {

}
