package app.view;

import app.resource.view.BaseUpdateListener;

public interface ResourceDetailStatusView extends BaseUpdateListener {

}
