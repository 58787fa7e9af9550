// Stand-in for the app's backend: the charging endpoints (charging piles, their billing rules, the
// running charge order, cancelling it and stopping the charge). Piles come from the seed
// ("chargePiles"); charge orders are held under "chargeOrders".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class ChargeRoutes {

    // CurrentChargeOrderStatus codes
    private static final int CHARG_END = 4;
    private static final int CANCEL = 32;

    private ChargeRoutes() {
    }

    static void register() {
        route("GET", "/hkr-mod-mn/api/v1/piles/{id}", ChargeRoutes::pileInfo);
        route("GET", "/hkr-agg-ne/api/v1/billings/sedev_id={sedevId}", c -> billing(pile("sedevId", c.var("sedevId"))));
        route("GET", "/hkr-agg-ne/api/v1/billings/order_id={orderId}", ChargeRoutes::orderBilling);
        route("GET", "/hkr-ac/api/v1/charging/orders/{orderId}/current", c -> orderAnswer(order(c.var("orderId"))));
        route("PUT", "/hkr-agg-ne/api/v1/charging_orders/{orderId}/cancel", c -> setStatus(order(c.var("orderId")), CANCEL));
        // The app sends the order id here; a pile's sedevId stops that pile's running order.
        route("PUT", "/hkr-agg-ne/api/v1/piles/{sedevId}/command", ChargeRoutes::command);
    }

    private static JsonObject pileInfo(Backend.Call c) {
        JsonObject pile = pile("id", c.var("id"));
        if (pile == null) return fail(40004, "no such pile");
        JsonObject type = new JsonObject();
        type.add("interfaceNormal", pile.get("interfaceNormal"));
        type.add("type", pile.get("type"));
        type.add("power", pile.get("power"));
        JsonObject p = new JsonObject();
        p.add("elePileType", type);
        p.add("pileId", pile.get("id"));
        return ok(p);
    }

    private static JsonObject billing(JsonObject pile) {
        if (pile == null) return fail(40004, "no such pile");
        return ok(pile.getAsJsonArray("billing"));
    }

    private static JsonObject orderBilling(Backend.Call c) {
        JsonObject order = order(c.var("orderId"));
        if (order == null) return fail(40004, "no such order");
        return billing(pile("sedevId", order.get("sedevId").getAsString()));
    }

    private static JsonObject command(Backend.Call c) {
        JsonObject order = order(c.var("sedevId"));
        if (order == null) {
            for (JsonElement e : orders()) {
                JsonObject o = e.getAsJsonObject();
                if (c.var("sedevId").equals(o.get("sedevId").getAsString()) && o.get("status").getAsInt() < CHARG_END) order = o;
            }
        }
        JsonElement cmd = c.body().isJsonObject() ? c.body().getAsJsonObject().get("command") : null;
        if (order == null || cmd == null) return fail(40004, "no running order");
        order.add("lastCommand", cmd);
        return setStatus(order, CHARG_END);
    }

    private static JsonObject setStatus(JsonObject order, int status) {
        if (order == null) return fail(40004, "no such order");
        order.addProperty("status", status);
        String now = String.valueOf(System.currentTimeMillis());
        if (status == CHARG_END) order.addProperty("chargingEndTime", now);
        order.addProperty("orderEndTime", now);
        return ok(null);
    }

    private static JsonObject orderAnswer(JsonObject order) {
        return order == null ? fail(40004, "no such order") : ok(order);
    }

    private static JsonObject pile(String key, String value) {
        JsonArray piles = state().getAsJsonArray("chargePiles");
        if (piles == null || value == null) return null;
        for (JsonElement e : piles) {
            JsonObject p = e.getAsJsonObject();
            if (p.has(key) && value.equals(p.get(key).getAsString())) return p;
        }
        return null;
    }

    private static JsonArray orders() {
        if (!state().has("chargeOrders")) state().add("chargeOrders", new JsonArray());
        return state().getAsJsonArray("chargeOrders");
    }

    private static JsonObject order(String id) {
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }
}
