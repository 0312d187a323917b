// Stand-in for the app's own backend server, which can't be had here: its state and rules, all in memory
// (users, sessions, stations, passenger and driver trips, matching, orders, wallet, files, car catalogue, config).
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class BackendState {

    static final int NO_TOKEN = 10001, BAD_PHONE = 20001, TOO_SOON = 20002, BAD_CODE = 20003, LOW_BALANCE = 30001,
            UNPAID = 30002, BAD_INPUT = 40001, NOT_OWNER = 40301, NOT_FOUND = 40401, BAD_STATE = 40901;
    private static final Pattern PHONE = Pattern.compile("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$");
    private static final Pattern PLATE = Pattern.compile("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z][A-Z][A-Z0-9]{4}[A-Z0-9挂学警港澳]$");
    private static final String[] PROFILE = {"displayName", "firstName", "lastName", "signature", "cellphoneNumber", "sex",
            "birthYear", "birthMonth", "birthDay", "avatarFileId", "companyShortName", "companyFullName"};
    private static final String[] CAR = {"realName", "idNumber", "drivingLicenseFileId", "driversLicenceFileId", "vehicleOwnerName",
            "licensePlateNumber", "brand", "model", "colorName", "colorCode"};
    private static final List<String> INTS = Arrays.asList("birthYear", "birthMonth", "birthDay", "avatarFileId",
            "drivingLicenseFileId", "driversLicenceFileId");
    // brand:index letter:models; every model comes in every colour
    private static final String CATALOGUE = "大众:D:朗逸,帕萨特,途观;丰田:F:卡罗拉,凯美瑞;本田:B:雅阁,思域;别克:B:英朗,君威";
    private static final String COLOURS = "白色:#FFFFFF,黑色:#000000,银色:#C0C0C0,红色:#C62828";
    private static final double EARTH = 6371000, RAD = Math.PI / 180;
    private static final Gson GSON = new Gson();

    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Request parameters: query string and body keys, every value as a string. */
    static class Req {
        final Map<String, String> p;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String... keys) {
            for (String k : keys) if (p.get(k) != null) return p.get(k).trim();
            return "";
        }

        int i(String... keys) {
            try {
                return (int) Math.round(Double.parseDouble(s(keys)));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double[] ll(String key) {
            String[] v = s(key).split(",");
            try {
                double lon = Double.parseDouble(v[0].trim()), lat = Double.parseDouble(v[1].trim());
                return v.length == 2 && Math.abs(lon) <= 180 && Math.abs(lat) <= 90 ? new double[]{lon, lat} : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    static class Code { String value; long sent; boolean used; }
    static class User { int id; String phone, deviceToken = ""; Map<String, Object> prof = new LinkedHashMap<>(), car; double[] pos; }
    static class St { int id; String name, poi1, poi2; double[] at; }
    static class PTrip { int id, carOwnerTripId; User user; St from, to; long created, start, end; String status = "0"; double[] last; }
    static class DTrip {
        int id; User user; St from, to; List<double[]> route; String status = "notStarted", strategy; long created, start, end; double[] pos;
        List<St> stations = new ArrayList<>();
        Map<Integer, Long> visits = new HashMap<>();
    }
    static class Order { String no, channel, status = "UNPAID"; PTrip p; DTrip d; int fen; boolean paid, boarded, alighted; long time; Map<String, Object> charge; }
    static class Pair { int id, preId, preInit, preStatus; User pu, du; PTrip p; DTrip d; long time; String preDate; }
    static class Entry { User u; int fen; String type; long time; }
    static class FileRec { int id; User owner; String name; byte[] bytes; }

    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> config = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final List<St> stations = new ArrayList<>();
    private final Map<Integer, PTrip> ptrips = new LinkedHashMap<>();
    private final Map<Integer, DTrip> dtrips = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Pair> pairs = new ArrayList<>();
    private final List<Entry> ledger = new ArrayList<>();
    private final Map<Integer, FileRec> files = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final SecureRandom rnd = new SecureRandom();
    private int seq;

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> data(Object d) {
        return obj("data", d);
    }

    private static Map<String, Object> page(List<?> l) {
        return obj("pageIndex", 1, "pageSize", l.size(), "dataList", l, "objectotalNumber", l.size(), "objectotalPage", 1);
    }

    private static Fail bad(String m) {
        return new Fail(BAD_INPUT, m);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String fmt(long t, String pattern) {
        return t == 0 ? "" : new SimpleDateFormat(pattern).format(new Date(t));
    }

    private static String time(long t) {
        return fmt(t, "yyyy-MM-dd HH:mm:ss");
    }

    private static String yuan(int fen) {
        return String.format("%.2f", fen / 100.0);
    }

    private static int minutes(long start, long end) {
        return start == 0 ? 0 : (int) (((end == 0 ? now() : end) - start) / 60000);
    }

    private static boolean live(Order o) {
        return o.status.equals("UNPAID") || o.status.equals("PAID");
    }

    private static boolean active(DTrip d) {
        return d.status.equals("notStarted") || d.status.equals("started");
    }

    private static boolean open(PTrip p) {
        return p.status.equals("0") || p.status.equals("1") || p.status.equals("2");
    }

    private int next() {
        return ++seq;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private User auth(Req q) throws Fail {
        User u = sessions.get(q.s("token"));
        if (u == null) throw new Fail(NO_TOKEN, "登录已失效，请重新登录");
        return u;
    }

    User user(String phone) {
        User u = users.get(phone);
        if (u == null) {
            u = new User();
            u.id = next();
            u.phone = phone;
            for (String k : PROFILE) u.prof.put(k, INTS.contains(k) ? (Object) 0 : "");
            u.prof.put("displayName", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            u.prof.put("cellphoneNumber", phone);
            u.prof.put("sex", "0");
            users.put(phone, u);
        }
        return u;
    }

    private static Map<String, Object> userEntity(User u, String token) {
        Map<String, Object> m = obj("token", token);
        m.putAll(u.prof);
        return m;
    }

    private static Map<String, Object> passengerEntity(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : u.prof.entrySet()) m.put(e.getKey(), String.valueOf(e.getValue()));
        m.put("name", u.prof.get("displayName"));
        return m;
    }

    private static String plate(User u) {
        return u.car == null ? "" : (String) u.car.get("licensePlateNumber");
    }

    private int balance(User u) {
        int b = 0;
        for (Entry e : ledger) if (e.u == u) b += e.fen;
        return b;
    }

    private void book(User u, int fen, String type) {
        Entry e = new Entry();
        e.u = u;
        e.fen = fen;
        e.type = type;
        e.time = now();
        ledger.add(e);
    }

    // ---------------------------------------------------------------- geometry

    static double dist(double[] a, double[] b) {
        double x = Math.sin((b[1] - a[1]) * RAD / 2), y = Math.sin((b[0] - a[0]) * RAD / 2);
        return 2 * EARTH * Math.asin(Math.sqrt(x * x + Math.cos(a[1] * RAD) * Math.cos(b[1] * RAD) * y * y));
    }

    /** {distance from the route, distance along it} of a point, in metres. */
    static double[] proj(List<double[]> route, double[] p) {
        double best = Double.MAX_VALUE, along = 0, acc = 0;
        for (int i = 0; i + 1 < route.size(); i++) {
            double[] a = route.get(i), b = route.get(i + 1);
            double kx = EARTH * RAD * Math.cos(a[1] * RAD), ky = EARTH * RAD;
            double bx = (b[0] - a[0]) * kx, by = (b[1] - a[1]) * ky, px = (p[0] - a[0]) * kx, py = (p[1] - a[1]) * ky;
            double len2 = bx * bx + by * by, t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len2));
            double off = Math.hypot(px - t * bx, py - t * by);
            if (off < best) {
                best = off;
                along = acc + t * Math.sqrt(len2);
            }
            acc += Math.sqrt(len2);
        }
        return new double[]{best, along};
    }

    private static List<double[]> route(String json, double[] from, double[] to) {
        List<double[]> r = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
                r.add(new double[]{e.getAsJsonObject().get("lon").getAsDouble(), e.getAsJsonObject().get("lat").getAsDouble()});
            }
        } catch (RuntimeException e) {
            r.clear();
        }
        return r.size() >= 2 ? r : new ArrayList<>(Arrays.asList(from, to));
    }

    private static String routeJson(List<double[]> route) {
        List<Object> l = new ArrayList<>();
        for (double[] p : route) l.add(obj("lat", String.valueOf(p[1]), "lon", String.valueOf(p[0])));
        return GSON.toJson(l);
    }

    private static String lonLat(double[] p) {
        return p[0] + "," + p[1];
    }

    private St station(String name, double[] at, String poi1, String poi2) {
        for (St s : stations) {
            boolean samePoi = !poi1.isEmpty() && (poi1.equals(s.poi1) || poi1.equals(s.poi2))
                    || !poi2.isEmpty() && (poi2.equals(s.poi1) || poi2.equals(s.poi2));
            if (samePoi || dist(s.at, at) <= 30) {
                if (s.name.startsWith("站台") && !name.isEmpty()) s.name = name;
                return s;
            }
        }
        St s = new St();
        s.id = next();
        s.name = name.isEmpty() ? "站台" + s.id : name;
        s.at = at;
        s.poi1 = poi1;
        s.poi2 = poi2;
        stations.add(s);
        return s;
    }

    private static List<Object> stationList(List<St> list) {
        List<Object> l = new ArrayList<>();
        for (St s : list) {
            l.add(obj("stationID", s.id, "stationId", s.id, "name", s.name, "latitude", String.valueOf(s.at[1]),
                    "longitude", String.valueOf(s.at[0]), "indexField", l.size()));
        }
        return l;
    }

    /** Registry stations within 300 m of the trip's route that it has not visited, plus extra, ordered along the route. */
    private List<St> nearby(final DTrip d, List<St> extra) {
        List<St> l = new ArrayList<>();
        for (St s : extra) if (s != d.to && !l.contains(s)) l.add(s);
        for (St s : stations) {
            if (s != d.from && s != d.to && !l.contains(s) && !d.visits.containsKey(s.id) && proj(d.route, s.at)[0] <= 300) l.add(s);
        }
        Collections.sort(l, (a, b) -> Double.compare(proj(d.route, a.at)[1], proj(d.route, b.at)[1]));
        return l;
    }

    private void insertStation(DTrip d, St s) {
        if (d.stations.contains(s)) return;
        double along = proj(d.route, s.at)[1];
        int i = 0;
        while (i < d.stations.size() - 1 && proj(d.route, d.stations.get(i).at)[1] <= along) i++;
        d.stations.add(i, s);
    }

    private static double[] carPos(DTrip d) {
        return d.pos != null ? d.pos : d.route.get(0);
    }

    private List<Order> ordersOf(DTrip d, PTrip p) {
        List<Order> l = new ArrayList<>();
        for (Order o : orders.values()) if ((d == null || o.d == d) && (p == null || o.p == p) && !o.status.equals("CANCELLED")) l.add(o);
        return l;
    }

    private Order liveOrder(PTrip p) {
        for (Order o : ordersOf(null, p)) if (live(o)) return o;
        return null;
    }

    /** Driver trips a passenger trip can ride, as {trip, distance of the car from the passenger's origin}, nearest first. */
    private List<Object[]> matches(PTrip p) {
        List<Object[]> l = new ArrayList<>();
        for (DTrip d : dtrips.values()) {
            if (!active(d) || d.user == p.user) continue;
            double[] o = proj(d.route, p.from.at), t = proj(d.route, p.to.at);
            double car = proj(d.route, carPos(d))[1];
            boolean onRoute = (o[0] <= 300 || d.stations.contains(p.from)) && (t[0] <= 300 || d.stations.contains(p.to));
            int seats = 0;
            boolean holds = false;
            for (Order x : ordersOf(d, null)) {
                if (live(x)) seats++;
                holds |= live(x) && x.p == p;
            }
            if (onRoute && o[1] < t[1] && car <= o[1] + 50 && (seats < 4 || holds)) {
                l.add(new Object[]{d, (int) Math.max(0, Math.round(o[1] - car))});
            }
        }
        Collections.sort(l, (a, b) -> (Integer) a[1] - (Integer) b[1]);
        return l;
    }

    private void cancelOrder(Order o) {
        if (o.paid && o.channel.equals("balance")) book(o.p.user, o.fen, "退款");
        o.status = "CANCELLED";
    }

    private void cancelPassenger(PTrip p) {
        for (Order o : ordersOf(null, p)) if (live(o)) cancelOrder(o);
        p.status = "5";
        p.end = now();
    }

    private void cancelDriver(DTrip d) {
        for (Order o : ordersOf(d, null)) {
            if (!live(o)) continue;
            cancelOrder(o);
            o.p.status = "0";
            o.p.carOwnerTripId = 0;
        }
        d.status = "canaled";
        d.end = now();
    }

    private PTrip ownPTrip(int id, User u) throws Fail {
        PTrip p = ptrips.get(id);
        if (p == null) throw new Fail(NOT_FOUND, "行程不存在");
        if (p.user != u) throw new Fail(NOT_OWNER, "不是您的行程");
        return p;
    }

    private DTrip ownDTrip(int id, User u) throws Fail {
        DTrip d = dtrips.get(id);
        if (d == null) throw new Fail(NOT_FOUND, "行程不存在");
        if (d.user != u) throw new Fail(NOT_OWNER, "不是您的行程");
        return d;
    }

    private DTrip anyDTrip(Req q) throws Fail {
        auth(q);
        DTrip d = dtrips.get(q.i("tripId", "carOwnerTripId"));
        if (d == null) throw new Fail(NOT_FOUND, "行程不存在");
        return d;
    }

    // ---------------------------------------------------------------- session and profile

    Map<String, Object> configList(Req q) {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, String> e : config.entrySet()) l.add(obj("key", e.getKey(), "value", e.getValue()));
        return page(l);
    }

    Map<String, Object> verifyCode(Req q) throws Fail {
        String phone = q.s("cellphoneNumber");
        if (!PHONE.matcher(phone).matches()) throw new Fail(BAD_PHONE, "手机号码格式不正确");
        Code c = codes.get(phone);
        if (c != null && !c.used && now() - c.sent < 60000) throw new Fail(TOO_SOON, "验证码已发送，请稍后再试");
        c = new Code();
        c.value = String.format("%04d", rnd.nextInt(10000));
        c.sent = now();
        codes.put(phone, c);
        System.out.println("SMS to " + phone + ": code " + c.value);
        return null;
    }

    Map<String, Object> login(Req q) throws Fail {
        String phone = q.s("cellphoneNumber");
        Code c = codes.get(phone);
        if (c == null || c.used || now() - c.sent > 300000 || !c.value.equals(q.s("code"))) throw new Fail(BAD_CODE, "验证码错误或已过期");
        c.used = true;
        User u = user(phone);
        if (!q.s("deviceToken").isEmpty()) u.deviceToken = q.s("deviceToken");
        String token = hex(16);
        sessions.put(token, u);
        return data(obj("isCarOwner", u.car != null, "token", token));
    }

    Map<String, Object> userInfo(Req q) throws Fail {
        return data(userEntity(auth(q), q.s("token")));
    }

    Map<String, Object> saveUserInfo(Req q) throws Fail {
        User u = auth(q);
        if (q.p.containsKey("displayName") && (q.s("displayName").isEmpty() || q.s("displayName").length() > 10)) throw bad("昵称需为1-10个字");
        if (q.p.containsKey("sex") && !Arrays.asList("0", "1", "2").contains(q.s("sex"))) throw bad("性别无效");
        if (q.i("avatarFileId") != 0 && !files.containsKey(q.i("avatarFileId"))) throw bad("头像文件不存在");
        for (String k : PROFILE) {
            if (q.p.containsKey(k) && !k.equals("cellphoneNumber")) u.prof.put(k, INTS.contains(k) ? (Object) q.i(k) : q.s(k));
        }
        return data("ok");
    }

    Map<String, Object> feedback(Req q) throws Fail {
        User u = auth(q);
        String content = q.s("content");
        if (content.isEmpty() || content.length() > 500) throw bad("反馈内容需为1-500个字");
        feedback.add(u.phone + ": " + content);
        return null;
    }

    // ---------------------------------------------------------------- wallet

    Map<String, Object> accountInfo(Req q) throws Fail {
        User u = auth(q);
        // incentives are the ledger's 奖励 entries (nothing in the app grants one); the rest of the balance can be withdrawn
        int incentive = 0;
        for (Entry e : ledger) if (e.u == u && e.type.equals("奖励")) incentive += e.fen;
        return data(obj("balance", balance(u), "withdrawBalance", balance(u) - incentive, "incentiveBalance", incentive));
    }

    Map<String, Object> accountDetail(Req q) throws Fail {
        User u = auth(q);
        List<Object> all = new ArrayList<>();
        for (Entry e : ledger) {
            if (e.u == u) all.add(0, obj("amountDisplay", (e.fen >= 0 ? "+" : "-") + yuan(Math.abs(e.fen)), "typeDisplay", e.type,
                    "createTime", String.valueOf(e.time)));
        }
        int index = Math.max(1, q.i("pageIndex")), from = Math.min(all.size(), (index - 1) * 10);
        return obj("totalPage", (all.size() + 9) / 10, "totalNumber", all.size(), "pageIndex", index, "pageSize", 10,
                "dataList", new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10))));
    }

    void credit(String phone, int fen) {
        book(user(phone), fen, "充值");
    }

    // ---------------------------------------------------------------- files

    Map<String, Object> upload(Req q) throws Fail {
        User u = auth(q);
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(q.s("data"));
        } catch (IllegalArgumentException e) {
            throw bad("文件内容无效");
        }
        if (b.length == 0 || b.length > 5 * 1024 * 1024) throw bad("文件为空或超过5MB");
        FileRec f = new FileRec();
        f.id = next();
        f.owner = u;
        f.name = q.s("name").isEmpty() ? "file" + f.id : q.s("name");
        f.bytes = b;
        files.put(f.id, f);
        return data(obj("id", f.id, "name", f.name));
    }

    Map<String, Object> download(Req q) throws Fail {
        auth(q);
        FileRec f = files.get(q.i("id"));
        if (f == null) throw new Fail(NOT_FOUND, "文件不存在");
        return data(obj("id", f.id, "name", f.name, "data", Base64.getEncoder().encodeToString(f.bytes)));
    }

    /** Raw bytes for the direct download, with the file name; null if the token or id is unknown. */
    Object[] direct(Req q) {
        FileRec f = files.get(q.i("id"));
        return f == null || !sessions.containsKey(q.s("token")) ? null : new Object[]{f.bytes, f.name};
    }

    // ---------------------------------------------------------------- car owner verification

    Map<String, Object> carBrands(Req q) throws Fail {
        auth(q);
        List<Object> l = new ArrayList<>();
        for (String b : CATALOGUE.split(";")) l.add(obj("brand", b.split(":")[0], "indexLetter", b.split(":")[1]));
        return page(l);
    }

    Map<String, Object> carData(Req q) throws Fail {
        auth(q);
        List<Object> l = new ArrayList<>();
        for (String b : CATALOGUE.split(";")) {
            if (!b.split(":")[0].equals(q.s("brand"))) continue;
            for (String model : b.split(":")[2].split(",")) {
                for (String c : COLOURS.split(",")) l.add(obj("model", model, "colorName", c.split(":")[0], "colorCode", c.split(":")[1]));
            }
        }
        return page(l);
    }

    Map<String, Object> carInfo(Req q) throws Fail {
        User u = auth(q);
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : CAR) m.put(k, u.car != null ? u.car.get(k) : INTS.contains(k) ? (Object) 0 : "");
        m.put("token", q.s("token"));
        return data(m);
    }

    Map<String, Object> saveCarInfo(Req q) throws Fail {
        User u = auth(q);
        if (!PLATE.matcher(q.s("licensePlateNumber").replace("・", "").toUpperCase()).matches()) throw bad("车牌号无效");
        for (String k : new String[]{"brand", "model", "colorName", "colorCode"}) if (q.s(k).isEmpty()) throw bad("车辆品牌不能为空");
        for (String k : new String[]{"drivingLicenseFileId", "driversLicenceFileId"}) {
            if (q.i(k) != 0 && !files.containsKey(q.i(k))) throw bad("证件照片不存在");
        }
        Map<String, Object> car = new LinkedHashMap<>();
        for (String k : CAR) car.put(k, INTS.contains(k) ? (Object) q.i(k) : q.s(k));
        u.car = car;
        return data("ok");
    }

    // ---------------------------------------------------------------- passenger

    Map<String, Object> passengerPublish(Req q) throws Fail {
        User u = auth(q);
        double[] o = q.ll("origin"), t = q.ll("destination");
        if (o == null || t == null) throw bad("起点或终点无效");
        St from = station(q.s("startStationName"), o, q.s("startPoiId1"), q.s("startPoiId2"));
        St to = station(q.s("destinationName"), t, q.s("endPoiId1"), q.s("endPoiId2"));
        if (from == to) throw bad("起点和终点不能相同");
        for (PTrip x : ptrips.values()) if (x.user == u && (x.status.equals("0") || x.status.equals("1"))) cancelPassenger(x);
        PTrip p = new PTrip();
        p.id = next();
        p.user = u;
        p.from = from;
        p.to = to;
        p.created = now();
        p.last = q.ll("location");
        ptrips.put(p.id, p);
        return data(obj("passengerTripId", p.id, "originStationId", from.id, "destinationStationId", to.id,
                "origin", lonLat(from.at), "destination", lonLat(to.at)));
    }

    Map<String, Object> matchedCar(Req q) throws Fail {
        PTrip p = ownPTrip(q.i("passengerTripId"), auth(q));
        if (p.status.equals("5")) throw new Fail(BAD_STATE, "行程已取消");
        double[] loc = q.ll("location");
        if (loc != null) p.last = loc;
        List<Object> cars = new ArrayList<>();
        for (Object[] m : open(p) ? matches(p) : Collections.<Object[]>emptyList()) {
            DTrip d = (DTrip) m[0];
            int distance = (Integer) m[1];
            Map<String, Object> car = d.user.car;
            cars.add(obj("carOwnerTripId", d.id, "carCurrentLocation", lonLat(carPos(d)), "licensePlateNumber", car.get("licensePlateNumber"),
                    "brand", car.get("brand"), "model", car.get("model"), "colorName", car.get("colorName"), "colorCode", car.get("colorCode"),
                    "user", userEntity(d.user, null), "distance", distance, "arrivalTime", (distance + 499) / 500, "isInComing", distance <= 200));
        }
        return data(obj("status", loc != null && dist(loc, p.from.at) > 20 ? "0" : "1", "carModelList", cars));
    }

    Map<String, Object> passengerCancel(Req q) throws Fail {
        User u = auth(q);
        PTrip p = ptrips.get(q.i("passengerTripId"));
        if (p == null) throw new Fail(NOT_FOUND, "行程不存在");
        if (p.user != u || p.status.equals("3") || p.status.equals("4")) throw new Fail(BAD_STATE, "行程无法取消");
        if (!p.status.equals("5")) cancelPassenger(p);
        return null;
    }

    Map<String, Object> apply(Req q) throws Fail {
        User u = auth(q);
        PTrip p = ownPTrip(q.i("passengerTripId"), u);
        if (!p.status.equals("0") && !p.status.equals("1")) throw new Fail(BAD_STATE, "行程当前无法选车");
        DTrip d = null;
        for (Object[] m : matches(p)) if (((DTrip) m[0]).id == q.i("carOwnerTripId")) d = (DTrip) m[0];
        if (d == null) throw new Fail(BAD_STATE, "该车辆已无法搭乘");
        int fen = q.i("amount") * 100;
        String channel = q.s("channel");
        if (fen <= 0 || channel.isEmpty()) throw bad("金额或支付方式无效");
        if (channel.equals("balance") && balance(u) < fen) throw new Fail(LOW_BALANCE, "余额不足");
        Order prev = liveOrder(p);
        if (prev != null) cancelOrder(prev);
        Order o = new Order();
        o.no = String.format("%s%04d", fmt(now(), "yyyyMMddHHmmss"), next());
        o.p = p;
        o.d = d;
        o.fen = fen;
        o.channel = channel;
        o.time = now();
        orders.put(o.no, o);
        p.carOwnerTripId = d.id;
        if (channel.equals("balance")) {
            book(u, -fen, "乘车支付");
            o.paid = true;
            o.status = "PAID";
            p.status = "2";
        } else {
            long s = now() / 1000;
            o.charge = obj("id", "ch_" + hex(12), "object", "charge", "orderNo", o.no, "app", obj("id", "app_stub"), "channel", channel,
                    "currency", "cny", "clientIp", q.s("clientIP"), "amount", fen, "amountSettle", fen, "body", q.s("body"),
                    "description", q.s("subject"), "extra", obj(), "metadata", obj(), "credential", obj(), "timePaid", 0,
                    "timeExpire", s + 3600, "timeSettle", 0, "livemode", false, "paid", false, "refunded", false,
                    "amountRefunded", 0, "reversed", false, "created", s);
            p.status = "1";
        }
        insertStation(d, p.from);
        insertStation(d, p.to);
        Pair pair = null;
        for (Pair x : pairs) if (x.pu == u && x.du == d.user) pair = x;
        if (pair == null) {
            pair = new Pair();
            pair.id = next();
            pair.pu = u;
            pair.du = d.user;
            pairs.add(pair);
        }
        pair.p = p;
        pair.d = d;
        pair.time = now();
        return data(obj("payAmount", fen, "orderNumber", o.no, "payType", o.paid ? "1" : "0", "charge", o.charge));
    }

    Map<String, Object> paySuccess(Req q) throws Fail {
        User u = auth(q);
        Order o = orders.get(q.s("orderNumber"));
        if (o == null) throw new Fail(NOT_FOUND, "订单不存在");
        if (o.p.user != u) throw new Fail(NOT_OWNER, "不是您的订单");
        if (!o.paid) throw new Fail(UNPAID, "订单未支付");
        return data("paid");
    }

    Map<String, Object> passengerList(Req q) throws Fail {
        User u = auth(q);
        List<Object> l = new ArrayList<>();
        for (PTrip p : ptrips.values()) {
            if (p.user == u) l.add(0, obj("passengerTripId", p.id, "originStationName", p.from.name, "destinationStationName", p.to.name,
                    "startTime", time(p.start), "endTime", time(p.end), "createTime", time(p.created), "status", p.status,
                    "tripTime", minutes(p.start, p.end)));
        }
        return page(l);
    }

    Map<String, Object> passengerDetail(Req q) throws Fail {
        PTrip p = ownPTrip(q.i("passengerTripId"), auth(q));
        List<Order> os = ordersOf(null, p);
        Order o = os.isEmpty() ? null : os.get(os.size() - 1);
        return data(obj("originStationName", p.from.name, "destinationStationName", p.to.name, "tripTime", minutes(p.start, p.end),
                "payAmount", o == null ? 0 : o.fen, "createTime", time(p.created), "user", o == null ? null : userEntity(o.d.user, null),
                "carInfoModel", o == null ? null : o.d.user.car, "bonus", 0));
    }

    private Map<String, Object> history(Pair x, User other, long when) {
        return obj("matchId", x.id, "preOrderId", x.preId, "preOrderStatus", x.preStatus, "preOrderType", x.preInit, "showPreOrderButton", 1,
                "fullTime", time(when), "time", fmt(when, "HH:mm"), "distance", String.valueOf(Math.round(dist(x.p.from.at, x.p.to.at))),
                "licensePlateNumber", plate(x.du), "originName", x.d.from.name, "passengerStartStationName", x.p.from.name,
                "passengerStartStationId", x.p.from.id, "passengerEndStationName", x.p.to.name, "passengerEndStationId", x.p.to.id,
                "userModel", userEntity(other, null));
    }

    Map<String, Object> passengerHistory(Req q) throws Fail {
        User u = auth(q);
        List<Object> l = new ArrayList<>();
        for (Pair x : pairs) if (x.du == u) l.add(0, history(x, x.pu, x.p.created));
        return page(l);
    }

    Map<String, Object> carHistory(Req q) throws Fail {
        User u = auth(q);
        List<Object> l = new ArrayList<>();
        for (Pair x : pairs) {
            Long passed = x.d.visits.get(x.p.from.id);
            if (x.pu == u) l.add(0, history(x, x.du, passed != null ? passed : x.time));
        }
        return page(l);
    }

    Map<String, Object> preOrder(Req q) throws Fail {
        User u = auth(q);
        Pair x = null;
        for (Pair y : pairs) if (y.id == q.i("matchId")) x = y;
        if (x == null) throw new Fail(NOT_FOUND, "同行记录不存在");
        int type = q.i("preOrderType");
        if (!(type == 0 && x.pu == u || type == 1 && x.du == u)) throw new Fail(NOT_OWNER, "无权预约");
        if (x.preId == 0) {
            x.preId = next();
            x.preInit = type;
            x.preStatus = 1;
            String s = q.s("preOrderDateTime");
            x.preDate = s.length() >= 15 ? s.substring(0, 10) + " " + s.substring(s.length() - 5) : s;
        } else if (x.preInit != type && x.preStatus == 1) {
            x.preStatus = 2;
        }
        return data(obj("preOrderId", x.preId, "preOrderStatus", x.preStatus));
    }

    // ---------------------------------------------------------------- driver

    Map<String, Object> driverPublish(Req q) throws Fail {
        User u = auth(q);
        if (u.car == null) throw new Fail(NOT_OWNER, "请先完成车主认证");
        double[] o = q.ll("origin"), t = q.ll("destination");
        if (o == null || t == null) throw bad("起点或终点无效");
        DTrip d = new DTrip();
        d.from = station(q.s("originName"), o, q.s("startPoiId1"), q.s("startPoiId2"));
        d.to = station(q.s("destinationName"), t, q.s("endPoiId1"), q.s("endPoiId2"));
        if (d.from == d.to) throw bad("起点和终点不能相同");
        for (DTrip x : dtrips.values()) if (x.user == u && active(x)) cancelDriver(x);
        d.id = next();
        d.user = u;
        d.route = route(q.s("route"), o, t);
        d.strategy = q.s("strategy");
        d.created = now();
        d.stations.add(d.from);
        d.stations.addAll(nearby(d, Collections.<St>emptyList()));
        d.stations.add(d.to);
        dtrips.put(d.id, d);
        return data(obj("carOwnerTripId", d.id, "stationModelList", stationList(d.stations)));
    }

    Map<String, Object> publishReady(Req q) throws Fail {
        auth(q);
        double[] o = q.ll("origin"), t = q.ll("destination");
        if (o == null || t == null) throw bad("起点或终点无效");
        return obj("dataList", Collections.singletonList(obj("uuid", hex(16), "route", routeJson(route(q.s("route"), o, t)),
                "strategy", q.i("strategy"))));
    }

    Map<String, Object> position(Req q) throws Fail {
        User u = auth(q);
        double[] pos = q.ll("location");
        if (pos == null) throw bad("位置无效");
        u.pos = pos;
        if (q.i("carOwnerTripId") <= 0) return data("ok");
        DTrip d = ownDTrip(q.i("carOwnerTripId"), u);
        if (!active(d)) throw new Fail(BAD_STATE, "行程已结束");
        long now = now();
        d.pos = pos;
        if (d.status.equals("notStarted")) {
            d.status = "started";
            d.start = now;
        }
        for (St s : d.stations) if (dist(pos, s.at) <= 50) d.visits.putIfAbsent(s.id, now);
        for (Order o : ordersOf(d, null)) {
            if (!live(o)) continue;
            if (!o.boarded && dist(pos, o.p.from.at) <= 50) {
                o.boarded = true;
                o.p.status = "3";
                o.p.start = now;
                d.visits.putIfAbsent(o.p.from.id, now);
            } else if (o.boarded && !o.alighted && dist(pos, o.p.to.at) <= 50) {
                o.alighted = true;
                o.p.status = "4";
                o.p.end = now;
            }
        }
        return data("ok");
    }

    Map<String, Object> pullIn(Req q) throws Fail {
        DTrip d = ownDTrip(q.i("carOwnerTripId"), auth(q));
        int station = q.i("stationID", "stationId");
        List<Object> in = new ArrayList<>(), off = new ArrayList<>(), on = new ArrayList<>();
        for (Order o : ordersOf(d, null)) {
            if (!live(o)) continue;
            if (o.p.from.id == station && !o.alighted) in.add(passengerEntity(o.p.user));
            else if (o.boarded && o.p.to.id == station) off.add(passengerEntity(o.p.user));
            else if (o.boarded && !o.alighted) on.add(passengerEntity(o.p.user));
        }
        return data(obj("inPassengers", in, "offPassengers", off, "onPassengers", on));
    }

    Map<String, Object> finish(Req q) throws Fail {
        DTrip d = dtrips.get(q.i("carOwnerTripId"));
        if (d == null) throw new Fail(NOT_FOUND, "没有进行中的行程");
        d = ownDTrip(d.id, auth(q));
        if (d.status.equals("canaled")) throw new Fail(BAD_STATE, "行程已取消");
        if (active(d)) {
            for (Order o : ordersOf(d, null)) {
                if (!live(o)) continue;
                if (o.boarded) {
                    o.status = "COMPLETED";
                    o.p.status = "4";
                    if (o.p.end == 0) o.p.end = now();
                    if (o.paid) book(d.user, o.fen - Math.round(o.fen * 0.1f), "行程收入");
                } else {
                    cancelOrder(o);
                    o.p.status = "0";
                    o.p.carOwnerTripId = 0;
                }
            }
            d.status = "finished";
            d.end = now();
        }
        Map<String, Object> s = summary(d);
        List<Object> passengers = new ArrayList<>();
        for (Order o : ordersOf(d, null)) passengers.add(passengerEntity(o.p.user));
        return data(obj("orderNumber", s.get("orderNumber"), "carOwnerTripId", String.valueOf(d.id), "tripTime", String.valueOf(s.get("tripTime")),
                "passengerNumber", String.valueOf(s.get("passengerNumber")), "payAmount", yuan((Integer) s.get("payAmount")),
                "serviceAmount", yuan((Integer) s.get("serviceAmount")), "earnAmount", yuan((Integer) s.get("earnAmount")), "passengers", passengers));
    }

    /** The trip with its orders that were not cancelled; amounts in fen, a 10 % service fee on each paid order. */
    private Map<String, Object> summary(DTrip d) {
        int pay = 0, fee = 0;
        List<String> numbers = new ArrayList<>();
        List<Object> passengers = new ArrayList<>();
        for (Order o : ordersOf(d, null)) {
            numbers.add(o.no);
            passengers.add(userEntity(o.p.user, null));
            if (o.paid) {
                pay += o.fen;
                fee += Math.round(o.fen * 0.1f);
            }
        }
        return obj("carOwnerTripId", d.id, "orderNumber", String.join(",", numbers), "payAmount", pay, "tripTime", minutes(d.start, d.end),
                "originName", d.from.name, "passengerNumber", passengers.size(), "destinationName", d.to.name, "createTime", time(d.created),
                "earnAmount", pay - fee, "serviceAmount", fee, "passengers", passengers);
    }

    Map<String, Object> pointThrough(Req q) throws Fail {
        DTrip d = ownDTrip(q.i("carOwnerTripId"), auth(q));
        double car = proj(d.route, carPos(d))[1];
        List<Object> l = new ArrayList<>();
        for (St s : d.stations.subList(0, d.stations.size() - 1)) {
            if (d.visits.containsKey(s.id) || proj(d.route, s.at)[1] < car - 50) continue;
            boolean stop = false;
            for (Order o : ordersOf(d, null)) {
                stop |= live(o) && (!o.boarded && o.p.from == s || o.boarded && !o.alighted && o.p.to == s);
            }
            if (stop) l.add(obj("latitude", String.valueOf(s.at[1]), "longitude", String.valueOf(s.at[0])));
        }
        return obj("dataList", l);
    }

    Map<String, Object> update(Req q) throws Fail {
        DTrip d = ownDTrip(q.i("carOwnerTripId"), auth(q));
        if (!active(d)) throw new Fail(BAD_STATE, "行程已结束");
        double[] cur = q.ll("origin") != null ? q.ll("origin") : carPos(d), t = q.ll("destination");
        if (t != null) d.to = station("", t, "", "");
        d.pos = cur;
        d.route = route(q.s("route"), cur, d.to.at);
        List<St> pending = new ArrayList<>();
        for (Order o : ordersOf(d, null)) {
            if (live(o) && !o.boarded) pending.add(o.p.from);
            if (live(o) && !o.alighted) pending.add(o.p.to);
        }
        d.stations = nearby(d, pending);
        d.stations.add(d.to);
        return data(obj("stationModelList", stationList(d.stations)));
    }

    Map<String, Object> carRoute(Req q) throws Fail {
        return data(obj("points", routeJson(anyDTrip(q).route)));
    }

    Map<String, Object> carLocation(Req q) throws Fail {
        double[] p = carPos(anyDTrip(q));
        return data(obj("latitude", String.valueOf(p[1]), "longitude", String.valueOf(p[0])));
    }

    Map<String, Object> driverList(Req q) throws Fail {
        User u = auth(q);
        List<Object> l = new ArrayList<>();
        for (DTrip d : dtrips.values()) {
            if (d.user == u) l.add(0, obj("carOwnerTripId", d.id, "originName", d.from.name, "destinationName", d.to.name,
                    "startTime", time(d.start), "endTime", time(d.end), "tripTime", minutes(d.start, d.end), "status", d.status,
                    "carOwnerTripOrder", summary(d)));
        }
        return page(l);
    }

    Map<String, Object> driverDetail(Req q) throws Fail {
        return data(summary(ownDTrip(q.i("carOwnerTripId"), auth(q))));
    }
}
