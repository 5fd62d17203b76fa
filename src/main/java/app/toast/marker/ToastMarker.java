/*
 * Declares an empty interface, so implementing it only tags a type.
 */
package app.toast.marker;

public interface ToastMarker {
}
