// Stand-in for the app's backend: the charging endpoints (charging piles, their billing rules, the
// running charge order, cancelling it and stopping the charge) and the scan endpoints (the pile or
// vehicle behind a scanned code, coupons of a scanned activity code, return by scan). Piles come
// from the seed ("chargePiles"); charge orders are held under "chargeOrders". A start command on a
// free pile makes an order waiting to charge; the pile starts charging at the next look at the
// order, and each later look adds the energy charged since (at the pile's power), billed at the
// price band (time of day) it was charged in. A stop ends the charge; the next look turns it to
// waiting for payment with its amounts. Paying from the balance (the held "wallet") finishes the
// order; an outside payment stays unpaid.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class ChargeRoutes {

    // CurrentChargeOrderStatus codes
    private static final int WAIT_CHARGE = 1;
    private static final int CHARGING = 2;
    private static final int CHARG_END = 4;
    private static final int WAIT_PAY = 8;
    private static final int FINISH = 16;
    private static final int CANCEL = 32;
    // The app's codes: an unfinished order, a pile in use, not enough balance.
    private static final int UNFINISHED = 88001, OCCUPIED = 88002, NO_BALANCE = 92003;

    private ChargeRoutes() {
    }

    static void register() {
        route("GET", "/hkr-mod-mn/api/v1/piles/{id}", ChargeRoutes::pileInfo);
        route("GET", "/hkr-agg-ne/api/v1/billings/sedev_id={sedevId}", c -> billing(pile("sedevId", c.var("sedevId"))));
        route("GET", "/hkr-agg-ne/api/v1/billings/order_id={orderId}", ChargeRoutes::orderBilling);
        route("GET", "/hkr-ac/api/v1/charging/orders/{orderId}/current", c -> orderAnswer(order(c.var("orderId"))));
        route("PUT", "/hkr-agg-ne/api/v1/charging_orders/{orderId}/cancel", c -> setStatus(order(c.var("orderId")), CANCEL));
        // The app sends the order id here; a pile's sedevId stops that pile's running order.
        route("PUT", "/hkr-agg-ne/api/v1/piles/{sedevId}/command", ChargeRoutes::command);
        route("GET", "/hkr-agg-ne/api/v1/charging_orders/{orderId}", c -> historyDetail(order(c.var("orderId"))));
        route("GET", "/hkr-agg-ne/api/v1/charging_orders", ChargeRoutes::orderList);
        // The branch of a charge order's pile, as the charge card reads it.
        route("GET", "/hkr-mod-mn/api/v1/rental_shops/{id}", c -> {
            JsonObject shop = BranchRoutes.shop(c.var("id"));
            return shop == null ? fail(5, "no branch") : ok(shop);
        });
        route("POST", "/hkr-ac/api/v1/payment/pay/balance", ChargeRoutes::payByBalance);
        // A charging branch's piles, filtered by name and kind (pileType 1 direct, 2 alternating, 3 all).
        route("GET", "/hkr-agg-ne/api/v1/piles/{shopId}/piles", ChargeRoutes::branchPiles);
        // Scanning.
        route("POST", "/hkr-app-bff/api/v1/piles/sweep_qr_code", ChargeRoutes::scannedPile);
        route("POST", "/hkr-bff-rental/api/v2/vehicles/sweep_qr_code", ChargeRoutes::scannedVehicle);
        route("POST", "/hkr-bff-user/api/v1/sweep_qr_code/activityCoupon", c -> fail(5, "该二维码暂无可领取的优惠券"));
        route("POST", "/hkr-cs/api/v1/charge/scan_code", ChargeRoutes::returnByScan);
    }

    private static JsonObject pileInfo(Backend.Call c) {
        JsonObject pile = pile("id", c.var("id"));
        if (pile == null) return fail(40004, "no such pile");
        JsonObject type = new JsonObject();
        type.add("interfaceNormal", pile.get("interfaceNormal"));
        type.add("type", pile.get("type"));
        type.add("power", pile.get("power"));
        JsonObject p = new JsonObject();
        p.add("elePileType", type);
        p.add("pileId", pile.get("id"));
        return ok(p);
    }

    /** The pile's bands as 计费规则 lists them: each band's price per kWh with its service fee, and that fee. */
    private static JsonObject billing(JsonObject pile) {
        if (pile == null) return fail(40004, "no such pile");
        JsonArray bands = new JsonArray();
        for (JsonElement e : pile.getAsJsonArray("billing")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("price", money(perKwh(b)));
            bands.add(b);
        }
        return ok(bands);
    }

    /**
     * One pile's prices as every screen shows them, from its held bands (each an energy "price" and
     * a service fee "coverCharge" a kWh): the lowest and highest price a kWh with the service fee
     * ("min", "max"; the screens label them 含服务费), and the energy price and service fee of the
     * band in force now ("defaultMoney", "servMoney").
     */
    private static JsonObject prices(JsonObject pile) {
        double min = Double.MAX_VALUE, max = 0;
        for (JsonElement e : pile.getAsJsonArray("billing")) {
            min = Math.min(min, perKwh(e.getAsJsonObject()));
            max = Math.max(max, perKwh(e.getAsJsonObject()));
        }
        JsonObject now = band(pile, java.time.LocalTime.now());
        JsonObject p = new JsonObject();
        p.addProperty("min", money(min));
        p.addProperty("max", money(max));
        p.add("servMoney", now.get("coverCharge"));
        p.add("defaultMoney", now.get("price"));
        return p;
    }

    private static double perKwh(JsonObject band) {
        return Double.parseDouble(band.get("price").getAsString()) + Double.parseDouble(band.get("coverCharge").getAsString());
    }

    private static JsonObject orderBilling(Backend.Call c) {
        JsonObject order = order(c.var("orderId"));
        if (order == null) return fail(40004, "no such order");
        return billing(pile("sedevId", order.get("sedevId").getAsString()));
    }

    private static JsonObject command(Backend.Call c) {
        JsonElement sent = c.body().isJsonObject() ? c.body().getAsJsonObject().get("command") : null;
        if (sent != null && "start".equals(sent.getAsString())) return start(c.var("sedevId"));
        JsonObject order = order(c.var("sedevId"));
        if (order == null) {
            for (JsonElement e : orders()) {
                JsonObject o = e.getAsJsonObject();
                if (c.var("sedevId").equals(o.get("sedevId").getAsString()) && o.get("status").getAsInt() < CHARG_END) order = o;
            }
        }
        JsonElement cmd = c.body().isJsonObject() ? c.body().getAsJsonObject().get("command") : null;
        if (order == null || cmd == null) return fail(40004, "no running order");
        order.add("lastCommand", cmd);
        // What the pile charged up to the stop.
        if (order.get("status").getAsInt() == CHARGING) advance(order);
        return setStatus(order, CHARG_END);
    }

    /**
     * The signed-in member's unfinished charge order as the current-order endpoint answers it: its id
     * and the charge card's business type (4); null when every charge order of theirs is paid or cancelled.
     */
    static JsonObject current() {
        for (int i = orders().size() - 1; i >= 0; i--) {
            JsonObject o = orders().get(i).getAsJsonObject();
            if (o.get("status").getAsInt() >= FINISH || !HistoryRoutes.own(o)) continue;
            JsonObject p = new JsonObject();
            p.add("orderID", o.get("id"));
            p.addProperty("businessType", 4);
            JsonObject shop = BranchRoutes.shop(o.get("rentalShopId").getAsString());
            if (shop != null) p.add("cityId", shop.get("cityId"));
            return p;
        }
        return null;
    }

    private static JsonObject setStatus(JsonObject order, int status) {
        if (order == null) return fail(40004, "no such order");
        order.addProperty("status", status);
        String now = String.valueOf(System.currentTimeMillis());
        if (status == CHARG_END) order.addProperty("chargingEndTime", now);
        order.addProperty("orderEndTime", now);
        return ok(null);
    }

    private static JsonObject orderAnswer(JsonObject order) {
        if (order == null) return fail(40004, "no such order");
        advance(order);
        return ok(order);
    }

    /** A start command: a free pile and no unfinished order make an order waiting to charge. */
    private static JsonObject start(String sedevId) {
        JsonObject pile = pile("sedevId", sedevId);
        if (pile == null) return fail(40004, "no such pile");
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            int status = o.get("status").getAsInt();
            if (status < FINISH && sedevId.equals(o.get("sedevId").getAsString())) return fail(OCCUPIED, "车辆占用中");
            if (status < FINISH && HistoryRoutes.own(o)) return fail(UNFINISHED, "您有未完成的订单");
        }
        JsonObject shop = BranchRoutes.shop(pile.get("rentalShopId").getAsString());
        JsonObject order = new JsonObject();
        order.addProperty("id", "C" + (System.currentTimeMillis() % 100000000L) + orders().size());
        order.addProperty("sedevId", sedevId);
        order.add("elePileId", pile.get("id"));
        order.add("anchorName", pile.has("name") ? pile.get("name") : pile.get("id"));
        order.add("rentalShopId", pile.get("rentalShopId"));
        if (shop != null) order.add("rentalShopName", shop.get("name"));
        order.addProperty("phoneNo", PayRoutes.memberPhone());
        order.addProperty("status", WAIT_CHARGE);
        order.addProperty("orderStartTime", String.valueOf(System.currentTimeMillis()));
        order.addProperty("power", "0.00");
        order.addProperty("totalPower", "0.00");
        order.addProperty("electricCharge", "0.00");
        order.addProperty("coverCharge", "0.00");
        order.addProperty("originalAmount", "0.00");
        order.addProperty("accountPayable", "0.00");
        JsonObject prices = prices(pile);
        JsonObject rule = new JsonObject();
        rule.add("defaultElectricCharge", prices.get("defaultMoney"));
        rule.add("serviceCharge", prices.get("servMoney"));
        rule.add("minElectricCharge", prices.get("min"));
        rule.add("maxElectricCharge", prices.get("max"));
        order.add("chargingBillingRule", rule);
        order.add("chargingTimeRangeDetailList", new JsonArray());
        orders().add(order);
        JsonObject payload = new JsonObject();
        payload.add("id", order.get("id"));
        return ok(payload);
    }

    /**
     * The pile's side of an order: a waiting order starts charging; a charging one adds what the
     * pile charged since the last look (its power, at least 0.5 kWh a look); an ended one is billed
     * and waits for payment.
     */
    private static void advance(JsonObject order) {
        int status = order.get("status").getAsInt();
        long now = System.currentTimeMillis();
        if (status == WAIT_CHARGE) {
            order.addProperty("status", CHARGING);
            order.addProperty("chargingStartTime", String.valueOf(now));
            order.addProperty("lastLook", now);
        } else if (status == CHARGING) {
            JsonObject pile = pile("sedevId", order.get("sedevId").getAsString());
            if (pile == null) return;
            double kw = Double.parseDouble(pile.get("power").getAsString());
            double hours = (now - order.get("lastLook").getAsLong()) / 3600000.0;
            double added = Math.max(0.5, kw * hours);
            double total = Double.parseDouble(order.get("totalPower").getAsString()) + added;
            addToBand(order, band(pile, java.time.LocalTime.now()), added);
            order.addProperty("lastLook", now);
            order.addProperty("totalPower", money(total));
            order.addProperty("power", money(kw));
            order.addProperty("spendsTime", String.valueOf((now - Long.parseLong(order.get("chargingStartTime").getAsString())) / 60000));
            bill(order);
        } else if (status == CHARG_END) {
            bill(order);
            order.addProperty("status", WAIT_PAY);
        }
    }

    /** The pile's billing band ("begin"-"end", times of day) that holds the given time. */
    private static JsonObject band(JsonObject pile, java.time.LocalTime at) {
        String time = String.format("%02d:%02d", at.getHour(), at.getMinute());
        for (JsonElement e : pile.getAsJsonArray("billing")) {
            JsonObject b = e.getAsJsonObject();
            if (time.compareTo(b.get("begin").getAsString()) >= 0 && time.compareTo(b.get("end").getAsString()) < 0) return b;
        }
        return pile.getAsJsonArray("billing").get(0).getAsJsonObject();
    }

    /** Adds energy charged within a band to the order's per-band list, with that band's prices. */
    private static void addToBand(JsonObject order, JsonObject band, double kwh) {
        String range = band.get("begin").getAsString() + "-" + band.get("end").getAsString();
        JsonObject row = null;
        for (JsonElement e : order.getAsJsonArray("chargingTimeRangeDetailList")) {
            if (range.equals(e.getAsJsonObject().get("chargingTime").getAsString())) row = e.getAsJsonObject();
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("chargingTime", range);
            row.addProperty("kilowattHour", "0");
            row.add("price", band.get("price"));
            row.add("coverCharge", band.get("coverCharge"));
            order.getAsJsonArray("chargingTimeRangeDetailList").add(row);
        }
        row.addProperty("kilowattHour", money(Double.parseDouble(row.get("kilowattHour").getAsString()) + kwh));
    }

    /** Each band's energy at that band's electricity and service prices. */
    private static void bill(JsonObject order) {
        double electric = 0, service = 0;
        for (JsonElement e : order.getAsJsonArray("chargingTimeRangeDetailList")) {
            JsonObject row = e.getAsJsonObject();
            double kwh = Double.parseDouble(row.get("kilowattHour").getAsString());
            electric += kwh * Double.parseDouble(row.get("price").getAsString());
            service += kwh * Double.parseDouble(row.get("coverCharge").getAsString());
        }
        order.addProperty("electricCharge", money(electric));
        order.addProperty("coverCharge", money(service));
        order.addProperty("originalAmount", money(electric + service));
        order.addProperty("accountPayable", money(electric + service));
    }

    private static String money(double value) {
        return new java.math.BigDecimal(value).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** A charge order as the history's order detail reads it. */
    private static JsonObject historyDetail(JsonObject order) {
        if (order == null) return fail(40004, "no such order");
        advance(order);
        JsonObject d = new JsonObject();
        JsonObject pile = new JsonObject();
        pile.add("anchorName", order.get("anchorName"));
        pile.add("pileId", order.get("elePileId"));
        pile.add("elePileType", new JsonObject());
        d.add("elePile", pile);
        JsonObject rule = order.getAsJsonObject("chargingBillingRule");
        JsonObject billing = new JsonObject();
        billing.add("defaultMoney", rule.get("defaultElectricCharge"));
        billing.add("servMoney", rule.get("serviceCharge"));
        billing.add("min", rule.get("minElectricCharge"));
        billing.add("max", rule.get("maxElectricCharge"));
        billing.add("chargingBillingReportses", new JsonArray());
        d.add("chargBillingInfo", billing);
        JsonObject shop = new JsonObject();
        shop.add("name", order.get("rentalShopName"));
        d.add("rentalShop", shop);
        for (String key : new String[]{"spendsTime", "totalPower", "electricCharge", "coverCharge", "accountPayable"}) {
            if (order.has(key)) d.add(key, order.get(key));
        }
        d.addProperty("status", order.get("status").getAsString());
        d.add("disbursements", order.get("accountPayable"));
        JsonArray actions = new JsonArray();
        String[][] steps = {{"orderStartTime", "订单开始"}, {"chargingStartTime", "开始充电"}, {"chargingEndTime", "停止充电"}, {"orderEndTime", "订单结束"}};
        for (String[] step : steps) {
            if (!order.has(step[0])) continue;
            JsonObject a = new JsonObject();
            a.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Long.parseLong(order.get(step[0]).getAsString()))));
            a.addProperty("actionName", step[1]);
            actions.add(a);
        }
        d.add("actionList", actions);
        return ok(d);
    }

    /** The user's charge orders, newest first, a page at a time (pages are zero-based). */
    private static JsonObject orderList(Backend.Call c) {
        JsonArray all = new JsonArray();
        for (int i = orders().size() - 1; i >= 0; i--) {
            JsonObject o = orders().get(i).getAsJsonObject();
            String phone = c.query.get("phoneNo");
            if (phone != null && o.has("phoneNo") && !o.get("phoneNo").isJsonNull() && !phone.equals(o.get("phoneNo").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.add("id", o.get("id"));
            item.addProperty("orderStartTime", Long.parseLong(o.get("orderStartTime").getAsString()));
            item.add("status", o.get("status"));
            JsonObject shop = new JsonObject();
            shop.add("name", o.get("rentalShopName"));
            item.add("rentalShop", shop);
            JsonObject pile = new JsonObject();
            pile.add("anchorName", o.get("anchorName"));
            item.add("elePile", pile);
            item.add("disbursements", o.get("accountPayable"));
            all.add(item);
        }
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("pageSize", "10")));
        int page = Integer.parseInt(c.query.getOrDefault("currentPage", "0"));
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) list.add(all.get(i));
        JsonObject payload = new JsonObject();
        payload.add("list", list);
        payload.addProperty("totalPages", Integer.toString((all.size() + size - 1) / size));
        return ok(payload);
    }

    private static JsonObject branchPiles(Backend.Call c) {
        String name = c.query.getOrDefault("anchorName", "");
        String kind = c.query.getOrDefault("pileType", "3");
        JsonArray list = new JsonArray();
        JsonArray piles = state().getAsJsonArray("chargePiles");
        for (JsonElement e : piles == null ? new JsonArray() : piles) {
            JsonObject pile = e.getAsJsonObject();
            JsonObject scanned = pileView(pile);
            if (!pile.get("rentalShopId").getAsString().equals(c.var("shopId"))) continue;
            if (!"3".equals(kind) && !kind.equals(pile.get("type").getAsString())) continue;
            String anchor = scanned.get("anchorName").getAsString();
            if (!name.isEmpty() && !anchor.contains(name)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("anchorName", anchor);
            item.add("status", scanned.get("status"));
            item.add("operationStatus", scanned.get("operationStatus"));
            item.add("deviceStatus", scanned.get("deviceStatus"));
            item.addProperty("pilePower", ("1".equals(pile.get("type").getAsString()) ? "直流" : "交流") + "/" + pile.get("power").getAsString());
            item.add("pileNum", pile.get("id"));
            item.add("sedevId", pile.get("sedevId"));
            item.add("pileStandard", scanned.getAsJsonObject("elePileType").get("interfaceNormalName"));
            JsonObject billing = scanned.getAsJsonObject("chargingBillingInfo");
            JsonObject info = new JsonObject();
            for (String key : new String[]{"chargingBillingTemplates", "defaultMoney", "min", "max"}) info.add(key, billing.get(key));
            info.add("servMoney", billing.get("servMoney"));
            item.add("chargingBillingInfo", info);
            list.add(item);
        }
        JsonObject payload = new JsonObject();
        payload.add("list", list);
        return ok(payload);
    }

    /** Pays an order waiting for payment from the held balance: enough balance finishes it. */
    private static JsonObject payByBalance(Backend.Call c) {
        JsonElement id = c.body().isJsonObject() ? c.body().getAsJsonObject().get("orderId") : null;
        JsonObject order = id == null ? null : order(id.getAsString());
        // Once the order is paid, the main screen's order poll keeps "none" as the order id the pay
        // screen sends, while the card offers 立即支付 until its next refresh: with no charge order
        // open, that pay is for the order already paid.
        if (order == null && current() == null) return fail(89005, "订单已支付");
        if (order == null) return fail(40004, "no such order");
        if (order.get("status").getAsInt() != WAIT_PAY) return fail(89005, "订单已支付");
        java.math.BigDecimal amount = new java.math.BigDecimal(order.get("accountPayable").getAsString());
        JsonObject wallet = state().getAsJsonObject("wallet");
        java.math.BigDecimal held = new java.math.BigDecimal(wallet.get("balance").getAsString());
        if (held.compareTo(amount) < 0) return fail(NO_BALANCE, "余额不足");
        wallet.addProperty("balance", held.subtract(amount).setScale(2).toPlainString());
        order.addProperty("status", FINISH);
        order.addProperty("paymentId", "PC" + order.get("id").getAsString());
        JsonObject payload = new JsonObject();
        payload.addProperty("amount", amount.toPlainString());
        payload.addProperty("actualPayment", amount.toPlainString());
        payload.add("paymentId", order.get("paymentId"));
        return ok(payload);
    }

    /** The pile a scanned code names: its sedevId or pile id stands in the code's text. */
    private static JsonObject scannedPile(Backend.Call c) {
        String code = text(c.body(), "codeContent");
        JsonObject pile = null;
        JsonArray piles = state().getAsJsonArray("chargePiles");
        if (piles != null && code != null) {
            for (JsonElement e : piles) {
                JsonObject p = e.getAsJsonObject();
                if (named(code, p.get("sedevId").getAsString()) || named(code, p.get("id").getAsString())) pile = p;
            }
        }
        if (pile == null) return fail(40004, "no such pile");
        return ok(pileView(pile));
    }

    /** A pile as a scan shows it: its branch, kind, state (in use while an order runs) and prices. */
    private static JsonObject pileView(JsonObject pile) {
        JsonObject shop = BranchRoutes.shop(pile.get("rentalShopId").getAsString());
        boolean inUse = false;
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("status").getAsInt() < FINISH && o.get("sedevId").getAsString().equals(pile.get("sedevId").getAsString())) inUse = true;
        }
        JsonObject p = new JsonObject();
        p.add("sedevId", pile.get("sedevId"));
        p.add("pileId", pile.get("id"));
        p.add("anchorName", pile.has("name") ? pile.get("name") : pile.get("id"));
        p.addProperty("status", inUse ? "2" : "1");
        p.addProperty("operationStatus", "1");
        p.addProperty("deviceStatus", inUse ? "2" : "1");
        JsonObject s = new JsonObject();
        if (shop != null) {
            s.add("name", shop.get("name"));
            s.addProperty("status", shop.get("status").getAsString());
            s.add("onlineType", shop.get("onlineType"));
            s.addProperty("latitude", shop.get("latitude").getAsString());
            s.addProperty("longitude", shop.get("longitude").getAsString());
        }
        p.add("rentalShop", s);
        JsonObject type = new JsonObject();
        type.addProperty("type", pile.get("type").getAsString());
        type.addProperty("interfaceNormalName", pile.get("interfaceNormal").getAsInt() == 1 ? "国标" : "欧标");
        type.addProperty("power", pile.get("power").getAsString());
        p.add("elePileType", type);
        JsonObject billing = new JsonObject();
        JsonArray templates = new JsonArray();
        for (JsonElement e : pile.getAsJsonArray("billing")) {
            JsonObject b = e.getAsJsonObject();
            templates.add(b.get("begin").getAsString() + "-" + b.get("end").getAsString());
        }
        for (java.util.Map.Entry<String, JsonElement> e : prices(pile).entrySet()) billing.add(e.getKey(), e.getValue());
        billing.add("chargingBillingTemplates", templates);
        p.add("chargingBillingInfo", billing);
        return p;
    }

    /**
     * The vehicle a scanned code names (its id or plate in the code's text), free to rent: as its
     * branch's vehicle list shows it, with that branch.
     */
    private static JsonObject scannedVehicle(Backend.Call c) {
        String code = text(c.body(), "codeContent");
        if (code != null) {
            for (JsonElement e : state().getAsJsonArray("vehicles")) {
                JsonObject v = e.getAsJsonObject();
                if (!named(code, v.get("vehicleId").getAsString()) && !code.contains(v.get("plateNumber").getAsString())) continue;
                JsonObject shop = BranchRoutes.shop(v.get("rentalShopId").getAsString());
                JsonObject listed = BranchRoutes.vehicleList(v.get("rentalShopId").getAsString()).getAsJsonObject();
                for (JsonElement l : listed.getAsJsonArray("payload")) {
                    JsonObject d = l.getAsJsonObject();
                    if (shop == null || !d.get("vehicleId").equals(v.get("vehicleId"))) continue;
                    JsonObject at = new JsonObject();
                    at.addProperty("id", Long.parseLong(shop.get("rentalShopId").getAsString()));
                    at.add("name", shop.get("name"));
                    at.add("returnFlag", shop.get("returnFlag"));
                    d.add("rentalShopScanResult", at);
                    return ok(d);
                }
            }
        }
        return fail(5, "暂无数据");
    }

    /** Return by scan: the scanned code must name a held pile; the answer's uuid names that pile. */
    private static JsonObject returnByScan(Backend.Call c) {
        String code = text(c.body(), "codeContent");
        JsonArray piles = state().getAsJsonArray("chargePiles");
        if (piles != null && code != null) {
            for (JsonElement e : piles) {
                JsonObject p = e.getAsJsonObject();
                if (named(code, p.get("sedevId").getAsString())) {
                    JsonObject payload = new JsonObject();
                    payload.add("uuid", p.get("sedevId"));
                    return ok(payload);
                }
            }
        }
        return fail(40004, "请扫描还车网点的充电桩二维码");
    }

    /** The code names the id: as its whole text, or as a parameter value or path part of a link. */
    private static boolean named(String code, String id) {
        for (String part : code.split("[?&=/#]")) {
            if (part.equals(id)) return true;
        }
        return false;
    }

    private static String text(JsonElement body, String key) {
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has(key) || body.getAsJsonObject().get(key).isJsonNull()) return null;
        return body.getAsJsonObject().get(key).getAsString();
    }

    private static JsonObject pile(String key, String value) {
        JsonArray piles = state().getAsJsonArray("chargePiles");
        if (piles == null || value == null) return null;
        for (JsonElement e : piles) {
            JsonObject p = e.getAsJsonObject();
            if (p.has(key) && value.equals(p.get(key).getAsString())) return p;
        }
        return null;
    }

    private static JsonArray orders() {
        if (!state().has("chargeOrders")) state().add("chargeOrders", new JsonArray());
        return state().getAsJsonArray("chargeOrders");
    }

    private static JsonObject order(String id) {
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }
}
