package app.view;

import app.resource.view.BaseUpdateListener;

public interface ResourceStatusView extends BaseUpdateListener {
}
