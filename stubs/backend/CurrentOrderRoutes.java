// Stand-in for the app's backend: the current-order endpoints (the order being used after a
// booking: current order, real-time valuation, coupon offer, return and its result).
// Orders are held in the state as "orders", a list of order objects in the shape the app reads
// (orderID, orderStatus, bookTime, cityId, businessType, startBranchData, endBranchData,
// vehicleData, ...); a booking adds one (branch part), these routes read and change them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class CurrentOrderRoutes {

    /** Order statuses as the app counts them (RentalOrderStatus). */
    static final int WAIT_RENTAL = 1, RENTALING = 2, WAIT_PAY = 4;

    private CurrentOrderRoutes() {
    }

    static void register() {
        route("GET", "/hkr-bff-rental/api/v1/rental_order/current", c -> current());
        route("GET", "/hkr-os/api/v3/payment/valuation/realtime", c -> realTime());
        route("GET", "/hkr-bff-rental/api/v1/coupon_conf/vehcile_mode_id={modelId}", c -> ok(null));
        route("PUT", "/hkr-bff-rental/api/v1/rental_return/orderId={orderId}/returnVehicle", CurrentOrderRoutes::returnVehicle);
        route("GET", "/hkr-bff-rental/api/v1/rental_return/commandId={commandId}/sendGift", CurrentOrderRoutes::returnResult);
        route("GET", "/hkr-bff-rental/api/v1/coupon_conf/coupon_list/conf_id={confId}", CurrentOrderRoutes::confCoupons);
        route("POST", "/hkr-bff-rental/api/v1/coupon_user/coupon_id={couponId}/coupon_conf_id={confId}", CurrentOrderRoutes::collectCoupon);
    }

    static JsonArray orders() {
        JsonObject s = state();
        if (!s.has("orders")) s.add("orders", new JsonArray());
        return s.getAsJsonArray("orders");
    }

    /** The user's order still in use: the latest one that is booked, in use or waiting for payment. */
    static JsonObject currentOrder() {
        JsonArray all = orders();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            int status = o.get("orderStatus").getAsInt();
            if (status == WAIT_RENTAL || status == RENTALING || status == WAIT_PAY) return o;
        }
        return null;
    }

    static JsonObject order(String orderId) {
        for (JsonElement e : orders()) {
            if (e.getAsJsonObject().get("orderID").getAsString().equals(orderId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonElement current() {
        JsonObject o = currentOrder();
        if (o == null) return fail(5, "no current order");
        JsonObject answer = o.deepCopy();
        answer.addProperty("currentTime", String.valueOf(System.currentTimeMillis()));
        return ok(answer);
    }

    /** Time used so far and the mileage the order holds; cost from the order's valuation, if any. */
    private static JsonElement realTime() {
        JsonObject o = currentOrder();
        if (o == null) return fail(5, "no current order");
        JsonObject p = new JsonObject();
        long start = o.has("takeTime") ? o.get("takeTime").getAsLong() : System.currentTimeMillis();
        p.addProperty("spendsTime", String.valueOf((System.currentTimeMillis() - start) / 60000));
        p.addProperty("runningMileage", o.has("runningMileage") ? o.get("runningMileage").getAsString() : "0");
        p.addProperty("rentalCost", o.has("rentalCost") ? o.get("rentalCost").getAsString() : "0");
        return ok(p);
    }

    /** Returns the car: the order in use waits for payment; the command id is the order's id. */
    private static JsonElement returnVehicle(Backend.Call c) {
        JsonObject o = order(c.var("orderId"));
        if (o == null) return fail(5, "no order " + c.var("orderId"));
        if (o.get("orderStatus").getAsInt() != RENTALING) return fail(6, "order not in use");
        o.addProperty("orderStatus", WAIT_PAY);
        o.addProperty("returnTime", System.currentTimeMillis());
        JsonElement body = c.body();
        if (body.isJsonObject() && body.getAsJsonObject().has("rentalShopNo")) {
            o.add("returnShopNo", body.getAsJsonObject().get("rentalShopNo"));
        }
        return ok(returnPayload(o));
    }

    private static JsonElement returnResult(Backend.Call c) {
        JsonObject o = order(c.var("commandId"));
        if (o == null) return fail(5, "no return command " + c.var("commandId"));
        return ok(returnPayload(o));
    }

    private static JsonObject returnPayload(JsonObject o) {
        boolean returned = o.has("returnTime");
        JsonObject p = new JsonObject();
        p.addProperty("success", returned);
        p.addProperty("commandId", o.get("orderID").getAsString());
        p.addProperty("orderStatus", o.get("orderStatus").getAsInt());
        // Every check item passed (CheckResultType.PASS).
        for (String item : new String[]{"charging", "returnRentalShop", "light", "engine", "door", "trunk"}) {
            p.addProperty(item, 1);
        }
        return p;
    }

    /**
     * Coupon packages are held in the state as "couponConfs" (conf id -> list of coupons); the
     * coupons a user collected as "collectedCoupons" (list of {confId, couponId}).
     */
    private static JsonArray confCouponList(String confId) {
        JsonObject s = state();
        if (!s.has("couponConfs") || !s.getAsJsonObject("couponConfs").has(confId)) return null;
        return s.getAsJsonObject("couponConfs").getAsJsonArray(confId);
    }

    private static JsonArray collected() {
        JsonObject s = state();
        if (!s.has("collectedCoupons")) s.add("collectedCoupons", new JsonArray());
        return s.getAsJsonArray("collectedCoupons");
    }

    private static boolean isCollected(String confId, String couponId) {
        for (JsonElement e : collected()) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("confId").getAsString().equals(confId) && c.get("couponId").getAsString().equals(couponId)) return true;
        }
        return false;
    }

    /** The package's coupons; each can be collected once. */
    private static JsonElement confCoupons(Backend.Call c) {
        JsonArray list = confCouponList(c.var("confId"));
        if (list == null) return fail(5, "no coupon package " + c.var("confId"));
        JsonArray answer = new JsonArray();
        for (JsonElement e : list) {
            JsonObject coupon = e.getAsJsonObject().deepCopy();
            coupon.addProperty("canGet", !isCollected(c.var("confId"), coupon.get("id").getAsString()));
            answer.add(coupon);
        }
        return ok(answer);
    }

    private static JsonElement collectCoupon(Backend.Call c) {
        JsonArray list = confCouponList(c.var("confId"));
        if (list == null) return fail(5, "no coupon package " + c.var("confId"));
        boolean inPackage = false;
        for (JsonElement e : list) inPackage |= e.getAsJsonObject().get("id").getAsString().equals(c.var("couponId"));
        if (!inPackage) return fail(5, "no coupon " + c.var("couponId"));
        if (isCollected(c.var("confId"), c.var("couponId"))) return fail(6, "已领取");
        JsonObject got = new JsonObject();
        got.addProperty("confId", c.var("confId"));
        got.addProperty("couponId", c.var("couponId"));
        collected().add(got);
        return ok(new com.google.gson.JsonPrimitive(c.var("couponId")));
    }
}
