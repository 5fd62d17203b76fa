package app.resource.view;

/**
 * Empty marker shared by the view contracts.
 */
public interface BaseView {

}
