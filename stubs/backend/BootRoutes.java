// Stand-in for the app's backend: the endpoints that the boot calls (AdvanceAPI's agreement alert,
// system feature switches, app style, user operation guides, ads, share-car switch) and the
// reports it sends then (device info, user behaviour).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class BootRoutes {

    private BootRoutes() {
    }

    static void register() {
        // The platform agreements, when they changed after the update time the app sends.
        route("GET", "/hkr-mod-tl/api/v1/license_agreement_alert/{time}", c -> ok(newerAgreement(c)));
        route("GET", "/agreements/{id}", BootRoutes::agreementPage);
        route("GET", "/hkr-at/api/v2/client/system/param/features", c -> ok(state().get("futureSwitch")));
        route("GET", "/hkr-bff-rental/api/v1/app_conf", c -> ok(state().get("appStyle")));
        route("GET", "/hkr-bff-rental/api/v1/app_conf/new_user/use_guide/city_id={cityId}", c -> ok(state().get("userOperationGuide")));
        route("GET", "/hkr-bff-rental/api/v1/app_conf/new_user/guide", c -> ok(state().get("operateGuides")));
        route("GET", "/carsale-bff-app/shared/api/v4/shared/switch", c -> ok(state().get("shareCarConfig")));
        route("GET", "/hkr-app-bff/api/v2/advertising/space", BootRoutes::adSpace);
        route("GET", "/hkr-app-bff/api/v2/advertising/info/splash", c -> ok(ads(c.query.get("pageCode"))));
        // What the app reports is stored (and so counted) under "devices" and "behaviors".
        route("POST", "/hkr-mg/api/v1/sb", storeIn("devices"));
        route("PUT", "/hkr-na/api/v1/devices", storeIn("devices"));
        route("POST", "/hkr-mo/behavior/native", storeIn("behaviors"));
        route("POST", "/hkr-mo/behavior/response", storeIn("behaviors"));
    }

    private static JsonElement newerAgreement(Backend.Call c) {
        JsonObject held = state().getAsJsonObject("agreement");
        String updatedAt = held.get("updatedAt").getAsString();
        if (!c.var("time").isEmpty() && !isAfter(updatedAt, c.var("time"))) {
            return null;
        }
        JsonObject p = new JsonObject();
        p.add("id", held.get("id"));
        p.add("title", held.get("title"));
        p.add("content", held.get("content"));
        p.addProperty("createdAt", updatedAt);
        p.add("agreement", documents(held.getAsJsonArray("agreements"), c.baseUrl));
        p.add("licence", documents(held.getAsJsonArray("licences"), c.baseUrl));
        return p;
    }

    private static boolean isAfter(String a, String b) {
        try {
            return Long.parseLong(a) > Long.parseLong(b);
        } catch (NumberFormatException e) {
            return a.compareTo(b) > 0;
        }
    }

    /** The held documents as the app reads them: title, and content = the page's URL on this host. */
    private static JsonArray documents(JsonArray held, String baseUrl) {
        JsonArray out = new JsonArray();
        for (JsonElement e : held) {
            JsonObject d = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", d.get("id"));
            o.add("title", d.get("title"));
            o.add("versionNo", d.get("versionNo"));
            o.addProperty("sort", String.valueOf(out.size() + 1));
            o.addProperty("content", baseUrl + "agreements/" + d.get("id").getAsString());
            out.add(o);
        }
        return out;
    }

    private static Object agreementPage(Backend.Call c) {
        JsonObject held = state().getAsJsonObject("agreement");
        for (String list : new String[]{"agreements", "licences"}) {
            for (JsonElement e : held.getAsJsonArray(list)) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("id").getAsString().equals(c.var("id"))) {
                    return "<html><head><meta charset=\"utf-8\"><title>" + d.get("title").getAsString() + "</title></head><body><h1>"
                            + d.get("title").getAsString() + "</h1><p>" + d.get("text").getAsString() + "</p></body></html>";
                }
            }
        }
        return Backend.fail(5, "no agreement " + c.var("id"));
    }

    /** The held ads of the page asked for; none held is answered with no payload, the app's "no ad". */
    private static JsonElement adSpace(Backend.Call c) {
        JsonArray ads = ads(c.query.get("pageCode"));
        return ok(ads.size() == 0 ? null : ads);
    }

    private static JsonArray ads(String pageCode) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state().getAsJsonArray("ads")) {
            if (pageCode == null || pageCode.equals(e.getAsJsonObject().get("pageCode").getAsString())) out.add(e);
        }
        return out;
    }

    private static Backend.Handler storeIn(String list) {
        return c -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("path", c.path);
            entry.add("body", c.body());
            state().getAsJsonArray(list).add(entry);
            return ok(null);
        };
    }
}
