package app.student.model;

import app.network.Presenter;

/**
 * Contract with one argument-free load of settings data.
 */
public interface SettingPresenter extends Presenter{
    void loadSettings();
}
