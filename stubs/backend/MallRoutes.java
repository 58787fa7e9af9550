// Stand-in for the app's backend: the coin mall. The app's mall screen ("mallAction") loads the web
// page named by its extra Intent_Request_Url; entries that open it (the left menu's, the coin
// page's mall link) carry the page's address on this host in their target's params. The page is
// made from the goods held as "mall" (title; goods with their name and price in coins).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Backend.route;
import static backend.Backend.state;

final class MallRoutes {

    private MallRoutes() {
    }

    static void register() {
        route("GET", "/mall", c -> page());
    }

    /** A copy of the entries in which every target that opens the mall carries the mall page's address here. */
    static JsonElement withMallAddress(JsonElement entries, String baseUrl) {
        JsonElement copy = entries.deepCopy();
        address(copy, baseUrl);
        return copy;
    }

    private static void address(JsonElement e, String baseUrl) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) address(item, baseUrl);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("pageCode") && "mallAction".equals(o.get("pageCode").getAsString())) {
                JsonObject params = new JsonObject();
                params.addProperty("Intent_Request_Url", baseUrl + "mall");
                o.addProperty("paramsJson", params.toString());
            }
            for (Map.Entry<String, JsonElement> field : o.entrySet()) address(field.getValue(), baseUrl);
        }
    }

    private static String page() {
        JsonObject mall = state().has("mall") ? state().getAsJsonObject("mall") : new JsonObject();
        String title = mall.has("title") ? mall.get("title").getAsString() : "";
        StringBuilder html = new StringBuilder("<html><head><title>").append(title).append("</title></head><body><h1>")
                .append(title).append("</h1><ul>");
        if (mall.has("goods")) {
            for (JsonElement e : mall.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                html.append("<li>").append(g.get("name").getAsString()).append(" ")
                        .append(g.get("coins").getAsInt()).append("牙币</li>");
            }
        }
        return html.append("</ul></body></html>").toString();
    }
}
