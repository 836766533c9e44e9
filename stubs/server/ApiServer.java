/*
 * Stand-in for the app's API server (ConstantConfig.url_base, https://m.boxapp.example), which
 * can't be had here: a small working replacement on 127.0.0.1. It answers /api/... with HTTP 200
 * {code, message, data} (code 0 success, 1 log in again, other codes show message), checks the
 * token and request signature the app's MainApp interceptor adds, takes PUT uploads at the signed
 * URLs it hands out (/upload/KEY) and serves images, videos and uploads under /files/.
 * State lives in Store, seeded from data.json.
 */
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ApiServer {
    /** Bytes served for every .mp4 path: an MP4 "ftyp" box, enough to be typed as a video. */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private final HttpServer http;
    private final ExecutorService pool;
    private Store store;
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();
    private volatile boolean down;

    private ApiServer(HttpServer http) {
        this.http = http;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with the state seeded from dataFile. */
    public static ApiServer start(int port, String dataFile) {
        try {
            ApiServer server = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            server.store = new Store(dataFile, server.origin());
            server.http.createContext("/", server::handle);
            server.http.setExecutor(server.pool);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String origin() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** While down, every request is answered 503, as by a server that can't be reached. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** The last login or bind code made for this mobile (also printed to the log), or null. */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    /** Args: port (default 8080), data file (default stubs/server/data.json). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dataFile = args.length > 1 ? args[1] : "stubs/server/data.json";
        System.out.println(start(port, dataFile).origin());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if (down) {
                send(ex, 503, "text/plain", new byte[0]);
            } else if (path.startsWith("/api/")) {
                api(ex, path, method);
            } else if (path.startsWith("/upload/") && "PUT".equals(method)) {
                upload(ex, path.substring("/upload/".length()));
            } else if (path.startsWith("/files/") && "GET".equals(method)) {
                file(ex, path.substring("/files/".length()));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, String method) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(method)) parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        String token = ex.getRequestHeaders().getFirst("nx-blindbox-http-key");
        JsonObject answer = new JsonObject();
        synchronized (store) {
            Store.User user = token == null ? null : store.userByToken(token);
            try {
                if (user != null && !signatureOk(ex, user.deviceId)) throw Store.error("请求签名校验失败");
                if (user == null && Store.NEED_USER.contains(path)) throw new Store.ApiException(1, "请重新登录");
                JsonElement data = store.call(path, params, user);
                if (data == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                answer.addProperty("code", 0);
                answer.addProperty("message", "success");
                answer.add("data", data);
            } catch (Store.ApiException e) {
                answer.addProperty("code", e.code);
                answer.addProperty("message", e.getMessage());
                answer.add("data", null);
            }
        }
        byte[] body = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(answer).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json; charset=utf-8", body);
    }

    /**
     * nx-req-sig must be Base64(HMAC-SHA1(key = deviceId of the user's login, data = path?query
     * + "+" + nx-ts-header)), as MainApp signs the request URL less url_base.
     */
    private static boolean signatureOk(HttpExchange ex, String deviceId) {
        String ts = ex.getRequestHeaders().getFirst("nx-ts-header");
        String sig = ex.getRequestHeaders().getFirst("nx-req-sig");
        if (ts == null || sig == null || deviceId == null) return false;
        URI uri = ex.getRequestURI();
        String signed = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + "+" + ts;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(deviceId.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
            return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), sig.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void upload(HttpExchange ex, String key) throws IOException {
        byte[] bytes = readAll(ex.getRequestBody());
        synchronized (store) {
            if (!store.uploadOwners.containsKey(key)) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            store.uploads.put(key, bytes);
        }
        send(ex, 200, "text/plain", new byte[0]);
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] body = null;
        String type = "image/png";
        if (name.startsWith("upload/")) {
            synchronized (store) {
                body = store.uploads.get(name.substring("upload/".length()));
            }
            type = body != null && body.length > 2 && (body[0] & 0xff) == 0xff && (body[1] & 0xff) == 0xd8 ? "image/jpeg"
                    : body != null && body.length > 3 && body[1] == 'P' && body[2] == 'N' && body[3] == 'G' ? "image/png"
                    : "application/octet-stream";
        } else if (name.endsWith(".mp4")) {
            body = VIDEO;
            type = "video/mp4";
        } else if (name.endsWith(".png")) {
            body = pngs.computeIfAbsent(name, ApiServer::placeholderPng);
        }
        if (body == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, type, body);
        }
    }

    /** A solid PNG, its colour taken from the path so different paths look different. */
    private static byte[] placeholderPng(String name) {
        int[] size = Store.placeholderSize(name);
        BufferedImage img = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
        float hue = (name.hashCode() & 0xffff) / 65536f;
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), Color.HSBtoRGB(hue, 0.45f, 0.9f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Adds name=value pairs (form or query encoding) to params; bad escapes are kept as sent. */
    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
