// Stand-in for the app's backend: the endpoints of the branch screens (branch detail and pictures,
// a branch's vehicles and bookable vehicle models, booking rules) and of booking. Answered from the
// held branches ("rentalShops"), vehicles ("vehicles", each at a branch by rentalShopId, free to
// rent while its status is "available") and vehicle models ("vehicleModels", matched by name).
// A booking adds an order to "orders" in the shape CurrentOrderRoutes reads (orderID, orderStatus
// 1 = waiting to take the car, bookTime, cityId, businessType, startBranchData, endBranchData,
// vehicleData, plus orderType 16 for a reservation) and marks the vehicle it holds "booked".
// A pre-authorisation (paying the deposit by a card hold) is held under "preAuthorizations"; its
// confirm makes the order once it is marked paid.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class BranchRoutes {

    /** The app's codes for "you have an unfinished order" and "no vehicle" at booking. */
    static final int UNFINISHED_ORDER = 92014, NO_VEHICLE = 91021;
    /** The app's code for "the valuation package is no longer offered: load them again" at booking. */
    static final int VALUATION_CHANGED = 92018;

    private BranchRoutes() {
    }

    static void register() {
        route("GET", "/carsale-bff-app/reservation/api/v1/rental_shop/{id}", c -> shopOr404(c.var("id")));
        route("GET", "/hkr-mn/api/v1/rental_shops/{id}/pictures", c -> ok(pictures(shop(c.var("id")))));
        // The branch's activity style tags (held on the branch as "activityStyleTags"), read as one tag.
        route("GET", "/hkr-mod-mn/api/v1/rentalshop_activity_style_tags/rentalShopId={id}", c -> styleTag(c.var("id")));
        route("GET", "/hkr-bff-rental/api/v2/vehicles", c -> vehicleList(c.query.get("rentalShopId")));
        route("GET", "/hkr-bff-rental/api/v1/rental_shop/rentalShopId={id}/hot_data", c -> ok(hotData(c.var("id"))));
        route("GET", "/hkr-bff-user/api/v1/guide/authentication", c -> ok(new JsonArray()));
        route("GET", "/carsale-bff-app/reservation/api/v1/vehicles", c -> ok(bookList(c.query.get("rentalShopId"))));
        route("GET", "/carsale-bff-app/reservation/api/v1/vehicles/details", c -> ok(bookList(c.query.get("rentalShopId"))));
        route("GET", "/carsale-bff-app/carsale/api/v2/testDrive/series/vehicles", c -> ok(wrap("list", new JsonArray())));
        route("GET", "/carsale-bff-app/shared/api/v1/shared/switch/{cityId}", c -> ok(new JsonObject()));
        route("GET", "/carsale-bff-app/reservation/api/v1/rule/time/rentalShopId={id}", c -> ok(timeRule()));
        route("GET", "/carsale-bff-app/reservation/api/v2/valuation/rental_reservation/rental_shop_id={id}/reservation_time={time}",
                c -> ok(valuationRules(c.var("id"))));
        route("GET", "/hkr-app-bff/api/v1/orders/last/prelicesing", c -> ok(wrap("aliPayPrelicesingFlag", 0)));
        route("POST", "/carsale-bff-app/reservation/api/v2/order/book", BranchRoutes::book);
        route("POST", "/hkr-os/api/v5/order/book", BranchRoutes::rent);
        route("POST", "/hkr-os/api/v5/order/prelicensing", c -> preAuth(c, 1));
        route("POST", "/carsale-bff-app/reservation/api/v1/order/prelicensing", c -> preAuth(c, 16));
        route("POST", "/hkr-os/api/v5/order/prelicensing/pre_order_id={id}/confirm", c -> confirmPreAuth(c.var("id")));
        route("POST", "/carsale-bff-app/reservation/api/v1/order/prelicensing/pre_order_id={id}/confirm", c -> confirmPreAuth(c.var("id")));
    }

    static JsonObject shop(String id) {
        for (JsonElement e : state().getAsJsonArray("rentalShops")) {
            if (e.getAsJsonObject().get("rentalShopId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The app's bean reads one tag {iconCode, color, content, rentalShopId, empty}: the branch's first held, or empty. */
    private static JsonElement styleTag(String id) {
        JsonObject shop = shop(id);
        if (shop == null) return fail(5, "no branch " + id);
        JsonArray tags = new JsonArray();
        if (shop.has("activityStyleTags")) {
            for (JsonElement held : shop.getAsJsonArray("activityStyleTags")) {
                JsonObject tag = held.getAsJsonObject().deepCopy();
                tag.addProperty("rentalShopId", id);
                tags.add(tag);
            }
        }
        return ok(tags);
    }

    private static JsonElement shopOr404(String id) {
        JsonObject shop = shop(id);
        return shop == null ? fail(5, "no branch " + id) : ok(shopView(shop));
    }

    /** The branch as the detail screens read it: the held fields, with pictures as {sort, url}. */
    private static JsonObject shopView(JsonObject shop) {
        JsonObject o = shop.deepCopy();
        o.add("shopPictures", pictures(shop));
        return o;
    }

    private static JsonArray pictures(JsonObject shop) {
        JsonArray out = new JsonArray();
        if (shop == null || !shop.has("pictures")) return out;
        for (JsonElement url : shop.getAsJsonArray("pictures")) {
            JsonObject p = new JsonObject();
            p.addProperty("sort", out.size() + 1);
            p.add("url", url);
            out.add(p);
        }
        return out;
    }

    static JsonObject model(String name) {
        for (JsonElement e : state().getAsJsonArray("vehicleModels")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("vehicleModelName").getAsString().equals(name) || m.get("vehicleModelId").getAsString().equals(name)) return m;
        }
        return null;
    }

    /** The branch's vehicles free to rent, in the app's vehicle-list shape. */
    private static JsonElement vehicleList(String shopId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state().getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (!v.get("rentalShopId").getAsString().equals(shopId) || !"available".equals(v.get("status").getAsString())) continue;
            JsonObject m = model(v.get("model").getAsString());
            JsonObject d = new JsonObject();
            d.add("vehicleId", v.get("vehicleId"));
            d.add("vno", v.get("plateNumber"));
            d.addProperty("vin", "VIN" + v.get("vehicleId").getAsString());
            d.add("vehicleMileage", v.get("mileage"));
            d.add("soc", v.has("soc") ? v.get("soc") : v.get("mileage"));
            JsonObject md = new JsonObject();
            md.add("vehicleModelName", v.get("model"));
            if (m != null) {
                md.add("vehicleModelId", m.get("vehicleModelId"));
                md.add("pictureUrl", m.get("pictureUrl"));
                md.add("maxMileage", m.get("maxMileage"));
            }
            d.add("vehicleModelData", md);
            d.add("valuationData", new JsonArray());
            if (m != null) d.add("valuationRulesData", valuationGroups(m.get("vehicleModelId").getAsString()));
            JsonObject aer = new JsonObject();
            aer.addProperty("aerSupport", 0);
            d.add("aerData", aer);
            out.add(d);
        }
        return ok(out);
    }

    private static JsonObject hotData(String shopId) {
        JsonObject shop = shop(shopId);
        JsonObject p = new JsonObject();
        p.addProperty("rentalShopId", shopId);
        p.addProperty("supportRentalReservation", shop != null && shop.has("supportRentalReservation")
                && shop.get("supportRentalReservation").getAsBoolean());
        return p;
    }

    /** Bookable vehicle models of the branch: those of its free vehicles, each once. */
    private static JsonObject bookList(String shopId) {
        JsonObject shop = shop(shopId);
        JsonObject p = new JsonObject();
        if (shop != null) p.add("rentalShopScanResult", shopView(shop));
        JsonArray models = new JsonArray();
        JsonArray seen = new JsonArray();
        for (JsonElement e : state().getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (!v.get("rentalShopId").getAsString().equals(shopId) || !"available".equals(v.get("status").getAsString())) continue;
            JsonObject m = model(v.get("model").getAsString());
            if (m == null || seen.contains(m.get("vehicleModelId"))) continue;
            seen.add(m.get("vehicleModelId"));
            JsonObject vo = new JsonObject();
            JsonObject md = m.deepCopy();
            md.add("id", m.get("vehicleModelId"));
            vo.add("vehicleModelData", md);
            vo.add("reservationAmount", m.get("reservationAmount"));
            vo.add("valuationRulesVOList", new JsonArray());
            models.add(vo);
        }
        p.add("rentalReservationVehicleVOS", models);
        p.add("reservationTimeRule", timeRule());
        p.add("returnCarCopywriting", new JsonArray());
        return p;
    }

    /** Pick-up times: each half hour of the next two hours, under "today". */
    private static JsonArray timeRule() {
        long halfHour = 30 * 60 * 1000L;
        long first = (System.currentTimeMillis() / halfHour + 1) * halfHour;
        JsonArray times = new JsonArray();
        for (int i = 0; i < 4; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("timeShowName", new SimpleDateFormat("HH:mm").format(new Date(first + i * halfHour)));
            t.addProperty("timeStamp", first + i * halfHour);
            times.add(t);
        }
        JsonObject day = new JsonObject();
        day.addProperty("dateShowName", "今天");
        day.add("reservationTimeRules", times);
        JsonArray out = new JsonArray();
        out.add(day);
        return out;
    }

    /**
     * Each bookable model's valuation packages, from the held "valuationPackages" (per model id:
     * groups of packages, each usable (disabledFlg 1) or not).
     */
    private static JsonArray valuationRules(String shopId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : bookList(shopId).getAsJsonArray("rentalReservationVehicleVOS")) {
            JsonObject m = e.getAsJsonObject().getAsJsonObject("vehicleModelData");
            JsonObject p = new JsonObject();
            p.addProperty("vehicleModeId", m.get("vehicleModelId").getAsInt());
            p.add("valuationRulesVOS", valuationGroups(m.get("vehicleModelId").getAsString()));
            out.add(p);
        }
        return out;
    }

    /** The model's groups of valuation packages, in the app's rule shape. */
    private static JsonArray valuationGroups(String modelId) {
        JsonArray groups = new JsonArray();
        for (JsonElement g : state().has("valuationPackages") ? state().getAsJsonArray("valuationPackages") : new JsonArray()) {
            JsonObject held = g.getAsJsonObject();
            if (!held.get("vehicleModelId").getAsString().equals(modelId)) continue;
            JsonObject group = new JsonObject();
            group.add("valuationRulesName", held.get("groupName"));
            JsonArray rules = new JsonArray();
            for (JsonElement r : held.getAsJsonArray("packages")) {
                JsonObject rule = r.getAsJsonObject().deepCopy();
                rule.add("groupName", held.get("groupName"));
                rule.add("valuationPackageId", rule.get("id"));
                rules.add(rule);
            }
            group.add("valuationRuleVOS", rules);
            groups.add(group);
        }
        return groups;
    }

    /** The held valuation package of that id, or null. */
    static JsonObject valuationPackage(String id) {
        if (id == null || !state().has("valuationPackages")) return null;
        for (JsonElement g : state().getAsJsonArray("valuationPackages")) {
            for (JsonElement r : g.getAsJsonObject().getAsJsonArray("packages")) {
                if (r.getAsJsonObject().get("id").getAsString().equals(id)) return r.getAsJsonObject();
            }
        }
        return null;
    }

    /** Books a vehicle model at a branch: holds one free vehicle of it and makes an order. */
    private static JsonElement book(Backend.Call c) {
        JsonObject body = c.body().getAsJsonObject();
        String shopId = body.get("branchSid").getAsString();
        JsonObject m = model(body.get("bookVehicleModelId").getAsString());
        JsonObject pack = valuationPackage(body.has("billingTemplateId") && !body.get("billingTemplateId").isJsonNull()
                ? body.get("billingTemplateId").getAsString() : null);
        if (pack == null || pack.get("disabledFlg").getAsInt() != 1) return fail(VALUATION_CHANGED, "计价规则已变更，请重新选择");
        return makeOrder(shopId, m == null ? null : m.get("vehicleModelName").getAsString(), null, body, 16);
    }

    /** Rents a given vehicle (the app's RentalOrder body): holds it and makes an order. */
    private static JsonElement rent(Backend.Call c) {
        JsonObject body = c.body().getAsJsonObject();
        String vehicleId = body.get("vehicleId").getAsString();
        for (JsonElement e : state().getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("vehicleId").getAsString().equals(vehicleId)) {
                return makeOrder(v.get("rentalShopId").getAsString(), null, vehicleId, body, 1);
            }
        }
        return fail(NO_VEHICLE, "no vehicle " + vehicleId);
    }

    private static JsonElement makeOrder(String shopId, String modelName, String vehicleId, JsonObject body, int orderType) {
        if (CurrentOrderRoutes.currentOrder() != null) return fail(UNFINISHED_ORDER, "您有未完成的订单");
        JsonObject shop = shop(shopId);
        JsonObject vehicle = null;
        for (JsonElement e : state().getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("rentalShopId").getAsString().equals(shopId) && "available".equals(v.get("status").getAsString())
                    && (vehicleId == null || v.get("vehicleId").getAsString().equals(vehicleId))
                    && (modelName == null || v.get("model").getAsString().equals(modelName))) {
                vehicle = v;
                break;
            }
        }
        if (shop == null || vehicle == null) return fail(NO_VEHICLE, "本网点无可用车辆");
        vehicle.addProperty("status", "booked");

        JsonArray orders = CurrentOrderRoutes.orders();
        String orderId = String.valueOf(100000 + orders.size() + 1);
        JsonObject o = new JsonObject();
        o.addProperty("orderID", orderId);
        o.addProperty("orderStatus", CurrentOrderRoutes.WAIT_RENTAL);
        o.addProperty("orderType", orderType);
        o.addProperty("bookTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.add("cityId", shop.get("cityId"));
        o.addProperty("businessType", 0);
        if (body.has("estimatedPickupTime")) o.add("estimatedPickupTime", body.get("estimatedPickupTime"));
        o.add("startBranchData", branchRef(shop));
        String returnId = body.has("intentionBranchEid") && !body.get("intentionBranchEid").isJsonNull()
                ? body.get("intentionBranchEid").getAsString() : shopId;
        o.add("endBranchData", branchRef(shop(returnId) != null ? shop(returnId) : shop));
        JsonObject vd = new JsonObject();
        vd.add("vehicleId", vehicle.get("vehicleId"));
        vd.add("vno", vehicle.get("plateNumber"));
        vd.add("vehicleModelName", vehicle.get("model"));
        JsonObject m = model(vehicle.get("model").getAsString());
        if (m != null) {
            vd.add("vehicleModelId", m.get("vehicleModelId"));
            vd.add("pictureUrl", m.get("pictureUrl"));
            vd.add("maxMileage", m.get("maxMileage"));
        }
        o.add("vehicleData", vd);
        JsonObject pack = valuationPackage(body.has("billingTemplateId") && !body.get("billingTemplateId").isJsonNull()
                ? body.get("billingTemplateId").getAsString() : null);
        if (pack != null) {
            o.add("valuationPackageId", pack.get("id"));
            o.add("valuationPackageName", pack.get("mainTitle"));
        }
        o.add("request", body);
        orders.add(o);

        JsonObject p = new JsonObject();
        p.addProperty("orderId", orderId);
        return ok(p);
    }

    /**
     * A pre-authorisation instead of the deposit: held under "preAuthorizations" as "unpaid" with
     * what was sent; the amount is the deposit the user holds. Answers the pay string for the pay SDK.
     */
    private static JsonElement preAuth(Backend.Call c, int orderType) {
        JsonObject body = c.body().getAsJsonObject();
        if (!state().has("preAuthorizations")) state().add("preAuthorizations", new JsonArray());
        JsonArray held = state().getAsJsonArray("preAuthorizations");
        String id = String.valueOf(700000 + held.size() + 1);
        String amount = state().getAsJsonObject("deposit").get("deposit").getAsString();
        JsonObject a = new JsonObject();
        a.addProperty("preOrderId", id);
        a.addProperty("orderType", orderType);
        a.addProperty("amount", amount);
        a.addProperty("status", "unpaid");
        a.add("request", body);
        held.add(a);
        JsonObject p = new JsonObject();
        p.addProperty("preOrderId", id);
        p.addProperty("amount", amount);
        p.addProperty("payInfo", "preOrderId=" + id + "&total_amount=" + amount);
        return ok(p);
    }

    /** Confirms a paid pre-authorisation: the order it was for is made then. */
    private static JsonElement confirmPreAuth(String id) {
        if (!state().has("preAuthorizations")) return fail(5, "no pre-authorisation " + id);
        for (JsonElement e : state().getAsJsonArray("preAuthorizations")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("preOrderId").getAsString().equals(id)) continue;
            if (!"paid".equals(a.get("status").getAsString())) return fail(5, "预授权未支付");
            JsonObject body = a.getAsJsonObject("request");
            if (a.get("orderType").getAsInt() == 16) {
                JsonObject m = model(body.get("bookVehicleModelId").getAsString());
                return makeOrder(body.get("branchSid").getAsString(), m == null ? null : m.get("vehicleModelName").getAsString(), null, body, 16);
            }
            for (JsonElement v : state().getAsJsonArray("vehicles")) {
                if (v.getAsJsonObject().get("vehicleId").getAsString().equals(body.get("vehicleId").getAsString())) {
                    return makeOrder(v.getAsJsonObject().get("rentalShopId").getAsString(), null, body.get("vehicleId").getAsString(), body, 1);
                }
            }
            return fail(NO_VEHICLE, "本网点无可用车辆");
        }
        return fail(5, "no pre-authorisation " + id);
    }

    private static JsonObject branchRef(JsonObject shop) {
        JsonObject b = new JsonObject();
        b.add("rentalShopId", shop.get("rentalShopId"));
        b.add("name", shop.get("name"));
        return b;
    }

    private static JsonObject wrap(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else o.addProperty(key, (Number) value);
        return o;
    }
}
