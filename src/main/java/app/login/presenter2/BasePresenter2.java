/*
 * Base presenter whose onDestroy is empty, leaving any teardown to subclasses that override it.
 */
package app.login.presenter2;

public class BasePresenter2 implements BasePresenter {

    @Override
    public void onDestroy() {

    }
}
