// Stand-in for the app's backend: the user's history orders and invoice history. The lists are
// read from the orders the other jobs made: "orders" as a booking makes them (orderID, orderStatus,
// bookTime, vehicleData; orderType 16 a reservation, else a rental), or held in the list's own
// shape with a "business" ("rental", "testDrive" or "book": id, bookTime, orderStatus,
// vehicleModelName, vno, actualPayment, ...); test drives from "testDriveOrders"; charge orders
// from "chargeOrders" (ChargeRoutes). The invoices the user applied for are held as "invoices"
// (id, applyTime, invoiceTitle, invoiceAmount, applyState); the extra fees asked after rentals as
// "pushFees" (id, orderNo, type, amount, pictures).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class HistoryRoutes {

    private HistoryRoutes() {
    }

    static void register() {
        // The app's path has an empty segment ("v1//invoice"); it is matched as sent.
        route("GET", "/hkr-tc/api/v1//invoice/personal/historys", c -> ok(invoices()));
        // Pages are zero-based, newest order first.
        route("GET", "/hkr-bff-rental/api/v1/rental_order/history_orders", c -> ok(orders("rental", c)));
        route("GET", "/carsale-bff-app/carsale/api/v1/testDrive/order/history_orders", c -> ok(orders("testDrive", c)));
        route("GET", "/carsale-bff-app/reservation/api/v1/order/history_orders", c -> ok(orders("book", c)));
        route("GET", "/hkr-bff-rental/api/v1/order/push_fee/info", c -> pushFee(c.query.get("pushFeeId")));
    }

    private static JsonObject pushFee(String id) {
        JsonArray held = state().has("pushFees") ? state().getAsJsonArray("pushFees") : new JsonArray();
        for (int i = 0; i < held.size(); i++) {
            JsonObject fee = held.get(i).getAsJsonObject();
            if (!fee.get("id").getAsString().equals(id)) continue;
            JsonArray rows = new JsonArray();
            rows.add(row("订单编号", fee.get("orderNo").getAsString()));
            rows.add(row("费用类型", fee.get("type").getAsString()));
            rows.add(row("缴费金额", "¥" + fee.get("amount").getAsString()));
            JsonObject payload = new JsonObject();
            payload.add("pushFeeInfoData", rows);
            payload.add("pushFeePictureData", fee.has("pictures") ? fee.get("pictures") : new JsonArray());
            return ok(payload);
        }
        return fail(5, "暂无数据");
    }

    private static JsonObject row(String title, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("content", content);
        return o;
    }

    private static JsonObject orders(String business, Backend.Call c) {
        JsonArray all = new JsonArray();
        JsonArray held = state().has("orders") ? state().getAsJsonArray("orders") : new JsonArray();
        for (int i = held.size() - 1; i >= 0; i--) {
            JsonObject o = held.get(i).getAsJsonObject();
            if (o.has("business")) {
                if (business.equals(o.get("business").getAsString())) all.add(o);
            } else if (business.equals(o.has("orderType") && o.get("orderType").getAsInt() == 16 ? "book" : "rental")) {
                all.add(listItem(o));
            }
        }
        if ("testDrive".equals(business) && state().has("testDriveOrders")) {
            JsonArray drives = state().getAsJsonArray("testDriveOrders");
            for (int i = drives.size() - 1; i >= 0; i--) {
                JsonObject d = drives.get(i).getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", d.get("orderNo"));
                item.addProperty("bookTime", millis(d.get("reserveTime").getAsString()));
                item.add("orderStatus", d.get("orderStatus"));
                item.addProperty("vehicleModelName", "试驾车辆");
                item.addProperty("actualPayment", "0.00");
                all.add(item);
            }
        }
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("pageSize", "10")));
        int page = Integer.parseInt(c.query.getOrDefault("currentPage", "0"));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) list.add(all.get(i));
        JsonObject payload = new JsonObject();
        payload.add("list", list);
        payload.addProperty("totalPages", Integer.toString((all.size() + size - 1) / size));
        return payload;
    }

    /** A booked order in the list's shape. */
    private static JsonObject listItem(JsonObject o) {
        JsonObject item = new JsonObject();
        item.add("id", o.get("orderID"));
        item.addProperty("bookTime", millis(o.get("bookTime").getAsString()));
        item.add("orderStatus", o.get("orderStatus"));
        if (o.has("vehicleData")) {
            item.add("vehicleModelName", o.getAsJsonObject("vehicleData").get("vehicleModelName"));
            item.add("vno", o.getAsJsonObject("vehicleData").get("vno"));
        }
        item.addProperty("actualPayment", o.has("payAmount") ? o.get("payAmount").getAsString() : "0.00");
        return item;
    }

    private static long millis(String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static JsonArray invoices() {
        return state().has("invoices") ? state().getAsJsonArray("invoices") : new JsonArray();
    }
}
