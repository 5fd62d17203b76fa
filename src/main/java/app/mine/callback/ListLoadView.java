package app.mine.callback;

import app.core.resource.mvp.BaseUpdateListener;

/**
 * Adds nothing to BaseUpdateListener; it serves as a distinct type for list loading.
 */
public interface ListLoadView extends BaseUpdateListener {
}
