package app.update.listener;

import app.resource.listener.BaseUpdateListener;

public interface UpdateObserver extends BaseUpdateListener {
}
