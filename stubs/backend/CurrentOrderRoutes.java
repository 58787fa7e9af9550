// Stand-in for the app's backend: the current-order endpoints (the order being used after a
// booking: current order, real-time valuation, coupon offer, return and its result).
// Orders are held in the state as "orders", a list of order objects in the shape the app reads
// (orderID, orderStatus, bookTime, cityId, businessType, startBranchData, endBranchData,
// vehicleData, ...); a booking adds one (BranchRoutes), these routes read and change them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class CurrentOrderRoutes {

    /** Order statuses as the app counts them (RentalOrderStatus). */
    static final int WAIT_RENTAL = 1, RENTALING = 2, WAIT_PAY = 4, FINISH = 8, CANCEL = 16;
    /**
     * The main screen's card per order: 16 the reservation card, 2 the rental card (orderType pref,
     * which its order poll takes from the current order's businessType).
     */
    static final int CARD_RESERVATION = 16, CARD_RENTAL = 2;
    /** Vehicle commands as the app sends them (CarCommandType). */
    static final String UNLOCK = "1", LOCK = "2";

    private CurrentOrderRoutes() {
    }

    static void register() {
        route("GET", "/hkr-bff-rental/api/v1/rental_order/current", c -> current());
        route("GET", "/hkr-app-bff/api/v2/me/orders/uncompleted", c -> uncompleted());
        route("GET", "/hkr-pt/api/v1/app_style/{id}", CurrentOrderRoutes::billingRule);
        route("GET", "/hkr-bff-rental/api/v3/order_payment/details", c -> payDetails(c.query.get("orderId"), null));
        route("GET", "/carsale-bff-app/reservation/api/v2/payment/order_id={orderId}/detail", c -> reservationBill(c.var("orderId")));
        route("GET", "/carsale-bff-app/reservation/api/v1/order/current", c -> reservationCard());
        route("GET", "/carsale-bff-app/reservation/api/v1/order/cancel/confirm/{orderId}", c -> reservationCancelInfo(c.var("orderId")));
        route("PUT", "/carsale-bff-app/reservation/api/v2/order/cancel/{orderId}/{reasonId}", CurrentOrderRoutes::reservationCancel);
        route("GET", "/hkr-bff-rental/api/v3/order_payment/details/coupon_or_coin", c -> payDetails(c.query.get("orderId"), c.query.get("couponId")));
        route("GET", "/hkr-bff-rental/api/v1/coupon_user/city_id={cityId}/status={status}", c -> orderCoupons(c.var("cityId")));
        route("GET", "/carsale-bff-app/shared/api/v1/shared/canEnable/{orderId}", CurrentOrderRoutes::shareCarEnable);
        route("GET", "/hkr-bff-rental/api/v3/rental_pickUp/orderId={orderId}/rentalShopId={shopId}/start", CurrentOrderRoutes::takeCar);
        route("PUT", "/hkr-os/api/v1/vehicle/command/{command}", CurrentOrderRoutes::command);
        route("GET", "/hkr-k/api/v2/vehicle_control_record/{id}", CurrentOrderRoutes::controlRecord);
        route("PUT", "/hkr-k/api/v2/vehicle_control/{id}/search", CurrentOrderRoutes::findVehicle);
        route("GET", "/hkr-bff-rental/api/v1/mandatoryPhotos", c -> ok(noPhotos()));
        route("PUT", "/hkr-os/api/v1/orders/order_id={orderId}/cancel", CurrentOrderRoutes::cancel);
        route("GET", "/hkr-fe/api/v1/vehicles/{id}/relationship", CurrentOrderRoutes::relationship);
        route("GET", "/hkr-mn/api/v1/rental_shops/{id}", CurrentOrderRoutes::returnShop);
        route("GET", "/hkr-mn/api/v1/rental_shops_billing_rules/dispatch_expenses/rental_shop_no={shopId}/vehicle_id={vehicleId}",
                CurrentOrderRoutes::dispatchCost);
        route("GET", "/hkr-os/api/v3/payment/valuation/realtime", c -> realTime());
        route("GET", "/hkr-bff-rental/api/v1/coupon_conf/vehcile_mode_id={modelId}", c -> ok(null));
        route("PUT", "/hkr-bff-rental/api/v1/rental_return/orderId={orderId}/returnVehicle", CurrentOrderRoutes::returnVehicle);
        route("GET", "/hkr-bff-rental/api/v1/rental_return/commandId={commandId}/sendGift", CurrentOrderRoutes::returnResult);
        route("POST", "/hkr-bff-rental/api/v1/vehicle_return/rental", CurrentOrderRoutes::returnByWay);
        // The reservation's payment through WeChat, Alipay or UnionPay: an unpaid pay order (PayRoutes).
        route("POST", "/carsale-bff-app/reservation/api/v1/payment/pay/third", c -> PayRoutes.third(c, "reservation"));
        route("GET", "/hkr-bff-rental/api/v1/vehicle_return/result/rental", CurrentOrderRoutes::returnByWayResult);
        route("GET", "/hkr-bff-rental/api/v1/coupon_conf/coupon_list/conf_id={confId}", CurrentOrderRoutes::confCoupons);
        route("POST", "/hkr-bff-rental/api/v1/coupon_user/coupon_id={couponId}/coupon_conf_id={confId}", CurrentOrderRoutes::collectCoupon);
        route("GET", "/carsale-bff-app/reservation/api/v1/reservation_pickUp/verify", CurrentOrderRoutes::reservationTakeCheck);
        route("GET", "/carsale-bff-app/reservation/api/v1/reservation_pickUp/start", CurrentOrderRoutes::reservationTakeCar);
        route("GET", "/carsale-bff-app/reservation/api/v1/mandatoryPhotos", c -> ok(noPhotos()));
        route("GET", "/carsale-bff-app/reservation/api/v1/order/realtime/{orderId}", CurrentOrderRoutes::reservationRealTime);
        route("PUT", "/carsale-bff-app/reservation/api/v1/control/command", CurrentOrderRoutes::reservationCommand);
        // The reservation paid from the held balance, as a returned rental is (PayRoutes).
        route("POST", "/carsale-bff-app/reservation/api/v1/payment/pay/balance", PayRoutes::balance);
        route("PUT", "/hkr-bff-rental/api/v1/rental_order/{id}/intention_shop", c -> intentionShop(c.var("id"), c.query.get("intentionShopId")));
        route("PUT", "/carsale-bff-app/reservation/api/v1/order/{id}/intention_shop", c -> intentionShop(c.var("id"), c.query.get("intentionShopId")));
        route("GET", "/hkr-bff-rental/api/v2/fragrance/vin={vin}", c -> currentFragrance(c.var("vin")));
        route("PUT", "/hkr-bff-rental/api/v2/fragrance/operate/orderId={orderId}/turn_on", c -> fragranceSwitch(c, 1));
        route("PUT", "/hkr-bff-rental/api/v2/fragrance/operate/orderId={orderId}/turn_off", c -> fragranceSwitch(c, 0));
    }

    static JsonArray orders() {
        JsonObject s = state();
        if (!s.has("orders")) s.add("orders", new JsonArray());
        return s.getAsJsonArray("orders");
    }

    /** The signed-in member's order still in use: their latest one that is booked, in use or waiting for payment. */
    static JsonObject currentOrder() {
        JsonArray all = orders();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (!HistoryRoutes.own(o)) continue;
            finishIfPaid(o);
            int status = o.get("orderStatus").getAsInt();
            if (status == WAIT_RENTAL || status == RENTALING || status == WAIT_PAY) return o;
        }
        return null;
    }

    /**
     * An order waiting for payment is finished once a payment of its amount was paid; a reservation,
     * whose prepayment was paid before its use, once what was paid for it covers the cost of its use.
     */
    static void finishIfPaid(JsonObject o) {
        if (o.get("orderStatus").getAsInt() != WAIT_PAY || !state().has("payments")) return;
        for (JsonElement e : state().getAsJsonArray("payments")) {
            JsonObject p = e.getAsJsonObject();
            if ("paid".equals(p.get("status").getAsString()) && "rental".equals(p.get("kind").getAsString())
                    && o.get("orderID").getAsString().equals(p.get("orderId").getAsString())) {
                boolean reservation = o.has("orderType") && o.get("orderType").getAsInt() == CARD_RESERVATION;
                if (reservation && Math.round(paidFor(o) * 100) < Math.round(orderCost(o)[2] * 100)) return;
                o.addProperty("orderStatus", FINISH);
                return;
            }
        }
    }

    /** What was paid for the order so far: the amounts of its paid payments (PayRoutes). */
    static double paidFor(JsonObject o) {
        double paid = 0;
        for (JsonElement e : state().has("payments") ? state().getAsJsonArray("payments") : new JsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if ("paid".equals(p.get("status").getAsString()) && "rental".equals(p.get("kind").getAsString())
                    && o.get("orderID").getAsString().equals(p.get("orderId").getAsString())) paid += p.get("amount").getAsDouble();
        }
        return paid;
    }

    static JsonObject order(String orderId) {
        for (JsonElement e : orders()) {
            if (e.getAsJsonObject().get("orderID").getAsString().equals(orderId)) {
                finishIfPaid(e.getAsJsonObject());
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonElement current() {
        JsonObject o = currentOrder();
        if (o == null && ChargeRoutes.current() != null) return ok(ChargeRoutes.current());
        if (o == null) return fail(5, "no current order");
        return ok(orderAnswer(o));
    }

    /**
     * The held order in the shape the order card reads: the vehicle with its model (range, colour,
     * picture, worry-free price) and Bluetooth key, the branches with their places.
     */
    static JsonObject orderAnswer(JsonObject o) {
        JsonObject answer = o.deepCopy();
        answer.addProperty("currentTime", String.valueOf(System.currentTimeMillis()));
        if (answer.has("bookTime")) answer.addProperty("bookTime", String.valueOf(millis(answer.get("bookTime").getAsString())));
        JsonObject vd = answer.has("vehicleData") ? answer.getAsJsonObject("vehicleData") : new JsonObject();
        JsonObject vehicle = vd.has("vehicleId") ? vehicle(vd.get("vehicleId").getAsString()) : null;
        JsonObject model = new JsonObject();
        model.add("vehicleModelName", vd.get("vehicleModelName"));
        model.add("vehicleModelId", vd.get("vehicleModelId"));
        JsonObject held = vd.has("vehicleModelName") ? BranchRoutes.model(vd.get("vehicleModelName").getAsString()) : null;
        if (held != null) model.add("vehicleModel", held.get("vehicleModel"));
        model.add("pictureUrl", vd.get("pictureUrl"));
        model.addProperty("maxMileage", vd.has("maxMileage") ? vd.get("maxMileage").getAsInt() : 0);
        model.addProperty("mileageWarning", 30);
        model.add("billingTemplateId", vd.get("vehicleModelId"));
        JsonObject aer = new JsonObject();
        aer.addProperty("aerSupport", 0);
        aer.addProperty("aerUnitPrice", "0");
        aer.addProperty("aerHour", "0");
        aer.addProperty("aerCostMaxInTime", "0");
        model.add("aerData", aer);
        vd.add("vehicleModelData", model);
        if (vehicle != null) {
            vd.addProperty("vehicleMileage", vehicle.has("mileage") ? vehicle.get("mileage").getAsFloat() : 0f);
            vd.addProperty("vin", "VIN" + vehicle.get("vehicleId").getAsString());
            vd.addProperty("evdevId", "EV" + vehicle.get("vehicleId").getAsString());
            vd.addProperty("findVehicleFlag", findVehicleFlag(vehicle));
            JsonObject at = placeOf(vehicle);
            if (at != null) {
                vd.addProperty("longitude", at.get("longitude").getAsString());
                vd.addProperty("latitude", at.get("latitude").getAsString());
            }
            JsonObject key = new JsonObject();
            key.addProperty("blueToothName", "BLE-" + vehicle.get("vehicleId").getAsString());
            key.addProperty("blueToothKey", "key-" + vehicle.get("vehicleId").getAsString());
            key.addProperty("blueToothPassword", "");
            key.addProperty("blueToothType", "1");
            answer.add("blueToothInfoResult", key);
        }
        answer.add("vehicleData", vd);
        // The package the order is billed by, as its price row shows it.
        JsonObject pack = o.has("valuationPackageId") ? BranchRoutes.valuationPackage(o.get("valuationPackageId").getAsString()) : null;
        if (pack != null) {
            JsonObject valuation = new JsonObject();
            for (String k : new String[]{"id", "mainTitle", "subTitle", "currentPricePackage", "invalidPricePackage", "labels"}) {
                if (pack.has(k)) valuation.add(k, pack.get(k));
            }
            answer.add("valuationData", valuation);
        }
        JsonObject intention = o.has("intentionShopId") ? shop(o.get("intentionShopId").getAsString()) : null;
        if (intention != null) {
            JsonObject i = new JsonObject();
            i.add("id", intention.get("rentalShopId"));
            for (String k : new String[]{"name", "longitude", "latitude"}) i.add(k, intention.get(k));
            answer.add("intentionRentalShop", i);
        }
        for (String side : new String[]{"startBranchData", "endBranchData"}) {
            if (!answer.has(side)) continue;
            JsonObject b = answer.getAsJsonObject(side);
            JsonObject shop = shop(b.get("rentalShopId").getAsString());
            if (shop == null) continue;
            for (String k : new String[]{"longitude", "latitude", "address", "cityId", "returnFlag"}) {
                if (shop.has(k)) b.add(k, shop.get(k));
            }
        }
        return answer;
    }

    /** A held time (milliseconds, or "yyyy-MM-dd HH:mm:ss" as a booking keeps it) in milliseconds. */
    static long millis(String time) {
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException notMillis) {
            try {
                return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
            } catch (java.text.ParseException e) {
                return System.currentTimeMillis();
            }
        }
    }

    static JsonObject vehicle(String vehicleId) {
        for (JsonElement e : state().getAsJsonArray("vehicles")) {
            if (e.getAsJsonObject().get("vehicleId").getAsString().equals(vehicleId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Where the vehicle is: the place it last reported ("longitude", "latitude"), else its branch's. */
    static JsonObject placeOf(JsonObject vehicle) {
        return vehicle.has("longitude") && vehicle.has("latitude") ? vehicle : shop(vehicle.get("rentalShopId").getAsString());
    }

    static JsonObject shop(String shopId) {
        if (!state().has("rentalShops")) return null;
        for (JsonElement e : state().getAsJsonArray("rentalShops")) {
            JsonObject s = e.getAsJsonObject();
            if (s.has("rentalShopId") && s.get("rentalShopId").getAsString().equals(shopId)) return s;
        }
        return null;
    }

    /**
     * A vehicle model's price rules (the billing template is the model): its held "priceRules"
     * (lines of title and content), or no data.
     */
    private static JsonElement billingRule(Backend.Call c) {
        for (JsonElement e : state().getAsJsonArray("vehicleModels")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("vehicleModelId").getAsString().equals(c.var("id")) && m.has("priceRules")) return ok(m.get("priceRules"));
        }
        return fail(5, "暂无数据");
    }

    /** Whether the order in use may carry passengers: its held "shareCarEnable" (no by default). */
    private static JsonElement shareCarEnable(Backend.Call c) {
        JsonObject o = order(c.var("orderId"));
        if (o == null) return fail(5, "订单不存在");
        return ok(new com.google.gson.JsonPrimitive(o.has("shareCarEnable") && o.get("shareCarEnable").getAsBoolean()));
    }

    /**
     * The bill of a returned order: minutes from taking to returning, the kilometres the order holds
     * (the vehicle's reports) and their cost by its package; it keeps the amount to pay as
     * "payAmount". Pay ways: balance (the held wallet), Alipay, WeChat.
     */
    private static JsonElement payDetails(String orderId, String couponId) {
        JsonObject o = order(orderId == null ? "" : orderId);
        if (o == null) return fail(5, "订单不存在");
        long take = o.has("takeTime") ? o.get("takeTime").getAsLong() : System.currentTimeMillis();
        long end = o.has("returnTime") ? o.get("returnTime").getAsLong() : System.currentTimeMillis();
        double[] costs = orderCost(o);
        double cost = costs[2];
        // The chosen coupon (one the user holds that fits the order) comes off the bill.
        JsonArray usable = usableCoupons(o.get("cityId").getAsString());
        JsonObject chosen = null;
        for (JsonElement e : usable) {
            if (e.getAsJsonObject().get("id").getAsString().equals(couponId)) chosen = e.getAsJsonObject();
        }
        double couponAmount = chosen == null ? 0 : couponOff(chosen, cost);
        double finalCost = Math.max(0, cost - couponAmount);
        o.addProperty("payAmount", String.format("%.2f", finalCost));
        JsonObject p = new JsonObject();
        p.addProperty("rentalTime", (int) ((end - take) / 60000));
        p.addProperty("actualMileage", o.has("runningMileage") ? (int) o.get("runningMileage").getAsDouble() : 0);
        p.addProperty("timeCost", costs[0]);
        p.addProperty("mileageCost", costs[1]);
        p.addProperty("rentalCost", cost);
        // The package's minimum charge, when that is what the bill comes to (its parts fall short of it).
        if (cost > costs[0] + costs[1]) p.addProperty("minimumCharge", cost);
        // The user's balance: the held wallet (all of it principal).
        String balance = state().has("wallet") ? state().getAsJsonObject("wallet").get("balance").getAsString() : "0";
        p.addProperty("amount", Double.parseDouble(balance));
        p.addProperty("baseAmount", Double.parseDouble(balance));
        p.addProperty("finalCost", Double.parseDouble(String.format("%.2f", finalCost)));
        p.addProperty("couponAmount", Double.parseDouble(String.format("%.2f", couponAmount)));
        p.addProperty("couponNum", usable.size());
        p.addProperty("couponNumDesc", usable.size() == 0 ? "暂无可用优惠券" : usable.size() + "张可用");
        if (chosen != null) p.addProperty("couponId", couponId);
        // Coupons may be used (bit 1) when the user holds any that fit; no coins.
        p.addProperty("usableDiscount", usable.size() == 0 ? 0 : 1);
        p.addProperty("hkCoin", 0);
        p.addProperty("businessType", 1);
        JsonArray ways = new JsonArray();
        String[][] held = {{"8", "余额支付"}, {"2", "支付宝支付"}, {"4", "微信支付"}};
        for (String[] w : held) {
            JsonObject way = new JsonObject();
            way.addProperty("id", Integer.parseInt(w[0]));
            way.addProperty("paymentType", Integer.parseInt(w[0]));
            way.addProperty("text", w[1]);
            ways.add(way);
        }
        p.add("paymentChannelGroup", ways);
        nameQuestionnaire(p);
        return ok(p);
    }

    /** The car report asked after paying, or from the bill: the held questionnaire (PayRoutes serves it). */
    static void nameQuestionnaire(JsonObject p) {
        if (state().has("questionnaires")) {
            for (String id : state().getAsJsonObject("questionnaires").keySet()) p.addProperty("questionnaireId", id);
        }
    }

    /** The coupons the user holds that fit an order of the city: held for it, unused (status 1) and not yet expired. */
    private static JsonArray usableCoupons(String cityId) {
        JsonArray usable = new JsonArray();
        if (!state().has("userCoupons")) return usable;
        for (JsonElement e : state().getAsJsonArray("userCoupons")) {
            JsonObject c = e.getAsJsonObject();
            if (cityId.equals(c.get("cityId").getAsString()) && c.get("status").getAsInt() == PayRoutes.COUPON_UNUSED && millis(c.get("indateEnd").getAsString()) > System.currentTimeMillis()) usable.add(c);
        }
        return usable;
    }

    /** What a coupon takes off a bill: its amount (type 1), or the part a discount leaves off (8.0 = 80%). */
    private static double couponOff(JsonObject coupon, double cost) {
        if (coupon.has("discount")) return Math.round(cost * (1 - coupon.get("discount").getAsDouble() / 10) * 100) / 100.0;
        return Math.min(cost, coupon.has("amount") ? coupon.get("amount").getAsDouble() : 0);
    }

    /** The coupon list of the pay screen: the user's coupons that fit the order (of the city the app names, its order's). */
    private static JsonElement orderCoupons(String cityId) {
        JsonObject p = new JsonObject();
        p.add("list", usableCoupons(cityId));
        return ok(p);
    }

    /**
     * The bill of a reservation: before the vehicle is taken, its prepayment (the booking cost of its
     * model); after, the cost of its use by its package (its time and mileage parts, the minimum
     * charge when that is what it comes to). What was paid for it (the prepayment) comes off; the
     * whole cost is kept as "payAmount". Paid from the held wallet.
     */
    private static JsonElement reservationBill(String orderId) {
        JsonObject o = order(orderId);
        if (o == null || !o.has("orderType") || o.get("orderType").getAsInt() != CARD_RESERVATION) return fail(5, "预约订单不存在");
        boolean taken = o.has("takeTime");
        double[] costs = taken ? orderCost(o) : new double[]{0, 0, prepayment(o)};
        double cost = Math.max(0, costs[2] - paidFor(o));
        o.addProperty("payAmount", String.format("%.2f", costs[2]));
        String balance = state().has("wallet") ? state().getAsJsonObject("wallet").get("balance").getAsString() : "0";
        long take = o.has("takeTime") ? o.get("takeTime").getAsLong() : System.currentTimeMillis();
        long end = o.has("returnTime") ? o.get("returnTime").getAsLong() : System.currentTimeMillis();
        JsonObject p = new JsonObject();
        p.add("orderId", o.get("orderID"));
        p.add("cityId", o.get("cityId"));
        p.addProperty("orderStatus", o.get("orderStatus").getAsInt() == WAIT_RENTAL ? 0 : 1);
        p.addProperty("rentalCost", String.format("%.2f", costs[2]));
        p.addProperty("spendsTime", String.valueOf((end - take) / 60000));
        p.addProperty("timeCost", String.format("%.2f", costs[0]));
        p.addProperty("runningMileage", o.has("runningMileage") ? o.get("runningMileage").getAsString() : "0");
        p.addProperty("mileageCost", String.format("%.2f", costs[1]));
        if (taken && costs[2] > costs[0] + costs[1]) p.addProperty("minimumCharge", costs[2]);
        p.addProperty("finalCost", Double.parseDouble(String.format("%.2f", cost)));
        p.addProperty("couponNum", 0);
        p.addProperty("couponNumDesc", "暂无可用优惠券");
        p.addProperty("amount", Double.parseDouble(balance));
        p.addProperty("baseAmount", Double.parseDouble(balance));
        p.add("timeCostList", new JsonArray());
        p.add("mileageCostDetail", new JsonArray());
        p.add("serviceCostList", new JsonArray());
        return ok(p);
    }

    /** A reservation's prepayment: the booking cost of its model (the held "reservationAmount"). */
    private static double prepayment(JsonObject o) {
        String modelId = o.getAsJsonObject("vehicleData").has("vehicleModelId") ? o.getAsJsonObject("vehicleData").get("vehicleModelId").getAsString() : "";
        for (JsonElement e : state().getAsJsonArray("vehicleModels")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("vehicleModelId").getAsString().equals(modelId) && m.has("reservationAmount")) return m.get("reservationAmount").getAsDouble();
        }
        return 0;
    }

    /** Reasons a user may give for cancelling a reservation (held "cancelReasons", else these). */
    private static JsonArray cancelReasons() {
        if (state().has("cancelReasons")) return state().getAsJsonArray("cancelReasons");
        JsonArray reasons = new JsonArray();
        String[] texts = {"行程有变", "车辆距离太远", "其他原因"};
        for (int i = 0; i < texts.length; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("id", String.valueOf(i + 1));
            r.addProperty("reasonContext", texts[i]);
            reasons.add(r);
        }
        return reasons;
    }

    /**
     * The reservation card: the held reservation with its branch and vehicle. A booked one waits
     * for its prepayment (待支付, 1), then for the vehicle to be taken (待取车, 2).
     */
    private static JsonElement reservationCard() {
        JsonObject o = currentOrder();
        if (o == null || !o.has("orderType") || o.get("orderType").getAsInt() != CARD_RESERVATION) return fail(5, "暂无预约订单");
        JsonObject p = new JsonObject();
        p.add("orderId", o.get("orderID"));
        p.add("cityId", o.get("cityId"));
        p.addProperty("orderStatus", reservationStatus(o));
        p.addProperty("businessType", 2);
        JsonObject held = orderAnswer(o);
        if (held.has("blueToothInfoResult")) p.add("blueToothInfoResult", held.get("blueToothInfoResult"));
        p.addProperty("expectedPickUpTime", o.has("estimatedPickupTime") ? o.get("estimatedPickupTime").getAsLong() : System.currentTimeMillis());
        p.addProperty("expectedReturnTime", (o.has("estimatedPickupTime") ? o.get("estimatedPickupTime").getAsLong() : System.currentTimeMillis()) + 86400000L);
        for (String side : new String[]{"startBranchData", "endBranchData"}) {
            // The return branch is the one the user chose since, if any.
            boolean chosen = side.equals("endBranchData") && o.has("intentionShopId");
            JsonObject shop = shop(chosen ? o.get("intentionShopId").getAsString() : o.getAsJsonObject(side).get("rentalShopId").getAsString());
            JsonObject b = new JsonObject();
            b.addProperty("rentalShopId", Long.parseLong(shop.get("rentalShopId").getAsString()));
            for (String k : new String[]{"name", "address", "latitude", "longitude", "cityId", "status", "onlineType", "returnFlag"}) {
                if (shop.has(k)) b.add(k, shop.get(k));
            }
            p.add(side, b);
        }
        JsonObject vd = o.getAsJsonObject("vehicleData");
        JsonObject v = new JsonObject();
        v.addProperty("vehicleModelId", vd.has("vehicleModelId") ? vd.get("vehicleModelId").getAsLong() : 0);
        v.addProperty("vehicleId", Long.parseLong(vd.get("vehicleId").getAsString()));
        v.add("vno", vd.get("vno"));
        v.add("vehicleModelName", vd.get("vehicleModelName"));
        v.add("pictureUrl", vd.get("pictureUrl"));
        v.addProperty("maxMileage", vd.has("maxMileage") ? vd.get("maxMileage").getAsInt() : 0);
        JsonObject vehicle = vehicle(vd.get("vehicleId").getAsString());
        v.addProperty("vehicleMileage", vehicle != null && vehicle.has("mileage") ? vehicle.get("mileage").getAsInt() : 0);
        if (vehicle != null && vehicle.has("longitude")) v.addProperty("longitude", vehicle.get("longitude").getAsString());
        if (vehicle != null && vehicle.has("latitude")) v.addProperty("latitude", vehicle.get("latitude").getAsString());
        if (vehicle != null) v.addProperty("findVehicleFlag", findVehicleFlag(vehicle));
        p.add("vehicleData", v);
        p.add("branchExplanation", new JsonArray());
        p.add("operationList", new JsonArray());
        p.add("paymentInfo", new JsonArray());
        return ok(p);
    }

    /**
     * A reservation's status as its card counts it (ReservationOrderStatus): waiting for its
     * prepayment 1 (the card's 去支付), for the vehicle 2, in use 4 (the card's 还车 state), returned
     * and waiting for payment 5, paid 6, cancelled 7.
     */
    static int reservationStatus(JsonObject o) {
        int status = o.get("orderStatus").getAsInt();
        if (status == WAIT_RENTAL && Math.round(paidFor(o) * 100) < Math.round(prepayment(o) * 100)) return 1;
        return status == WAIT_RENTAL ? 2 : status == RENTALING ? 4 : status == WAIT_PAY ? 5 : status == FINISH ? 6 : 7;
    }

    /** Whether the vehicle can be found (it whistles): 1 unless it holds "findVehicleFlag" 0. */
    static int findVehicleFlag(JsonObject vehicle) {
        return vehicle.has("findVehicleFlag") ? vehicle.get("findVehicleFlag").getAsInt() : 1;
    }

    /** The shop where the user means to return the order's vehicle: a held shop of the order's city. */
    private static JsonElement intentionShop(String orderId, String shopId) {
        JsonObject o = order(orderId);
        JsonObject shop = shop(shopId == null ? "" : shopId);
        if (o == null) return fail(5, "订单不存在");
        if (shop == null || !shop.get("cityId").getAsString().equals(o.get("cityId").getAsString())) return fail(6, "网点不可还车");
        o.addProperty("intentionShopId", shopId);
        return ok(null);
    }

    /**
     * The fragrance of the vehicle of the order in use (by vin): the scents the vehicle holds, whether
     * it is on and which scent the order chose (kept from the booking, "fragranceScent").
     */
    private static JsonElement currentFragrance(String vin) {
        JsonObject o = currentOrder();
        JsonObject vehicle = o == null ? null : vehicle(o.getAsJsonObject("vehicleData").get("vehicleId").getAsString());
        if (vehicle == null || !vin.equals("VIN" + vehicle.get("vehicleId").getAsString()) || !vehicle.has("fragranceData")) {
            return fail(5, "车辆不支持香氛");
        }
        JsonArray scents = vehicle.getAsJsonObject("fragranceData").getAsJsonArray("scents");
        int chosen = o.has("fragranceScent") ? o.get("fragranceScent").getAsInt() : scents.get(0).getAsJsonObject().get("number").getAsInt();
        JsonObject p = new JsonObject();
        p.addProperty("devId", "FR" + vehicle.get("vehicleId").getAsString());
        p.addProperty("fragranceSwitch", o.has("fragranceSwitch") ? o.get("fragranceSwitch").getAsInt() : 0);
        for (JsonElement e : scents) {
            if (e.getAsJsonObject().get("number").getAsInt() == chosen) {
                p.add("curtFragranceName", e.getAsJsonObject().get("name"));
                p.addProperty("curtFragranceNumber", chosen);
            }
        }
        p.add("fragranceData", scents);
        return ok(p);
    }

    /** Turns the fragrance of the order in use on (with the scent sent) or off. */
    private static JsonElement fragranceSwitch(Backend.Call c, int on) {
        JsonObject o = order(c.var("orderId"));
        if (o == null || o.get("orderStatus").getAsInt() != RENTALING) return fail(5, "订单不在用车中");
        o.addProperty("fragranceSwitch", on);
        JsonElement body = c.body();
        if (on == 1 && body.isJsonObject() && body.getAsJsonObject().has("curtFragranceNumber")) {
            o.add("fragranceScent", body.getAsJsonObject().get("curtFragranceNumber"));
        }
        return ok(null);
    }

    /** Whether the reservation can still be cancelled (not once taken), and the reasons offered. */
    private static JsonElement reservationCancelInfo(String orderId) {
        JsonObject o = order(orderId);
        if (o == null) return fail(5, "订单不存在");
        JsonObject p = new JsonObject();
        p.addProperty("canCancel", o.get("orderStatus").getAsInt() == WAIT_RENTAL);
        // Three cancellations a day; the ones the user made so far count against them.
        int cancelled = 0;
        for (JsonElement e : orders()) {
            if (e.getAsJsonObject().get("orderStatus").getAsInt() == CANCEL) cancelled++;
        }
        p.addProperty("cancelCnt", String.valueOf(Math.max(0, 3 - cancelled)));
        p.addProperty("deductAmount", 0);
        p.add("reasonList", cancelReasons());
        return ok(p);
    }

    /** Cancels a reservation not yet taken, keeping the reason given; frees its vehicle. */
    private static JsonElement reservationCancel(Backend.Call c) {
        JsonObject o = order(c.var("orderId"));
        if (o == null) return fail(5, "订单不存在");
        if (o.get("orderStatus").getAsInt() != WAIT_RENTAL) return fail(6, "已取车的订单不能取消");
        o.addProperty("orderStatus", CANCEL);
        o.addProperty("cancelReasonId", c.var("reasonId"));
        JsonObject vehicle = vehicle(o.getAsJsonObject("vehicleData").get("vehicleId").getAsString());
        if (vehicle != null) vehicle.addProperty("status", "available");
        return ok(null);
    }

    /** The order still open, for the main screen: its id and which card shows it. */
    private static JsonElement uncompleted() {
        JsonObject o = currentOrder();
        JsonObject p = new JsonObject();
        if (o != null) {
            p.add("orderId", o.get("orderID"));
            p.addProperty("type", o.has("orderType") && o.get("orderType").getAsInt() == CARD_RESERVATION ? CARD_RESERVATION : CARD_RENTAL);
        }
        return ok(p);
    }

    /** Taking the car at its branch starts the rental. */
    private static JsonElement takeCar(Backend.Call c) {
        JsonObject o = order(c.var("orderId"));
        if (o == null) return fail(5, "订单不存在");
        if (o.get("orderStatus").getAsInt() != WAIT_RENTAL) return fail(6, "订单已取车");
        if (!o.getAsJsonObject("startBranchData").get("rentalShopId").getAsString().equals(c.var("shopId"))) {
            return fail(7, "请到取车网点取车");
        }
        o.addProperty("orderStatus", RENTALING);
        o.addProperty("takeTime", System.currentTimeMillis());
        JsonObject vehicle = vehicle(o.getAsJsonObject("vehicleData").get("vehicleId").getAsString());
        if (vehicle != null) vehicle.addProperty("status", "rented");
        return described(ok(new JsonObject()), "取车成功，开始计费");
    }

    /** Before the reservation's vehicle is taken: only a held reservation still waiting for it. */
    private static JsonElement reservationTakeCheck(Backend.Call c) {
        JsonObject o = order(c.query.get("orderId") == null ? "" : c.query.get("orderId"));
        if (o == null || !o.has("orderType") || o.get("orderType").getAsInt() != CARD_RESERVATION) return fail(5, "预约订单不存在");
        if (o.get("orderStatus").getAsInt() != WAIT_RENTAL) return fail(6, "订单已取车");
        if (reservationStatus(o) == 1) return fail(8, "请先支付预付款");
        return ok(null);
    }

    /** Taking the reserved vehicle at its branch starts the rental, as the rental order's take does. */
    private static JsonElement reservationTakeCar(Backend.Call c) {
        JsonObject o = order(c.query.get("orderId") == null ? "" : c.query.get("orderId"));
        if (o == null || !o.has("orderType") || o.get("orderType").getAsInt() != CARD_RESERVATION) return fail(5, "预约订单不存在");
        if (o.get("orderStatus").getAsInt() != WAIT_RENTAL) return fail(6, "订单已取车");
        if (reservationStatus(o) == 1) return fail(8, "请先支付预付款");
        if (!o.getAsJsonObject("startBranchData").get("rentalShopId").getAsString().equals(c.query.get("rentalShopId"))) {
            return fail(7, "请到取车网点取车");
        }
        o.addProperty("orderStatus", RENTALING);
        o.addProperty("takeTime", System.currentTimeMillis());
        JsonObject vehicle = vehicle(o.getAsJsonObject("vehicleData").get("vehicleId").getAsString());
        if (vehicle != null) vehicle.addProperty("status", "rented");
        JsonObject p = new JsonObject();
        p.addProperty("orderId", Long.parseLong(o.get("orderID").getAsString()));
        p.addProperty("pickUpFlag", true);
        p.addProperty("pickUpTime", String.valueOf(o.get("takeTime").getAsLong()));
        return described(ok(p), "取车成功，开始计费");
    }

    private static JsonObject described(JsonObject answer, String description) {
        answer.addProperty("description", description);
        return answer;
    }

    /**
     * Vehicle commands of the order in use (the body's cached order id): unlock and lock change the
     * doors the order holds; each command is kept under "vehicleCommands" and answered with its id,
     * whose control record then reports it done.
     */
    private static JsonElement command(Backend.Call c) {
        JsonElement body = c.body();
        String orderId = body.isJsonObject() && body.getAsJsonObject().has("orderId") ? body.getAsJsonObject().get("orderId").getAsString() : "";
        JsonObject o = order(orderId);
        if (o == null || o.get("orderStatus").getAsInt() != RENTALING) return fail(5, "订单不在用车中");
        if (UNLOCK.equals(c.var("command"))) o.addProperty("doors", "unlocked");
        if (LOCK.equals(c.var("command"))) o.addProperty("doors", "locked");
        return ok(recordCommand(orderId, c.var("command")));
    }

    private static JsonObject recordCommand(String orderId, String command) {
        JsonObject s = state();
        if (!s.has("vehicleCommands")) s.add("vehicleCommands", new JsonArray());
        JsonArray held = s.getAsJsonArray("vehicleCommands");
        JsonObject cmd = new JsonObject();
        String id = "op" + (held.size() + 1);
        cmd.addProperty("operationId", id);
        cmd.addProperty("orderId", orderId);
        cmd.addProperty("command", command);
        held.add(cmd);
        JsonObject p = new JsonObject();
        p.addProperty("operationId", id);
        return p;
    }

    private static JsonElement controlRecord(Backend.Call c) {
        if (!state().has("vehicleCommands")) return fail(5, "no command " + c.var("id"));
        for (JsonElement e : state().getAsJsonArray("vehicleCommands")) {
            JsonObject cmd = e.getAsJsonObject();
            if (!cmd.get("operationId").getAsString().equals(c.var("id"))) continue;
            JsonObject p = new JsonObject();
            p.add("cmdType", cmd.get("command"));
            p.addProperty("controlResult", "2");
            p.addProperty("controlTime", String.valueOf(System.currentTimeMillis()));
            return ok(p);
        }
        return fail(5, "no command " + c.var("id"));
    }

    /**
     * A reservation's vehicle commands (body: command as CarCommandType counts it, orderId): as the
     * rental order's commands, for a reservation in use.
     */
    private static JsonElement reservationCommand(Backend.Call c) {
        JsonObject body = c.body().isJsonObject() ? c.body().getAsJsonObject() : new JsonObject();
        JsonObject o = body.has("orderId") ? order(body.get("orderId").getAsString()) : null;
        if (o == null || !o.has("orderType") || o.get("orderType").getAsInt() != CARD_RESERVATION) return fail(5, "预约订单不存在");
        if (o.get("orderStatus").getAsInt() != RENTALING) return fail(6, "订单不在用车中");
        String command = body.has("command") ? body.get("command").getAsString() : "";
        if (UNLOCK.equals(command)) o.addProperty("doors", "unlocked");
        if (LOCK.equals(command)) o.addProperty("doors", "locked");
        return ok(recordCommand(o.get("orderID").getAsString(), command));
    }

    /** Finding the vehicle (it whistles): only for the vehicle of an open order. */
    private static JsonElement findVehicle(Backend.Call c) {
        JsonObject o = currentOrder();
        if (o == null || !o.getAsJsonObject("vehicleData").get("vehicleId").getAsString().equals(c.var("id"))) {
            return fail(5, "车辆不在您的订单中");
        }
        return ok(recordCommand(o.get("orderID").getAsString(), "find"));
    }

    private static JsonObject noPhotos() {
        JsonObject p = new JsonObject();
        p.addProperty("photoSwitch", 0);
        p.addProperty("showPhoto", 0);
        p.addProperty("minimumSheets", "0");
        return p;
    }

    /** Cancelling an order not yet taken frees its vehicle. */
    private static JsonElement cancel(Backend.Call c) {
        JsonObject o = order(c.var("orderId"));
        if (o == null) return fail(5, "订单不存在");
        if (o.get("orderStatus").getAsInt() != WAIT_RENTAL) return fail(6, "已取车的订单不能取消");
        o.addProperty("orderStatus", CANCEL);
        JsonObject vehicle = vehicle(o.getAsJsonObject("vehicleData").get("vehicleId").getAsString());
        if (vehicle != null) vehicle.addProperty("status", "available");
        return ok(null);
    }

    /** The user's vehicle of the order in use is theirs (1); any other is not (2). */
    private static JsonElement relationship(Backend.Call c) {
        JsonObject o = currentOrder();
        boolean mine = o != null && o.getAsJsonObject("vehicleData").get("vehicleId").getAsString().equals(c.var("id"));
        JsonObject p = new JsonObject();
        p.addProperty("hasRelationship", mine ? 1 : 2);
        return ok(p);
    }

    /** A shop as the return page reads it: name, place and its return hint (none held: text type 0). */
    private static JsonElement returnShop(Backend.Call c) {
        JsonObject shop = shop(c.var("id"));
        if (shop == null) return fail(5, "no shop " + c.var("id"));
        JsonObject p = shop.deepCopy();
        p.add("id", shop.get("rentalShopId"));
        if (!p.has("returnTipType")) p.addProperty("returnTipType", 0);
        return ok(p);
    }

    /** Returning at another shop than the one taken from costs the shop's held dispatch fee. */
    private static JsonElement dispatchCost(Backend.Call c) {
        JsonObject o = currentOrder();
        JsonObject shop = shop(c.var("shopId"));
        String fee = "0";
        if (o != null && shop != null && shop.has("dispatchCost")
                && !o.getAsJsonObject("startBranchData").get("rentalShopId").getAsString().equals(c.var("shopId"))) {
            fee = shop.get("dispatchCost").getAsString();
        }
        JsonObject p = new JsonObject();
        p.addProperty("dispatchCost", fee);
        return ok(p);
    }

    /** Time used so far and the mileage the order holds; their cost by the order's package. */
    private static JsonElement realTime() {
        JsonObject o = currentOrder();
        if (o == null) return fail(5, "no current order");
        JsonObject p = new JsonObject();
        long start = o.has("takeTime") ? o.get("takeTime").getAsLong() : System.currentTimeMillis();
        p.addProperty("spendsTime", String.valueOf((System.currentTimeMillis() - start) / 60000));
        p.addProperty("runningMileage", o.has("runningMileage") ? o.get("runningMileage").getAsString() : "0");
        p.addProperty("rentalCost", String.format("%.2f", orderCost(o)[2]));
        return ok(p);
    }

    /**
     * The order's cost up to its return (or now): the minutes since taking and the kilometres it
     * holds, priced by its package ({time, mileage, total}).
     */
    static double[] orderCost(JsonObject o) {
        long take = o.has("takeTime") ? o.get("takeTime").getAsLong() : System.currentTimeMillis();
        long end = o.has("returnTime") ? o.get("returnTime").getAsLong() : System.currentTimeMillis();
        double km = o.has("runningMileage") ? o.get("runningMileage").getAsDouble() : 0;
        JsonObject pack = o.has("valuationPackageId") ? BranchRoutes.valuationPackage(o.get("valuationPackageId").getAsString()) : null;
        return BranchRoutes.tripCost(pack, (end - take) / 60000, km);
    }

    /** The reservation in use: time since taking, the mileage it holds and its cost, the vehicle's range. */
    private static JsonElement reservationRealTime(Backend.Call c) {
        JsonObject o = order(c.var("orderId"));
        if (o == null) return fail(5, "订单不存在");
        JsonObject p = new JsonObject();
        long start = o.has("takeTime") ? o.get("takeTime").getAsLong() : System.currentTimeMillis();
        p.addProperty("spendsTime", String.valueOf((System.currentTimeMillis() - start) / 60000));
        p.addProperty("runningMileage", o.has("runningMileage") ? o.get("runningMileage").getAsString() : "0");
        JsonObject vehicle = vehicle(o.getAsJsonObject("vehicleData").get("vehicleId").getAsString());
        p.addProperty("vehicleMileage", vehicle != null && vehicle.has("mileage") ? vehicle.get("mileage").getAsString() : "0");
        p.addProperty("rentalCost", String.format("%.2f", orderCost(o)[2]));
        return ok(p);
    }

    /**
     * Returns the car when it passes the return's checks (those of the return by way): the order in
     * use then waits for payment; a failed check keeps it in use and is answered on its item, but a
     * place that may be appealed when the app polls the result (returnResult, whose canAppeal opens
     * the appeal). The command id is the order's id.
     */
    private static JsonElement returnVehicle(Backend.Call c) {
        JsonObject o = order(c.var("orderId"));
        if (o == null) return fail(5, "no order " + c.var("orderId"));
        if (o.get("orderStatus").getAsInt() != RENTALING) return fail(6, "order not in use");
        JsonElement body = c.body();
        if (body.isJsonObject() && body.getAsJsonObject().has("rentalShopNo")) {
            o.add("returnShopNo", body.getAsJsonObject().get("rentalShopNo"));
        }
        JsonArray failed = returnChecks(o);
        if (failed.size() == 0) {
            o.addProperty("orderStatus", WAIT_PAY);
            o.addProperty("returnTime", System.currentTimeMillis());
            returnedToShop(o);
            finishIfPaid(o);
        }
        JsonObject p = returnPayload(o, appealable(o, failed) ? new JsonArray() : failed);
        p.addProperty("success", true);
        return ok(p);
    }

    /**
     * A return by the chosen way (the return screen's 确认还车): accepted for an order in use, at the
     * shop it names; the vehicle's checks are answered when the app polls the result.
     */
    private static JsonElement returnByWay(Backend.Call c) {
        JsonObject body = c.body().isJsonObject() ? c.body().getAsJsonObject() : new JsonObject();
        JsonObject o = body.has("orderId") ? order(body.get("orderId").getAsString()) : null;
        if (o == null) return fail(5, "no order");
        if (o.get("orderStatus").getAsInt() != RENTALING) return fail(6, "order not in use");
        if (body.has("rentalShopNo")) o.add("returnShopNo", body.get("rentalShopNo"));
        JsonObject p = new JsonObject();
        p.addProperty("commandId", o.get("orderID").getAsString());
        return ok(p);
    }

    /**
     * The return's result, from what the vehicle holds: doors left unlocked (the last door command
     * was an unlock) fail the doors-and-trunk check (code 701, check 6); a vehicle out of the return
     * branch's area fails the at-the-branch check (check 1). Either keeps the order in use. Only the
     * place can be appealed (canAppeal 1), and only at a branch that returns by GPS (returnMode 16,
     * 32), whose fix may be off: the user then shows the car's photo. Otherwise the vehicle is
     * returned and the order waits for its payment.
     */
    private static JsonElement returnByWayResult(Backend.Call c) {
        JsonObject o = order(c.query.get("commandId"));
        if (o == null) return fail(5, "no return command " + c.query.get("commandId"));
        JsonArray items = o.get("orderStatus").getAsInt() == RENTALING ? returnChecks(o) : new JsonArray();
        if (items.size() > 0) {
            JsonObject p = new JsonObject();
            p.addProperty("canAppeal", appealable(o, items) ? 1 : 0);
            p.add("returnVerification", items);
            JsonObject answer = fail(701, items.get(0).getAsJsonObject().get("content").getAsString());
            answer.add("payload", p);
            return answer;
        }
        if (o.get("orderStatus").getAsInt() == RENTALING) {
            o.addProperty("orderStatus", WAIT_PAY);
            o.addProperty("returnTime", System.currentTimeMillis());
            returnedToShop(o);
        }
        if (o.get("orderStatus").getAsInt() != WAIT_PAY) return fail(6, "order not in use");
        JsonObject p = new JsonObject();
        p.addProperty("canAppeal", 0);
        return ok(p);
    }

    /**
     * The return's checks that fail, from what the vehicle holds: doors left unlocked (the last door
     * command was an unlock) fail the doors-and-trunk check (6); a vehicle out of the return branch's
     * area the at-the-branch check (1).
     */
    private static JsonArray returnChecks(JsonObject o) {
        JsonArray items = new JsonArray();
        if (o.has("doors") && "unlocked".equals(o.get("doors").getAsString())) {
            items.add(checkItem(6, "车门和后备箱", "车门未关闭，请关好车门后再还车"));
        }
        JsonObject shop = returnShopOf(o);
        if (shop != null && !inBranchArea(vehicle(o.getAsJsonObject("vehicleData").get("vehicleId").getAsString()), shop)) {
            items.add(checkItem(1, "车辆在还车网点", "车辆不在" + shop.get("name").getAsString() + "范围内"));
        }
        return items;
    }

    /** Only the place fails, at a branch that returns by GPS (returnMode 16, 32): it may be appealed. */
    private static boolean appealable(JsonObject o, JsonArray items) {
        JsonObject shop = returnShopOf(o);
        boolean gps = shop != null && shop.has("returnMode") && (shop.get("returnMode").getAsInt() == 16 || shop.get("returnMode").getAsInt() == 32);
        return failed(items, 1) && gps && items.size() == 1;
    }

    private static boolean failed(JsonArray items, int id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return true;
        }
        return false;
    }

    private static JsonObject checkItem(int id, String title, String content) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("title", title);
        item.addProperty("content", content);
        return item;
    }

    /** The returned order's vehicle (if it names one) is free to rent again, at the shop it was returned at. */
    static void returnedToShop(JsonObject o) {
        JsonObject vehicle = o.has("vehicleData") ? vehicle(o.getAsJsonObject("vehicleData").get("vehicleId").getAsString()) : null;
        JsonObject shop = returnShopOf(o);
        if (vehicle == null) return;
        vehicle.addProperty("status", "available");
        if (shop != null) vehicle.add("rentalShopId", shop.get("rentalShopId"));
    }

    /** The shop the order is being returned at (the return's shop number), else its return branch. */
    private static JsonObject returnShopOf(JsonObject o) {
        if (o.has("returnShopNo") && state().has("rentalShops")) {
            for (JsonElement e : state().getAsJsonArray("rentalShops")) {
                JsonObject s = e.getAsJsonObject();
                if (s.has("rentalShopNo") && s.get("rentalShopNo").getAsString().equals(o.get("returnShopNo").getAsString())) return s;
            }
        }
        return o.has("endBranchData") ? shop(o.getAsJsonObject("endBranchData").get("rentalShopId").getAsString()) : null;
    }

    /**
     * Whether the vehicle stands in the branch's area: within its "returnRadius" metres (500 when not
     * held) of the branch, at the place it last reported ("longitude", "latitude"); one that
     * reported none is not taken to be elsewhere.
     */
    private static boolean inBranchArea(JsonObject vehicle, JsonObject shop) {
        if (vehicle == null || !vehicle.has("longitude") || !vehicle.has("latitude")) return true;
        JsonObject at = vehicle;
        double lat1 = Math.toRadians(at.get("latitude").getAsDouble()), lat2 = Math.toRadians(shop.get("latitude").getAsDouble());
        double dLat = lat2 - lat1, dLon = Math.toRadians(shop.get("longitude").getAsDouble() - at.get("longitude").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double metres = 2 * 6371000 * Math.asin(Math.sqrt(h));
        return metres <= (shop.has("returnRadius") ? shop.get("returnRadius").getAsDouble() : 500);
    }

    private static JsonElement returnResult(Backend.Call c) {
        JsonObject o = order(c.var("commandId"));
        if (o == null) return fail(5, "no return command " + c.var("commandId"));
        JsonArray failed = o.get("orderStatus").getAsInt() == RENTALING ? returnChecks(o) : new JsonArray();
        JsonObject p = returnPayload(o, failed);
        p.addProperty("canAppeal", appealable(o, failed) ? 1 : 0);
        return ok(p);
    }

    /**
     * The return command's answer: carried out (the vehicle returned, or its checks answered); each
     * check item passed (CheckResultType.PASS) but the failed ones (UN_PASS, the branch's GPS_OUT).
     */
    private static JsonObject returnPayload(JsonObject o, JsonArray failed) {
        boolean returned = o.has("returnTime");
        JsonObject p = new JsonObject();
        p.addProperty("success", returned || failed.size() > 0);
        p.addProperty("commandId", o.get("orderID").getAsString());
        boolean reservation = o.has("orderType") && o.get("orderType").getAsInt() == CARD_RESERVATION;
        p.addProperty("orderStatus", reservation ? reservationStatus(o) : o.get("orderStatus").getAsInt());
        for (String item : new String[]{"charging", "returnRentalShop", "light", "engine", "door", "trunk"}) {
            p.addProperty(item, 1);
        }
        if (failed(failed, 6)) p.addProperty("door", 2);
        if (failed(failed, 1)) p.addProperty("returnRentalShop", 8);
        return p;
    }

    /**
     * Coupon packages are held in the state as "couponConfs" (conf id -> list of coupons); the
     * coupons a user collected as "collectedCoupons" (list of {confId, couponId}).
     */
    private static JsonArray confCouponList(String confId) {
        JsonObject s = state();
        if (!s.has("couponConfs") || !s.getAsJsonObject("couponConfs").has(confId)) return null;
        return s.getAsJsonObject("couponConfs").getAsJsonArray(confId);
    }

    private static JsonArray collected() {
        JsonObject s = state();
        if (!s.has("collectedCoupons")) s.add("collectedCoupons", new JsonArray());
        return s.getAsJsonArray("collectedCoupons");
    }

    private static boolean isCollected(String confId, String couponId) {
        for (JsonElement e : collected()) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("confId").getAsString().equals(confId) && c.get("couponId").getAsString().equals(couponId)) return true;
        }
        return false;
    }

    /** The package's coupons; each can be collected once. */
    private static JsonElement confCoupons(Backend.Call c) {
        JsonArray list = confCouponList(c.var("confId"));
        if (list == null) return fail(5, "no coupon package " + c.var("confId"));
        JsonArray answer = new JsonArray();
        for (JsonElement e : list) {
            JsonObject coupon = e.getAsJsonObject().deepCopy();
            coupon.addProperty("canGet", !isCollected(c.var("confId"), coupon.get("id").getAsString()));
            answer.add(coupon);
        }
        return ok(answer);
    }

    private static JsonElement collectCoupon(Backend.Call c) {
        JsonArray list = confCouponList(c.var("confId"));
        if (list == null) return fail(5, "no coupon package " + c.var("confId"));
        boolean inPackage = false;
        for (JsonElement e : list) inPackage |= e.getAsJsonObject().get("id").getAsString().equals(c.var("couponId"));
        if (!inPackage) return fail(5, "no coupon " + c.var("couponId"));
        if (isCollected(c.var("confId"), c.var("couponId"))) return fail(6, "已领取");
        JsonObject got = new JsonObject();
        got.addProperty("confId", c.var("confId"));
        got.addProperty("couponId", c.var("couponId"));
        collected().add(got);
        return ok(new com.google.gson.JsonPrimitive(c.var("couponId")));
    }
}
