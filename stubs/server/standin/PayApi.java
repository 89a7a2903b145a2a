/*
 * Part of the stand-in servers (see StandInServer): the payment backend's JSON API, /app/*.htm
 * (ApiClient, WegPayRequests, UtilityPayTask), /service/*.htm (AuthBoxRequests) and the pay gateway,
 * plus the images and the update package it hands out by URL.
 * Replies: status 1 = OK, 886 = session missing or stale, other statuses with a remark.
 * Fee rule (all fee queries): fee = amount x feePerMille / 1000 rounded up, at least feeMin and at most
 * feeMax fen (stubs/data/standin-data.json "fee").
 */
package standin;

import static standin.StandInServer.map;
import static standin.StandInServer.maps;
import static standin.StandInServer.num;
import static standin.StandInServer.str;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import standin.StandInServer.Reply;
import standin.StandInServer.Req;

final class PayApi {
    /** Idle time after which a session key is stale. */
    static final Duration SESSION_IDLE = Duration.ofMinutes(30);
    /** Life of an SMS code. */
    static final Duration SMS_LIFE = Duration.ofMinutes(5);
    /** The AES key the app's no-card transfer requests use (ApiClient, TransferMainBanksConfirmActivity). */
    static final byte[] NOCARD_KEY = "REPLACE_WITH_KEY".getBytes(StandardCharsets.US_ASCII);
    /** The DES key of the pay MAC (WegPayRequests.buildPayParam). */
    static final byte[] MAC_KEY = "12345678".getBytes(StandardCharsets.US_ASCII);

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private PayApi() {
    }

    private static Map<String, Object> st() {
        return StandInServer.state();
    }

    private static Map<String, Object> data() {
        return StandInServer.data();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        return m;
    }

    static Map<String, Object> fail(int status, String remark) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("remark", remark);
        return m;
    }

    /** Puts a list the app reads as itemsCount + objects under "0".."n-1". */
    static Map<String, Object> items(Map<String, Object> m, List<? extends Map<String, Object>> list) {
        m.put("itemsCount", list.size());
        for (int i = 0; i < list.size(); i++) m.put(String.valueOf(i), list.get(i));
        return m;
    }

    static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from.containsKey(k) ? from.get(k) : "");
        return m;
    }

    static String mask(String card) {
        return card.length() < 8 ? card : card.substring(0, 4) + "****" + card.substring(card.length() - 4);
    }

    static String seq(String prefix) {
        long n = num(st(), "seq") + 1;
        st().put("seq", String.valueOf(n));
        return prefix + now() + String.format("%04d", n % 10000);
    }

    // ---- users, sessions ----

    static Map<String, Object> userByPhone(String phone) {
        for (Object u : map(st(), "users").values()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) u;
            if (phone.equals(m.get("userMob")) || phone.equals(m.get("userAccount"))) return m;
        }
        for (Map<String, Object> seed : maps(data(), "users")) {
            if (phone.equals(str(seed, "userMob"))) {
                Map<String, Object> u = newUser(phone, StandInServer.md5(str(seed, "password")));
                u.put("userNick", str(seed, "userNick"));
                u.put("userCity", str(seed, "userCity"));
                return u;
            }
        }
        return null;
    }

    static Map<String, Object> newUser(String phone, String password) {
        Map<String, Object> u = new LinkedHashMap<>();
        String id = String.valueOf(10000 + map(st(), "users").size() + 1);
        u.put("userId", id);
        u.put("userAccount", phone);
        u.put("userMob", phone);
        u.put("password", password.toLowerCase());
        for (String k : new String[] {"userNick", "userName", "idCard", "idFullCard", "userCity", "userEmail", "userImg",
                "bankId", "bankName", "cardNum", "qrcodeUrl", "qrEmailImageUrl", "authDate"}) u.put(k, "");
        u.put("token", StandInServer.hexRandom(32));
        map(st(), "users").put(id, u);
        return u;
    }

    /** The signed-in user of this request's sesskey, or null (missing, unknown or idle too long). */
    static Map<String, Object> session(Req req) {
        Map<String, Object> s = StandInServer.get(map(st(), "sessions"), req.p("sesskey"));
        if (s.isEmpty()) return null;
        Instant last = (Instant) s.get("last");
        if (last.plus(SESSION_IDLE).isBefore(Instant.now())) {
            map(st(), "sessions").remove(req.p("sesskey"));
            return null;
        }
        s.put("last", Instant.now());
        return map(map(st(), "users"), str(s, "userId"));
    }

    static Map<String, Object> sessionLost() {
        return fail(886, "Your session has expired, please log in again");
    }

    /** Checks an SMS code: null when right (and uses it up), else the error reply. */
    static Map<String, Object> checkSms(String phone, String tag, String code) {
        Map<String, Object> s = StandInServer.get(map(st(), "sms"), phone);
        if (s.isEmpty() || !tag.equals(s.get("tag")) || !code.equals(s.get("code"))) {
            return fail(3, "The verification code is wrong");
        }
        if (((Instant) s.get("time")).plus(SMS_LIFE).isBefore(Instant.now())) {
            return fail(4, "The verification code has expired, please get a new one");
        }
        map(st(), "sms").remove(phone);
        return null;
    }

    // ---- routing ----

    static Reply handle(Req req) throws Exception {
        String path = req.path;
        if (path.startsWith("/app/userImg/") || path.startsWith("/app/qrcode/") || path.startsWith("/goods/")
                || path.startsWith("/files/") || path.startsWith("/app/goods/")) {
            return image(path);
        }
        if (path.startsWith("/download/")) return download(path);
        if (!path.endsWith(".htm")) return null;
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
        if (name.equals("verifyCode")) return captcha();
        Map<String, Object> reply = account(name, req);
        if (reply == null) reply = catalogue(name, req);
        if (reply == null) reply = Readers.handle(name, req);
        if (reply == null) reply = Orders.handle(name, req);
        return reply == null ? null : Reply.json(reply);
    }

    // ---- account ----

    private static Map<String, Object> account(String name, Req req) throws Exception {
        Map<String, Object> user;
        switch (name) {
            case "sendSMS": {
                String tag = req.p("messageTag");
                String phone = req.p("userMob");
                if (tag.equals("register") || tag.equals("findbackpwd")) {
                    if (!phone.matches("1\\d{10}")) return fail(2, "Please enter a valid mobile number");
                    boolean known = userByPhone(phone) != null;
                    if (tag.equals("register") && known) return fail(2, "This mobile number is already registered");
                    if (tag.equals("findbackpwd") && !known) return fail(2, "This mobile number is not registered");
                } else {
                    if ((user = session(req)) == null) return sessionLost();
                    if (tag.equals("unbindBox")) phone = str(user, "userMob");
                    else if (!phone.matches("1\\d{10}")) return fail(2, "Please enter a valid mobile number");
                }
                Map<String, Object> s = map(map(st(), "sms"), phone);
                s.put("code", StandInServer.digits(6));
                s.put("tag", tag);
                s.put("time", Instant.now());
                return ok();
            }
            case "registerWithSms_v2": {
                String phone = req.p("userMob");
                if (userByPhone(phone) != null) return fail(2, "This mobile number is already registered");
                if (req.p("password").isEmpty()) return fail(2, "Please enter a password");
                Map<String, Object> bad = checkSms(phone, "register", req.p("verify"));
                if (bad != null) return bad;
                newUser(phone, req.p("password"));
                return ok();
            }
            case "login": {
                user = userByPhone(req.p("userAccount"));
                if (user == null) return fail(2, "This account does not exist");
                long failures = num(user, "failures");
                if (failures >= 3 && !req.p("verify").equalsIgnoreCase(str(st(), "captcha"))) {
                    Map<String, Object> m = fail(5, "Please enter the characters in the picture");
                    m.put("verify", req.base() + "/app/verifyCode.htm");
                    return m;
                }
                if (!req.p("password").equalsIgnoreCase(str(user, "password"))) {
                    user.put("failures", String.valueOf(failures + 1));
                    Map<String, Object> m = fail(3, "Wrong password");
                    m.put("verify", failures + 1 >= 3 ? req.base() + "/app/verifyCode.htm" : "");
                    return m;
                }
                user.put("failures", "0");
                String key = StandInServer.hexRandom(32);
                Map<String, Object> s = map(map(st(), "sessions"), key);
                s.put("userId", user.get("userId"));
                s.put("last", Instant.now());
                user.put("loginTime", now());
                Map<String, Object> m = ok();
                m.put("sesskey", key);
                m.putAll(pick(user, "userId", "userAccount", "loginTime", "userImg", "userNick", "userMob", "userName",
                        "idCard", "idFullCard", "userCity", "token", "bankId", "bankName", "cardNum", "qrcodeUrl",
                        "qrEmailImageUrl", "authDate"));
                m.values().removeAll(java.util.Collections.singleton("")); // what the user doesn't have is left out (bankId until identity is verified)
                return m;
            }
            case "passwordFindBack": {
                user = userByPhone(req.p("userMob"));
                if (user == null) return fail(2, "This mobile number is not registered");
                if (req.p("newPassword").isEmpty()) return fail(2, "Please enter a password");
                Map<String, Object> bad = checkSms(req.p("userMob"), "findbackpwd", req.p("verify"));
                if (bad != null) return bad;
                user.put("password", req.p("newPassword").toLowerCase());
                user.put("failures", "0");
                return ok();
            }
            default:
        }
        if (!(name.equals("checkLogOn") || name.equals("logout") || name.equals("modPassword")
                || name.equals("modUserProfile_v2") || name.equals("authCard") || name.equals("createQrUser")
                || name.equals("suggest"))) {
            return null;
        }
        if ((user = session(req)) == null) return sessionLost();
        switch (name) {
            case "checkLogOn":
                return ok();
            case "logout":
                map(st(), "sessions").remove(req.p("sesskey"));
                return ok();
            case "modPassword":
                if (!req.p("password").equalsIgnoreCase(str(user, "password"))) return fail(3, "The old password is wrong");
                if (req.p("newPass").isEmpty()) return fail(2, "Please enter a new password");
                user.put("password", req.p("newPass").toLowerCase());
                return ok();
            case "modUserProfile_v2": {
                String mail = req.p("userEmail");
                if (!mail.isEmpty() && !mail.equals(str(user, "userAccount")) && !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(2, "Invalid e-mail address");
                user.put("userNick", req.p("userNick"));
                user.put("userCity", req.p("userCity"));
                user.put("userEmail", mail);
                byte[] img = req.files.get("userImg");
                if (img != null && img.length > 0) {
                    map(st(), "images").put("/app/userImg/" + user.get("userId") + ".jpg", img);
                    user.put("userImg", "https://api.service.example:443/app/userImg/" + user.get("userId") + ".jpg");
                }
                Map<String, Object> m = ok();
                m.put("userImg", user.get("userImg"));
                return m;
            }
            case "authCard": {
                String id = req.p("idCard");
                String card = req.p("cardNo");
                if (req.p("userName").isEmpty()) return fail(2, "Please enter the card holder's name");
                if (!id.matches("\\d{15}|\\d{17}[\\dXx]")) return fail(2, "Invalid ID card number");
                if (!card.matches("\\d{12,19}")) return fail(2, "Invalid bank card number");
                if (req.p("authFlg").equals("2") && !str(user, "idFullCard").isEmpty()
                        && !(id.equalsIgnoreCase(str(user, "idFullCard")) && req.p("userName").equals(user.get("userName")))) {
                    return fail(2, "The name or ID card number does not match your verified identity");
                }
                user.put("userName", req.p("userName"));
                user.put("idFullCard", id);
                user.put("idCard", id.substring(0, 4) + "**********" + id.substring(id.length() - 4));
                user.put("bankId", req.p("bankId").isEmpty() ? "0" : req.p("bankId")); // the app leaves out 0, another bank
                user.put("bankName", req.p("bank"));
                user.put("cardNum", mask(card));
                user.put("fullCardNum", card);
                user.put("authDate", now().substring(0, 8));
                Map<String, Object> m = ok();
                m.put("authDate", user.get("authDate"));
                return m;
            }
            case "createQrUser": {
                if (str(user, "authDate").isEmpty()) return fail(2, "Please verify your identity and settlement card first");
                String id = str(user, "userId");
                map(st(), "images").put("/app/qrcode/" + id + ".png", textImage("QRP" + id, 240, 240));
                map(st(), "images").put("/app/qrcode/" + id + "-mail.png", textImage("QRP" + id + " " + user.get("userName"), 480, 240));
                user.put("qrcodeUrl", "https://api.service.example:443/app/qrcode/" + id + ".png");
                user.put("qrEmailImageUrl", "https://api.service.example:443/app/qrcode/" + id + "-mail.png");
                Map<String, Object> m = ok();
                m.putAll(pick(user, "qrcodeUrl", "qrEmailImageUrl"));
                return m;
            }
            case "suggest":
                if (req.p("suggestContent").trim().isEmpty()) return fail(2, "Please enter your suggestion");
                StandInServer.list(st(), "suggestions").add(user.get("userId") + ": " + req.p("suggestContent"));
                return ok();
            default:
                return null;
        }
    }

    // ---- catalogues from the data file ----

    static long fee(long amount) {
        Map<String, Object> f = map(data(), "fee");
        long fee = (amount * num(f, "feePerMille") + 999) / 1000;
        return Math.min(num(f, "feeMax"), Math.max(num(f, "feeMin"), fee));
    }

    private static Map<String, Object> catalogue(String name, Req req) {
        Map<String, Object> m;
        switch (name) {
            case "getBanks":
            case "getNoCardSupportBanks": {
                if (name.equals("getNoCardSupportBanks") && session(req) == null) return sessionLost();
                List<Object> banks = new ArrayList<>();
                for (Map<String, Object> b : maps(data(), "banks")) {
                    if (name.equals("getBanks") || Boolean.TRUE.equals(b.get("noCard"))) banks.add(pick(b, "bankId", "bankName"));
                }
                m = ok();
                m.put("bankList", banks);
                return m;
            }
            case "getCreditFee":
            case "getTransferFee":
            case "getAlipayFee":
            case "getSuperTransferFee": {
                boolean sup = name.equals("getSuperTransferFee");
                if (!sup && session(req) == null) return sessionLost();
                String money = name.equals("getCreditFee") ? req.p("payMoney") : req.p("money");
                long amount = money.matches("\\d{1,12}") ? Long.parseLong(money) : 0;
                String error = null;
                if (amount <= 0) error = "Please enter a valid amount";
                else if (name.equals("getAlipayFee") && (amount < 100 || amount > 100000)) error = "The amount must be between 1 and 1000 yuan";
                else if ((sup || name.equals("getTransferFee")) && !req.p("inCard").matches("\\d{12,19}")) error = "Invalid card number";
                else if (name.equals("getCreditFee") && !Readers.boundTo(req.p("boxId"), session(req))) error = "This card reader is not bound to your account";
                if (error != null) {
                    m = fail(2, error);
                    if (sup) m.put("torderelErrorDesc", error);
                    return m;
                }
                m = ok();
                m.put("fee", fee(amount));
                m.put("proPrice", name.equals("getTransferFee") ? amount + fee(amount) // the bank transfer's total
                        : name.equals("getAlipayFee") ? amount - fee(amount) : fee(amount)); // what reaches the Alipay account
                if (name.equals("getCreditFee")) m.put("orderMoney", amount);
                return m;
            }
            case "getMobileMoneyList":
                m = ok();
                m.put("proMoney", StandInServer.list(map(data(), "mobile"), "proMoney"));
                return m;
            case "queryMobileInfo": {
                String mobile = req.p("mobile");
                if (!mobile.matches("1\\d{10}")) return fail(2, "Please enter a valid mobile number");
                if (!StandInServer.list(map(data(), "mobile"), "proMoney").contains(num(req.params, "proMoney"))) {
                    return fail(2, "This amount is not offered");
                }
                for (Map<String, Object> op : maps(map(data(), "mobile"), "operators")) {
                    for (Object prefix : StandInServer.list(op, "prefixes")) {
                        if (mobile.startsWith(prefix.toString())) {
                            m = ok();
                            m.put("merName", op.get("merName"));
                            m.put("merId", op.get("merId"));
                            m.put("payMoney", (num(req.params, "proMoney") * num(op, "ratePerMille") + 999) / 1000);
                            return m;
                        }
                    }
                }
                return fail(2, "This mobile number's operator is not supported");
            }
            case "getQQProducts_v2":
                if (maps(data(), "qqProducts").isEmpty()) return fail(28, "QQ top-up is not available now");
                m = ok();
                m.put("channelFlg", num(data(), "qqChannelFlg"));
                m.put("products", data().get("qqProducts"));
                return m;
            case "getQQProductPrice":
                for (Map<String, Object> p : maps(data(), "qqProducts")) {
                    for (Map<String, Object> item : maps(p, "productItems")) {
                        if (str(item, "productItemNo").equals(req.p("productNo")) && num(req.params, "amounts") > 0) {
                            m = ok();
                            m.put("productPrice", num(item, "productPrice") * num(req.params, "amounts") / Math.max(1, num(item, "productNum")));
                            return m;
                        }
                    }
                }
                return fail(0, "This product is not available");
            case "getGameCards": {
                if (session(req) == null) return sessionLost();
                List<Object> games = new ArrayList<>();
                for (Map<String, Object> g : maps(data(), "games")) games.add(pick(g, "indexFlg", "cardId", "cardName"));
                m = ok();
                m.put("gameCards", games);
                return m;
            }
            case "getGameCardsInfo":
                if (session(req) == null) return sessionLost();
                for (Map<String, Object> g : maps(data(), "games")) {
                    if (str(g, "cardId").equals(req.p("cardId"))) {
                        m = ok();
                        m.put("cardsInfo", g.get("cardsInfo"));
                        return m;
                    }
                }
                return fail(28, "This game card is not on sale");
            case "queryBoxProducts":
            case "queryFoundations": {
                boolean box = name.equals("queryBoxProducts");
                List<Object> goods = new ArrayList<>();
                for (Map<String, Object> g : maps(data(), box ? "goods" : "foundations")) {
                    Map<String, Object> item = box ? pick(g, "goodsName", "goodsNo", "goodsPrice", "goodsMoney", "goodsImg", "goodsInfoUrl")
                            : pick(g, "goodsName", "goodsNo", "goodsMoney", "goodsImg", "goodsInfoUrl");
                    if (!box) item.put("goodsImg", str(g, "goodsImg").replace("{resolution}", req.p("resolution").isEmpty() ? "480" : req.p("resolution")));
                    goods.add(item);
                }
                m = ok();
                m.put("goodsList", goods);
                return m;
            }
            case "checkClientVersion": {
                Map<String, Object> v = map(data(), "version");
                if (!req.p("clientSystem").equalsIgnoreCase("Android")) return fail(79, "Unknown client system");
                int[] client = version(req.p("clientVersion"));
                m = new LinkedHashMap<>();
                m.put("status", 1);
                m.put("result", compare(client, version(str(v, "minVersion"))) < 0 ? 2
                        : compare(client, version(str(v, "lastestVersion"))) < 0 ? 1 : 0);
                byte[] apk = apk();
                m.put("lastestVersion", v.get("lastestVersion"));
                m.put("fileSize", String.valueOf(apk.length));
                m.put("fileURL", "http://www.download.example/download/torderel-" + v.get("lastestVersion") + ".apk");
                m.put("md5", md5(apk));
                m.put("content", v.get("content"));
                m.put("hasNotification", v.get("hasNotification"));
                m.putAll(pick(v, "notificationId", "notificationTitle", "notificationMsg"));
                m.put("appList", data().get("apps"));
                return m;
            }
            default:
                return null;
        }
    }

    static int[] version(String v) {
        String[] parts = v.replaceAll("[^0-9.]", "").split("\\.");
        int[] out = new int[3];
        for (int i = 0; i < 3 && i < parts.length; i++) out[i] = parts[i].isEmpty() ? 0 : Integer.parseInt(parts[i]);
        return out;
    }

    static int compare(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) if (a[i] != b[i]) return Integer.compare(a[i], b[i]);
        return 0;
    }

    /** The update package served at fileURL: its bytes follow from the version, so md5/fileSize match. */
    static byte[] apk() {
        return ("stand-in update package " + str(map(data(), "version"), "lastestVersion")).getBytes(StandardCharsets.UTF_8);
    }

    static String md5(byte[] b) {
        try {
            return StandInServer.hex(java.security.MessageDigest.getInstance("MD5").digest(b)).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply download(String path) {
        if (!path.endsWith("-" + str(map(data(), "version"), "lastestVersion") + ".apk")) return null;
        return new Reply(200, "application/vnd.android.package-archive", apk());
    }

    // ---- images ----

    private static Reply image(String path) throws Exception {
        Object img = map(st(), "images").get(path);
        if (img == null) {
            // goods and fund pictures named in the data file: a plain picture with the file's name
            String file = path.substring(path.lastIndexOf('/') + 1);
            String named = file.replaceFirst("-(480|720)(\\.\\w+)$", "-{resolution}$2");
            if (!Json.write(data()).contains("/" + named + "\"")) return null;
            img = textImage(file.replaceFirst("\\.\\w+$", ""), 300, 300);
        }
        return new Reply(200, path.endsWith(".jpg") ? "image/jpeg" : "image/png", (byte[]) img);
    }

    private static Reply captcha() throws Exception {
        String code = StandInServer.digits(4);
        st().put("captcha", code);
        return new Reply(200, "image/png", textImage(code, 180, 60));
    }

    /** A PNG showing the text (captcha, QR card, goods pictures). */
    static byte[] textImage(String text, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, Math.max(12, h / 3)));
        g.drawString(text, 8, h / 2 + h / 8);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- no-card transfer signing (md5Content under the app's fixed AES key) ----

    static Map<String, Object> openNoCard(String md5Content) {
        try {
            return Json.object(new String(StandInServer.cipher("AES", Cipher.DECRYPT_MODE, NOCARD_KEY,
                    StandInServer.unhex(md5Content)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    static String base64Text(String s) {
        try {
            return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
