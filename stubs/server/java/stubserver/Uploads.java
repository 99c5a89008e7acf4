package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the OBS bucket the app uploads avatars and article pictures to (XRSApplication's
 * endPoint https://obs.example, bucket picgall-zrscm), which can't be had: answers the client's
 * API-version probe, keeps each PUT object in memory (an ACL PUT is accepted), and serves the
 * kept bytes back on GET, so an uploaded picture can be shown.
 */
class Uploads {

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    /** Handles the request if it is an OBS one; false otherwise. */
    boolean serve(HttpExchange ex, String path, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        String query = ex.getRequestURI().getRawQuery();
        if (path.isEmpty() && query != null && query.startsWith("apiversion")) {
            ex.getResponseHeaders().set("x-obs-api", "3.0");
            ex.sendResponseHeaders(200, -1);
            return true;
        }
        if ("PUT".equals(method)) {
            if (query == null || !query.startsWith("acl")) {
                objects.put(path, body);
                ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
            }
            ex.getResponseHeaders().set("x-obs-request-id", Long.toHexString(System.nanoTime()));
            ex.sendResponseHeaders(200, -1);
            return true;
        }
        byte[] kept = objects.get(path);
        if (kept != null && ("GET".equals(method) || "HEAD".equals(method))) {
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
            if ("HEAD".equals(method)) {
                ex.sendResponseHeaders(200, -1);
            } else {
                ex.sendResponseHeaders(200, kept.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(kept);
                }
            }
            return true;
        }
        return false;
    }
}
