package app.student.model;

import app.network.Presenter;

public interface UserProfileContract extends Presenter {

    /**
     * Reloads the user profile.
     */
    void refreshProfile();

}
