/*
 * Part of the stand-in servers (see StandInServer): the cinema module's XML API (/api2/...), with
 * movies, cinemas, counties, subway lines and showings from the data file ("cinema"), showings dated
 * from today, seats locked by ticket orders (unpaid orders lapse after orderMinutes), orders paid
 * through the payment app (addOrderToBoxPay + cooperationOrderPay); and the map geocoder (/geocoder:
 * the nearest city of the data file).
 */
package standin;

import static standin.StandInServer.get;
import static standin.StandInServer.map;
import static standin.StandInServer.maps;
import static standin.StandInServer.num;
import static standin.StandInServer.str;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Reply;
import standin.StandInServer.Req;

final class CinemaApi {
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private CinemaApi() {
    }

    private static Map<String, Object> st() {
        return StandInServer.state();
    }

    private static Map<String, Object> cinema() {
        return map(StandInServer.data(), "cinema");
    }

    static String esc(Object v) {
        return String.valueOf(v == null ? "" : v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Child elements for the given keys of m (missing keys as empty elements). */
    static String fields(Map<String, Object> m, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) b.append('<').append(k).append('>').append(esc(m.get(k))).append("</").append(k).append('>');
        return b.toString();
    }

    static String el(String name, String inner) {
        return "<" + name + ">" + inner + "</" + name + ">";
    }

    static Reply error(String code, String text) {
        return Reply.xml(el("data", el("code", code) + el("error", esc(text))));
    }

    static Map<String, Object> find(String list, String key, String value) {
        for (Map<String, Object> m : maps(cinema(), list)) if (str(m, key).equals(value)) return m;
        return null;
    }

    static Reply handle(Req req) throws Exception {
        String path = req.path;
        if (path.startsWith("/api2/images/")) {
            String file = path.substring(path.lastIndexOf('/') + 1);
            if (!Json.write(cinema()).contains(file)) return null;
            return new Reply(200, "image/png", PayApi.textImage(file.replaceFirst("\\.\\w+$", ""), 200, 280));
        }
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".xhtml", "");
        String city = req.p("citycode");
        StringBuilder b = new StringBuilder();
        switch (name) {
            case "loginImg":
                return Reply.xml(el("data", el("imgsrc", esc(str(map(cinema(), "adImages"), city)))));
            case "toCheckLogin": {
                Map<String, Object> user = get(map(st(), "users"), req.p("token"));
                if (!str(user, "userAccount").equals(req.p("iboxUserId")) || req.p("iboxUserId").isEmpty()) {
                    return error("4005", "This payment account is not known");
                }
                Map<String, Object> member = member(user);
                return Reply.xml(el("data", fields(member, "memberEncode", "memberid", "token", "nickname", "boxUserId")));
            }
            case "getCurHotMovies":
            case "futureMovieList": {
                boolean hot = name.equals("getCurHotMovies");
                List<Map<String, Object>> movies = new ArrayList<>();
                for (Map<String, Object> m : maps(cinema(), "movies")) {
                    if (hot ? playsIn(m, city) : LocalDate.parse(str(m, "releasedate")).isAfter(today())) movies.add(m);
                }
                if (!hot) movies = Orders.page(movies, req.p("from"), req.p("maxnum"));
                for (Map<String, Object> m : movies) {
                    b.append(el("movie", hot ? fields(m, "movieid", "moviename", "generalmark", "logo", "highlight", "boughtcount")
                            : fields(m, "movieid", "moviename", "generalmark", "logo", "director", "actors", "length", "releasedate")));
                }
                return Reply.xml(el("data", el("movieList", b.toString())));
            }
            case "movieDetail": {
                Map<String, Object> m = find("movies", "movieid", req.p("movieid"));
                if (m == null) return error("4004", "No such movie");
                Map<String, Object> d = new LinkedHashMap<>(m);
                d.put("iscollect", "0");
                d.put("isbook", playsIn(m, city) ? "1" : "0");
                d.put("state", LocalDate.parse(str(m, "releasedate")).isAfter(today()) ? "future" : "released");
                for (Map<String, Object> p : maps(m, "pictures")) b.append(el("picture", fields(p, "smallpic", "picpath")));
                return Reply.xml(el("data", el("movie", fields(d, "movieid", "moviename", "englishname", "language",
                        "generalmark", "type", "state", "director", "actors", "length", "content", "logo", "smalllogo", "isbook",
                        "diaryContent", "iscollect", "releasedate", "videoid")) + el("pictureList", b.toString())));
            }
            case "cinemaList":
                return cinemaList(req);
            case "subwayList":
            case "county": {
                boolean sub = name.equals("subwayList");
                Map<String, Object> c = find("cities", "citycode", city);
                if (c != null) {
                    for (Map<String, Object> x : maps(c, sub ? "subways" : "counties")) {
                        b.append(sub ? el("subway", fields(x, "subwayid", "subwayname")) : el("county", fields(x, "countycode", "briefname")));
                    }
                }
                return Reply.xml(el("data", el(sub ? "subwayList" : "countyList", b.toString())));
            }
            case "cinemaDetail": {
                Map<String, Object> c = find("cinemas", "cinemaid", req.p("cinemaid"));
                if (c == null) return error("4004", "No such cinema");
                Map<String, Object> d = new LinkedHashMap<>(c);
                d.put("otherinfo", Json.write(map(c, "otherinfo")));
                d.put("iscollect", "0");
                return Reply.xml(el("data", el("cinema", fields(d, "cinemaid", "cinemaname", "generalmark", "address", "pointx",
                        "pointy", "booking", "transport", "logo", "feature", "contactphone", "iscollect", "cinemapicture", "diaryid",
                        "otherinfo"))));
            }
            case "openDateList": {
                List<String> dates = new ArrayList<>();
                for (Map<String, Object> p : plays(req.p("cinemaid"), req.p("movieid"))) {
                    String d = today().plusDays(num(p, "day")).toString();
                    if (!dates.contains(d)) dates.add(d);
                }
                dates.sort(null);
                for (String d : dates) b.append(el("opendate", d));
                return Reply.xml(el("data", el("openDateList", b.toString())));
            }
            case "curMpiList": {
                for (Map<String, Object> p : plays(req.p("cinemaid"), req.p("movieid"))) {
                    if (!today().plusDays(num(p, "day")).toString().equals(req.p("playdate"))) continue;
                    Map<String, Object> d = new LinkedHashMap<>(p);
                    d.put("id", p.get("mpid"));
                    d.put("seatStatus", freeSeats(p) > 0 ? "1" : "0");
                    b.append(el("playItem", fields(d, "id", "playtime", "language", "playroom", "price", "gewaprice", "remark",
                            "seatStatus", "edittion")));
                }
                return Reply.xml(el("data", el("playItemList", b.toString())));
            }
            case "opiSeatInfo": {
                Map<String, Object> p = find("plays", "mpid", req.p("mpid"));
                if (p == null) return error("4004", "No such showing");
                Map<String, Object> d = new LinkedHashMap<>(p);
                d.put("linenum", num(p, "rows"));
                d.put("ranknum", num(p, "cols"));
                d.put("costprice", p.get("price"));
                d.put("edition", p.get("edittion"));
                d.put("roomname", p.get("playroom"));
                d.put("playtime", playTime(p));
                d.put("remark", "");
                b.append(fields(d, "mpid", "linenum", "ranknum", "costprice", "gewaprice", "language", "edition", "roomname",
                        "playtime", "cardtype", "remark"));
                for (int r = 1; r <= num(p, "rows"); r++) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("rownum", r);
                    row.put("rowid", r);
                    row.put("columns", String.join(",", seatRow(p, r)));
                    b.append(el("row", fields(row, "rownum", "rowid", "columns")));
                }
                return Reply.xml(el("data", b.toString()));
            }
            case "addTicketOrder":
                return addOrder(req);
            case "addOrderToBoxPay": {
                Map<String, Object> o = order(req.p("memberEncode"), "tradeno", req.p("orderId"));
                if (o == null || !status(o).equals("new")) return error("4004", "No open order with this number");
                String serial = Orders.boxPayOrder(str(o, "tradeno"), num(o, "amount") * 100, str(o, "moviename") + " " + str(o, "seat"));
                return Reply.xml(el("data", el("result", "success") + el("orderSerial", serial)));
            }
            case "showPayMethodList": {
                Map<String, Object> o = order(req.p("memberEncode"), "tradeno", req.p("tradeNo"));
                if (o == null) return error("4004", "No such order");
                if (!status(o).equals("new")) return error("4006", "This order can no longer be paid");
                for (Map<String, Object> pm : maps(cinema(), "payMethods")) b.append(el("paymethod", fields(pm, "payname", "payalias")));
                Map<String, Object> d = new LinkedHashMap<>(o);
                d.put("discountAmount", 0);
                d.put("totalAmount", o.get("amount"));
                d.put("due", o.get("amount"));
                d.put("status", status(o));
                return Reply.xml(el("data", fields(d, "tradeno", "discountAmount", "totalAmount", "due", "status")
                        + el("payMethodList", b.toString())));
            }
            case "orderList": {
                List<Map<String, Object>> mine = new ArrayList<>();
                Map<String, Object> member = get(map(st(), "cinemaMembers"), req.p("memberEncode"));
                for (Map<String, Object> o : maps(st(), "cinemaOrders")) if (str(o, "memberid").equals(member.get("memberid"))) mine.add(0, o);
                for (Map<String, Object> o : Orders.page(mine, req.p("from"), req.p("maxnum"))) {
                    Map<String, Object> d = new LinkedHashMap<>(o);
                    d.put("status", status(o));
                    if (!status(o).equals("success")) d.put("password", "");
                    b.append(el("order", fields(d, "orderid", "tradeno", "addtime", "mobile", "cinemaname", "moviename", "opentime",
                            "seat", "amount", "status", "payurl", "password")));
                }
                return Reply.xml(el("data", el("orderList", b.toString())));
            }
            case "cancelOrder": {
                Map<String, Object> o = order(req.p("memberEncode"), "orderid", req.p("orderid"));
                if (o == null) return error("4004", "No such order");
                if (!status(o).equals("new")) return error("4006", "Only unpaid orders can be cancelled");
                o.put("cancelled", "1");
                return Reply.xml(el("data", el("code", "") + el("error", "")));
            }
            default:
                return null;
        }
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    private static Map<String, Object> member(Map<String, Object> user) {
        for (Object o : map(st(), "cinemaMembers").values()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) o;
            if (str(m, "boxUserId").equals(user.get("userId"))) return m;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("memberEncode", StandInServer.hexRandom(24));
        m.put("memberid", String.valueOf(500000 + map(st(), "cinemaMembers").size() + 1));
        m.put("token", StandInServer.hexRandom(16));
        m.put("nickname", str(user, "userNick").isEmpty() ? user.get("userAccount") : user.get("userNick"));
        m.put("boxUserId", user.get("userId"));
        map(st(), "cinemaMembers").put(str(m, "memberEncode"), m);
        return m;
    }

    private static List<Map<String, Object>> plays(String cinemaId, String movieId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : maps(cinema(), "plays")) {
            if ((cinemaId.isEmpty() || str(p, "cinemaid").equals(cinemaId)) && (movieId.isEmpty() || str(p, "movieid").equals(movieId))) out.add(p);
        }
        return out;
    }

    private static boolean playsIn(Map<String, Object> movie, String city) {
        for (Map<String, Object> p : plays("", str(movie, "movieid"))) {
            Map<String, Object> c = find("cinemas", "cinemaid", str(p, "cinemaid"));
            if (c != null && str(c, "citycode").equals(city)) return true;
        }
        return false;
    }

    private static String playTime(Map<String, Object> p) {
        return today().plusDays(num(p, "day")) + " " + str(p, "playtime");
    }

    /** The seats of one row: ZL for an aisle, LK for a seat held by an order, else the seat's label. */
    private static List<String> seatRow(Map<String, Object> p, int row) {
        List<String> cols = new ArrayList<>();
        int label = 0;
        List<Object> aisles = StandInServer.list(p, "aisles");
        for (int c = 1; c <= num(p, "cols"); c++) {
            if (aisles.contains((long) c)) {
                cols.add("ZL");
                continue;
            }
            label++;
            cols.add(locked(str(p, "mpid")).contains(row + ":" + label) ? "LK" : String.valueOf(label));
        }
        return cols;
    }

    private static int freeSeats(Map<String, Object> p) {
        int free = 0;
        for (int r = 1; r <= num(p, "rows"); r++) for (String s : seatRow(p, r)) if (!s.equals("ZL") && !s.equals("LK")) free++;
        return free;
    }

    /** Seats held by the showing's orders that are neither cancelled nor lapsed. */
    private static List<String> locked(String mpid) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> o : maps(st(), "cinemaOrders")) {
            String s = status(o);
            if (str(o, "mpid").equals(mpid) && (s.equals("new") || s.equals("success"))) {
                for (String seat : str(o, "seatLabel").split(",")) out.add(seat);
            }
        }
        return out;
    }

    /** new (unpaid, within its time), success (paid in the payment app), cancel (cancelled or lapsed). */
    static String status(Map<String, Object> o) {
        if (Orders.boxPaid(str(o, "tradeno"))) return "success";
        if (!str(o, "cancelled").isEmpty()) return "cancel";
        return LocalDateTime.parse(str(o, "validtime"), MINUTE).isBefore(LocalDateTime.now()) ? "cancel" : "new";
    }

    private static Map<String, Object> order(String memberEncode, String key, String value) {
        Map<String, Object> member = get(map(st(), "cinemaMembers"), memberEncode);
        for (Map<String, Object> o : maps(st(), "cinemaOrders")) {
            if (str(o, key).equals(value) && str(o, "memberid").equals(member.get("memberid"))) return o;
        }
        return null;
    }

    private static Reply addOrder(Req req) {
        Map<String, Object> member = get(map(st(), "cinemaMembers"), req.p("memberEncode"));
        if (member.isEmpty()) {
            return error("4005", "Please log in first");
        }
        if (!req.p("mobile").matches("1\\d{10}")) return error("4001", "Please enter a valid mobile number");
        Map<String, Object> p = find("plays", "mpid", req.p("mpid"));
        if (p == null) return error("4004", "No such showing");
        String[] seats = req.p("seatLabel").isEmpty() ? new String[0] : req.p("seatLabel").split(",");
        if (seats.length == 0 || seats.length > num(cinema(), "maxSeats")) return error("4002", "Choose 1 to " + num(cinema(), "maxSeats") + " seats");
        for (String seat : seats) {
            String[] rc = seat.split(":");
            boolean exists = rc.length == 2 && rc[0].matches("\\d+") && Integer.parseInt(rc[0]) >= 1 && Integer.parseInt(rc[0]) <= num(p, "rows")
                    && seatRow(p, Integer.parseInt(rc[0])).contains(rc[1]);
            if (!exists) return error("4003", "Seat " + seat + " is taken or does not exist");
        }
        Map<String, Object> movie = find("movies", "movieid", str(p, "movieid"));
        Map<String, Object> cin = find("cinemas", "cinemaid", str(p, "cinemaid"));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderid", String.valueOf(800000 + maps(st(), "cinemaOrders").size() + 1));
        o.put("tradeno", PayApi.seq("T"));
        o.put("memberid", member.get("memberid"));
        o.put("mpid", p.get("mpid"));
        o.put("seatLabel", req.p("seatLabel"));
        o.put("mobile", req.p("mobile"));
        o.put("moviename", movie.get("moviename"));
        o.put("cinemaname", cin.get("cinemaname"));
        o.put("playtime", playTime(p));
        o.put("opentime", playTime(p));
        o.put("addtime", LocalDateTime.now().format(MINUTE));
        StringBuilder seatText = new StringBuilder();
        for (String s : seats) seatText.append(seatText.length() == 0 ? "" : " ").append(s.replace(":", "-"));
        o.put("seat", seatText.toString());
        o.put("unitprice", p.get("gewaprice"));
        o.put("quantity", seats.length);
        o.put("discount", 0);
        o.put("amount", num(p, "gewaprice") * seats.length);
        o.put("validtime", LocalDateTime.now().plusMinutes(num(cinema(), "orderMinutes")).format(MINUTE));
        o.put("payurl", "");
        o.put("password", StandInServer.digits(8));
        maps(st(), "cinemaOrders").add(o);
        return Reply.xml(el("data", fields(o, "tradeno", "amount", "moviename", "cinemaname", "playtime", "mobile", "seat",
                "unitprice", "quantity", "discount", "validtime", "payurl", "mpid")));
    }

    private static Reply cinemaList(Req req) {
        String city = req.p("citycode");
        String type = req.p("type");
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> member = get(map(st(), "cinemaMembers"), req.p("memberEncode"));
        for (Map<String, Object> c : maps(cinema(), "cinemas")) {
            if (!str(c, "citycode").equals(city)) continue;
            if (!req.p("movieid").isEmpty() && plays(str(c, "cinemaid"), req.p("movieid")).isEmpty()) continue;
            if (type.equals("region") && !str(c, "countycode").equals(req.p("countycode"))) continue;
            if (type.equals("subway") && !StandInServer.list(c, "subwayids").contains(req.p("subwayid"))) continue;
            if (type.equals("order")) {
                boolean ordered = false;
                for (Map<String, Object> o : maps(st(), "cinemaOrders")) {
                    ordered |= str(o, "memberid").equals(member.get("memberid")) && str(o, "cinemaname").equals(c.get("cinemaname"));
                }
                if (!ordered) continue;
            }
            list.add(c);
        }
        if (type.equals("near") && req.p("pointx").isEmpty()) return Reply.xml(el("data", el("cinemaList", "") + el("error", "No location")));
        String order = type.equals("near") ? "distance" : req.p("orderField");
        if (order.equals("distance") && !req.p("pointx").isEmpty()) {
            double x = Double.parseDouble(req.p("pointx"));
            double y = Double.parseDouble(req.p("pointy"));
            list.sort(Comparator.comparingDouble(c -> Math.hypot(Double.parseDouble(str(c, "pointx")) - x, Double.parseDouble(str(c, "pointy")) - y)));
        } else if (order.equals("mark")) {
            list.sort(Comparator.comparingDouble(c -> -Double.parseDouble(str(c, "generalmark"))));
        } else {
            list.sort(Comparator.comparingLong(c -> -num(c, "clickedtimes")));
        }
        if (type.equals("all")) list = Orders.page(list, req.p("from"), req.p("maxnum"));
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> c : list) {
            b.append(el("cinema", fields(c, "cinemaid", "cinemaname", "generalmark", "address", "pointx", "pointy", "booking",
                    "transport", "logo", "clickedtimes")));
        }
        return Reply.xml(el("data", el("cinemaList", b.toString())));
    }

    /** Baidu-style reverse geocoding: the data file's city nearest to location=lat,lng. */
    static Reply geocode(Req req) {
        String[] ll = req.p("location").split(",");
        Map<String, Object> best = null;
        double bestD = Double.MAX_VALUE;
        try {
            double lat = Double.parseDouble(ll[0]);
            double lng = Double.parseDouble(ll[1]);
            for (Map<String, Object> c : maps(cinema(), "cities")) {
                double d = Math.hypot(Double.parseDouble(str(c, "lat")) - lat, Double.parseDouble(str(c, "lng")) - lng);
                if (d < bestD) {
                    bestD = d;
                    best = c;
                }
            }
        } catch (RuntimeException e) {
            best = null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (best == null) {
            m.put("status", "INVALID_PARAMETERS");
        } else {
            m.put("status", "OK");
            Map<String, Object> comp = new LinkedHashMap<>();
            comp.put("city", best.get("cityname"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("addressComponent", comp);
            m.put("result", result);
        }
        return StandInServer.Reply.json(m);
    }
}
