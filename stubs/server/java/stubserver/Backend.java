package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, which can't be had: its hosts (app.newsportal.example and the
 * other names in the code) don't resolve. stubs/hosts points them all at this machine, where this
 * program answers over http (port 80) and https (port 443, certificate from stubs/make-cert.sh).
 *
 * Requests are routed by path whatever the host. Query, form and JSON-body parameters are merged
 * into one map (the form wins, as PHP's $_REQUEST does). Each answer is computed from the
 * parameters and the in-memory {@link Store}, seeded from stubs/server/data.
 *
 * Start alone: {@code java -cp <test classpath> stubserver.Backend} from the project root.
 * From tests: {@code Backend.start()} (once per JVM; daemon threads).
 */
public class Backend {

    /** One endpoint: returns a JSON-able object, a String (sent as is) or a byte[] PNG (or APK). */
    public interface Handler {
        Object handle(Req req);
    }

    /** A request: path without the leading '/', the Host header, the merged parameters. */
    public static class Req {
        public final String path;
        public final String host;
        public final Map<String, String> params;

        Req(String path, String host, Map<String, String> params) {
            this.path = path;
            this.host = host;
            this.params = params;
        }

        /** The parameter, trimmed; "" when absent. */
        public String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** The parameter as an int; def when absent or not a number. */
        public int num(String name, int def) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public boolean has(String name) {
            return !str(name).isEmpty();
        }
    }

    private static Backend running;

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Pictures pictures = new Pictures();
    private final Uploads uploads = new Uploads();
    private static boolean verbose;

    private Backend(Store store) {
        this.store = store;
        new StartInfo(store).register(routes);
        new Feeds(store).register(routes);
        new Accounts(store).register(routes);
        new Interactions(store).register(routes);
        new Submissions(store).register(routes);
        new Media(store).register(routes);
        new Pages(store).register(routes);
    }

    /** Starts the server once per JVM and returns the running instance. */
    public static synchronized Backend start() {
        if (running == null) {
            Backend b = new Backend(Store.load());
            b.listen();
            running = b;
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        verbose = true;
        start();
        System.out.println("stub backend: http on port 80, https on port 443 (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    private void listen() {
        final ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        final HttpHandler handler = this::serve;
        // The servers' dispatcher threads inherit daemon status from the thread that starts them.
        Thread starter = new Thread(() -> {
            try {
                http = HttpServer.create(new InetSocketAddress(80), 64);
                http.createContext("/", handler);
                http.setExecutor(pool);
                http.start();
                https = HttpsServer.create(new InetSocketAddress(443), 64);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                https.createContext("/", handler);
                https.setExecutor(pool);
                https.start();
            } catch (Exception e) {
                failure = e;
            }
        }, "stub-backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure != null) {
            throw new IllegalStateException("stub backend could not start: " + failure, failure);
        }
    }

    private HttpServer http;
    private HttpsServer https;
    private Exception failure;

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stub.keystore", "target/stubs/server.p12");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            if (uri.getScheme() == null && uri.getRawAuthority() != null) {
                // a target such as "//appinterface/x.php" (the app doubles some slashes) parses as an authority
                path = "/" + uri.getRawAuthority() + path;
            }
            path = path.replaceAll("/+", "/");
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            if (uploads.serve(ex, path, body)) {
                if (verbose) {
                    System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + "/" + path + " (object store)");
                }
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (type != null && type.startsWith("application/json")) {
                    JSONObject o = JSON.parseObject(text);
                    for (String k : o.keySet()) {
                        params.put(k, o.getString(k));
                    }
                } else if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(text, params);
                }
            }
            Req req = new Req(path, ex.getRequestHeaders().getFirst("Host"), params);
            Object out;
            int status = 200;
            Handler h = route(path);
            if (h != null) {
                out = h.handle(req);
            } else if (Pictures.isPicture(path)) {
                out = pictures.png(path);
            } else {
                status = 404;
                JSONObject o = new JSONObject();
                o.put("flag", "error");
                o.put("description", "no such page: /" + path);
                out = o;
            }
            if (verbose) {
                System.out.println(ex.getRequestMethod() + " " + req.host + "/" + path + " " + params + " -> " + status);
            }
            byte[] bytes;
            String contentType;
            if (out instanceof byte[]) {
                bytes = (byte[]) out;
                contentType = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
            } else if (out instanceof Page) {
                bytes = ((Page) out).html.getBytes(StandardCharsets.UTF_8);
                contentType = "text/html; charset=utf-8";
            } else {
                String s = out instanceof String ? (String) out : JSON.toJSONString(out);
                bytes = s.getBytes(StandardCharsets.UTF_8);
                contentType = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", contentType);
            if ("HEAD".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(status, -1);
            } else {
                ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                if (bytes.length > 0) {
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(bytes);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] msg = ("{\"flag\":\"error\",\"description\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, msg.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(msg);
            }
        } finally {
            ex.close();
        }
    }

    /** The handler for the path; a key ending in "*" stands for any path it begins. */
    private Handler route(String path) {
        Handler h = routes.get(path);
        if (h == null) {
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                String k = e.getKey();
                if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))) {
                    return e.getValue();
                }
            }
        }
        return h;
    }

    /** An HTML answer (the WebView pages the app opens). */
    public static class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
