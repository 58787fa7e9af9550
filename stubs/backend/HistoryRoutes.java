// Stand-in for the app's backend: the user's invoice history. The invoices the user applied for
// are held in the state as "invoices" (id, applyTime, invoiceTitle, invoiceAmount, applyState).
package backend;

import com.google.gson.JsonArray;

import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class HistoryRoutes {

    private HistoryRoutes() {
    }

    static void register() {
        // The app's path has an empty segment ("v1//invoice"); it is matched as sent.
        route("GET", "/hkr-tc/api/v1//invoice/personal/historys", c -> ok(invoices()));
    }

    private static JsonArray invoices() {
        return state().has("invoices") ? state().getAsJsonArray("invoices") : new JsonArray();
    }
}
