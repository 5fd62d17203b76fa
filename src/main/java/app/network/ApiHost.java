package app.network;

/**
 * Every client's base URL passes through here. When the system property {@code api.host} is set
 * (e.g. {@code http://127.0.0.1:8080}), it replaces the scheme, host and port of the coded URL and
 * keeps its path; unset, the coded URL stays.
 */
public final class ApiHost {

    public static String of(String baseUrl) {
        String host = System.getProperty("api.host");
        if (host == null || host.isEmpty()) {
            return baseUrl;
        }
        int pathStart = baseUrl.indexOf('/', baseUrl.indexOf("://") + 3);
        String path = pathStart < 0 ? "/" : baseUrl.substring(pathStart);
        // Trailing slashes on the host are removed, so joining with the path gives no "//".
        return host.replaceAll("/+$", "") + path;
    }
}
