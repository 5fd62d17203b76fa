/*
 * Stand-in for the app's REST backend (every method of app.network.ApiService, paths under
 * /hsx-student/), which can't be had. It is not the real server: a small plain-Java HTTP server
 * (the JDK's com.sun.net.httpserver) that does the real work on in-memory state seeded from
 * stubs/server/seed.json: accounts with SMS codes and expiring tokens, WeChat/QQ binding, classes,
 * homework, textbooks, tests, videos, favourites, coins, orders, feedback and app releases. It
 * answers in the shapes of com.lantavik.lib_module.response_bean ({status, message, data}, status
 * "success", an error status such as "error" / "token_expire" / "login_expire" with a Chinese
 * message). It never completes a payment by itself. It binds to the loopback address only.
 *
 * In-process: new StandInServer().start(0); ... url() ...; stop().
 * Command line: java stubs.server.StandInServer [port]   (default 8080)
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer extends Backend {
    private HttpServer server;
    private ExecutorService executor;
    /** "METHOD path" of every request, in order of arrival (for tests and logs). */
    public final List<String> received = new CopyOnWriteArrayList<>();

    /** A server on the default seed (classpath /stubs/server/seed.json, or -Dstubs.seed=FILE). */
    public StandInServer() { this(defaultSeed()); }

    public StandInServer(String seedJson) { super(seedJson); }

    /** Starts listening on 127.0.0.1:port (0 picks a free port) and returns this. */
    public synchronized StandInServer start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        log("stand-in backend listening on " + url());
        return this;
    }

    public synchronized int port() {
        if (server == null) throw new IllegalStateException("not started");
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT (no trailing slash). */
    public String url() { return "http://127.0.0.1:" + port(); }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        log("stand-in backend stopped");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = new StandInServer().start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    static void log(String line) { System.out.println("[stand-in] " + line); }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            Req q = new Req();
            q.method = ex.getRequestMethod().toUpperCase();
            q.path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            q.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            q.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            ex.getRequestHeaders().forEach((k, v) -> q.headers.put(k.toLowerCase(), v.get(0)));
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) q.query.putAll(parseForm(raw));
            q.body = ex.getRequestBody().readAllBytes();
            received.add(q.method + " " + q.path);

            if (q.path.startsWith("/files/") && q.method.equals("GET")) {
                Blob b = file(q.path, q.query);
                if (b == null) send(ex, 404, "text/plain;charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                else if (b.bytes == null) send(ex, 403, "text/plain;charset=UTF-8", "链接无效或已过期".getBytes(StandardCharsets.UTF_8));
                else sendFile(ex, b);
                log(q.method + " " + q.path + " -> file");
                return;
            }
            JsonObject out = dispatch(q);
            if (out == null) {
                out = new JsonObject();
                out.addProperty("status", "error");
                out.addProperty("message", "接口不存在：" + q.method + " " + q.path);
                send(ex, 404, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
            log(q.method + " " + q.path + " -> " + out.get("status").getAsString() + " " + out.get("message").getAsString());
        } catch (RuntimeException e) {
            log("internal error: " + e);
            e.printStackTrace();
            String msg = "{\"status\":\"error\",\"message\":\"服务器内部错误\"}";
            try { send(ex, 500, "application/json;charset=UTF-8", msg.getBytes(StandardCharsets.UTF_8)); } catch (IOException ignored) { }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** Serves a file, honouring a single "Range: bytes=a-b" (video players ask for ranges). */
    private static void sendFile(HttpExchange ex, Blob b) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Disposition", "inline; filename=\"" + b.name + "\"");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (m == null || !m.matches() || b.bytes.length == 0) { send(ex, 200, b.type, b.bytes); return; }
        int len = b.bytes.length;
        int from = m.group(1).isEmpty() ? Math.max(0, len - Integer.parseInt(m.group(2))) : Integer.parseInt(m.group(1));
        int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? len - 1 : Math.min(len - 1, Integer.parseInt(m.group(2)));
        if (from >= len || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        byte[] part = new byte[to - from + 1];
        System.arraycopy(b.bytes, from, part, 0, part.length);
        send(ex, 206, b.type, part);
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The part named "file" of a multipart/form-data body, or null. */
    static Blob filePart(String contentType, byte[] body) {
        Matcher bm = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (bm == null || !bm.find()) throw fail("请使用multipart/form-data上传文件");
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2, headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) break;
            int next = indexOf(body, ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            if (name.find() && name.group(1).equals("file")) {
                byte[] data = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                return new Blob(file.find() ? file.group(1) : "file", type.find() ? type.group(1).trim() : "application/octet-stream", data);
            }
            pos = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A small generated PNG (banners and video covers), its colour taken from the name. */
    static byte[] png(String name) {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Users registered so far, by phone (for tests and logs). */
    public synchronized List<String> userPhones() { return users.stream().map(u -> u.phone).toList(); }
}
