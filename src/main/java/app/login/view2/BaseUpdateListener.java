/*
 * Empty interface with no methods, so it can serve only as a type marker.
 */
package app.login.view2;

public interface BaseUpdateListener {
}
