package app.login.view2;

// Marker interface without methods.
public interface LoginSessionMarker {
}
