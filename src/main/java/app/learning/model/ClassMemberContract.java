/*
 * Model operations to load the class list and the members of one class by id.
 */
package app.learning.model;

import app.network.Presenter;

public interface ClassMemberContract extends Presenter {
    void loadClassMembers(int classId);

    void loadClassList();
}
