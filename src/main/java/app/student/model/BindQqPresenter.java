/*
 * Declares the QQ-binding request, which takes its fields as a string map.
 */
package app.student.model;

import app.network.Presenter;

import java.util.HashMap;

public interface BindQqPresenter extends Presenter {
    void bindQq(HashMap<String,String> bean);
}
