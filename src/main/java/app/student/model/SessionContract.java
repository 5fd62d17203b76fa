package app.student.model;

import app.network.Presenter;

public interface SessionContract extends Presenter {

    /**
     * Ends the current session.
     */
    void logout();

}
