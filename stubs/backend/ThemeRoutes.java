// Stand-in for the app's backend: how many coupons of a status the user holds in a city (the hint
// on the map's branch card). The user's coupons are held in the state as "userCoupons" (seeded:
// couponId, cityId, status, name).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class ThemeRoutes {

    private ThemeRoutes() {
    }

    static void register() {
        route("GET", "/hkr-bff-rental/api/v2/coupon_user/city_id={cityId}/status={status}/count",
                c -> ok(count(c.var("cityId"), c.var("status"))));
    }

    private static JsonObject count(String cityId, String status) {
        int count = 0;
        synchronized (Backend.class) {
            JsonArray coupons = state().has("userCoupons") ? state().getAsJsonArray("userCoupons") : new JsonArray();
            for (JsonElement e : coupons) {
                JsonObject coupon = e.getAsJsonObject();
                if (cityId.equals(coupon.get("cityId").getAsString()) && status.equals(coupon.get("status").getAsString())) {
                    count++;
                }
            }
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("count", count);
        payload.addProperty("desc", "你有" + count + "张优惠券");
        return payload;
    }
}
