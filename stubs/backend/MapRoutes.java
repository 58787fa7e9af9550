// Stand-in for the app's backend: the endpoints the main screen's map calls (branch base data,
// branches' live vehicle and parking counts, branch lists, charging branches: those with piles held
// under "chargePiles"; the charging filter's operators and plug types), answered from the
// held branches ("rentalShops") and vehicles ("vehicles", each at a branch by rentalShopId);
// and the city list file ("cities"). Also what the main screen asks around the map: the time the
// city list last changed ("citiesUpdateTime"), the app version check ("appVersion"), the quick
// guide hint ("userGuideHint"), the left menu of the signed-in member ("sidebar"), the activities
// of a city ("activities", listed in the activity list and its pop-up), the new user's coupon
// package and the certification toast (none held: answered without a payload or URL).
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
        route("GET", "/hkr-mn/api/v1/rental_shops/contains_pile_quantity", c -> ok(wrap("chargeShopList", chargeShops(c.query.get("cityId"), c.query.get("operateFlag"), c.query.get("interfaceNormal")))));
        // The city list file of the file server (the app reaches it through hkr.files.base_url).
        route("GET", "/cityinfo/{env}/city.json", c -> ok(state().get("cities")));
        // The charging filter's choices: the pile operators and the plug types held.
        route("GET", "/hkr-mod-tl/api/v1/partners", c -> ok(wrap("partnerList", state().getAsJsonArray("pilePartners"))));
        route("GET", "/hkr-mod-mn/api/v1/pile_interface", c -> ok(wrap("interfaceList", state().getAsJsonArray("pileInterfaces"))));
        route("GET", "/hkr-mod-tl/api/v1/areas/latest_update_time", c -> ok(state().get("citiesUpdateTime")));
        route("GET", "/hkr-mod-tl/api/v1/app/version", c -> ok(appVersion(c.query.get("innerVersionNum"))));
        route("GET", "/hkr-bff-user/api/v2/guide/quick", c -> ok(state().get("userGuideHint")));
        route("GET", "/hkr-bff-user/api/v2/map/sidebar", c -> sidebar(c.baseUrl));
        route("GET", "/hkr-app-bff/api/v1/advertising/info/interstitial", c -> ok(activities(c.query.get("cityId"), c.query.get("adIds"), c.baseUrl)));
        route("GET", "/activities/{adId}", c -> activityPage(c.var("adId")));
        route("POST", "/hkr-bff-rental/api/v1/coupon_user/new_user_package", c -> ok(null));
        route("GET", "/hkr-bff-user/api/v1/certified_info/toast_url/asyn", c -> ok(toast("")));
    }

    /** The held latest version when it is newer than the one the app runs (innerVersionNum), else "no update" (constraint 0). */
    private static JsonObject appVersion(String innerVersionNum) {
        JsonObject held = state().getAsJsonObject("appVersion");
        int running;
        try {
            running = Integer.parseInt(innerVersionNum);
        } catch (RuntimeException e) {
            running = 0;
        }
        JsonObject out = new JsonObject();
        boolean newer = held.get("versionCode").getAsInt() > running;
        out.addProperty("url", newer ? held.get("url").getAsString() : "");
        out.addProperty("title", newer ? held.get("title").getAsString() : "");
        out.addProperty("description", newer ? held.get("description").getAsString() : "");
        out.addProperty("constraint", newer ? held.get("constraint").getAsInt() : 0);
        return out;
    }

    /** The signed-in member's left menu: the member's own line and the held entries. */
    private static JsonObject sidebar(String baseUrl) {
        JsonObject user = UserInfoRoutes.member();
        if (user == null) return Backend.fail(40100, "请先登录");
        JsonObject held = state().getAsJsonObject("sidebar");
        JsonObject info = new JsonObject();
        info.add("userId", user.get("userId"));
        String phone = user.get("phoneNo").getAsString();
        info.addProperty("phoneNo", phone);
        info.addProperty("nickName", user.has("nickName") ? user.get("nickName").getAsString()
                : phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        info.addProperty("userAvatar", user.has("userAvatar") ? user.get("userAvatar").getAsString() : "");
        JsonObject p = new JsonObject();
        p.add("userInfoData", info);
        p.add("horizontalListData", held.get("horizontalListData"));
        p.add("verticalListData", MallRoutes.withMallAddress(held.get("verticalListData"), baseUrl));
        return ok(p);
    }

    /** The held activities of the city; only those named when adIds is given. Each links to its page here. */
    private static JsonArray activities(String cityId, String adIds, String baseUrl) {
        JsonArray out = new JsonArray();
        java.util.List<String> ids = adIds == null || adIds.isEmpty() ? null : java.util.Arrays.asList(adIds.split(","));
        for (JsonElement e : state().getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (cityId != null && a.has("cityId") && !cityId.equals(a.get("cityId").getAsString())) continue;
            if (ids != null && !ids.contains(a.get("adId").getAsString())) continue;
            JsonObject copy = a.deepCopy();
            copy.remove("cityId");
            copy.remove("page");
            copy.getAsJsonObject("target").addProperty("pageLink", baseUrl + "activities/" + a.get("adId").getAsString());
            out.add(copy);
        }
        return out;
    }

    /** The page of a held activity. */
    private static Object activityPage(String adId) {
        for (JsonElement e : state().getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("adId").getAsString().equals(adId)) {
                return "<html><body><h1>" + a.getAsJsonObject("target").get("name").getAsString() + "</h1><p>"
                        + a.get("page").getAsString() + "</p></body></html>";
            }
        }
        return null;
    }

    private static JsonObject toast(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("toastUrl", url);
        return o;
    }

    private static JsonObject wrap(String name, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(name, list);
        return o;
    }

    /** The held branches of the city (all when no city is named), each with its tags as the base data names them. */
    static JsonArray shops(String cityId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state().getAsJsonArray("rentalShops")) {
            if (cityId != null && !cityId.isEmpty() && !cityId.equals(e.getAsJsonObject().get("cityId").getAsString())) continue;
            JsonObject shop = e.getAsJsonObject().deepCopy();
            if (shop.has("activityStyleTags")) shop.add("rentalShopTagList", shop.get("activityStyleTags"));
            out.add(shop);
        }
        return out;
    }

    /** The held branches of the city that have charging piles ("chargePiles", each at a branch by rentalShopId),
     *  of the sent operators and plug types (comma lists; none sent or empty: any). */
    static JsonArray chargeShops(String cityId, String operateFlags, String interfaces) {
        JsonArray out = new JsonArray();
        for (JsonElement e : shops(cityId)) {
            String id = e.getAsJsonObject().get("rentalShopId").getAsString();
            for (JsonElement pile : state().getAsJsonArray("chargePiles")) {
                if (id.equals(pile.getAsJsonObject().get("rentalShopId").getAsString()) && oneOf(operateFlags, pile.getAsJsonObject().get("operateFlag"))
                        && oneOf(interfaces, pile.getAsJsonObject().get("interfaceNormal"))) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    private static boolean oneOf(String sent, JsonElement value) {
        return sent == null || sent.isEmpty() || java.util.Arrays.asList(sent.split(",")).contains(value == null ? "" : value.getAsString());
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
