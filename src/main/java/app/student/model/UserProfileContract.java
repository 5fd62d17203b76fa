package app.student.model;

import app.network.Presenter;

public interface UserProfileContract extends Presenter {

    /**
     * Loads the third-party accounts bound to the user.
     */
    void loadOtherAccount();

}
