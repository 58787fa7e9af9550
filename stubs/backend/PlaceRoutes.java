// Stand-in for the app's backend: the place search that the stand-in of the map SDK's place search
// (com.amap.api.services.poisearch.PoiSearch) asks, answered from the held places ("places"): those
// whose name or address holds the text, the asked city's first, a page at a time.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class PlaceRoutes {

    private PlaceRoutes() {
    }

    static void register() {
        route("GET", "/places", PlaceRoutes::places);
    }

    private static JsonElement places(Backend.Call c) {
        String text = c.query.getOrDefault("keywords", "").trim();
        String city = cityName(c.query.getOrDefault("city", ""));
        int page = Math.max(1, Integer.parseInt(c.query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("pageSize", "20")));
        List<JsonObject> inCity = new ArrayList<>(), elsewhere = new ArrayList<>();
        for (JsonElement e : state().getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (text.isEmpty() || !(p.get("name").getAsString().contains(text) || p.get("address").getAsString().contains(text))) continue;
            (!city.isEmpty() && cityName(p.get("city").getAsString()).equals(city) ? inCity : elsewhere).add(p);
        }
        inCity.addAll(elsewhere);
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(inCity.size(), page * size); i++) shown.add(inCity.get(i));
        JsonObject p = new JsonObject();
        p.addProperty("count", inCity.size());
        p.add("places", shown);
        return ok(p);
    }

    /** "上海市" and "上海" name the same city. */
    private static String cityName(String name) {
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}
