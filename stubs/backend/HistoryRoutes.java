// Stand-in for the app's backend: the user's history orders and invoice history. The lists are
// read from the orders the other jobs made: "orders" as a booking makes them (orderID, orderStatus,
// bookTime, vehicleData; orderType 16 a reservation, else a rental), or held in the list's own
// shape with a "business" ("rental", "testDrive" or "book": id, bookTime, orderStatus,
// vehicleModelName, vno, actualPayment, ...); test drives from "testDriveOrders" (reviewed ones
// "commented"); charge orders from "chargeOrders" (ChargeRoutes). The invoices the user applied
// for are held as "invoices" (id, applyTime, invoiceTitle, invoiceAmount, applyState, and the
// orderIds it covers); the extra fees asked after rentals as "pushFees" (id, orderNo, type,
// amount, pictures; paid once a payment for it was paid), listed with their order and in its
// detail. The lists hold only the signed-in member's orders and invoices (their "phoneNo", PayRoutes.memberPhone).
// An order's detail
// (a reservation's card, a rental's bill) is read from the held order: its branches, vehicle,
// valuation package, the times it was booked, taken and returned, and what it cost. The orders that
// can be invoiced are the finished ones (rental, reservation, charge) no held invoice covers yet;
// an invoice asked for some of them is held with the amount they were paid, waiting to be issued.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        route("GET", "/hkr-tc/api/v1//invoice/personal/historys", c -> ok(ownInvoices()));
        // Pages are zero-based, newest order first.
        route("GET", "/hkr-bff-rental/api/v1/rental_order/history_orders", c -> ok(orders("rental", c)));
        route("GET", "/carsale-bff-app/carsale/api/v1/testDrive/order/history_orders", c -> ok(orders("testDrive", c)));
        route("GET", "/carsale-bff-app/reservation/api/v1/order/history_orders", c -> ok(orders("book", c)));
        route("GET", "/hkr-bff-rental/api/v1/order/push_fee/info", c -> pushFee(c.query.get("pushFeeId")));
        route("GET", "/hkr-bff-rental/api/v1/order_payment/push_fee_status", c -> pushFeeStatus(c.query.get("pushFeeId")));
        route("GET", "/carsale-bff-app/reservation/api/v1/order/detail/{id}", c -> reservationDetail(c.var("id")));
        route("GET", "/hkr-bff-rental/api/v1/order/info/rental", c -> rentalDetail(c.query.get("orderId")));
        route("GET", "/hkr-tc/api/v1/invoice/personal/rental_orders", c -> invoiceable("rental", c));
        route("GET", "/carsale-bff-app/reservation/api/v1/invoice/canApplyInvoiceOrderList", c -> invoiceable("book", c));
        route("GET", "/hkr-tc/api/v1/invoice/personal/charge_orders", c -> invoiceable("charge", c));
        // An invoice asked for rental (orderType "1") or charge ("2") orders, or for reservations.
        route("POST", "/hkr-tc/api/v2/invoice", HistoryRoutes::createInvoice);
        route("POST", "/carsale-bff-app/reservation/api/v1/invoice", HistoryRoutes::createInvoice);
        route("GET", "/hkr-tc/api/v2/invoice/{id}", c -> invoiceDetail(c.var("id")));
    }

    private static boolean isReservation(JsonObject o) {
        return o.has("orderType") && o.get("orderType").getAsInt() == 16;
    }

    /**
     * A held order's bill: its time, mileage and total cost by its package once the vehicle was
     * taken (as the current order's bill computes it), nothing before.
     */
    private static void addCosts(JsonObject p, JsonObject o) {
        double[] costs = o.has("takeTime") ? CurrentOrderRoutes.orderCost(o) : new double[]{0, 0, 0};
        p.addProperty("rentalCost", String.format("%.2f", costs[2]));
        p.addProperty("timeCost", String.format("%.2f", costs[0]));
        p.addProperty("mileageCost", String.format("%.2f", costs[1]));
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
        p.addProperty("orderStatus", CurrentOrderRoutes.reservationStatus(o));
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
        addCosts(p, o);
        p.addProperty("runningMileage", o.has("runningMileage") ? o.get("runningMileage").getAsString() : "0");
        p.add("paymentInfo", paymentInfo(o.get("orderID").getAsString(), true));
        return ok(p);
    }

    /** A held rental as its history bill reads it (the current order's shape with what it cost). */
    private static JsonObject rentalDetail(String id) {
        JsonObject o = CurrentOrderRoutes.order(id == null ? "" : id);
        if (o == null || isReservation(o)) return fail(5, "订单不存在");
        JsonObject p = CurrentOrderRoutes.orderAnswer(o);
        // The bill's business line: a rental (1); the test drive's (2) has no vehicle report.
        p.addProperty("businessType", 1);
        p.addProperty("actualPayment", paid(o));
        addCosts(p, o);
        p.addProperty("runningMileage", o.has("runningMileage") ? o.get("runningMileage").getAsString() : "0");
        JsonObject valuation = valuation(o);
        if (valuation != null) p.add("valuationData", valuation);
        p.add("operationList", operations(o));
        p.add("paymentInfo", paymentInfo(o.get("orderID").getAsString(), false));
        // The car report asked after it: the held questionnaire, answered (1) once an answer for the order is held.
        CurrentOrderRoutes.nameQuestionnaire(p);
        p.addProperty("answerFlag", 0);
        for (JsonElement a : state().has("questionnaireAnswers") ? state().getAsJsonArray("questionnaireAnswers") : new JsonArray()) {
            if (o.get("orderID").equals(a.getAsJsonObject().getAsJsonObject("answer").get("orderId"))) p.addProperty("answerFlag", 1);
        }
        return ok(p);
    }

    /** The held extra fees ("pushFees") asked for the order. */
    private static java.util.List<JsonObject> fees(String orderId) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonArray held = state().has("pushFees") ? state().getAsJsonArray("pushFees") : new JsonArray();
        for (int i = 0; i < held.size(); i++) {
            JsonObject fee = held.get(i).getAsJsonObject();
            if (orderId.equals(fee.get("orderNo").getAsString())) out.add(fee);
        }
        return out;
    }

    /** A fee is paid once a payment for it was paid (PayRoutes, kind "pushFee"). */
    private static boolean feePaid(JsonObject fee) {
        JsonArray payments = state().has("payments") ? state().getAsJsonArray("payments") : new JsonArray();
        for (int i = 0; i < payments.size(); i++) {
            JsonObject p = payments.get(i).getAsJsonObject();
            if ("pushFee".equals(p.get("kind").getAsString()) && fee.get("id").getAsString().equals(p.get("orderId").getAsString())
                    && "paid".equals(p.get("status").getAsString())) return true;
        }
        return false;
    }

    /** The order's fees as its payment info: to pay is 3 (a reservation's 1), paid 1 (a reservation's 0). */
    private static JsonArray paymentInfo(String orderId, boolean reservation) {
        JsonArray out = new JsonArray();
        for (JsonObject fee : fees(orderId)) {
            JsonObject item = new JsonObject();
            item.add("id", fee.get("id"));
            item.addProperty("amount", fee.get("amount").getAsDouble());
            item.add("desc", fee.get("type"));
            boolean paid = feePaid(fee);
            item.addProperty("status", reservation ? (paid ? 0 : 1) : (paid ? 1 : 3));
            out.add(item);
        }
        return out;
    }

    /** Whether a held fee can be paid: errorStatus 0 while it is unpaid. */
    private static JsonObject pushFeeStatus(String id) {
        JsonArray held = state().has("pushFees") ? state().getAsJsonArray("pushFees") : new JsonArray();
        for (int i = 0; i < held.size(); i++) {
            JsonObject fee = held.get(i).getAsJsonObject();
            if (!fee.get("id").getAsString().equals(id)) continue;
            JsonObject p = new JsonObject();
            p.addProperty("errorStatus", feePaid(fee) ? 1 : 0);
            p.addProperty("errorMsg", feePaid(fee) ? "该费用已缴费" : "");
            return ok(p);
        }
        return fail(5, "暂无数据");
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
        JsonArray all = invoiceableOrders(business);
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("pageSize", "15")));
        int page = Integer.parseInt(c.query.getOrDefault("currentPage", "0"));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) list.add(all.get(i));
        if (list.size() == 0) return fail(5, "暂无数据");
        JsonObject payload = new JsonObject();
        payload.add("list", list);
        return ok(payload);
    }

    /** The finished orders of a business that no held invoice covers, newest first, as the lists show them. */
    private static JsonArray invoiceableOrders(String business) {
        java.util.Set<String> invoiced = invoiced();
        JsonArray all = new JsonArray();
        if ("charge".equals(business)) {
            JsonArray held = state().has("chargeOrders") ? state().getAsJsonArray("chargeOrders") : new JsonArray();
            for (int i = held.size() - 1; i >= 0; i--) {
                JsonObject o = held.get(i).getAsJsonObject();
                if (o.get("status").getAsInt() != 16 || invoiced.contains(o.get("id").getAsString()) || !own(o)) continue;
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
                        || invoiced.contains(o.get("orderID").getAsString()) || !own(o)) continue;
                JsonObject item = new JsonObject();
                item.add("id", o.get("orderID"));
                item.addProperty("bookTime", String.valueOf(millis(o.get("bookTime").getAsString())));
                item.add("vehicleModelName", o.getAsJsonObject("vehicleData").get("vehicleModelName"));
                item.add("vno", o.getAsJsonObject("vehicleData").get("vno"));
                item.addProperty("actualPayment", paid(o));
                all.add(item);
            }
        }
        return all;
    }

    /** The app's code for invoice data it can't take. */
    private static final int INVOICE_DATA_WRONG = 94001;

    /**
     * Holds an invoice for the orders sent (the create page's data: orderType, invoiceOrderParameters
     * and the form's title and the like): each must be a finished order of that business no invoice
     * covers yet; the amount is what they were paid. The invoice waits to be issued (applyState 1).
     */
    private static JsonObject createInvoice(Backend.Call c) {
        JsonObject body = c.body().isJsonObject() ? c.body().getAsJsonObject() : new JsonObject();
        String orderType = body.has("orderType") ? body.get("orderType").getAsString() : "";
        String business = "1".equals(orderType) ? "rental" : "2".equals(orderType) ? "charge" : "4".equals(orderType) ? "book" : null;
        boolean reservationPath = c.path.startsWith("/carsale-bff-app");
        if (business == null || reservationPath != "book".equals(business) || !body.has("invoiceOrderParameters")
                || !body.has("invoiceTitle") || body.get("invoiceTitle").getAsString().trim().isEmpty()) {
            return fail(INVOICE_DATA_WRONG, "发票信息有误，请检查后重新提交");
        }
        java.util.Map<String, String> open = new java.util.HashMap<>();
        for (JsonElement e : invoiceableOrders(business)) {
            JsonObject o = e.getAsJsonObject();
            open.put(o.get("id").getAsString(), "charge".equals(business) ? o.get("disbursements").getAsString() : o.get("actualPayment").getAsString());
        }
        java.math.BigDecimal amount = java.math.BigDecimal.ZERO;
        JsonArray orderIds = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("invoiceOrderParameters")) {
            String id = e.getAsJsonObject().get("orderId").getAsString();
            if (!open.containsKey(id)) return fail(INVOICE_DATA_WRONG, "发票信息有误，请检查后重新提交");
            amount = amount.add(new java.math.BigDecimal(open.get(id)));
            orderIds.add(id);
        }
        if (orderIds.size() == 0) return fail(INVOICE_DATA_WRONG, "发票信息有误，请检查后重新提交");
        JsonObject invoice = body.deepCopy();
        invoice.remove("invoiceOrderParameters");
        invoice.addProperty("id", String.valueOf(invoices().size() + 1));
        invoice.addProperty("applyTime", String.valueOf(System.currentTimeMillis()));
        invoice.addProperty("invoiceAmount", amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        invoice.addProperty("applyState", "1");
        invoice.addProperty("phoneNo", PayRoutes.memberPhone());
        invoice.addProperty("invoiceType", "rental".equals(business) ? "1" : "charge".equals(business) ? "2" : "3");
        if (!invoice.has("payType")) invoice.addProperty("payType", "4");
        invoice.add("orderIds", orderIds);
        if (!state().has("invoices")) state().add("invoices", new JsonArray());
        state().getAsJsonArray("invoices").add(invoice);
        return ok(null);
    }

    /** A held invoice of the member with what it covers. */
    private static JsonObject invoiceDetail(String id) {
        for (JsonElement e : ownInvoices()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return ok(e.getAsJsonObject().deepCopy());
        }
        return fail(5, "暂无数据");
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
            if (!own(o)) continue;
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
                if (!own(d)) continue;
                JsonObject item = new JsonObject();
                item.add("id", d.get("orderNo"));
                item.addProperty("bookTime", millis(d.get("reserveTime").getAsString()));
                item.add("orderStatus", d.get("orderStatus"));
                item.addProperty("vehicleModelName", "试驾车辆");
                item.addProperty("actualPayment", "0.00");
                // Reviewed once its review was saved (TestDriveRoutes).
                item.addProperty("commented", d.has("commented") && d.get("commented").getAsBoolean());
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

    /** Whether a held order (charge order, invoice) is the signed-in member's: its "phoneNo" is theirs. */
    static boolean own(JsonObject o) {
        return new com.google.gson.JsonPrimitive(PayRoutes.memberPhone()).equals(o.get("phoneNo"));
    }

    /** A booked order in the list's shape. */
    private static JsonObject listItem(JsonObject o) {
        JsonObject item = new JsonObject();
        item.add("id", o.get("orderID"));
        item.addProperty("bookTime", millis(o.get("bookTime").getAsString()));
        item.addProperty("orderStatus", isReservation(o) ? CurrentOrderRoutes.reservationStatus(o) : o.get("orderStatus").getAsInt());
        if (o.has("vehicleData")) {
            item.add("vehicleModelName", o.getAsJsonObject("vehicleData").get("vehicleModelName"));
            item.add("vno", o.getAsJsonObject("vehicleData").get("vno"));
        }
        item.addProperty("actualPayment", o.has("payAmount") ? o.get("payAmount").getAsString() : "0.00");
        item.add("paymentInfo", paymentInfo(o.get("orderID").getAsString(), isReservation(o)));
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

    private static JsonArray ownInvoices() {
        JsonArray own = new JsonArray();
        for (JsonElement e : invoices()) {
            if (own(e.getAsJsonObject())) own.add(e);
        }
        return own;
    }
}
