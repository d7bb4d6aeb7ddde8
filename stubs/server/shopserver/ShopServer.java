// Replacement for the shop's backend (stubs/server): the HTTP side of the stand-in server the app talks to.
package shopserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replacement for the shop's backend: a JDK HttpServer on 127.0.0.1 that takes the app's forms
 * (url-encoded, multipart or query string) at {@code /<endpoint>}, answers with JSON computed by a fresh
 * {@link ShopState}, and serves the info pages, placeholder PNGs and uploaded profile photos.
 * The shop side's one route is {@code POST /shop/advance_order} with {@code order_id}.
 */
public class ShopServer {

    /** The last OTP "sent" to each mobile number (both "9876543210" and "+919876543210" keys). */
    private static final Map<String, String> LAST_OTP = new ConcurrentHashMap<>();

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService pool;
    private final ShopState state;
    private final Map<String, byte[]> pngCache = new ConcurrentHashMap<>();

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = new ShopState("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts a server with freshly seeded state on the given port (0 picks a free one). */
    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port);
        server.http.start();
        System.out.println("[shop] listening on " + server.baseUrl());
        return server;
    }

    /** Stops the server and its worker threads. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The port this server listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's {@code url} setting should hold, e.g. http://127.0.0.1:3000/. */
    public String baseUrl() {
        return state.base;
    }

    /** The state behind this server, for tests that want to look inside. */
    public ShopState state() {
        return state;
    }

    /** The last OTP sent to a mobile number ("9876543210" or "+919876543210"), or null if none. */
    public static String lastOtp(String mobile) {
        return mobile == null ? null : LAST_OTP.get(mobile.replace(" ", ""));
    }

    /** The SMS gateway's stand-in: the OTP goes to the log, and is remembered for tests. */
    static void sendSms(String code, String mobile, String otp) {
        LAST_OTP.put(mobile, otp);
        LAST_OTP.put(code + mobile, otp);
        System.out.println("[sms] to " + code + " " + mobile + ": your GCShopee OTP is " + otp);
    }

    /** Starts the server on 127.0.0.1:3000 (or the port given as the first argument). */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 3000);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("images/")) {
                send(ex, 200, "image/png", png(path.substring(7)));
            } else if (path.startsWith("uploads/")) {
                byte[] photo = state.upload(path.substring(8));
                send(ex, photo == null ? 404 : 200, "image/jpeg", photo == null ? new byte[0] : photo);
            } else if (path.equals("about") || path.equals("help") || path.equals("term_conditions")
                    || path.isEmpty()) {
                send(ex, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                readParams(ex, p, files);
                Map<String, Object> reply;
                synchronized (state) {
                    reply = path.equals("shop/advance_order") ? state.advanceOrder(p)
                            : state.handle(path, p, files);
                }
                System.out.println("[shop] " + ex.getRequestMethod() + " /" + path + " " + p.keySet()
                        + " -> " + (reply == null ? "404" : reply.get("success")));
                boolean unknown = reply == null;
                if (unknown) {
                    reply = new LinkedHashMap<>();
                    reply.put("success", false);
                    reply.put("message", "Unknown endpoint: " + path);
                    reply.put("data", new Object[0]);
                }
                send(ex, unknown ? 404 : 200,
                        "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            String err = "{\"success\":false,\"message\":\"Server error: " + e.getClass().getSimpleName()
                    + "\",\"data\":[]}";
            send(ex, 500, "application/json", err.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Reads the query string and the body (url-encoded or multipart) into fields and files. */
    private static void readParams(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files)
            throws IOException {
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            if (b >= 0) {
                readMultipart(body, type.substring(b + 9).replace("\"", "").split(";")[0].trim(), p, files);
            }
        } else if (body.length > 0) {
            decodeForm(new String(body, StandardCharsets.UTF_8), p);
        }
    }

    private static void decodeForm(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A plain multipart/form-data reader: text parts become fields, parts with a filename become files. */
    private static void readMultipart(byte[] body, String boundary, Map<String, String> p,
                                      Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                if (bytes.length > 0) {
                    files.put(name.group(1), bytes);
                }
            } else {
                p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** A 64x64 solid-colour PNG; the colour comes from a colour word in the name, else from its hash. */
    private byte[] png(String name) {
        return pngCache.computeIfAbsent(name, n -> {
            String[] words = {"red", "blue", "green", "orange", "purple", "gray"};
            Color[] colors = {new Color(0xE5, 0x39, 0x35), new Color(0x1E, 0x88, 0xE5), new Color(0x43, 0xA0, 0x47),
                new Color(0xFB, 0x8C, 0x00), new Color(0x8E, 0x24, 0xAA), new Color(0x75, 0x75, 0x75)};
            Color c = colors[Math.floorMod(n.hashCode(), colors.length)];
            for (int i = 0; i < words.length; i++) {
                if (n.contains(words[i])) {
                    c = colors[i];
                }
            }
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(c);
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    /** The info pages the app's WebViews load, and a small index at the root. */
    private String page(String path) {
        String title;
        String body;
        switch (path) {
            case "about":
                title = "About us";
                body = "<p>GCShopee is a small online shop for fashion, electronics and home goods.</p>"
                        + "<p>We have " + state.products.size() + " products in " + state.categories.size()
                        + " categories.</p>";
                break;
            case "help":
                title = "Help";
                body = "<h3>Orders</h3><p>Orders can be cancelled until they are shipped. Delivered or cancelled"
                        + " orders can be reordered from the order page.</p><h3>Shipping</h3><p>Shipping costs "
                        + state.shippingCharge + " below an order value of " + state.freeAbove + ", and is free above.</p>"
                        + "<h3>Payment</h3><p>Cash on delivery.</p>";
                break;
            case "term_conditions":
                title = "Terms &amp; Conditions";
                body = "<ol><li>Prices include taxes.</li><li>Coupons apply once per order and need the minimum"
                        + " cart value shown.</li><li>Returns are accepted within 7 days of delivery.</li></ol>";
                break;
            default:
                title = "GCShopee shop server";
                body = "<p>Replacement for the shop's backend. POST forms to /&lt;endpoint&gt;; the shop side"
                        + " moves an order on with POST /shop/advance_order (order_id).</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h2>" + title + "</h2>"
                + body + "</body></html>";
    }
}
