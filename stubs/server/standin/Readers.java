/*
 * Part of the stand-in servers (see StandInServer): card readers ("boxes") bound to users, their
 * authorisation (authBox-v3 work keys, syncPubKey/syncResult), per-payment randoms, settlement cards,
 * favourite cards per card type and the no-card transfer signing (userReg/userRegInfo/userCancel).
 */
package standin;

import static standin.PayApi.fail;
import static standin.PayApi.ok;
import static standin.PayApi.session;
import static standin.PayApi.sessionLost;
import static standin.StandInServer.map;
import static standin.StandInServer.maps;
import static standin.StandInServer.num;
import static standin.StandInServer.str;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standin.StandInServer.Req;

final class Readers {
    private Readers() {
    }

    private static Map<String, Object> st() {
        return StandInServer.state();
    }

    private static Map<String, Object> data() {
        return StandInServer.data();
    }

    static Map<String, Object> box(String boxId) {
        return map(map(st(), "boxes"), boxId.toUpperCase());
    }

    static boolean boundTo(String boxId, Map<String, Object> user) {
        return user != null && !boxId.isEmpty() && str(box(boxId), "userId").equals(user.get("userId"));
    }

    static Map<String, Object> handle(String name, Req req) throws Exception {
        switch (name) {
            case "authBox-v3": case "syncPubKey": case "syncResult": case "bindBox": case "viewBindBoxList":
            case "getBoxRandoms": case "viewCardList": case "bindCard": case "cardHistoryQuery_v2":
            case "cardHistoryEdit": case "cardHistoryDel": case "userRegInfo": case "userCancel": case "userReg":
                break;
            case "getRandoms": { // a partner order's randoms, asked with the reader and the partner only
                Map<String, Object> box = box(req.p("boxId"));
                if (str(box, "userId").isEmpty() || req.p("parterId").isEmpty()) return fail(2, "No bound card reader or partner");
                String random = StandInServer.digits(20);
                box.put("random", StandInServer.hexRandom(16));
                box.put("parterRandom", req.p("parterId") + "|" + random);
                Map<String, Object> m = ok();
                m.put("randomNum", random);
                m.put("boxRandomNum", box.get("random"));
                return m;
            }
            default:
                return null;
        }
        Map<String, Object> user = session(req);
        if (user == null) return sessionLost();
        String boxId = req.p("boxId");
        Map<String, Object> m;
        switch (name) {
            case "authBox-v3": {
                if (req.p("desMessage").isEmpty() || boxId.isEmpty()) return fail(58, "No card reader answered");
                byte[] challenge = java.util.Arrays.copyOf(req.p("authRandom").getBytes(StandardCharsets.US_ASCII), 16);
                String answer = StandInServer.hex(aesBlock(deviceKey(boxId), challenge));
                if (req.p("authRandom").length() != 8 || !req.p("desMessage").toUpperCase().startsWith(answer)) {
                    return fail(2, "The card reader could not be verified");
                }
                Map<String, Object> box = box(boxId);
                if (str(box, "userId").isEmpty()) {
                    m = fail(92, "This card reader is not bound yet; bind it to your account?");
                    m.put("authRandom", req.p("authRandom"));
                    return m;
                }
                if (!boundTo(boxId, user)) return fail(93, "This card reader is bound to another account");
                String wk = StandInServer.hexRandom(16);
                box.put("wk", wk);
                user.put("wk", wk);
                user.put("wkBox", boxId);
                m = ok();
                m.put("wk", StandInServer.hex(StandInServer.rsaSign(wk.getBytes(StandardCharsets.UTF_8))));
                m.put("wkMD5", StandInServer.md5(wk));
                m.put("wkMk", keyBlocks(box));
                m.put("tmkIndex", str(data(), "tmkIndex"));
                // readers numbered below 120118000 carry the old PIN key until a key update is synced
                String no = boxId.substring(Math.max(0, boxId.length() - 9));
                m.put("updatePubKey", no.matches("\\d{9}") && Long.parseLong(no) < 120118000L && str(box, "pubKeySynced").isEmpty());
                return m;
            }
            case "syncPubKey": {
                if (!boundTo(boxId, user)) return fail(2, "This card reader is not bound to your account");
                if (!req.p("authRandom").matches("([0-9A-Fa-f]{2}){1,16}")) return fail(2, "No random from the card reader");
                RSAPublicKey pin = (RSAPublicKey) pinKeys().getPublic();
                String plain = "02" + String.format("%010X", num(data(), "pinKeyVersion"))
                        + String.format("%06X", pin.getPublicExponent()) + String.format("%0256X", pin.getModulus());
                String pub = StandInServer.hex(StandInServer.cipher("AES", Cipher.ENCRYPT_MODE,
                        "PLACEHOLDER_KEY0".getBytes(StandardCharsets.US_ASCII), plain.getBytes(StandardCharsets.US_ASCII)));
                Map<String, Object> box = box(boxId);
                byte[] random = java.util.Arrays.copyOf(StandInServer.unhex(req.p("authRandom")), 16);
                box.put("authCode", StandInServer.hex(aesBlock(deviceKey(boxId), random)).substring(0, 16));
                box.put("pubKey", pub);
                m = ok();
                m.put("authCode", box.get("authCode"));
                m.put("pubKey", pub);
                return m;
            }
            case "syncResult": {
                Map<String, Object> box = box(boxId);
                if (!boundTo(boxId, user) || str(box, "authCode").isEmpty() || !req.p("authCode").equals(box.get("authCode"))
                        || !req.p("pubKey").equalsIgnoreCase(str(box, "pubKey"))) {
                    return fail(2, "The key update was not started for this card reader");
                }
                box.put("pubKeySynced", req.p("syncResult"));
                box.remove("authCode");
                return ok();
            }
            case "bindBox": {
                Map<String, Object> box = box(boxId);
                if (boxId.isEmpty()) return fail(2, "No card reader");
                if (req.p("bindType").equals("1")) {
                    if (boundTo(boxId, user)) return fail(2, "This card reader is already bound to your account");
                    if (!str(box, "userId").isEmpty()) return fail(93, "This card reader is bound to another account");
                    if (userBoxes(user).size() >= num(data(), "bindMaxBoxes")) return fail(96, "You have bound the most card readers allowed");
                    box.put("boxId", boxId);
                    box.put("userId", user.get("userId"));
                    box.put("bindTime", PayApi.now());
                    m = ok();
                    m.put("remark", "The card reader is bound");
                    return m;
                }
                if (!boundTo(boxId, user)) return fail(2, "This card reader is not bound to your account");
                Map<String, Object> bad = PayApi.checkSms(str(user, "userMob"), "unbindBox", req.p("smsVerify"));
                if (bad != null) return bad;
                map(st(), "boxes").remove(boxId.toUpperCase());
                m = ok();
                m.put("remark", "The card reader is unbound");
                return m;
            }
            case "viewBindBoxList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> b : userBoxes(user)) list.add(PayApi.pick(b, "boxId", "bindTime"));
                if (list.isEmpty()) return fail(89, "No card reader is bound");
                return PayApi.items(ok(), list);
            }
            case "getBoxRandoms": {
                if (!boundTo(boxId, user)) return fail(2, "This card reader is not bound to your account");
                Map<String, Object> box = box(boxId);
                List<Object> cards = StandInServer.list(box, "cards");
                String card = req.p("cardNo");
                long max = num(data(), "boxCardMax");
                if (!card.isEmpty() && !cards.contains(card)) {
                    if (cards.size() >= max) {
                        return fail(90, "This card reader has been used with " + max + " cards, the most allowed; check the card");
                    }
                    cards.add(card);
                }
                box.put("random", StandInServer.hexRandom(16));
                box.put("orderSerialRandom", StandInServer.digits(20));
                m = ok();
                m.put("boxRandomNum", box.get("random"));
                m.put("orderSerialRandom", box.get("orderSerialRandom"));
                m.put("bindedNum", cards.size());
                m.put("bindMaxNum", max);
                return m;
            }
            case "viewCardList": {
                List<Map<String, Object>> list = maps(user, "cards");
                if (list.isEmpty()) return fail(89, "No card is bound");
                return PayApi.items(ok(), list);
            }
            case "bindCard": {
                String card = req.p("cardNo");
                List<Map<String, Object>> list = maps(user, "cards");
                Map<String, Object> found = null;
                for (Map<String, Object> c : list) if (card.equals(c.get("cardNo"))) found = c;
                if (req.p("bindType").equals("1")) {
                    if (!card.matches("\\d{12,19}")) return fail(2, "Invalid card number");
                    if (found != null) return fail(2, "This card is already bound");
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("cardNo", card);
                    c.put("bindTime", PayApi.now());
                    c.put("status", 1);
                    c.put("bank", req.p("bank"));
                    list.add(c);
                    return ok();
                }
                if (found == null) return fail(2, "This card is not bound");
                list.remove(found);
                return ok();
            }
            case "cardHistoryQuery_v2": {
                List<Map<String, Object>> list = maps(map(user, "favourites"), req.p("cardType"));
                if (list.isEmpty()) return fail(7, "No saved cards");
                m = ok();
                m.put("cards", list);
                return m;
            }
            case "cardHistoryEdit": {
                String card = req.p("cardNum");
                if (!card.matches(req.p("cardType").equals("5") ? "1\\d{10}" : "\\d{12,19}")) return fail(2, "Invalid card number"); // 5: payers, by mobile
                if (req.p("cardholder").isEmpty()) return fail(2, "Please enter the card holder's name");
                List<Map<String, Object>> list = maps(map(user, "favourites"), req.p("cardType"));
                Map<String, Object> c = null;
                for (Map<String, Object> f : list) if (card.equals(f.get("cardNum"))) c = f;
                if (c == null) {
                    c = new LinkedHashMap<>();
                    c.put("memberId", user.get("userId"));
                    c.put("cardNum", card);
                    c.put("cardType", req.p("cardType"));
                    list.add(0, c);
                }
                c.put("cardholder", req.p("cardholder"));
                c.put("bank", req.p("bank"));
                return ok();
            }
            case "cardHistoryDel": {
                List<Map<String, Object>> list = maps(map(user, "favourites"), req.p("cardType"));
                if (req.p("delFlg").equals("2")) {
                    list.clear();
                    return ok();
                }
                for (Iterator<Map<String, Object>> it = list.iterator(); it.hasNext(); ) {
                    if (req.p("cardNum").equals(it.next().get("cardNum"))) {
                        it.remove();
                        return ok();
                    }
                }
                return fail(316, "This card is no longer saved; the list is reloaded");
            }
            case "userRegInfo": {
                Map<String, Object> reg = reg(req.p("cardNo"));
                if (reg == null && !req.p("cardNo").matches("\\d{12,19}")) reg = regOf(user); // Home sends the login's card: masked or empty
                if (reg == null || !str(reg, "userId").equals(user.get("userId"))) {
                    return fail(2, "This card is not signed for no-card transfers");
                }
                m = ok();
                m.put("userRegInfo", PayApi.pick(reg, "identityCode", "cardNo", "cardHolder", "mobileNo", "bankName"));
                return m;
            }
            case "userCancel": {
                Map<String, Object> c = PayApi.openNoCard(req.p("md5Content"));
                if (c == null) return noCard(2, "The request could not be read", "box-40310");
                Map<String, Object> reg = reg(str(c, "cardNo"));
                if (reg == null || !str(reg, "userId").equals(user.get("userId"))
                        || !str(c, "identityCode").equalsIgnoreCase(str(reg, "identityCode"))
                        || !str(c, "mobileNo").equals(str(reg, "mobileNo"))) {
                    return noCard(2, "No signing matches this card, ID and mobile number", "box-40301");
                }
                map(st(), "noCardRegs").remove(str(c, "cardNo"));
                return ok();
            }
            case "userReg": {
                Map<String, Object> c = PayApi.openNoCard(req.p("md5Content"));
                if (c == null) return noCard(2, "The request could not be read", "box-40310");
                String card = str(c, "cardNo");
                if (!card.matches("\\d{12,19}") || str(c, "identityCode").isEmpty() || str(c, "tradingPwd").isEmpty()) {
                    return noCard(2, "The signing details are incomplete", "box-40310");
                }
                if (req.p("signImgData").isEmpty()) return noCard(2, "Please sign first", "box-40310");
                if (reg(card) != null) return noCard(705, "This card is already signed", "box-40705");
                Map<String, Object> bad = PayApi.checkSms(str(c, "mobileNo"), "NOCARD_USERREG", str(c, "verificationCode"));
                if (bad != null) return noCard((Integer) bad.get("status"), (String) bad.get("remark"), "box-40027");
                Map<String, Object> reg = map(map(st(), "noCardRegs"), card);
                reg.putAll(PayApi.pick(c, "identityCode", "cardNo", "certificationType", "mobileNo", "bankId", "tradingPwd"));
                reg.put("cardHolder", PayApi.base64Text(str(c, "cardHolder")));
                reg.put("bankName", bankName(str(c, "bankId")));
                reg.put("userId", user.get("userId"));
                reg.put("balance", num(data(), "noCardBalance"));
                reg.put("signature", req.p("signImgData"));
                return ok();
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> noCard(int status, String remark, String code) {
        Map<String, Object> m = fail(status, remark);
        m.put("torderelErrorCode", code);
        m.put("respMsg", remark);
        return m;
    }

    /** The no-card signing of this card, or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> reg(String cardNo) {
        return (Map<String, Object>) map(st(), "noCardRegs").get(cardNo);
    }

    /** The user's no-card signing (the latest), or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> regOf(Map<String, Object> user) {
        Map<String, Object> reg = null;
        for (Object r : map(st(), "noCardRegs").values()) if (str((Map<String, Object>) r, "userId").equals(user.get("userId"))) reg = (Map<String, Object>) r;
        return reg;
    }

    static String bankName(String bankId) {
        for (Map<String, Object> b : maps(data(), "banks")) if (str(b, "bankId").equals(bankId)) return str(b, "bankName");
        return "";
    }

    static List<Map<String, Object>> userBoxes(Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object b : map(st(), "boxes").values()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> box = (Map<String, Object>) b;
            if (str(box, "userId").equals(user.get("userId"))) list.add(box);
        }
        return list;
    }

    /** The reader's PIN key pair, whose public half syncPubKey hands to the reader. */
    static KeyPair pinKeys() throws Exception {
        KeyPair k = (KeyPair) st().get("pinKeys");
        if (k == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            k = g.generateKeyPair();
            st().put("pinKeys", k);
        }
        return k;
    }

    /**
     * The reader's three work keys (11 PIN, 12 track data, 13 MAC): each 16 bytes followed by its 4-byte
     * check value (3DES of zeros), 3 x 40 hex characters as registerKey cuts them; the reader (see the
     * driver's StandInReader) loads them as given.
     */
    private static String keyBlocks(Map<String, Object> box) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String name : new String[] {"pinKey", "dataKey", "macKey"}) {
            byte[] key = StandInServer.unhex(StandInServer.hexRandom(32));
            box.put(name, StandInServer.hex(key));
            out.append(StandInServer.hex(key)).append(StandInServer.hex(des3(key, new byte[8])).substring(0, 8));
        }
        return out.toString();
    }

    /** The reader's own key: the first 16 bytes of SHA-256 over its serial (lower-case hex, ASCII). */
    static byte[] deviceKey(String serial) throws Exception {
        byte[] sha = java.security.MessageDigest.getInstance("SHA-256").digest(serial.toLowerCase().getBytes(StandardCharsets.US_ASCII));
        return java.util.Arrays.copyOf(sha, 16);
    }

    static byte[] aesBlock(byte[] key, byte[] block16) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return c.doFinal(block16);
    }

    private static byte[] des3(byte[] key16, byte[] data) throws Exception {
        byte[] k = new byte[24];
        System.arraycopy(key16, 0, k, 0, 16);
        System.arraycopy(key16, 0, k, 16, 8);
        Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
        return c.doFinal(data);
    }

}
