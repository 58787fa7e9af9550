// Stand-in for the app's backend: the test-drive endpoints (the list of vehicle series to try, a
// series' detail, its models and terms for booking, the days and times to choose, and the
// booking). Series are held in the state as "testDriveSeries" (seeded: vehicleSeriesId, the id
// the booking screen is opened with (jumpDetailId), cityId, vehicleName, salePrice,
// lowestTestDrivePrice, score, telPhone, models), their reviews as "testDriveComments" (seeded;
// comparison reviews as "testDriveCompareComments"); a booking is added to "testDriveOrders" as
// sent, with an orderNo, the member's phoneNo and orderStatus 1 (booked), in the order codes the app reads (8 finished,
// as the seeded ones); reviewing an order's test drive adds its review to the series' reviews and
// marks the order commented. The list's comparison entry is the held "testDriveCompareIcon".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class TestDriveRoutes {

    private static final String BASE = "/carsale-bff-app/carsale";

    private TestDriveRoutes() {
    }

    static void register() {
        route("GET", BASE + "/api/v1/testDrive/series/list", c -> ok(home(list(c.query.get("cityId"), c.query.get("currentPage"), c.query.get("pageSize")), c.baseUrl)));
        route("GET", BASE + "/testDrive/comment/v4/comment/series", c -> detail(c.query.get("vehicleSeriesId")));
        route("GET", BASE + "/api/v1/testDrive/series/detail/{id}", c -> models(c.var("id")));
        route("GET", BASE + "/api/v1/testDrive/order/choiceDateList", c -> ok(days()));
        route("POST", BASE + "/api/v1/testDrive/order/reserve", TestDriveRoutes::reserve);
        route("GET", BASE + "/testDrive/comment/v3/comments", c -> ok(comments("testDriveComments", c.query.get("vehicleSeriesId"), c.query.get("currentPage"), c.query.get("pageSize"))));
        route("GET", BASE + "/testdrive/horizontal-cmt/v1/compare/comments", c -> ok(comments("testDriveCompareComments", c.query.get("vehicleSeriesId"), c.query.get("currentPage"), c.query.get("pageSize"))));
        route("GET", BASE + "/testDrive/comment/v3/detail", c -> comment(c.query.get("orderNo")));
        route("GET", BASE + "/api/v1/testDrive/series/list/user", c -> ok(drove()));
        route("GET", BASE + "/testdrive/horizontal-cmt/v1/commentTemplate", c -> compareTemplate(c.query.get("sid")));
        route("POST", BASE + "/testdrive/horizontal-cmt/v1/comment", TestDriveRoutes::saveCompare);
        route("GET", BASE + "/testdrive/horizontal-cmt/v1/comment/{commentId}", c -> compareComment(c.var("commentId")));
        route("GET", BASE + "/testDrive/comment/v3/commentTemplate", c -> template(c.query.get("orderNo")));
        route("POST", BASE + "/testDrive/comment/v3/save", TestDriveRoutes::saveReview);
        // The stand-in keeps no head icons of its own to check, so it never asks for one (1 would).
        route("GET", BASE + "/testdrive/horizontal-cmt/v1/checkAvatar", c -> ok(new JsonPrimitive(0)));
    }

    private static JsonArray series() {
        return held("testDriveSeries");
    }

    private static JsonObject series(String id) {
        for (JsonElement e : series()) {
            if (e.getAsJsonObject().get("vehicleSeriesId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    /** A page of the series of the city (all cities when none is given), 15 to a page by default. */
    private static JsonObject list(String cityId, String page, String size) {
        int current = page == null || page.isEmpty() ? 0 : Integer.parseInt(page);
        int rows = size == null || size.isEmpty() ? 15 : Integer.parseInt(size);
        JsonArray all = new JsonArray();
        for (JsonElement e : series()) {
            JsonObject s = e.getAsJsonObject();
            if (cityId != null && !cityId.isEmpty() && !cityId.equals(str(s, "cityId"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", str(s, "vehicleSeriesId"));
            row.addProperty("vehicleSeriesId", str(s, "vehicleSeriesId"));
            row.addProperty("vehicleName", str(s, "vehicleName"));
            row.addProperty("salePriceNum", str(s, "salePrice") + "万");
            String lowest = str(s, "lowestTestDrivePrice");
            row.addProperty("lowestTestNum", lowest.isEmpty() ? "" : lowest + "元起");
            row.addProperty("score", str(s, "score"));
            row.addProperty("commentCount", commentCount(str(s, "vehicleSeriesId")) + "条评价");
            all.add(row);
        }
        JsonArray pageRows = new JsonArray();
        for (int i = current * rows; i < Math.min(all.size(), (current + 1) * rows); i++) pageRows.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", current);
        o.addProperty("totalCount", all.size());
        o.addProperty("totalPages", (all.size() + rows - 1) / rows);
        o.add("seriesList", pageRows);
        return o;
    }

    /** The list page with its comparison entry's picture. */
    private static JsonObject home(JsonObject page, String baseUrl) {
        String icon = state().has("testDriveCompareIcon") ? state().get("testDriveCompareIcon").getAsString() : "";
        page.addProperty("horizontalIconUrl", PopularizeRoutes.served(baseUrl, icon));
        return page;
    }

    private static int commentCount(String seriesId) {
        int n = 0;
        for (JsonElement e : held("testDriveComments")) {
            if (seriesId.equals(str(e.getAsJsonObject(), "vehicleSeriesId"))) n++;
        }
        return n;
    }

    private static JsonArray held(String key) {
        if (!state().has(key)) state().add(key, new JsonArray());
        return state().getAsJsonArray(key);
    }

    /** A page of the held reviews of the series, in the order they are held. */
    private static JsonObject comments(String key, String seriesId, String page, String size) {
        int current = page == null || page.isEmpty() ? 0 : Integer.parseInt(page);
        int rows = size == null || size.isEmpty() ? 15 : Integer.parseInt(size);
        JsonArray all = new JsonArray();
        for (JsonElement e : held(key)) {
            if (seriesId != null && !seriesId.isEmpty() && !seriesId.equals(str(e.getAsJsonObject(), "vehicleSeriesId"))) continue;
            all.add("testDriveCompareComments".equals(key) ? compareRow(e.getAsJsonObject()) : e);
        }
        JsonArray pageRows = new JsonArray();
        for (int i = current * rows; i < Math.min(all.size(), (current + 1) * rows); i++) pageRows.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", current);
        o.addProperty("totalCount", all.size());
        o.addProperty("totalPages", (all.size() + rows - 1) / rows);
        o.add("list", pageRows);
        return o;
    }

    /** A held comparison as the review lists show it: who, when, the series compared and the words. */
    private static JsonObject compareRow(JsonObject held) {
        StringBuilder names = new StringBuilder();
        for (JsonElement v : held.getAsJsonArray("vehicleSeries")) {
            names.append(names.length() == 0 ? "" : " VS ").append(str(v.getAsJsonObject(), "vehicleName"));
        }
        StringBuilder words = new StringBuilder();
        for (JsonElement item : held.getAsJsonArray("commentItems")) words.append(str(item.getAsJsonObject(), "content"));
        JsonObject row = new JsonObject();
        row.add("id", held.get("id"));
        row.add("vehicleSeriesId", held.get("vehicleSeriesId"));
        row.addProperty("vehicleName", names.toString());
        row.addProperty("userName", str(held, "userName"));
        row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(held.get("createTime").getAsLong())));
        row.addProperty("commentsResult", words.toString());
        return row;
    }

    private static JsonObject comment(String orderNo) {
        for (JsonElement e : held("testDriveComments")) {
            if (str(e.getAsJsonObject(), "orderNo").equals(orderNo)) return ok(e);
        }
        return fail(5, "no review of order " + orderNo);
    }

    private static JsonObject detail(String id) {
        JsonObject s = series(id);
        if (s == null) return fail(5, "no test-drive series " + id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("vehicleSeriesId", id);
        o.addProperty("vehicleName", str(s, "vehicleName"));
        o.addProperty("salePrice", str(s, "salePrice"));
        o.addProperty("lowestTestDrivePrice", str(s, "lowestTestDrivePrice"));
        o.addProperty("average", s.has("score") ? Double.parseDouble(str(s, "score")) : 0);
        int count = commentCount(id);
        JsonObject compared = comments("testDriveCompareComments", id, "0", "3");
        o.addProperty("commentDetailNum", count);
        // The detail shows its review count as text (commentDetailNum1) and so does the reviews'
        // header (commentDetailNum2 for the series, compareCommentNum for its comparisons).
        o.addProperty("commentDetailNum1", count + "条评价");
        o.addProperty("commentDetailNum2", count + "条评价");
        o.addProperty("compareCommentNum", compared.get("totalCount").getAsInt() + "条评价");
        if (s.has("jumpDetailId")) o.add("testDriveJumpDetailId", s.get("jumpDetailId"));
        o.add("commentStatistics", new JsonArray());
        o.add("commentResult", comments("testDriveComments", id, "0", "3").getAsJsonArray("list"));
        o.add("compareCommentResult", compared.getAsJsonArray("list"));
        return ok(o);
    }

    /** The series' models to choose from (by the series' booking id), with the terms and the phone. */
    private static JsonObject models(String id) {
        JsonObject s = null;
        for (JsonElement e : series()) {
            if (str(e.getAsJsonObject(), "jumpDetailId").equals(id)) s = e.getAsJsonObject();
        }
        if (s == null) return fail(5, "no test-drive series " + id);
        JsonObject o = new JsonObject();
        o.addProperty("protocolUrl", "");
        o.addProperty("protocolDes", "《试驾服务协议》");
        o.addProperty("telPhone", str(s, "telPhone"));
        o.addProperty("telDes", "咨询电话 " + str(s, "telPhone"));
        o.add("list", s.has("models") ? s.getAsJsonArray("models").deepCopy() : new JsonArray());
        return ok(o);
    }

    /** The next seven days, each with the hours 10:00 to 17:00 (the value in epoch milliseconds). */
    private static JsonArray days() {
        JsonArray out = new JsonArray();
        Calendar day = Calendar.getInstance();
        SimpleDateFormat text = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        for (int d = 1; d <= 7; d++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            JsonObject o = new JsonObject();
            o.addProperty("dayText", text.format(day.getTime()));
            JsonArray times = new JsonArray();
            for (int h = 10; h <= 17; h++) {
                JsonObject t = new JsonObject();
                t.addProperty("timeText", String.format(Locale.ROOT, "%02d:00", h));
                day.set(Calendar.HOUR_OF_DAY, h);
                t.addProperty("timeVal", String.valueOf(day.getTimeInMillis()));
                times.add(t);
            }
            o.add("tdTimeItemList", times);
            out.add(o);
        }
        return out;
    }

    private static JsonObject order(String orderNo) {
        for (JsonElement e : held("testDriveOrders")) {
            if (str(e.getAsJsonObject(), "orderNo").equals(orderNo)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The series of which the order booked a model. */
    private static JsonObject seriesOfOrder(JsonObject order) {
        String modelId = str(order, "reserveVehicleId");
        for (JsonElement e : series()) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("models")) {
                if (str(m.getAsJsonObject(), "id").equals(modelId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The series of the finished test drives (status 8), to choose from for a comparison. */
    private static JsonObject drove() {
        JsonArray list = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement e : held("testDriveOrders")) {
            JsonObject order = e.getAsJsonObject();
            JsonObject s = seriesOfOrder(order);
            if (order.get("orderStatus").getAsInt() != 8 || s == null || !seen.add(str(s, "vehicleSeriesId"))) continue;
            for (JsonElement row : list(null, "0", "1000").getAsJsonArray("seriesList")) {
                if (str(row.getAsJsonObject(), "vehicleSeriesId").equals(str(s, "vehicleSeriesId"))) list.add(row);
            }
        }
        JsonObject o = new JsonObject();
        o.add("tips", new JsonObject());
        o.addProperty("bottomDes", "还没有试驾过其他车型？");
        o.add("seriesList", list);
        return o;
    }

    /** The comparison form of the given series (ids joined by commas): one overall text to fill. */
    private static JsonObject compareTemplate(String sid) {
        JsonArray vehicles = new JsonArray();
        for (String id : (sid == null ? "" : sid).split(",")) {
            JsonObject s = series(id.trim());
            if (s == null) continue;
            JsonObject v = new JsonObject();
            v.addProperty("vehicleSeriesId", str(s, "vehicleSeriesId"));
            v.addProperty("vehicleName", str(s, "vehicleName"));
            vehicles.add(v);
        }
        if (vehicles.size() < 2) return fail(1001, "请选择两款车型对比");
        JsonObject item = new JsonObject();
        item.addProperty("commentType", 2);
        item.addProperty("required", true);
        item.addProperty("title", "对比感受");
        item.addProperty("contentHolder", "说说这几款车的差别");
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject o = new JsonObject();
        o.add("vehicleSeries", vehicles);
        o.add("tips", new JsonObject());
        o.add("commentItems", items);
        return ok(o);
    }

    /** Holds the comparison as sent, under a new id, once for each of its series. */
    private static JsonObject saveCompare(Backend.Call c) {
        JsonElement body = c.body();
        if (!body.isJsonObject() || !body.getAsJsonObject().has("vehicleSeries")) return fail(1001, "参数错误");
        JsonObject form = body.getAsJsonObject();
        String id = "h" + (held("testDriveCompareComments").size() + 1);
        for (JsonElement v : form.getAsJsonArray("vehicleSeries")) {
            JsonObject row = form.deepCopy();
            row.addProperty("id", id);
            row.addProperty("createTime", System.currentTimeMillis());
            row.addProperty("vehicleSeriesId", str(v.getAsJsonObject(), "vehicleSeriesId"));
            JsonObject member = UserInfoRoutes.member();
            if (member != null) row.addProperty("userName", masked(str(member, "phoneNo")));
            held("testDriveCompareComments").add(row);
        }
        return ok(null);
    }

    private static JsonObject compareComment(String id) {
        for (JsonElement e : held("testDriveCompareComments")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return ok(e);
        }
        return fail(5, "no comparison " + id);
    }

    private static JsonObject module(int type, String title, String placeHolder, int required) {
        JsonObject m = new JsonObject();
        m.addProperty("commentType", type);
        m.addProperty("title", title);
        m.addProperty("placeHolder", placeHolder);
        m.addProperty("requiredFlag", required);
        m.addProperty("score", 0);
        m.add("tag", new JsonArray());
        m.add("imgs", new JsonArray());
        m.add("commentsScoreResults", new JsonArray());
        return m;
    }

    private static JsonObject tab(int index, JsonObject module) {
        JsonArray modules = new JsonArray();
        modules.add(module);
        JsonObject tab = new JsonObject();
        tab.addProperty("tabIndex", index);
        tab.add("commentModules", modules);
        return tab;
    }

    /** The review form of an order's test drive, in three steps: the words, a score, advice. */
    private static JsonObject template(String orderNo) {
        JsonObject order = order(orderNo);
        JsonObject s = order == null ? null : seriesOfOrder(order);
        if (s == null) return fail(5, "no test drive of order " + orderNo);
        JsonArray tabs = new JsonArray();
        tabs.add(tab(0, module(5, "试驾感受", "说说您的试驾感受", 1)));
        tabs.add(tab(1, module(1, "综合评分", "", 0)));
        tabs.add(tab(2, module(5, "购车建议", "给想买这款车的人一些建议", 0)));
        JsonObject o = new JsonObject();
        o.add("commentTabs", tabs);
        o.addProperty("editCommentTabIndex", 0);
        o.addProperty("orderNo", orderNo);
        o.addProperty("vehicleSeriesId", str(s, "vehicleSeriesId"));
        o.addProperty("vehicleName", str(s, "vehicleName"));
        o.addProperty("overFlag", false);
        return ok(o);
    }

    /**
     * Saves the pages filled so far; once the last page is in (editCommentTabIndex past the pages),
     * the review of the order is held among the series' reviews, with its score and words.
     */
    private static JsonObject saveReview(Backend.Call c) {
        JsonElement body = c.body();
        if (!body.isJsonObject()) return fail(1001, "参数错误");
        JsonObject form = body.getAsJsonObject();
        JsonObject order = order(str(form, "orderNo"));
        if (order == null) return fail(5, "no test drive of order " + str(form, "orderNo"));
        order.add("review", form.deepCopy());
        JsonArray tabs = form.getAsJsonArray("commentTabs");
        if (form.get("editCommentTabIndex").getAsInt() < tabs.size()) return ok(null);
        double score = 0;
        StringBuilder words = new StringBuilder();
        for (JsonElement tab : tabs) {
            for (JsonElement m : tab.getAsJsonObject().getAsJsonArray("commentModules")) {
                JsonObject module = m.getAsJsonObject();
                int type = module.get("commentType").getAsInt();
                if (type == 1) score = module.get("score").getAsDouble();
                if (type == 5 && !str(module, "inputContent").isEmpty()) words.append(str(module, "inputContent"));
            }
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "c" + (held("testDriveComments").size() + 1));
        comment.addProperty("orderNo", str(form, "orderNo"));
        comment.addProperty("vehicleSeriesId", str(form, "vehicleSeriesId"));
        comment.addProperty("vehicleName", str(form, "vehicleName"));
        comment.addProperty("userName", str(order, "phone"));
        comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
        comment.addProperty("fraction", score > 0 ? String.valueOf(score) : "");
        comment.addProperty("commentsResult", words.toString());
        held("testDriveComments").add(comment);
        order.addProperty("commented", true);
        return ok(null);
    }

    /** A phone number with its middle hidden: 138****0001. */
    private static String masked(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /** Stores the signed-in member's booking as sent, with the member's phone (shown masked); it must name a model and a time. */
    private static JsonObject reserve(Backend.Call c) {
        JsonObject member = UserInfoRoutes.member();
        if (member == null) return fail(40100, "请先登录");
        JsonElement body = c.body();
        if (!body.isJsonObject()) return fail(1001, "参数错误");
        JsonObject order = body.getAsJsonObject().deepCopy();
        order.addProperty("phone", masked(str(member, "phoneNo")));
        order.addProperty("phoneNo", str(member, "phoneNo"));
        if (!order.has("reserveTime") || str(order, "reserveTime").isEmpty()) return fail(1001, "请选择试驾时间");
        if (!order.has("reserveVehicleId")) return fail(1001, "请选择试驾车型");
        JsonArray orders = held("testDriveOrders");
        order.addProperty("orderNo", "TD" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + orders.size());
        order.addProperty("orderStatus", 1);
        orders.add(order);
        return ok(null);
    }
}
