/*
 * Stand-in for the app's servers, which can't be had: the payment backend (ApiClient /app/*.htm,
 * WegPayRequests/UtilityPayTask pay /app/*.htm, AuthBoxRequests /service/*.htm; see PayApi), the
 * cinema module's XML API (/api2/..., see CinemaApi), the vendor's web pages and the partner sites of the
 * home grid's tiles (see partnerSite), on every host name in stubs/hosts, over HTTP :80
 * and HTTPS :443 at -Dstandin.addr (default 127.0.0.1), TLS key from -Dstandin.keystore (made by
 * stubs/make-keystore.sh). Catalogues come from stubs/data/standin-data.json; users, sessions, SMS codes,
 * readers, cards, orders and records are kept in memory for the life of the JVM.
 * JDK com.sun.net.httpserver only.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** System property under which the stand-in's RSA public key (Base64 X.509) is published. */
    public static final String PUBKEY_PROPERTY = "standin.rsa.pubkey";

    static final SecureRandom RANDOM = new SecureRandom();

    private StandInServer() {
    }

    /**
     * Starts the servers once per JVM (the state lives in the system properties, so a second class
     * loader, e.g. a Robolectric sandbox, finds the running servers and their state).
     */
    public static synchronized void start() {
        Map<String, Object> st = state();
        synchronized (st) {
            if (st.containsKey("started")) {
                publishKey();
                return;
            }
            try {
                String addr = System.getProperty("standin.addr", "127.0.0.1");
                loadData(st);
                KeyPair keys = keyPair();
                st.put("rsaPublic", keys.getPublic());
                st.put("rsaPrivate", keys.getPrivate());
                HttpServer http = HttpServer.create(new InetSocketAddress(addr, 80), 50);
                http.createContext("/", StandInServer::exchange);
                http.setExecutor(Executors.newCachedThreadPool(daemon()));
                http.start();
                String ks = System.getProperty("standin.keystore");
                if (ks != null && new File(ks).exists()) {
                    HttpsServer https = HttpsServer.create(new InetSocketAddress(addr, 443), 50);
                    https.setHttpsConfigurator(new HttpsConfigurator(sslContext(ks)));
                    https.createContext("/", StandInServer::exchange);
                    https.setExecutor(Executors.newCachedThreadPool(daemon()));
                    https.start();
                }
                st.put("started", addr);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in servers did not start", e);
            }
        }
        publishKey();
    }

    /** Starts the servers and blocks (the README's start command). */
    public static void main(String[] args) throws Exception {
        if (System.getProperty("standin.keystore") == null) {
            File ks = new File("target/standin.jks");
            if (!ks.exists()) {
                ks.getParentFile().mkdirs();
                new ProcessBuilder("sh", "stubs/make-keystore.sh", ks.getPath()).inheritIO().start().waitFor();
            }
            System.setProperty("standin.keystore", ks.getPath());
        }
        start();
        System.out.println("stand-in servers on " + state().get("started") + ":80 and :443");
        Thread.currentThread().join();
    }

    /** The last SMS code sent to this phone number (what the phone "receives"), or null. */
    public static String smsCode(String phone) {
        Map<String, Object> s = get(map(state(), "sms"), phone);
        return s.isEmpty() ? null : (String) s.get("code");
    }

    /** Registers a partner's order with the payment backend, as the partner's own server does; returns its order serial. */
    public static String partnerOrder(String orderNo, long amountFen, String goodsName) {
        Map<String, Object> st = state();
        synchronized (st) {
            return Orders.boxPayOrder(orderNo, amountFen, goodsName);
        }
    }

    /** The text of the last captcha image served, or null. */
    public static String captchaCode() {
        return (String) state().get("captcha");
    }

    /** The catalogue data (stubs/data/standin-data.json) as maps and lists. */
    public static Map<String, Object> data() {
        return map(state(), "data");
    }

    /** The stand-in's RSA public key (X.509, Base64): work keys it issues are encrypted with its private key. */
    public static String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(((PublicKey) state().get("rsaPublic")).getEncoded());
    }

    /** Makes the stored session of this key stale, as after a server restart or a long idle time. */
    public static void expireSession(String sesskey) {
        Map<String, Object> st = state();
        synchronized (st) {
            map(st, "sessions").remove(sesskey);
        }
    }

    // ---- state ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> state() {
        return (Map<String, Object>) System.getProperties().computeIfAbsent("standin.state",
                k -> new ConcurrentHashMap<String, Object>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> parent, String key) {
        Object v = parent.get(key);
        if (!(v instanceof Map)) {
            v = new LinkedHashMap<String, Object>();
            parent.put(key, v);
        }
        return (Map<String, Object>) v;
    }

    /** The map under key, or an empty map when there is none (nothing is added to parent). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> get(Map<String, Object> parent, String key) {
        Object v = parent.get(key);
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<String, Object>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> parent, String key) {
        Object v = parent.get(key);
        if (!(v instanceof List)) {
            v = new ArrayList<Object>();
            parent.put(key, v);
        }
        return (List<Object>) v;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Map<String, Object> parent, String key) {
        return (List<Map<String, Object>>) (List<?>) list(parent, key);
    }

    static String str(Map<String, ?> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v.toString();
    }

    static long num(Map<String, ?> m, String key) {
        try {
            return Long.parseLong(str(m, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void loadData(Map<String, Object> st) throws IOException {
        File f = new File(System.getProperty("standin.data", "stubs/data/standin-data.json"));
        if (!f.exists()) f = new File(System.getProperty("user.dir"), "../stubs/data/standin-data.json");
        st.put("data", Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
    }

    private static void publishKey() {
        System.setProperty(PUBKEY_PROPERTY, publicKeyBase64());
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        };
    }

    /** The keystore's "standin" key pair when there is one (stable across runs), else a new one. */
    private static KeyPair keyPair() throws Exception {
        String ks = System.getProperty("standin.keystore");
        if (ks != null && new File(ks).exists()) {
            KeyStore store = loadStore(ks);
            Key k = store.getKey("standin", "changeit".toCharArray());
            if (k instanceof PrivateKey) {
                return new KeyPair(store.getCertificate("standin").getPublicKey(), (PrivateKey) k);
            }
        }
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        return g.generateKeyPair();
    }

    private static KeyStore loadStore(String path) throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, "changeit".toCharArray());
        }
        return store;
    }

    private static SSLContext sslContext(String ks) throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(loadStore(ks), "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- transport ----

    /** One request: its path, host, form/query parameters and uploaded files. */
    static final class Req {
        String path;
        String host;
        boolean https;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        /** Base URL of this server as the app names it (scheme://host:port). */
        String base() {
            return https ? "https://" + host + ":443" : "http://" + host + ":80";
        }
    }

    /** A reply: status 200 with a body, or another HTTP status. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(Map<String, Object> m) {
            return new Reply(200, "application/json;charset=UTF-8", Json.write(m).getBytes(StandardCharsets.UTF_8));
        }

        static Reply xml(String x) {
            return new Reply(200, "text/xml;charset=UTF-8",
                    ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + x).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = read(ex);
            Map<String, Object> st = state();
            synchronized (st) {
                reply = route(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (reply == null) reply = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply route(Req req) throws Exception {
        String path = req.path;
        if (path.startsWith("/api2/")) return CinemaApi.handle(req);
        if (path.equals("/geocoder")) return CinemaApi.geocode(req);
        Reply r = PayApi.handle(req);
        return r != null ? r : page(req);
    }

    /** The vendor's web pages that screens show in a WebView (help, terms, WAP ads): a plain page with its title. */
    private static Reply page(Req req) {
        String title = str(map(data(), "pages"), req.path);
        if (title.isEmpty() && !req.host.equals("www.vendor.example")) return partnerSite(req);
        if (title.isEmpty()) title = "Offer"; // the WAP ad pages (adId/../token/../boxId/..)
        return html(200, title, "");
    }

    /** The partner sites of the home grid's tiles: host, entry path, callback path, parterId, bizType, order prefix, amount (fen), goods. */
    private static final String[][] PARTNERS = {
        {"3g.lottery.example", "/partner/login", "/partner/payResult", "P501", "1", "LT", "200", "Lottery ticket"},
        {"m.liquor.example", "/partner_api/loginPartner", "/partner_api/payResult", "P502", "1", "LQ", "12800", "Red wine 750ml"},
        {"transfer.example", "/ReceiveUserInfo.ashx", "/PayResult.ashx", "P503", "1", "QT", "5000", "Quick transfer"},
    };

    /**
     * A partner's site: the entry page, for the user (torderel_user_id, token) the app names, shows one fresh order
     * registered with the payment backend and its pay link; the callback page shows whether the backend has it paid.
     */
    private static Reply partnerSite(Req req) {
        for (String[] p : PARTNERS) {
            if (!req.host.equals(p[0])) continue;
            String exit = "<p><a href=\"openiboxpayapp://exitparterwap\">Back to the app</a></p>";
            if (req.path.equals(p[1])) {
                Map<String, Object> user = get(map(state(), "users"), req.p("torderel_user_id"));
                if (user.isEmpty() || !str(user, "token").equals(req.p("token"))) return html(403, "Please log in", exit);
                String orderNo = PayApi.seq(p[5]);
                String link = "openiboxpayapp://iboxpayapppay?parterId=" + p[3] + "&bizType=" + p[4] + "&orderNo=" + orderNo
                        + "&orderAmount=" + p[6] + "&orderSerial=" + partnerOrder(orderNo, Long.parseLong(p[6]), p[7])
                        + "&goodsName=" + URLEncoder.encode(p[7], StandardCharsets.UTF_8).replace("+", "%20")
                        + "&callbackUrl=" + URLEncoder.encode("http://" + p[0] + p[2], StandardCharsets.UTF_8);
                return html(200, "Order " + orderNo, "<p>" + str(user, "userMob") + ": " + p[7] + ", "
                        + String.format("%.2f", Long.parseLong(p[6]) / 100.0) + "</p><p><a href=\"" + link.replace("&", "&amp;")
                        + "\">Pay</a></p>" + exit);
            }
            if (!req.path.equals(p[2])) return null;
            Map<String, Object> o = get(map(state(), "boxPayOrders"), req.p("orderSerial"));
            if (o.isEmpty() || !str(o, "tradeno").equals(req.p("orderNo"))) return html(404, "No such order", exit);
            return html(200, "Order " + str(o, "tradeno"), "<p>" + (str(o, "paid").isEmpty() ? "Not paid" : "Paid") + "</p>" + exit);
        }
        return null;
    }

    private static Reply html(int code, String title, String body) {
        return new Reply(code, "text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        req.host = host == null ? "localhost" : host.replaceFirst(":\\d+$", "");
        req.https = ex instanceof com.sun.net.httpserver.HttpsExchange;
        form(req, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(req, body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (body.length > 0) {
            form(req, new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private static void form(Req req, String text) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            req.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(Req req, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            String content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) req.files.put(m.group(1), bytes);
            else req.params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- crypto, the same algorithms as the app's util classes ----

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }

    static byte[] unhex(String h) {
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] cipher(String alg, int mode, byte[] key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance(alg + "/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, alg));
        return c.doFinal(data);
    }

    /** Encrypts with the stand-in's RSA private key; the app opens it with the public key. */
    static byte[] rsaSign(byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, (PrivateKey) state().get("rsaPrivate"));
        return c.doFinal(data);
    }

    /** Opens what the app encrypted with the stand-in's RSA public key (PIN blocks). */
    static byte[] rsaOpen(byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, (PrivateKey) state().get("rsaPrivate"));
        return c.doFinal(data);
    }

    static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }

    static String hexRandom(int chars) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < chars; i++) s.append("0123456789ABCDEF".charAt(RANDOM.nextInt(16)));
        return s.toString();
    }
}
