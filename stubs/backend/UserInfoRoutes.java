// Stand-in for the app's backend: the member's coupons. They are held in the state as
// "userCoupons" (id, couponName, couponType, amount, discount, description, indateStart,
// indateEnd, status: 1 unused, 2 in payment, 4 used, 8 expired, 16 not started); a list request
// names a status mask and gets the coupons whose status is in it. Exchange codes are held as
// "exchangeCodes" (code -> coupon); exchanging one moves its coupon, unused, into "userCoupons".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class UserInfoRoutes {

    private UserInfoRoutes() {
    }

    static void register() {
        route("GET", "/hkr-cu/api/v1/coupon/coupons/me/purpose={purpose}/city_id={city}/status={status}",
                c -> coupons(c.var("status")));
        route("PUT", "/hkr-co/api/v1/exchange_code/code={code}/exchange", c -> exchange(c.var("code")));
    }

    private static JsonObject coupons(String status) {
        int mask;
        try {
            mask = Integer.parseInt(status);
        } catch (NumberFormatException e) {
            mask = 0;
        }
        JsonArray list = new JsonArray();
        JsonArray held = state().has("userCoupons") ? state().getAsJsonArray("userCoupons") : new JsonArray();
        for (JsonElement e : held) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.has("status") && (coupon.get("status").getAsInt() & mask) != 0) {
                list.add(coupon);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("totalPages", 1);
        o.addProperty("totalCount", list.size());
        return ok(o);
    }

    private static JsonObject exchange(String code) {
        synchronized (Backend.class) {
            JsonObject codes = state().has("exchangeCodes") ? state().getAsJsonObject("exchangeCodes") : new JsonObject();
            if (code == null || !codes.has(code)) return fail(9999, "no such exchange code");
            JsonObject coupon = codes.remove(code).getAsJsonObject().deepCopy();
            coupon.addProperty("status", 1);
            if (!state().has("userCoupons")) state().add("userCoupons", new JsonArray());
            state().getAsJsonArray("userCoupons").add(coupon);
            return ok(new JsonObject());
        }
    }
}
