/*
 * Part of the stand-in servers (see StandInServer): payments (md5Content opened with the work key the
 * reader's authorisation issued, MAC checked, card balances kept), the records they leave, QR orders,
 * reader purchase orders, utility bills (province/city/agent and bill queries) and the QQ top-up check.
 */
package standin;

import static standin.PayApi.fail;
import static standin.PayApi.items;
import static standin.PayApi.ok;
import static standin.PayApi.pick;
import static standin.PayApi.session;
import static standin.PayApi.sessionLost;
import static standin.StandInServer.get;
import static standin.StandInServer.map;
import static standin.StandInServer.maps;
import static standin.StandInServer.num;
import static standin.StandInServer.str;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import standin.StandInServer.Req;

final class Orders {
    private Orders() {
    }

    /** Pay paths and the order type each stands for ("" = the type comes in the content). */
    private static final Map<String, String> PAY = new LinkedHashMap<>();

    static {
        String[] p = {"setBankPay", "1", "setMobilePay", "2", "setWaterPay", "3", "setElecPay", "4", "setGasPay", "5",
                "saleTransferOrderPay", "6", "balanceQuery", "8", "qrOrderPay", "15", "cooperationOrderPay", "16",
                "rcbOrderPay", "17", "noCardTransferOrderPay", "18", "transferOrderPay", "19", "setQQPay_v2", "22",
                "alipayOnlinePay", "27", "gameOrderPay", "28", "purchaseBoxOrderPay", "31", "foundationOrderPay", "34",
                "superTransferOrderPay", "37", "qrpOrderPay", "39", "paySHWeg", "", "setBJWEGPay", ""};
        for (int i = 0; i < p.length; i += 2) PAY.put(p[i], p[i + 1]);
    }

    private static Map<String, Object> st() {
        return StandInServer.state();
    }

    private static Map<String, Object> data() {
        return StandInServer.data();
    }

    static Map<String, Object> handle(String name, Req req) throws Exception {
        if (PAY.containsKey(name)) return pay(name, req);
        switch (name) {
            case "getProvince": case "getCity": case "getAgent":
                return places(name, req);
            case "getWaterPay": case "getGasPay": case "getElecPay": case "getBJWEGPay": case "getElecSurplus":
                return bill(name, req);
            default:
        }
        if (name.equals("getQrpInfo")) return qrpInfo(req.p("qrCodeInfo"));
        if (!(name.startsWith("qr") || name.endsWith("RecordList") || name.equals("getRecordDetail")
                || name.endsWith("BoxOrder") || name.equals("purchaseBoxOrderQuery") || name.equals("setQQPayCheck"))) {
            return null;
        }
        Map<String, Object> user = session(req);
        if (user == null) return sessionLost();
        Map<String, Object> m;
        switch (name) {
            case "getRecordList": {
                boolean success = !req.p("orderStatus").equals("2");
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> r : maps(st(), "records")) {
                    String res = str(r, "ordResult");
                    if (str(r, "userId").equals(user.get("userId")) && success == (res.equals("0") || res.equals("1"))) mine.add(r);
                }
                Collections.reverse(mine);
                List<Map<String, Object>> page = page(mine, req.p("startNums"), req.p("newsNum"));
                if (page.isEmpty()) return fail(55, "No records");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> r : page) {
                    rows.add(pick(r, "ordSerial", "ordTime", "ordTitle", "merId", "merName", "proId", "proName", "ordMoney",
                            "ordType", "ordResult", "goodsName"));
                }
                return items(ok(), rows);
            }
            case "getRecordDetail": {
                Map<String, Object> r = record(user, req.p("ordSerial"));
                if (r == null) return fail(31, "No such record");
                m = ok();
                m.putAll(pick(r, "merName", "ordResult", "ordTime", "ordSerial", "isSupportCancel", "proMoney", "payMoney",
                        "mobile", "payCardNum", "cardName", "cardNum", "cityName", "userName", "orderSource", "errorCode",
                        "qqNo", "proName", "topUpNum", "rechargeMoney", "orderMoney", "fee", "gameName", "money", "amount",
                        "price", "paymerId", "goodsName", "receiveName", "receivePhone", "receiveAddress", "expressName",
                        "expressNo", "donor", "donorEmail", "donorMobile", "alipayNo", "payee", "payer", "payerMobile",
                        "payerId", "payDate", "paySerial", "repealed"));
                m.put("isSupportCancel", cancellable(r)); // read by the app as a JSON boolean
                m.put("cards", r.containsKey("cards") ? r.get("cards") : new ArrayList<>());
                return m;
            }
            case "delRecordList": {
                Map<String, Object> r = record(user, req.p("ordSerial"));
                if (r == null) return fail(31, "No such record");
                maps(st(), "records").remove(r);
                return ok();
            }
            case "qrOrderQuery": case "qrMerchantQuery": {
                Map<String, Object> code = qrCode(req.p("qrCodeInfo"));
                if (code == null) return fail(2, "This QR code is not a payment code");
                if (name.equals("qrMerchantQuery")) {
                    if (num(code, "orderType") != 1) return fail(2, "This QR code is not a merchant's code");
                    m = ok();
                    m.putAll(pick(code, "merchantName", "address", "parterId"));
                    return m;
                }
                if (num(code, "orderType") == 1) return fail(2, "This is a merchant's code; enter the amount to pay");
                Map<String, Object> o = qrOrderOf(code);
                m = new LinkedHashMap<>();
                m.put("status", num(o, "orderStatus") == 4 ? 201 : 1);
                m.putAll(qrDetail(o));
                return m;
            }
            case "qrOrderDetail": case "qrOrderAdd": case "qrOrderDel": {
                Map<String, Object> o = map(st(), "qrOrders").containsKey(req.p("orderSerial"))
                        ? map(map(st(), "qrOrders"), req.p("orderSerial")) : null;
                List<Object> history = StandInServer.list(user, "qrHistory");
                if (name.equals("qrOrderDel")) {
                    if (!history.remove(req.p("orderSerial"))) return fail(2, "No such QR order");
                    return ok();
                }
                if (o == null) return fail(2, "No such QR order");
                if (name.equals("qrOrderAdd") && !history.contains(req.p("orderSerial"))) history.add(req.p("orderSerial"));
                m = ok();
                m.putAll(qrDetail(o));
                return m;
            }
            case "qrOrderSearch": {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Object serial : StandInServer.list(user, "qrHistory")) mine.add(map(map(st(), "qrOrders"), serial.toString()));
                Collections.reverse(mine);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> o : page(mine, req.p("startNum"), req.p("itemsCount"))) {
                    rows.add(pick(o, "orderSerial", "orderStatus", "payStatus", "createTime", "productName", "orderMoney",
                            "orderType", "reason", "payee", "payeeId", "payer", "transMoney"));
                }
                return items(ok(), rows);
            }
            case "setPurchaseBoxOrder":
                return purchaseOrder(user, req);
            case "purchaseBoxOrderQuery": {
                Map<String, Object> o = get(map(st(), "goodsOrders"), req.p("orderSerialRandom"));
                if (!str(o, "userId").equals(user.get("userId"))) {
                    return fail(2, "No such order");
                }
                m = ok();
                m.putAll(pick(o, "ordSerial", "orderStatus", "ordResult", "ordTime", "payMoney", "payCardNum", "paymerId",
                        "goodsName", "receiveName", "receivePhone", "receiveAddress", "expressName", "expressNo"));
                return m;
            }
            case "setQQPayCheck": {
                for (Map<String, Object> r : maps(st(), "records")) {
                    if (str(r, "userId").equals(user.get("userId")) && str(r, "topUpNum").equals(req.p("topUpNum"))
                            && str(r, "serialNum").equals(req.p("serialNum")) && str(r, "qqNo").equals(req.p("qqNo"))
                            && str(r, "referenceNo").equals(req.p("referenceNo"))) {
                        r.put("qqChecked", "1");
                        m = ok();
                        m.put("payResult", 1);
                        m.put("money", r.get("ordMoney"));
                        return m;
                    }
                }
                m = fail(2, "No QQ top-up matches");
                m.put("payResult", 2);
                m.put("errorDesc", "No QQ top-up matches");
                return m;
            }
            default:
                return null;
        }
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> all, String start, String count) {
        int from = start.matches("\\d+") ? Integer.parseInt(start) : 0;
        int n = count.matches("\\d+") ? Integer.parseInt(count) : 10;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    /**
     * The repeal rule (isSupportCancel): a successful card payment (paymerId 4) made today, not
     * repealed yet, can be repealed by its owner (record() only finds the user's own records), when
     * it is of a kind whose repeal the app sends complete (bills, repayments, partner, merchant-code
     * and visiting-card payments need fields that its repeal doesn't carry).
     */
    private static boolean cancellable(Map<String, Object> r) {
        return str(r, "ordResult").equals("1") && str(r, "paymerId").equals("4") && !r.containsKey("repealed")
                && str(r, "ordTime").startsWith(PayApi.now().substring(0, 8)) && str(r, "ordType").matches("2|6|15|19|22|27|28|31|34|37");
    }

    /**
     * A repeal (tradeType "3", sent by the app for a record's repeal): the record it names
     * (outTradeNo / orderNo / orderSerialRandom = its ordSerial) is reversed when the rule allows it
     * and the swiped card is the one that paid it; the money goes back to that card and the record
     * turns to ordResult "0" (refunded). A repeal that names no record (the transfer and phone
     * top-up requests carry no serial) takes the payer's latest repealable record of its type paid
     * by the swiped card with the same amount.
     */
    private static Map<String, Object> repeal(Map<String, Object> c, Map<String, Object> user, String card, String type) {
        String serial = "";
        for (String k : new String[] {"outTradeNo", "orderNo", "orderSerialRandom"}) if (serial.isEmpty()) serial = str(c, k);
        Map<String, Object> r = record(user, serial);
        if (serial.isEmpty()) {
            long paid = 0;
            for (String k : new String[] {"payMoney", "orderMoney", "ordMoney"}) if (paid <= 0) paid = num(c, k);
            for (Map<String, Object> o : maps(st(), "records")) {
                if (str(o, "userId").equals(user.get("userId")) && str(o, "ordType").equals(type) && cancellable(o)
                        && str(o, "payCardNum").equals(PayApi.mask(card)) && num(o, "ordMoney") == paid) r = o;
            }
        }
        if (r == null || !cancellable(r)) return payFail(0, "box-40310", "This payment cannot be repealed");
        if (!str(r, "payCardNum").equals(PayApi.mask(card))) return payFail(0, "box-40310", "Swipe the card that made the payment");
        long amount = num(r, "ordMoney");
        Map<String, Object> balances = map(st(), "balances");
        balances.put(card, num(balances, card) + amount);
        String payee = str(r, "cardNum");
        if (str(r, "ordType").matches("6|18|19|37") && balances.containsKey(payee)) balances.put(payee, num(balances, payee) - amount);
        r.put("repealed", PayApi.now());
        r.put("ordResult", "0");
        Map<String, Object> m = ok();
        m.put("payResult", 1);
        m.put("money", amount);
        m.put("ordSerial", r.get("ordSerial"));
        return m;
    }

    private static Map<String, Object> record(Map<String, Object> user, String serial) {
        for (Map<String, Object> r : maps(st(), "records")) {
            if (str(r, "ordSerial").equals(serial) && str(r, "userId").equals(user.get("userId"))) return r;
        }
        return null;
    }

    // ---- QR codes and orders ----

    private static Map<String, Object> qrCode(String info) {
        for (Map<String, Object> c : maps(data(), "qrCodes")) if (str(c, "qrCodeInfo").equals(info)) return c;
        return null;
    }

    /** The open order of a merchant's order QR code (one order per code until it is paid). */
    private static Map<String, Object> qrOrderOf(Map<String, Object> code) {
        String serial = str(map(st(), "qrOpen"), str(code, "qrCodeInfo"));
        if (!serial.isEmpty()) return map(map(st(), "qrOrders"), serial);
        Map<String, Object> o = newQrOrder(num(code, "orderType"), num(code, "orderMoney"), str(code, "productName"));
        o.putAll(pick(code, "merchantName", "outTradeNo", "parterId", "orderRef"));
        o.put("outCreateTime", PayApi.now());
        o.put("qrCodeInfo", code.get("qrCodeInfo"));
        o.put("qrcodeUrl", "https://api.service.example:443/app/qrcode/" + o.get("orderSerial") + ".png");
        try {
            map(st(), "images").put("/app/qrcode/" + o.get("orderSerial") + ".png", PayApi.textImage(str(code, "qrCodeInfo"), 240, 240));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        map(st(), "qrOpen").put(str(code, "qrCodeInfo"), o.get("orderSerial"));
        return o;
    }

    private static Map<String, Object> newQrOrder(long type, long money, String product) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderSerial", PayApi.seq(""));
        o.put("orderStatus", 1);
        o.put("payStatus", 1);
        o.put("createTime", PayApi.now());
        o.put("productName", product);
        o.put("orderMoney", money);
        o.put("orderType", type);
        map(st(), "qrOrders").put(str(o, "orderSerial"), o);
        return o;
    }

    private static Map<String, Object> qrDetail(Map<String, Object> o) {
        return pick(o, "orderSerial", "orderStatus", "payStatus", "createTime", "productName", "orderMoney", "orderType",
                "merchantName", "outTradeNo", "outCreateTime", "qrcodeUrl", "orderRef", "parterId");
    }

    private static Map<String, Object> qrpInfo(String info) {
        Map<String, Object> payee = get(map(st(), "users"), info.startsWith("QRP") ? info.substring(3) : "");
        if (str(payee, "qrcodeUrl").isEmpty()) {
            return fail(308, "This QR card is not valid");
        }
        Map<String, Object> m = ok();
        m.put("payeeId", Long.parseLong(str(payee, "userId")));
        m.put("cardholder", payee.get("userName"));
        m.put("cardNum", payee.get("cardNum"));
        m.put("bankId", num(payee, "bankId"));
        m.put("bankName", payee.get("bankName"));
        m.put("mobile", payee.get("userMob"));
        m.put("eachAmount", num(data(), "qrpEachAmount"));
        return m;
    }

    // ---- reader purchase orders ----

    private static Map<String, Object> purchaseOrder(Map<String, Object> user, Req req) {
        Object parsed;
        try {
            parsed = Json.parse(req.p("goodsList"));
        } catch (RuntimeException e) {
            return fail(2, "The goods list could not be read");
        }
        if (!(parsed instanceof List) || ((List<?>) parsed).isEmpty()) return fail(2, "No goods chosen");
        long total = 0;
        StringBuilder names = new StringBuilder();
        for (Object o : (List<?>) parsed) {
            @SuppressWarnings("unchecked")
            Map<String, Object> line = (Map<String, Object>) o;
            Map<String, Object> goods = null;
            for (Map<String, Object> g : maps(data(), "goods")) if (str(g, "goodsNo").equals(str(line, "goodsNo"))) goods = g;
            if (goods == null) return fail(2, "This product is no longer sold");
            long n = num(line, "goodsNum");
            if (n <= 0 || num(line, "goodsPrice") != num(goods, "goodsPrice") || num(line, "goodsTotal") != n * num(goods, "goodsPrice")) {
                return fail(2, "The price of " + goods.get("goodsName") + " has changed");
            }
            total += n * num(goods, "goodsPrice");
            names.append(names.length() == 0 ? "" : ",").append(goods.get("goodsName")).append(" x").append(n);
        }
        if (total != num(req.params, "orderTotal")) return fail(2, "The order total does not match");
        if (req.p("receiveName").isEmpty() || req.p("receiveAddress").isEmpty() || !req.p("receivePhone").matches("\\d{7,12}")) {
            return fail(2, "Please fill in the receiver");
        }
        Map<String, Object> o = new LinkedHashMap<>();
        String serial = StandInServer.digits(20);
        o.put("orderSerialRandom", serial);
        o.put("userId", user.get("userId"));
        o.put("ordSerial", "");
        o.put("orderStatus", "3");
        o.put("ordResult", "3");
        o.put("ordTime", PayApi.now());
        o.put("payMoney", total);
        o.put("payCardNum", "");
        o.put("paymerId", req.p("paymerId"));
        o.put("goodsName", names.toString());
        o.putAll(pick(req.params.isEmpty() ? o : new LinkedHashMap<String, Object>(req.params), "receiveName", "receivePhone", "receiveAddress",
                "ifInvoice", "invoiceTitle"));
        o.put("expressName", "");
        o.put("expressNo", "");
        map(st(), "goodsOrders").put(serial, o);
        Map<String, Object> m = ok();
        m.put("orderSerialRandom", serial);
        m.put("tn", req.p("paymerId").equals("2") ? StandInServer.digits(21) : "");
        return m;
    }

    // ---- utilities ----

    private static Map<String, Object> places(String name, Req req) {
        String type = req.p("receiverType");
        List<Map<String, Object>> agents = new ArrayList<>();
        for (Map<String, Object> a : maps(data(), "agents")) if (str(a, "receiverType").equals(type)) agents.add(a);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (name.equals("getAgent")) {
            for (Map<String, Object> a : agents) if (str(a, "cityId").equals(req.p("cityId"))) rows.add(pick(a, "merId", "merName", "payType"));
        } else {
            for (Map<String, Object> c : maps(data(), "cities")) {
                boolean served = false;
                for (Map<String, Object> a : agents) served |= str(a, "cityId").equals(str(c, "cityId"));
                if (!served) continue;
                if (name.equals("getCity") && str(c, "provinceId").equals(req.p("provinceId"))) rows.add(pick(c, "cityId", "cityName"));
                if (name.equals("getProvince")) {
                    for (Map<String, Object> p : maps(data(), "provinces")) {
                        Map<String, Object> row = pick(p, "provinceId", "provinceName");
                        if (str(p, "provinceId").equals(str(c, "provinceId")) && !rows.contains(row)) rows.add(row);
                    }
                }
            }
        }
        return items(ok(), rows);
    }

    private static Map<String, Object> billOf(String merId, String account) {
        for (Map<String, Object> b : maps(data(), "bills")) {
            if (str(b, "merId").equals(merId) && str(b, "payAccount").equals(account)) return b;
        }
        return null;
    }

    private static Map<String, Object> bill(String name, Req req) {
        Map<String, Object> b = billOf(req.p("merId"), req.p("payAccount"));
        if (b == null || !str(b, "cityId").equals(req.p("cityId"))) {
            Map<String, Object> m = fail(2, "No account with this number");
            m.put("errorCode", "P1");
            m.put("description", "No account with this number");
            return m;
        }
        boolean prepaid = name.equals("getBJWEGPay") || name.equals("getElecSurplus");
        String key = req.p("merId") + "|" + req.p("payAccount");
        if (!prepaid && map(st(), "paidBills").containsKey(key)) {
            Map<String, Object> m = fail(2, "There is no unpaid bill on this account");
            m.put("errorCode", "P5");
            m.put("description", "There is no unpaid bill on this account");
            return m;
        }
        Map<String, Object> m = ok();
        m.putAll(b);
        m.remove("merId");
        m.remove("payAccount");
        m.put("billOrganArea", java.util.Base64.getEncoder().encodeToString(str(b, "billOrganArea").getBytes(StandardCharsets.UTF_8)));
        m.put("serialNum", StandInServer.digits(12));
        m.put("errorCode", "");
        m.put("description", "");
        if (prepaid) {
            long surplus = num(b, "surplusMoney") + num(map(st(), "paidBills"), key);
            m.put("surplusMoney", surplus);
            m.remove("proMoney"); // a prepaid account owes nothing until an amount is chosen
            if (name.equals("getBJWEGPay")) {
                long pay = num(req.params, "payMoney");
                if (pay <= 0 || pay > num(b, "limitedMoney")) return fail(2, "The amount must be between 0.01 and " + num(b, "limitedMoney") / 100 + " yuan");
                m.put("proMoney", pay);
                m.put("buyElecCount", num(b, "buyElecCount") + 1);
                m.put("buyElecNum", pay / Math.max(1, num(b, "firstGearPrice")));
            }
        }
        map(map(st(), "billQueries"), key).putAll(m);
        return m;
    }

    // ---- payments ----

    private static Map<String, Object> payFail(int payResult, String code, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", payResult == 2 ? 2 : code.equals("box-40886") ? 886 : 0);
        m.put("payResult", payResult);
        m.put("torderelErrorCode", code);
        m.put("torderelErrorDesc", desc);
        m.put("remark", desc);
        m.put("money", "");
        return m;
    }

    private static Map<String, Object> pay(String name, Req req) throws Exception {
        Map<String, Object> user = session(req);
        if (user == null) return payFail(0, "box-40886", "Your session has expired, please log in again");
        boolean noCard = name.equals("noCardTransferOrderPay");
        Map<String, Object> c;
        Map<String, Object> box = null;
        if (noCard) {
            c = PayApi.openNoCard(req.p("md5Content"));
            if (c == null) return payFail(0, "box-40310", "The payment details could not be read");
        } else {
            String wk = str(user, "wk");
            if (wk.isEmpty()) return payFail(0, "box-40310", "The card reader is not authorised; plug it in again");
            try {
                c = Json.object(new String(StandInServer.cipher("AES", Cipher.DECRYPT_MODE, wk.getBytes(StandardCharsets.US_ASCII),
                        StandInServer.unhex(req.p("md5Content"))), StandardCharsets.UTF_8));
            } catch (Exception e) {
                c = null;
            }
            if (c == null) return payFail(0, "box-40310", "The payment details could not be read");
            String mac = StandInServer.hex(StandInServer.cipher("DES", Cipher.ENCRYPT_MODE, PayApi.MAC_KEY,
                    req.p("md5Content").getBytes(StandardCharsets.US_ASCII)));
            if (!mac.equalsIgnoreCase(req.p("mac"))) return payFail(0, "box-40310", "The payment details were altered (MAC)");
            if (!str(c, "userId").equals(user.get("userId"))) return payFail(0, "box-40310", "The payment is not from this account");
            if (!str(c, "boxId").equalsIgnoreCase(str(user, "wkBox")) || !Readers.boundTo(str(c, "boxId"), user)) {
                return payFail(0, "box-40310", "This card reader is not bound to your account");
            }
            box = Readers.box(str(c, "boxId"));
            if (!str(c, "boxRandomNum").isEmpty() && !str(c, "boxRandomNum").equals(box.get("random"))) {
                return payFail(2, "box-40200", "The payment random has expired; try again");
            }
            if (name.equals("cooperationOrderPay") && !(str(c, "parterId") + "|" + str(c, "randomNum")).equals(box.remove("parterRandom"))) {
                return payFail(2, "box-40200", "The partner's payment random has expired; try again");
            }
            if (str(c, "track").isEmpty()) return payFail(0, "box-40310", "The card was not read");
            String pin = pinOf(str(c, "pin"));
            Map<String, Object> known = card(str(c, "payCardNum"));
            if (known != null && !str(known, "pin").equals(pin)) {
                box.remove("random");
                return payFail(0, "box-40102", "Wrong PIN");
            }
            box.remove("random");
        }
        // paySHWeg and setBJWEGPay carry the bill kind (1 water, 2 electricity, 3 gas, 4 broadband) as orderType
        String type = PAY.get(name).isEmpty() ? "0,3,4,5,18".split(",")[(int) Math.max(0, Math.min(4, num(c, "orderType")))] : PAY.get(name);
        String card = noCard ? "" : str(c, "payCardNum");
        if (!noCard && str(c, "tradeType").equals("3")) return repeal(c, user, card, type);
        Map<String, Object> reg = null;
        long balance;
        if (noCard) {
            reg = Readers.regOf(user);
            if (reg == null) return payFail(0, "box-40301", "You have not signed for no-card transfers");
            if (!str(c, "payPassword").equalsIgnoreCase(str(reg, "tradingPwd"))) return payFail(0, "box-40102", "Wrong trading password");
            balance = num(reg, "balance");
        } else {
            Map<String, Object> balances = map(st(), "balances");
            Map<String, Object> known = card(card);
            if (!balances.containsKey(card)) balances.put(card, known != null ? num(known, "balance") : num(data(), "cardBalance"));
            balance = num(balances, card);
        }
        if (name.equals("balanceQuery")) {
            Map<String, Object> m = ok();
            m.put("payResult", 1);
            m.put("money", balance);
            return m;
        }
        long amount = 0;
        for (String k : new String[] {"payMoney", "orderMoney", "ordMoney"}) if (amount <= 0) amount = num(c, k);
        if (amount <= 0) return payFail(0, "box-40310", "Invalid amount");
        if (name.equals("paySHWeg")) {
            c.put("merId", str(c, "receiverId"));
            c.put("payAccount", str(c, "barcode"));
        }
        Map<String, Object> r = new LinkedHashMap<>(c);
        for (String k : new String[] {"track", "pin", "dcData", "payPassword", "trackBatchNo", "pinBatchNo"}) r.remove(k);
        r.put("userId", user.get("userId"));
        r.put("ordSerial", PayApi.seq(""));
        r.put("ordTime", PayApi.now());
        r.put("ordType", type);
        r.put("ordMoney", amount);
        r.put("payMoney", amount);
        r.put("payCardNum", PayApi.mask(card));
        String title = str(map(data(), "orderTitles"), noCard ? name : type); // type 18 holds broadband bills and no-card transfers
        r.put("ordTitle", title);
        if (!noCard) r.put("paymerId", 4);
        if (!r.containsKey("merName")) r.put("merName", title);
        Map<String, Object> m = ok();
        boolean utility = name.matches("set(Water|Elec|Gas|BJWEG)Pay|paySHWeg");
        String error = balance < amount ? "box-40707|The card balance is not enough"
                : effects(utility ? "utility" : type, c, r, user, amount, m);
        if (error != null && error.startsWith("box-40707") && type.equals("39")) transfer(c, user, r, amount, false);
        if (error != null) {
            r.put("ordResult", "2");
            r.put("errorCode", error.substring(0, error.indexOf('|')));
            maps(st(), "records").add(r);
            return payFail(0, error.substring(0, error.indexOf('|')), error.substring(error.indexOf('|') + 1));
        }
        if (noCard) reg.put("balance", balance - amount);
        else map(st(), "balances").put(card, balance - amount);
        String payee = str(c, "cardNum");
        if (type.matches("6|18|19|37") && !payee.isEmpty()) {
            Map<String, Object> balances = map(st(), "balances");
            Map<String, Object> known = card(payee);
            long before = balances.containsKey(payee) ? num(balances, payee) : known != null ? num(known, "balance") : num(data(), "cardBalance");
            balances.put(payee, before + amount);
        }
        r.put("ordResult", "1");
        maps(st(), "records").add(r);
        m.put("payResult", 1);
        m.put("money", amount);
        m.put("ordSerial", r.get("ordSerial"));
        return m;
    }

    /**
     * The PIN the app sealed with the stand-in's RSA public key (PinBlock: "0", length, digits, F
     * padding), or null when it is empty or not sealed with that key.
     */
    static String pinOf(String pinHex) {
        try {
            String block = StandInServer.hex(StandInServer.rsaOpen(StandInServer.unhex(pinHex)));
            int n = Integer.parseInt(block.substring(1, 2), 16);
            return block.substring(2, 2 + n);
        } catch (Exception e) {
            return null;
        }
    }

    /** The data file's test card with this number (or with the same first 6 and last 4 digits when masked). */
    static Map<String, Object> card(String number) {
        for (Map<String, Object> k : maps(data(), "cards")) {
            String n = str(k, "cardNo");
            if (n.equals(number) || number.length() >= 10 && n.startsWith(number.substring(0, 6))
                    && n.endsWith(number.substring(number.length() - 4)) && number.contains("*")) {
                return k;
            }
        }
        return null;
    }

    /** What a payment of this type does besides moving the money; returns "code|text" when it is refused. */
    private static String effects(String type, Map<String, Object> c, Map<String, Object> r, Map<String, Object> user,
            long amount, Map<String, Object> reply) {
        switch (type) {
            case "utility": {
                String key = str(c, "merId") + "|" + str(c, "payAccount");
                Map<String, Object> q = map(map(st(), "billQueries"), key);
                if (q.isEmpty() && c.containsKey("barcode") && !map(st(), "paidBills").containsKey(key)) {
                    q = billOf(str(c, "merId"), str(c, "payAccount")); // Shanghai bills are paid by barcode, unqueried
                }
                if (q == null || q.isEmpty()) return "box-40310|Query the bill before paying it";
                long due = c.containsKey("proMoney") ? num(c, "proMoney") : amount;
                // a Shanghai bill (barcode) is paid with the amount typed on the confirm screen
                if (!c.containsKey("barcode") && due != num(q, "proMoney")) return "box-40310|The amount does not match the bill";
                map(st(), "paidBills").put(key, num(map(st(), "paidBills"), key) + due);
                map(st(), "billQueries").remove(key);
                return null;
            }
            case "15": {
                Map<String, Object> o = (Map<String, Object>) map(st(), "qrOrders").get(str(c, "orderSerial"));
                if (o == null) return "box-40310|No such QR order";
                if (num(o, "orderStatus") == 4) return "box-40304|This QR order is already paid";
                if (num(o, "orderMoney") != amount) return "box-40310|The amount does not match the QR order";
                o.put("orderStatus", 4);
                o.put("payStatus", 2);
                o.put("payer", user.get("userName"));
                map(st(), "qrOpen").remove(str(o, "qrCodeInfo"));
                if (!StandInServer.list(user, "qrHistory").contains(o.get("orderSerial"))) StandInServer.list(user, "qrHistory").add(o.get("orderSerial"));
                r.put("merName", o.get("merchantName"));
                r.put("goodsName", o.get("productName"));
                return null;
            }
            case "39":
                return transfer(c, user, r, amount, true);
            case "16": {
                Map<String, Object> o = (Map<String, Object>) map(st(), "boxPayOrders").get(str(c, "orderSerial"));
                if (o == null) return "box-40310|No such partner order";
                if (!str(o, "paid").isEmpty()) return "box-40304|This order is already paid";
                if (num(o, "amount") != amount) return "box-40310|The amount does not match the order";
                o.put("paid", r.get("ordSerial"));
                r.put("goodsName", o.get("goodsName"));
                return null;
            }
            case "22": {
                reply.put("qqPayCheck", 1);
                reply.put("topUpNum", str(c, "productNum"));
                reply.put("serialNum", StandInServer.digits(12));
                reply.put("settlementDate", PayApi.now().substring(4, 8));
                reply.put("referenceNo", StandInServer.digits(12));
                r.putAll(pick(reply, "topUpNum", "serialNum", "settlementDate", "referenceNo"));
                r.put("proName", str(c, "productName"));
                return null;
            }
            case "28": {
                for (Map<String, Object> g : maps(data(), "games")) {
                    for (Map<String, Object> info : maps(g, "cardsInfo")) {
                        if (str(info, "cardId").equals(str(c, "cardId")) && str(info, "pervalue").equals(str(c, "pervalue"))) {
                            long n = num(c, "amount");
                            if (n <= 0 || n * num(info, "unitPrice") != amount) return "box-40310|The amount does not match the cards";
                            List<Object> cards = new ArrayList<>();
                            for (int i = 0; i < n; i++) {
                                Map<String, Object> cd = new LinkedHashMap<>();
                                cd.put("cardno", StandInServer.digits(16));
                                cd.put("cardpws", StandInServer.digits(18));
                                cd.put("expiretime", java.time.LocalDate.now().plusYears(2).toString());
                                cards.add(cd);
                            }
                            Map<String, Object> holder = new LinkedHashMap<>();
                            holder.put("cardsInfo", cards);
                            reply.put("cards", holder);
                            r.put("cards", cards);
                            r.put("gameName", info.get("cardName"));
                            r.put("money", info.get("pervalue")); // the face value, and the unit price in fen
                            r.put("price", info.get("unitPrice"));
                            return null;
                        }
                    }
                }
                return "box-40310|No such game card";
            }
            case "27":
                r.put("rechargeMoney", amount - PayApi.fee(amount)); // what reaches the Alipay account, as getAlipayFee quoted
                return null;
            case "31": {
                Map<String, Object> o = (Map<String, Object>) map(st(), "goodsOrders").get(str(c, "orderSerialRandom"));
                if (o == null || !str(o, "userId").equals(user.get("userId"))) return "box-40310|No such order";
                if (num(o, "payMoney") != amount) return "box-40310|The amount does not match the order";
                o.put("ordSerial", r.get("ordSerial"));
                o.put("orderStatus", "1");
                o.put("ordResult", "1");
                o.put("payCardNum", r.get("payCardNum"));
                r.put("goodsName", o.get("goodsName"));
                r.put("payDate", str(r, "ordTime").substring(0, 8)); // the receipt: settlement date and reference
                r.put("paySerial", StandInServer.digits(12));
                return null;
            }
            default:
                return null;
        }
    }

    /**
     * A visiting-card transfer (qrpOrderPay): the payer's (type 2) and the payee's (type 3) QR orders,
     * showing the payee's QR card. A transfer the card could not pay stays in both lists unpaid; the
     * payer pays it later naming his order (orderSerialRandom).
     */
    private static String transfer(Map<String, Object> c, Map<String, Object> user, Map<String, Object> r, long amount, boolean paid) {
        Map<String, Object> payee = get(map(st(), "users"), str(c, "payeeId"));
        if (str(payee, "qrcodeUrl").isEmpty()) {
            return "box-40310|No such payee";
        }
        if (amount > num(data(), "qrpEachAmount")) return "box-40325|The amount is over the limit of one payment";
        Map<String, Object> mine = get(map(st(), "qrOrders"), str(c, "orderSerialRandom"));
        List<Map<String, Object>> pair = new ArrayList<>();
        if (!mine.isEmpty()) {
            if (num(mine, "orderType") != 2 || num(mine, "orderStatus") == 4 || num(mine, "transMoney") != amount
                    || !str(mine, "payeeId").equals(payee.get("userId")) || !StandInServer.list(user, "qrHistory").contains(mine.get("orderSerial"))) {
                return "box-40310|No such unpaid transfer order";
            }
            pair.add(mine);
            pair.add(map(map(st(), "qrOrders"), str(mine, "payeeSerial")));
        } else {
            for (Map<String, Object> who : new Map[] {user, payee}) {
                Map<String, Object> o = newQrOrder(who == user ? 2 : 3, amount, str(c, "reason"));
                o.put("reason", str(c, "reason"));
                o.put("payee", payee.get("userName"));
                o.put("payeeId", payee.get("userId"));
                o.put("payer", user.get("userName"));
                o.put("transMoney", amount);
                o.put("qrcodeUrl", payee.get("qrcodeUrl"));
                StandInServer.list(who, "qrHistory").add(o.get("orderSerial"));
                pair.add(o);
            }
            pair.get(0).put("payeeSerial", pair.get(1).get("orderSerial"));
        }
        if (paid) {
            for (Map<String, Object> o : pair) {
                o.put("orderStatus", 4);
                o.put("payStatus", 2);
            }
        }
        r.put("payee", payee.get("userName"));
        return null;
    }

    /** A cinema order handed to the payment app (addOrderToBoxPay): pays through cooperationOrderPay. */
    static String boxPayOrder(String tradeno, long amountFen, String goodsName) {
        for (Object o : map(st(), "boxPayOrders").values()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) o;
            if (tradeno.equals(m.get("tradeno"))) return str(m, "orderSerial");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderSerial", PayApi.seq("BP"));
        m.put("tradeno", tradeno);
        m.put("amount", amountFen);
        m.put("goodsName", goodsName);
        m.put("paid", "");
        map(st(), "boxPayOrders").put(str(m, "orderSerial"), m);
        return str(m, "orderSerial");
    }

    /** Whether the cinema order with this trade number was paid through the payment app. */
    static boolean boxPaid(String tradeno) {
        for (Object o : map(st(), "boxPayOrders").values()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) o;
            if (tradeno.equals(m.get("tradeno"))) return !str(m, "paid").isEmpty();
        }
        return false;
    }
}
