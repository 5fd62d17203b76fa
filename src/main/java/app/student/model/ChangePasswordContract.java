package app.student.model;

import app.network.Presenter;

/**
 * Contract for changing the password.
 */
public interface ChangePasswordContract extends Presenter {
    /**
     * The three strings are sent as given, and nothing here compares them.
     */
    void updatePassword(String password, String newPwd, String confirmNewPwd);
}
