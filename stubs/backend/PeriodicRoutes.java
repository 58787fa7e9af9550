// Stand-in for the app's backend: the endpoints of the periodic-rental map and trip planning that
// MapRoutes doesn't answer: one branch's parked vehicles (from the held vehicles, as MapRoutes
// counts them) and the farthest a trip plan may reach (held as "tripPlanMaxRange", in kilometres,
// which the app takes times 1000 as metres).
// Also the return-car appeal: an appeal on an order in use whose photo (vnoKey) was uploaded is
// kept in "returnCarAppeals" and returns the car, as a return does; its commandId is the order's,
// so the return's result answers it (the switch-way return's result too: done once the order was
// returned, code 700 while it was not). And the drive report of a test-drive order, kept in
// "driveReports". And the after-unlock guide pictures of a vehicle model, held as
// "vehicleModelWizardPics" (model id -> picture urls; a model without any gets an empty list).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        route("POST", "/hkr-bff-rental/api/v1/rental_return/orderId={orderId}/returnVehicle/appeal", PeriodicRoutes::appeal);
        route("POST", "/carsale-bff-app/reservation/api/v1/reservation_return/orderId={orderId}/returnVehicle/appeal", PeriodicRoutes::appeal);
        route("GET", "/hkr-bff-rental/api/v1/vehicle_return/result/rental", PeriodicRoutes::switchWayResult);
        route("POST", "/carsale-bff-app/carsale/api/v1/testDrive/report/{orderId}", PeriodicRoutes::driveReport);
        route("GET", "/hkr-fe/api/v1/vehicle_modes/{vehicleModeId}/wizard_pics", c -> ok(wizardPics(c.var("vehicleModeId"))));
    }

    private static JsonArray held(String name) {
        JsonObject s = state();
        if (!s.has(name)) s.add(name, new JsonArray());
        return s.getAsJsonArray(name);
    }

    private static boolean uploaded(String key) {
        if (key == null || !PersonalRoutes.held().has("uploads")) return false;
        for (JsonElement e : PersonalRoutes.held().getAsJsonArray("uploads")) {
            if (key.equals(e.getAsJsonObject().get("key").getAsString())) return true;
        }
        return false;
    }

    private static JsonElement appeal(Backend.Call c) {
        JsonObject o = CurrentOrderRoutes.order(c.var("orderId"));
        if (o == null) return fail(5, "no order " + c.var("orderId"));
        if (o.get("orderStatus").getAsInt() != CurrentOrderRoutes.RENTALING) return fail(6, "order not in use");
        JsonElement body = c.body();
        JsonObject sent = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String key = sent.has("vnoKey") && !sent.get("vnoKey").isJsonNull() ? sent.get("vnoKey").getAsString() : null;
        if (!uploaded(key)) return fail(7, "no photo of the car");
        JsonObject kept = sent.deepCopy();
        kept.addProperty("orderId", c.var("orderId"));
        kept.addProperty("time", System.currentTimeMillis());
        held("returnCarAppeals").add(kept);
        o.addProperty("orderStatus", CurrentOrderRoutes.WAIT_PAY);
        o.addProperty("returnTime", System.currentTimeMillis());
        if (sent.has("rentalShopNo")) o.add("returnShopNo", sent.get("rentalShopNo"));
        CurrentOrderRoutes.returnedToShop(o);
        JsonObject p = new JsonObject();
        p.addProperty("commandId", c.var("orderId"));
        return ok(p);
    }

    private static JsonArray wizardPics(String modelId) {
        JsonArray pics = new JsonArray();
        JsonObject held = state().has("vehicleModelWizardPics") ? state().getAsJsonObject("vehicleModelWizardPics") : new JsonObject();
        if (held.has(modelId)) {
            for (JsonElement url : held.getAsJsonArray(modelId)) {
                JsonObject p = new JsonObject();
                p.addProperty("empty", false);
                p.add("picturesWizardUrl", url);
                pics.add(p);
            }
        }
        return pics;
    }

    private static JsonElement switchWayResult(Backend.Call c) {
        String id = c.query.get("commandId");
        JsonObject o = id == null ? null : CurrentOrderRoutes.order(id);
        if (o == null || !o.has("returnTime")) return fail(700, "还车未完成");
        JsonObject p = new JsonObject();
        p.addProperty("orderStatus", o.get("orderStatus").getAsInt());
        p.addProperty("canAppeal", 0);
        return ok(p);
    }

    private static JsonElement driveReport(Backend.Call c) {
        String orderId = c.var("orderId");
        boolean known = false;
        if (state().has("testDriveOrders")) {
            for (JsonElement e : state().getAsJsonArray("testDriveOrders")) {
                if (orderId.equals(e.getAsJsonObject().get("orderNo").getAsString())) known = true;
            }
        }
        if (!known) return fail(5, "no test-drive order " + orderId);
        JsonElement body = c.body();
        JsonObject kept = body.isJsonObject() ? body.getAsJsonObject().deepCopy() : new JsonObject();
        kept.addProperty("orderId", orderId);
        held("driveReports").add(kept);
        return ok(null);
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
