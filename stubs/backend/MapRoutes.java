// Stand-in for the app's backend: the endpoints the main screen's map calls (branch base data,
// branches' live vehicle and parking counts, branch lists, charging branches), answered from the
// held branches ("rentalShops") and vehicles ("vehicles", each at a branch by rentalShopId);
// and the city list file ("cities").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class MapRoutes {

    private MapRoutes() {
    }

    static void register() {
        route("GET", "/hkr-bff-rental/api/v1/rental_shops/base_data", c -> ok(shops(c.query.get("cityId"))));
        route("GET", "/hkr-bff-rental/api/v1/rental_shops/hot_data", c -> ok(hotData(c.query.get("cityId"))));
        route("GET", "/hkr-bff-rental/api/v1/rental_shops/park_hot_data", c -> ok(parkHotData(c.query.get("cityId"))));
        route("GET", "/hkr-mn/api/v1/rental_shops", c -> ok(wrap("rentalShopList", shops(c.query.get("cityId")))));
        route("GET", "/hkr-mn/api/v1/rental_shops/contains_pile_quantity", c -> ok(wrap("chargeShopList", new JsonArray())));
        // The city list file of the file server (the app reaches it through hkr.files.base_url).
        route("GET", "/cityinfo/{env}/city.json", c -> ok(state().get("cities")));
    }

    private static JsonObject wrap(String name, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(name, list);
        return o;
    }

    /** The held branches of the city (all when no city is named). */
    static JsonArray shops(String cityId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state().getAsJsonArray("rentalShops")) {
            if (cityId == null || cityId.isEmpty() || cityId.equals(e.getAsJsonObject().get("cityId").getAsString())) out.add(e);
        }
        return out;
    }

    /** How many held vehicles stand at the branch, counting only those free to rent when availableOnly. */
    static int vehiclesAt(String shopId, boolean availableOnly) {
        int n = 0;
        for (JsonElement e : state().getAsJsonArray("vehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (shopId.equals(v.get("rentalShopId").getAsString()) && (!availableOnly || "available".equals(v.get("status").getAsString()))) n++;
        }
        return n;
    }

    private static JsonArray hotData(String cityId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : shops(cityId)) {
            JsonObject shop = e.getAsJsonObject();
            String id = shop.get("rentalShopId").getAsString();
            JsonObject hot = new JsonObject();
            hot.addProperty("rentalShopId", id);
            hot.addProperty("availableVehicles", vehiclesAt(id, true));
            hot.addProperty("supportRentalReservation", shop.has("supportRentalReservation") && shop.get("supportRentalReservation").getAsBoolean());
            out.add(hot);
        }
        return out;
    }

    private static JsonArray parkHotData(String cityId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : shops(cityId)) {
            String id = e.getAsJsonObject().get("rentalShopId").getAsString();
            JsonObject hot = new JsonObject();
            hot.addProperty("rentalShopId", id);
            hot.addProperty("parkingVehiclesNum", vehiclesAt(id, false));
            out.add(hot);
        }
        return out;
    }
}
