// Stand-in for the app's backend: invite sharing and share-car trips.
// Invite (p2p) sharing: the signed-in member's share code is made on the first request and kept on
// the member ("shareCode"); the invite page's pictures, rule and share text are held as
// "p2pSharePage"; each share the app counts is stored under "shareCounts", each order red-packet
// share under "orderShares".
// Share car (passenger side): the passenger config, driver guide and prices are held as
// "shareCarPassengerConfig", "shareCarDriverGuide" and "shareCarPrices" (the departure times the config
// offers are the half hours of the next two hours, from the clock); the driver guide's auth code
// follows the member's certification as stored by the certification endpoints (1 not signed in,
// 2 no identity, 16 identity in audit, 4 no driving licence, 32 licence in audit, 0 passed); the
// estimate is the start
// price plus the straight-line kilometres times the mileage price. A carpool request is stored
// under "shareCarpools" (status 0 matching, 2 cancelled); no car owner takes requests here, so a
// request stays matching until it is cancelled. Trips that were made are held as "shareCarOrders"
// (peOrderId, status 5 finished, amount, vehicle, route, payState 0 unpaid, createTime); a member's
// trips ("userId") are listed in the order history.
// The passenger's record to resume: the open carpool request (type 1) or a trip on its way or
// waiting for payment (status 1 to 3, type 2) of the signed-in member ("userId").
// Event promotions (the activity icons of a page) are held as "eventPromotions", keyed by page
// code, each the payload of that page's business lines.
// Pictures: an address held as a path ("images/NAME.png") is answered under this host's base URL;
// the picture served there is a small PNG made from its name.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class PopularizeRoutes {

    private static final String SHARED = "/carsale-bff-app/shared/api";

    private PopularizeRoutes() {
    }

    static void register() {
        route("GET", "/images/{name}.png", PopularizeRoutes::picture);
        route("GET", "/hkr-app-bff/api/v2/activity/publicity_bit", c -> eventPromotions(c.query.get("pageCode")));
        route("GET", "/hkr-co/api/v1/agg/exchange_codes/getCode", c -> shareCode());
        route("GET", "/hkr-co/api/v1/p2ps/share_page/detail", c -> sharePageDetail(c.baseUrl));
        route("GET", "/hkr-co/api/v1/p2ps/qr_code/code={code}", c -> qrCode(c.var("code")));
        route("PUT", "/hkr-co/api/v1/promotionMerchant/{id}/add_count", c -> store("shareCounts", c));
        route("PUT", "/hkr-co/api/v1/order_share_info/order_id={id}", c -> store("orderShares", c));

        route("GET", SHARED + "/v2/passenger/check/record", c -> checkRecord());
        route("GET", SHARED + "/v1/passenger/config", c -> ok(passengerConfig()));
        route("GET", SHARED + "/v1/driver/guide", c -> driverGuide());
        route("GET", SHARED + "/v2/passenger/valuation", PopularizeRoutes::valuation);
        route("POST", SHARED + "/v3/passenger/carpool", PopularizeRoutes::submitCarpool);
        route("GET", SHARED + "/v3/passenger/match", c -> match(c.query.get("carpoolId")));
        route("PUT", SHARED + "/v1/passenger/carpool/cancel", c -> cancelCarpool(c.query.get("carpoolId")));
        route("PUT", SHARED + "/v1/passenger/carpool/refresh", c -> refreshCarpool(c.query.get("carpoolId")));
        route("POST", SHARED + "/v1/passenger/carpool/current/record", c -> currentCarpool());
        route("GET", SHARED + "/v1/passenger/record/cancel/times", c -> cancelTimes());
        route("GET", SHARED + "/v1/passenger/order/pay/detail/{peOrderId}", c -> payDetail(c.var("peOrderId")));
        route("GET", SHARED + "/v2/passenger/order/detail", c -> orderDetail(c.query.get("peOrderId")));
        route("GET", SHARED + "/v2/passenger/order/list", PopularizeRoutes::orderList);
        route("GET", SHARED + "/v2/passenger/order/status", c -> orderDetail(c.query.get("peOrderId")));
    }

    private static JsonArray list(String name) {
        if (!state().has(name)) state().add(name, new JsonArray());
        return state().getAsJsonArray(name);
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static JsonObject notSignedIn() {
        return fail(40100, "请先登录");
    }

    private static JsonElement eventPromotions(String pageCode) {
        JsonObject held = state().getAsJsonObject("eventPromotions");
        return ok(held != null && pageCode != null && held.has(pageCode) ? held.get(pageCode) : null);
    }

    private static JsonElement shareCode() {
        JsonObject member = UserInfoRoutes.member();
        if (member == null) return notSignedIn();
        if (!member.has("shareCode")) {
            member.addProperty("shareCode", String.format("HK%06d", Integer.parseInt(text(member, "userId"))));
        }
        JsonObject page = state().getAsJsonObject("p2pSharePage");
        JsonObject p = new JsonObject();
        p.add("shareCode", member.get("shareCode"));
        for (String k : new String[]{"imageUrlTop", "imageUrlBottom", "ruleExplain"}) p.add(k, page.get(k));
        return ok(p);
    }

    private static JsonElement qrCode(String code) {
        JsonObject member = UserInfoRoutes.member();
        if (member == null) return notSignedIn();
        if (!code.equals(text(member, "shareCode"))) return fail(5, "暂无数据");
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(code, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            JsonObject p = new JsonObject();
            p.addProperty("qrCode", java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
            return ok(p);
        } catch (Exception e) {
            return fail(9999, "网络偷懒，一会收拾它");
        }
    }

    private static JsonElement sharePageDetail(String baseUrl) {
        JsonObject page = state().getAsJsonObject("p2pSharePage");
        JsonObject p = new JsonObject();
        for (String k : new String[]{"p2pH5Url", "shareTitle", "shareDescription"}) p.add(k, page.get(k));
        p.addProperty("imageShare", served(baseUrl, text(page, "imageShare")));
        return ok(p);
    }

    /** The address of a held picture: a path is taken under this host's base URL, an empty one stays empty. */
    static String served(String baseUrl, String held) {
        return held.isEmpty() || held.contains("://") ? held : baseUrl + held;
    }

    /** A 64 x 64 PNG in a colour made from the picture's name. */
    static Object picture(Backend.Call c) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int colour = c.var("name").hashCode() & 0xFFFFFF;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, colour);
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            return fail(9999, "网络偷懒，一会收拾它");
        }
        c.replyHeaders.put("Content-Type", "image/png");
        return png.toByteArray();
    }

    private static JsonElement store(String name, Backend.Call c) {
        JsonObject entry = new JsonObject();
        entry.addProperty("path", c.path);
        JsonObject query = new JsonObject();
        for (java.util.Map.Entry<String, String> e : c.query.entrySet()) query.addProperty(e.getKey(), e.getValue());
        entry.add("query", query);
        list(name).add(entry);
        return ok(null);
    }

    /** Certification audit states as stored: 1 not submitted, 2 in audit, others passed. */
    private static int auditOf(JsonObject certification, String kind) {
        if (certification == null || !certification.has(kind)) return 1;
        JsonObject stored = certification.getAsJsonObject(kind);
        return stored.has("status") ? stored.get("status").getAsInt() : 1;
    }

    /** The held passenger config with the departure times offered: each half hour of the next two hours, under 今天. */
    private static JsonObject passengerConfig() {
        JsonObject p = state().getAsJsonObject("shareCarPassengerConfig").deepCopy();
        long halfHour = 30 * 60 * 1000L;
        long first = (System.currentTimeMillis() / halfHour + 1) * halfHour;
        JsonArray hours = new JsonArray();
        for (int i = 0; i < 4; i++) {
            java.util.Date at = new java.util.Date(first + i * halfHour);
            String hour = new java.text.SimpleDateFormat("H点").format(at);
            if (hours.size() == 0 || !hour.equals(text(hours.get(hours.size() - 1).getAsJsonObject(), "hourText"))) {
                JsonObject h = new JsonObject();
                h.addProperty("hourText", hour);
                h.add("sharedChoiceDateMin", new JsonArray());
                hours.add(h);
            }
            JsonObject min = new JsonObject();
            min.addProperty("minText", new java.text.SimpleDateFormat("mm分").format(at));
            min.addProperty("timeVal", at.getTime());
            min.addProperty("timeText", "今天 " + new java.text.SimpleDateFormat("HH:mm").format(at));
            hours.get(hours.size() - 1).getAsJsonObject().getAsJsonArray("sharedChoiceDateMin").add(min);
        }
        JsonObject day = new JsonObject();
        day.addProperty("dayText", "今天");
        day.add("sharedChoiceDateHours", hours);
        JsonArray days = new JsonArray();
        days.add(day);
        p.add("sharedChoiceDateConfig", days);
        return p;
    }

    private static JsonElement driverGuide() {
        JsonObject p = state().getAsJsonObject("shareCarDriverGuide").deepCopy();
        JsonObject certification = PersonalRoutes.held();
        int identity = auditOf(certification, "identity");
        int licence = auditOf(certification, "driverLicense");
        int code;
        if (UserInfoRoutes.member() == null) code = 1;
        else if (identity == 1) code = 2;
        else if (identity == 2) code = 16;
        else if (licence == 1) code = 4;
        else if (licence == 2) code = 32;
        else code = 0;
        p.addProperty("authCode", code);
        return ok(p);
    }

    private static double[] lngLat(String s) {
        String[] parts = s == null ? new String[0] : s.split(",");
        if (parts.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Straight-line distance in km (haversine). */
    private static double km(double[] a, double[] b) {
        double r = 6371.0;
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    private static JsonElement valuation(Backend.Call c) {
        double[] start = lngLat(c.query.get("startLngLat"));
        double[] end = lngLat(c.query.get("endLngLat"));
        if (start == null || end == null) return fail(304001, "请选择起点和终点");
        JsonObject prices = state().getAsJsonObject("shareCarPrices");
        double amount = prices.get("startPrice").getAsDouble() + km(start, end) * prices.get("unitMileagePrice").getAsDouble();
        JsonObject p = prices.deepCopy();
        p.addProperty("originalPrice", String.format("%.2f", amount));
        return ok(p);
    }

    private static JsonObject openCarpool(String userId) {
        for (JsonElement e : list("shareCarpools")) {
            JsonObject pool = e.getAsJsonObject();
            if (userId.equals(text(pool, "userId")) && pool.get("status").getAsInt() == 0) return pool;
        }
        return null;
    }

    private static JsonObject carpool(String carpoolId) {
        for (JsonElement e : list("shareCarpools")) {
            if (text(e.getAsJsonObject(), "carpoolId").equals(carpoolId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonElement submitCarpool(Backend.Call c) {
        JsonObject member = UserInfoRoutes.member();
        if (member == null) return notSignedIn();
        String userId = text(member, "userId");
        if (openCarpool(userId) != null) return fail(304012, "您有进行中的拼车");
        JsonObject body = c.body().isJsonObject() ? c.body().getAsJsonObject() : new JsonObject();
        JsonObject pool = body.deepCopy();
        pool.addProperty("carpoolId", "CP" + (list("shareCarpools").size() + 1));
        pool.addProperty("userId", userId);
        pool.addProperty("status", 0);
        pool.addProperty("createdAt", System.currentTimeMillis());
        list("shareCarpools").add(pool);
        JsonObject p = new JsonObject();
        p.add("carpoolId", pool.get("carpoolId"));
        p.addProperty("matchPollingSecond", 3);
        p.addProperty("statusPollingSecond", 3);
        return ok(p);
    }

    private static JsonArray pos(JsonObject pool, String name) {
        JsonArray out = new JsonArray();
        double[] ll = lngLat(text(pool, name));
        if (ll != null) {
            out.add(ll[0]);
            out.add(ll[1]);
        }
        return out;
    }

    private static JsonElement match(String carpoolId) {
        JsonObject pool = carpool(carpoolId);
        if (pool == null) return fail(304002, "拼车单不存在");
        JsonObject p = new JsonObject();
        p.add("matchPassengerVO", JsonNull.INSTANCE);
        p.addProperty("matchTime", (System.currentTimeMillis() - pool.get("createdAt").getAsLong()) / 1000);
        p.addProperty("matchTimeOut", state().getAsJsonObject("shareCarPrices").get("matchTimeOut").getAsLong());
        p.addProperty("matchToast", "正在为您寻找顺路车主");
        p.add("startPos", pos(pool, "startLngLat"));
        p.add("endPos", pos(pool, "endLngLat"));
        return ok(p);
    }

    private static JsonElement cancelCarpool(String carpoolId) {
        JsonObject pool = carpool(carpoolId);
        if (pool == null) return fail(304002, "拼车单不存在");
        pool.addProperty("status", 2);
        return ok(null);
    }

    private static JsonElement refreshCarpool(String carpoolId) {
        JsonObject pool = carpool(carpoolId);
        if (pool == null || pool.get("status").getAsInt() != 0) return fail(304002, "拼车单不存在");
        pool.addProperty("createdAt", System.currentTimeMillis());
        return ok(null);
    }

    private static JsonElement currentCarpool() {
        JsonObject member = UserInfoRoutes.member();
        if (member == null) return notSignedIn();
        JsonObject pool = openCarpool(text(member, "userId"));
        return pool == null ? fail(5, "暂无数据") : ok(pool.get("carpoolId"));
    }

    private static JsonElement checkRecord() {
        JsonObject member = UserInfoRoutes.member();
        if (member == null) return notSignedIn();
        String userId = text(member, "userId");
        JsonObject p = new JsonObject();
        JsonObject pool = openCarpool(userId);
        if (pool != null) {
            p.add("peOrderId", pool.get("carpoolId"));
            p.addProperty("type", 1);
            return ok(p);
        }
        for (JsonElement e : list("shareCarOrders")) {
            JsonObject o = e.getAsJsonObject();
            int status = o.get("status").getAsInt();
            if (userId.equals(text(o, "userId")) && status >= 1 && status <= 3) {
                p.add("peOrderId", o.get("peOrderId"));
                p.addProperty("type", 2);
                return ok(p);
            }
        }
        return ok(null);
    }

    private static JsonElement cancelTimes() {
        JsonObject member = UserInfoRoutes.member();
        if (member == null) return notSignedIn();
        JsonObject p = new JsonObject();
        p.addProperty("cancelTimes", member.has("shareCarCancelTimes") ? member.get("shareCarCancelTimes").getAsInt() : 0);
        return ok(p);
    }

    private static JsonObject order(String peOrderId) {
        for (JsonElement e : list("shareCarOrders")) {
            if (text(e.getAsJsonObject(), "peOrderId").equals(peOrderId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonElement payDetail(String peOrderId) {
        JsonObject o = order(peOrderId);
        if (o == null) return fail(91015, "订单不存在或已取消");
        JsonObject p = new JsonObject();
        for (String k : new String[]{"peOrderId", "rideAmount", "vno", "vehicleImg", "vehicleModelSeat", "startPosName", "endPosName", "runTime", "servicePhoneNo"}) {
            p.add(k, o.get(k));
        }
        return ok(p);
    }

    /** A page of the signed-in member's trips, the latest first. */
    private static JsonElement orderList(Backend.Call c) {
        JsonObject member = UserInfoRoutes.member();
        if (member == null) return notSignedIn();
        JsonArray mine = new JsonArray();
        JsonArray held = list("shareCarOrders");
        for (int i = held.size() - 1; i >= 0; i--) {
            JsonObject o = held.get(i).getAsJsonObject();
            if (!text(member, "userId").equals(text(o, "userId"))) continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"peOrderId", "status", "startPosName", "endPosName"}) row.add(k, o.get(k));
            row.addProperty("rideAmount", String.format("%.2f", o.get("rideAmountValue").getAsDouble()));
            row.addProperty("createTime", millis(text(o, "createTime")));
            mine.add(row);
        }
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("pageSize", "10")));
        int page = Integer.parseInt(c.query.getOrDefault("currentPage", "0"));
        JsonArray rows = new JsonArray();
        for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) rows.add(mine.get(i));
        JsonObject p = new JsonObject();
        p.addProperty("currentPage", page);
        p.addProperty("totalCount", mine.size());
        p.addProperty("totalPages", (mine.size() + size - 1) / size);
        p.add("list", rows);
        return ok(p);
    }

    /** A held time ("yyyy-MM-dd HH:mm:ss") in epoch milliseconds, 0 when none is held. */
    private static long millis(String time) {
        try {
            return time.isEmpty() ? 0 : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static JsonElement orderDetail(String peOrderId) {
        JsonObject o = order(peOrderId);
        return o == null ? fail(91015, "订单不存在或已取消") : ok(o);
    }
}
