// Stand-in for the app's backend: the endpoints of the branch screens (branch detail and pictures,
// a branch's vehicles and bookable vehicle models, booking rules) and of booking. Answered from the
// held branches ("rentalShops"), vehicles ("vehicles", each at a branch by rentalShopId, free to
// rent while its status is "available") and vehicle models ("vehicleModels", matched by name).
// A booking adds an order to "orders" in the shape CurrentOrderRoutes reads (orderID, orderStatus
// 1 = waiting to take the car, bookTime, cityId, businessType, startBranchData, endBranchData,
// vehicleData, plus orderType 16 for a reservation) and marks the vehicle it holds "booked".
// Renting or booking is refused while the user's deposit (PayRoutes) is short of the model's
// "deposit" or being refunded. A pre-authorisation (paying the deposit by a card hold) is held
// under "preAuthorizations"; its confirm makes the order once it is marked paid. The cost estimate
// prices a trip by the package's "minutePrice", "mileagePrice" and "minimumCharge"; a vehicle's
// fragrance (scents, cost rules) is held on it as "fragranceData", a coupon package it offers (id,
// title, subTitle; its coupons are CurrentOrderRoutes' "couponConfs") as "couponComboConfAppResult".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class BranchRoutes {

    /** The app's codes for "you have an unfinished order" (booking, renting) and "no vehicle". */
    static final int UNFINISHED_ORDER = 92014, UNFINISHED_RENTAL = 91002, NO_VEHICLE = 91021;
    /** The app's code for "the valuation package is no longer offered: load them again" at booking. */
    static final int VALUATION_CHANGED = 92018;
    /** The app's codes for a short deposit and a deposit being refunded: renting (910xx), booking (920xx). */
    static final int RENTAL_DEPOSIT_SHORT = 91008, RENTAL_DEPOSIT_IN_REFUND = 91005;
    static final int BOOK_DEPOSIT_SHORT = 92005, BOOK_DEPOSIT_IN_REFUND = 92004;

    private BranchRoutes() {
    }

    static void register() {
        route("GET", "/carsale-bff-app/reservation/api/v1/rental_shop/{id}", c -> shopOr404(c.var("id")));
        route("GET", "/hkr-mn/api/v1/rental_shops/{id}/pictures", c -> ok(pictures(shop(c.var("id")))));
        // The branch's activity style tags (held on the branch as "activityStyleTags"), read as one tag.
        route("GET", "/hkr-mod-mn/api/v1/rentalshop_activity_style_tags/rentalShopId={id}", c -> styleTag(c.var("id")));
        route("GET", "/hkr-bff-rental/api/v2/vehicles", c -> vehicleList(c.query.get("rentalShopId")));
        route("GET", "/hkr-bff-rental/api/v1/rental_shop/rentalShopId={id}/hot_data", c -> ok(hotData(c.var("id"))));
        route("GET", "/hkr-bff-user/api/v1/guide/authentication", c -> ok(PersonalRoutes.guide()));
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
        route("GET", "/hkr-bff-rental/api/v1/costs/estimated", c -> estimate(c.query));
        // A vehicle's fragrance (held on the vehicle as "fragranceData"): its scents by vin, its cost rules by id.
        route("GET", "/hkr-k/api/v2/fragrance/vin={vin}/scents", c -> fragrance(c.var("vin"), true));
        route("GET", "/hkr-bff-rental/api/v2/fragrance/vehicle_id={vehicleId}", c -> fragrance(c.var("vehicleId"), false));
        // Where a vehicle is, by vin (the return appeal asks every 5 s).
        route("GET", "/hkr-bff-rental/api/v1/vehicles/vin={vin}", c -> vehicleLocation(c.var("vin")));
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

    /** The branch as the detail screens read it: the held fields, with pictures as {sort, url} and its tags. */
    private static JsonObject shopView(JsonObject shop) {
        JsonObject o = shop.deepCopy();
        o.add("shopPictures", pictures(shop));
        if (shop.has("activityStyleTags")) o.add("shopActivityStyleTags", shop.get("activityStyleTags"));
        return o;
    }

    private static JsonArray pictures(JsonObject shop) {
        JsonArray out = new JsonArray();
        if (shop == null || !shop.has("pictures")) return out;
        for (JsonElement url : shop.getAsJsonArray("pictures")) {
            JsonObject p = new JsonObject();
            p.addProperty("sort", out.size() + 1);
            p.addProperty("url", PopularizeRoutes.served(Backend.baseUrl(), url.getAsString()));
            out.add(p);
        }
        return out;
    }

    /** The model's picture: its held address, a path ("images/NAME.png") taken under this host. */
    static String picture(JsonObject model) {
        return PopularizeRoutes.served(Backend.baseUrl(), model.has("pictureUrl") ? model.get("pictureUrl").getAsString() : "");
    }

    static JsonObject model(String name) {
        for (JsonElement e : state().getAsJsonArray("vehicleModels")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("vehicleModelName").getAsString().equals(name) || m.get("vehicleModelId").getAsString().equals(name)) return m;
        }
        return null;
    }

    /** The branch's vehicles free to rent, in the app's vehicle-list shape. */
    static JsonElement vehicleList(String shopId) {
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
                md.addProperty("pictureUrl", picture(m));
                md.add("maxMileage", m.get("maxMileage"));
                md.add("vehicleModel", m.get("vehicleModel"));
            }
            d.add("vehicleModelData", md);
            if (v.has("fragranceData")) {
                JsonObject fragrance = new JsonObject();
                fragrance.addProperty("fragranceFlag", 1);
                fragrance.addProperty("fragranceCostFlag", v.getAsJsonObject("fragranceData").has("costs") ? 1 : 0);
                d.add("fragranceData", fragrance);
            }
            if (v.has("couponComboConfAppResult")) d.add("couponComboConfAppResult", v.get("couponComboConfAppResult"));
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
            md.addProperty("pictureUrl", picture(m));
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

    /** The model's first usable package (disabledFlg 1), or null. */
    private static JsonObject usablePackage(String modelId) {
        for (JsonElement g : valuationGroups(modelId)) {
            for (JsonElement r : g.getAsJsonObject().getAsJsonArray("valuationRuleVOS")) {
                if (r.getAsJsonObject().get("disabledFlg").getAsInt() == 1) return valuationPackage(r.getAsJsonObject().get("id").getAsString());
            }
        }
        return null;
    }

    /**
     * A trip's cost by a package: its price per minute and per kilometre ("minutePrice",
     * "mileagePrice"), at least its minimum charge: {time cost, mileage cost, total}.
     */
    static double[] tripCost(JsonObject pack, long minutes, double km) {
        if (pack == null) return new double[]{0, 0, 0};
        double time = minutes * price(pack, "minutePrice");
        double mileage = km * price(pack, "mileagePrice");
        return new double[]{time, mileage, Math.max(time + mileage, price(pack, "minimumCharge"))};
    }

    private static double price(JsonObject pack, String key) {
        return pack.has(key) ? pack.get(key).getAsDouble() : 0;
    }

    /**
     * The estimated cost of a trip with a vehicle by a package (the minutes and kilometres sent, none
     * when not sent), as the package's bill would make it; worry-free driving adds nothing here.
     */
    private static JsonElement estimate(java.util.Map<String, String> q) {
        JsonObject pack = valuationPackage(q.get("valuationId"));
        if (pack == null) return fail(5, "计价规则不存在");
        long minutes = q.containsKey("time") ? (long) Double.parseDouble(q.get("time")) : 0;
        double km = q.containsKey("mileage") ? Double.parseDouble(q.get("mileage")) : 0;
        double[] cost = tripCost(pack, minutes, km);
        JsonObject p = new JsonObject();
        p.addProperty("time", String.valueOf(minutes));
        p.addProperty("mileage", String.valueOf((long) km));
        p.addProperty("timeCost", String.format("%.2f", cost[0]));
        p.addProperty("mileageCost", String.format("%.2f", cost[1]));
        p.addProperty("minimumCharge", price(pack, "minimumCharge"));
        p.addProperty("rentalCost", String.format("%.2f", cost[2]));
        p.addProperty("couponAmount", "0.00");
        p.addProperty("hkCoinAmount", "0.00");
        p.addProperty("discountedAmount", "0");
        p.addProperty("aerCost", "0.00");
        p.addProperty("finalCost", String.format("%.2f", cost[2]));
        return ok(p);
    }

    /**
     * A vehicle's fragrance, held on it as "fragranceData" (its "scents", name and number, and its
     * cost rules "costs" when it costs money): the scents by the vehicle's vin, the rules by its id.
     */
    private static JsonElement fragrance(String key, boolean scents) {
        for (JsonElement e : state().getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            String id = v.get("vehicleId").getAsString();
            if (!(scents ? "VIN" + id : id).equals(key) || !v.has("fragranceData")) continue;
            JsonObject held = v.getAsJsonObject("fragranceData");
            if (scents) return ok(held.get("scents"));
            JsonObject p = new JsonObject();
            p.addProperty("fragranceFlag", 1);
            p.addProperty("fragranceCostFlag", held.has("costs") ? 1 : 0);
            p.addProperty("fragranceDevId", "FR" + id);
            p.addProperty("selectIndex", 0);
            p.add("fragranceCosts", held.has("costs") ? held.get("costs") : new JsonArray());
            return ok(p);
        }
        return fail(5, "车辆不支持香氛");
    }

    /**
     * Where the vehicle is (CurrentOrderRoutes.placeOf) and the heading it reported ("direction"), as
     * {latitude, longitude, direction}; its vin is the one the order card gives ("VIN" and its id).
     */
    private static JsonElement vehicleLocation(String vin) {
        JsonObject v = vin.startsWith("VIN") ? CurrentOrderRoutes.vehicle(vin.substring(3)) : null;
        if (v == null) return fail(5, "no vehicle " + vin);
        JsonObject at = CurrentOrderRoutes.placeOf(v);
        JsonObject p = new JsonObject();
        p.add("latitude", at.get("latitude"));
        p.add("longitude", at.get("longitude"));
        p.add("direction", v.get("direction"));
        return ok(p);
    }

    /** Books a vehicle model at a branch: holds one free vehicle of it and makes an order. */
    private static JsonElement book(Backend.Call c) {
        JsonObject body = c.body().getAsJsonObject();
        String shopId = body.get("branchSid").getAsString();
        JsonObject m = model(body.get("bookVehicleModelId").getAsString());
        JsonObject pack = valuationPackage(body.has("billingTemplateId") && !body.get("billingTemplateId").isJsonNull()
                ? body.get("billingTemplateId").getAsString() : null);
        if (pack == null || pack.get("disabledFlg").getAsInt() != 1) return fail(VALUATION_CHANGED, "计价规则已变更，请重新选择");
        JsonObject refusal = depositRefusal(m, true);
        if (refusal != null) return refusal;
        return makeOrder(shopId, m == null ? null : m.get("vehicleModelName").getAsString(), null, body, 16);
    }

    /** Rents a given vehicle (the app's RentalOrder body): holds it and makes an order. */
    private static JsonElement rent(Backend.Call c) {
        JsonObject body = c.body().getAsJsonObject();
        String vehicleId = body.get("vehicleId").getAsString();
        for (JsonElement e : state().getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("vehicleId").getAsString().equals(vehicleId)) {
                JsonObject refusal = depositRefusal(model(v.get("model").getAsString()), false);
                if (refusal != null) return refusal;
                return makeOrder(v.get("rentalShopId").getAsString(), null, vehicleId, body, 1);
            }
        }
        return fail(NO_VEHICLE, "no vehicle " + vehicleId);
    }

    /**
     * Renting or booking needs the model's deposit ("deposit") paid by the user: a deposit being
     * refunded, or one short of it, is refused with the app's code (and what is short); the model's
     * "prelicensingSupport" says whether a pre-authorisation may stand for it. Null when paid.
     */
    private static JsonObject depositRefusal(JsonObject model, boolean booking) {
        if (model == null || !model.has("deposit")) return null;
        JsonObject held = PayRoutes.deposit();
        JsonObject p = new JsonObject();
        p.addProperty("prelicensingSupport", model.has("prelicensingSupport") ? model.get("prelicensingSupport").getAsString() : "0");
        JsonObject answer;
        if (held.get("refundStatus").getAsInt() == PayRoutes.IN_REFUND) {
            p.addProperty("refundApplied", 1);
            answer = fail(booking ? BOOK_DEPOSIT_IN_REFUND : RENTAL_DEPOSIT_IN_REFUND, "押金退还中，暂不能用车");
        } else {
            BigDecimal shortOf = new BigDecimal(model.get("deposit").getAsString()).subtract(new BigDecimal(held.get("deposit").getAsString()));
            if (shortOf.signum() <= 0) return null;
            p.addProperty("shortMoney", shortOf.setScale(2).toPlainString());
            answer = fail(booking ? BOOK_DEPOSIT_SHORT : RENTAL_DEPOSIT_SHORT, "尚未缴纳保证金");
        }
        answer.add("payload", p);
        return answer;
    }

    private static JsonElement makeOrder(String shopId, String modelName, String vehicleId, JsonObject body, int orderType) {
        if (CurrentOrderRoutes.currentOrder() != null) return fail(orderType == 16 ? UNFINISHED_ORDER : UNFINISHED_RENTAL, "您有未完成的订单");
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
        // The business type the main screen's order poll keeps as the card to show (2 rental, 16 reservation).
        o.addProperty("businessType", orderType == 16 ? CurrentOrderRoutes.CARD_RESERVATION : CurrentOrderRoutes.CARD_RENTAL);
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
            vd.addProperty("pictureUrl", picture(m));
            vd.add("maxMileage", m.get("maxMileage"));
        }
        o.add("vehicleData", vd);
        JsonObject pack = valuationPackage(body.has("billingTemplateId") && !body.get("billingTemplateId").isJsonNull()
                ? body.get("billingTemplateId").getAsString() : null);
        // Without a chosen package the order is billed by the model's first usable one.
        if (pack == null && m != null) pack = usablePackage(m.get("vehicleModelId").getAsString());
        if (pack != null) {
            o.add("valuationPackageId", pack.get("id"));
            o.add("valuationPackageName", pack.get("mainTitle"));
        }
        // The fragrance chosen at renting.
        for (String k : new String[]{"fragranceUseFlag", "fragranceScent"}) {
            if (body.has(k)) o.add(k, body.get(k));
        }
        o.add("request", body);
        // The member's order (PayRoutes.memberPhone): the history and invoice lists show each member their own.
        o.addProperty("phoneNo", PayRoutes.memberPhone());
        orders.add(o);

        JsonObject p = new JsonObject();
        p.addProperty("orderId", orderId);
        return ok(p);
    }

    /**
     * A pre-authorisation instead of the deposit: held under "preAuthorizations" as "unpaid" with
     * what was sent; the amount is the deposit of the vehicle's model (rental) or of the booked
     * model. Answers the pay string for the pay SDK.
     */
    private static JsonElement preAuth(Backend.Call c, int orderType) {
        JsonObject body = c.body().getAsJsonObject();
        if (!state().has("preAuthorizations")) state().add("preAuthorizations", new JsonArray());
        JsonArray held = state().getAsJsonArray("preAuthorizations");
        String id = String.valueOf(700000 + held.size() + 1);
        JsonObject vehicle = body.has("vehicleId") ? CurrentOrderRoutes.vehicle(body.get("vehicleId").getAsString()) : null;
        JsonObject m = vehicle != null ? model(vehicle.get("model").getAsString())
                : body.has("bookVehicleModelId") ? model(body.get("bookVehicleModelId").getAsString()) : null;
        if (m == null || !m.has("deposit")) return fail(NO_VEHICLE, "本网点无可用车辆");
        String amount = m.get("deposit").getAsString();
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
