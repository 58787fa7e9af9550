// Stand-in for the app's backend: the endpoints of the periodic-rental map and trip planning that
// MapRoutes doesn't answer: one branch's parked vehicles (from the held vehicles, as MapRoutes
// counts them) and the farthest a trip plan may reach (held as "tripPlanMaxRange", in metres).
package backend;

import com.google.gson.JsonObject;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class PeriodicRoutes {

    private PeriodicRoutes() {
    }

    static void register() {
        route("GET", "/hkr-bff-rental/api/v1/rental_shop/rentalShopId={id}/park_hot_data", c -> parked(c.var("id")));
        route("GET", "/hkr-bff-rental/api/v1/journey_plan_conf/max_range", c -> maxRange());
    }

    private static JsonObject parked(String id) {
        if (BranchRoutes.shop(id) == null) return fail(5, "no branch " + id);
        JsonObject o = new JsonObject();
        o.addProperty("rentalShopId", id);
        o.addProperty("parkingVehiclesNum", MapRoutes.vehiclesAt(id, false));
        return ok(o);
    }

    private static JsonObject maxRange() {
        JsonObject o = new JsonObject();
        o.addProperty("maxRange", state().has("tripPlanMaxRange") ? state().get("tripPlanMaxRange").getAsInt() : 0);
        return ok(o);
    }
}
