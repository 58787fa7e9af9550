// Stand-in for the app's backend: the user's history orders and invoice history. The lists are
// read from the orders the other jobs made: "orders" as a booking makes them (orderID, orderStatus,
// bookTime, vehicleData; orderType 16 a reservation, else a rental), or held in the list's own
// shape with a "business" ("rental", "testDrive" or "book": id, bookTime, orderStatus,
// vehicleModelName, vno, actualPayment, ...); test drives from "testDriveOrders"; charge orders
// from "chargeOrders" (ChargeRoutes). The invoices the user applied for are held as "invoices"
// (id, applyTime, invoiceTitle, invoiceAmount, applyState, and the orderIds it covers); the extra
// fees asked after rentals as "pushFees" (id, orderNo, type, amount, pictures). An order's detail
// (a reservation's card, a rental's bill) is read from the held order: its branches, vehicle,
// valuation package, the times it was booked, taken and returned, and what it cost. The orders that
// can be invoiced are the finished ones (rental, reservation, charge) no held invoice covers yet.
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
        route("GET", "/carsale-bff-app/reservation/api/v1/order/detail/{id}", c -> reservationDetail(c.var("id")));
        route("GET", "/hkr-bff-rental/api/v1/order/info/rental", c -> rentalDetail(c.query.get("orderId")));
        route("GET", "/hkr-tc/api/v1/invoice/personal/rental_orders", c -> invoiceable("rental", c));
        route("GET", "/carsale-bff-app/reservation/api/v1/invoice/canApplyInvoiceOrderList", c -> invoiceable("book", c));
        route("GET", "/hkr-tc/api/v1/invoice/personal/charge_orders", c -> invoiceable("charge", c));
    }

    private static boolean isReservation(JsonObject o) {
        return o.has("orderType") && o.get("orderType").getAsInt() == 16;
    }

    /** A reservation's held status (counted as a rental's) as the booking screens count it (ReservationOrderStatus). */
    private static int reservationStatus(int held) {
        switch (held) {
            case CurrentOrderRoutes.WAIT_RENTAL: return 2;  // waiting to take the car
            case CurrentOrderRoutes.RENTALING: return 3;    // in use
            case CurrentOrderRoutes.WAIT_PAY: return 1;     // to pay
            case CurrentOrderRoutes.CANCEL: return 7;       // refunded
            default: return 6;                              // finished
        }
    }

    /** The held order's valuation package in the detail screens' shape, or null. */
    private static JsonObject valuation(JsonObject o) {
        JsonObject pack = o.has("valuationPackageId") ? BranchRoutes.valuationPackage(o.get("valuationPackageId").getAsString()) : null;
        if (pack == null) return null;
        JsonObject v = new JsonObject();
        v.add("id", pack.get("id"));
        v.add("mainTitle", pack.get("mainTitle"));
        v.add("subTitle", pack.get("subTitle"));
        v.add("currentPricePackage", pack.get("currentPricePackage"));
        v.add("labels", pack.has("labels") ? pack.get("labels") : new JsonArray());
        return v;
    }

    /** What was done with the order and when: booked, then taken and returned where held. */
    private static JsonArray operations(JsonObject o) {
        JsonArray ops = new JsonArray();
        ops.add(operation(isReservation(o) ? "预订成功" : "下单成功", o.get("bookTime").getAsString()));
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (o.has("takeTime")) ops.add(operation("取车", f.format(new java.util.Date(o.get("takeTime").getAsLong()))));
        if (o.has("returnTime")) ops.add(operation("还车", f.format(new java.util.Date(o.get("returnTime").getAsLong()))));
        return ops;
    }

    private static JsonObject operation(String action, String time) {
        JsonObject op = new JsonObject();
        op.addProperty("actionName", action);
        op.addProperty("time", time);
        return op;
    }

    private static String paid(JsonObject o) {
        return o.has("payAmount") ? o.get("payAmount").getAsString() : "0.00";
    }

    /** A held reservation as its detail card reads it. */
    private static JsonObject reservationDetail(String id) {
        JsonObject o = CurrentOrderRoutes.order(id);
        if (o == null || !isReservation(o)) return fail(5, "订单不存在");
        JsonObject p = new JsonObject();
        p.add("orderId", o.get("orderID"));
        p.addProperty("orderStatus", reservationStatus(o.get("orderStatus").getAsInt()));
        p.add("cityId", o.get("cityId"));
        p.add("businessType", o.get("businessType"));
        p.add("startBranchData", o.get("startBranchData"));
        p.add("endBranchData", o.get("endBranchData"));
        JsonObject vd = o.getAsJsonObject("vehicleData").deepCopy();
        JsonObject model = BranchRoutes.model(vd.get("vehicleModelName").getAsString());
        vd.addProperty("vehicleModelSeat", vd.get("vehicleModelName").getAsString()
                + (model != null && model.has("seatsNumber") ? " " + model.get("seatsNumber").getAsString() + "座" : ""));
        p.add("vehicleData", vd);
        JsonObject valuation = valuation(o);
        if (valuation != null) p.add("valuationData", valuation);
        if (o.has("estimatedPickupTime")) p.add("expectedPickUpTime", o.get("estimatedPickupTime"));
        if (o.has("takeTime")) p.add("actualPickUpTime", o.get("takeTime"));
        if (o.has("returnTime")) p.add("actualReturnTime", o.get("returnTime"));
        p.add("operationList", operations(o));
        p.addProperty("actualPayment", Double.parseDouble(paid(o)));
        p.addProperty("rentalCost", o.has("rentalCost") ? o.get("rentalCost").getAsString() : "0.00");
        p.addProperty("timeCost", o.has("rentalCost") ? o.get("rentalCost").getAsString() : "0.00");
        p.addProperty("mileageCost", "0.00");
        p.addProperty("runningMileage", o.has("runningMileage") ? o.get("runningMileage").getAsString() : "0");
        p.add("paymentInfo", new JsonArray());
        return ok(p);
    }

    /** A held rental as its history bill reads it (the current order's shape with what it cost). */
    private static JsonObject rentalDetail(String id) {
        JsonObject o = CurrentOrderRoutes.order(id == null ? "" : id);
        if (o == null || isReservation(o)) return fail(5, "订单不存在");
        JsonObject p = CurrentOrderRoutes.orderAnswer(o);
        p.addProperty("actualPayment", paid(o));
        p.addProperty("rentalCost", o.has("rentalCost") ? o.get("rentalCost").getAsString() : "0.00");
        p.addProperty("timeCost", o.has("rentalCost") ? o.get("rentalCost").getAsString() : "0.00");
        p.addProperty("mileageCost", "0.00");
        p.addProperty("runningMileage", o.has("runningMileage") ? o.get("runningMileage").getAsString() : "0");
        JsonObject valuation = valuation(o);
        if (valuation != null) p.add("valuationData", valuation);
        p.add("operationList", operations(o));
        return ok(p);
    }

    /** The ids of the orders the held invoices cover. */
    private static java.util.Set<String> invoiced() {
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (int i = 0; i < invoices().size(); i++) {
            JsonObject inv = invoices().get(i).getAsJsonObject();
            if (!inv.has("orderIds")) continue;
            for (int j = 0; j < inv.getAsJsonArray("orderIds").size(); j++) ids.add(inv.getAsJsonArray("orderIds").get(j).getAsString());
        }
        return ids;
    }

    /** The finished orders of a business that no held invoice covers, newest first, a page at a time; none is "no data" (5). */
    private static JsonObject invoiceable(String business, Backend.Call c) {
        java.util.Set<String> invoiced = invoiced();
        JsonArray all = new JsonArray();
        if ("charge".equals(business)) {
            JsonArray held = state().has("chargeOrders") ? state().getAsJsonArray("chargeOrders") : new JsonArray();
            for (int i = held.size() - 1; i >= 0; i--) {
                JsonObject o = held.get(i).getAsJsonObject();
                if (o.get("status").getAsInt() != 16 || invoiced.contains(o.get("id").getAsString())) continue;
                JsonObject item = new JsonObject();
                item.add("id", o.get("id"));
                item.add("orderStartTime", o.get("orderStartTime"));
                item.add("rentalShopName", o.get("rentalShopName"));
                item.add("anchorName", o.get("anchorName"));
                item.add("disbursements", o.has("accountPayable") ? o.get("accountPayable") : o.get("originalAmount"));
                all.add(item);
            }
        } else {
            JsonArray held = CurrentOrderRoutes.orders();
            for (int i = held.size() - 1; i >= 0; i--) {
                JsonObject o = CurrentOrderRoutes.order(held.get(i).getAsJsonObject().get("orderID").getAsString());
                if (isReservation(o) != "book".equals(business) || o.get("orderStatus").getAsInt() != CurrentOrderRoutes.FINISH
                        || invoiced.contains(o.get("orderID").getAsString())) continue;
                JsonObject item = new JsonObject();
                item.add("id", o.get("orderID"));
                item.addProperty("bookTime", String.valueOf(millis(o.get("bookTime").getAsString())));
                item.add("vehicleModelName", o.getAsJsonObject("vehicleData").get("vehicleModelName"));
                item.add("vno", o.getAsJsonObject("vehicleData").get("vno"));
                item.addProperty("actualPayment", paid(o));
                all.add(item);
            }
        }
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("pageSize", "15")));
        int page = Integer.parseInt(c.query.getOrDefault("currentPage", "0"));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) list.add(all.get(i));
        if (list.size() == 0) return fail(5, "暂无数据");
        JsonObject payload = new JsonObject();
        payload.add("list", list);
        return ok(payload);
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
        item.addProperty("orderStatus", isReservation(o) ? reservationStatus(o.get("orderStatus").getAsInt()) : o.get("orderStatus").getAsInt());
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
