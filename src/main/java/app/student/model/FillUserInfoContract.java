package app.student.model;

import app.network.Presenter;

/**
 * Contract for filling in the user's name, sex and grade.
 */
public interface FillUserInfoContract extends Presenter {
    void fillUserInfo(String realName, int sex, int grade);
}
