// Stand-in for the app's backend: the payment, recharge and deposit endpoints. A pay request makes
// a pay order (held under "payments", status "unpaid") from what the app sent and answers with the
// parameters the app hands to the pay SDK (Alipay's order string, WeChat's pay request, UnionPay's
// tn). Only a pay SDK's notice could mark a pay order paid, and none reaches this host, so nothing
// is ever marked paid here: orders stay unpaid. A balance payment is paid from the held wallet
// balance when it is enough, else answered "余额不足"; the coupon it sent ("couponId") is then held
// used (status 4) in "userCoupons". The deposit ("deposit": amount, refund status,
// records) is seeded for the seed's user, other users' are held under "deposits"; a refund request
// is held under "depositRefunds" and sets the status to "申请退款中" (64). Buying a vehicle pays
// the earnest of a held purchase order ("buyVehicleOrders"); the car report after an order reads
// the questionnaire held under "questionnaires" and stores the answers under "questionnaireAnswers".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.route;
import static backend.Backend.state;

final class PayRoutes {

    /** Deposit refund statuses as the app counts them (UserDepositStatus). */
    static final int DEPOSIT_PAID = 1, IN_REFUND = 64;
    /** Refund-status answers as the app counts them (RefundDepositTips). */
    static final int TIPS_CAN_REFUND = 0, TIPS_CURRENT_ORDER = 2, TIPS_IN_REFUND = 32;
    /** Payment sources as the app sends them (PaySourceForEndType, PayWayType). */
    static final int ALI = 2, WECHAT = 4, BALANCE = 8, YWT = 128, UNION = 4096;
    /** Coupon statuses as the app counts them (CouponListStatus). */
    static final int COUPON_UNUSED = 1, COUPON_USED = 4;

    private PayRoutes() {
    }

    static void register() {
        route("POST", "/hkr-os/api/v3/payment/pay/third", c -> third(c, "rental"));
        route("POST", "/hkr-ac/api/v1/payment/pay/third", c -> third(c, "charge"));
        route("POST", "/hkr-agg-si/api/v1/alipay/unified_order", c -> payOrder(c, "order", text(c.body(), "orderId"), ALI, text(c.body(), "amount")));
        route("GET", "/hkr-agg-si/api/v1/pay/unified_order/orderId={orderId}/type={type}/orderType={orderType}",
                c -> payOrder(c, "order", c.var("orderId"), Integer.parseInt(c.var("type")), ""));
        route("POST", "/hkr-os/api/v3/payment/pay/balance", PayRoutes::balance);
        // Recharge of the wallet: by rule or by a custom amount, through a channel.
        route("POST", "/hkr-bff-user/api/v1/me/balance", c -> payOrder(c, "recharge", text(c.body(), "ruleId"), number(c.body(), "channel"), text(c.body(), "amount")));
        route("POST", "/hkr-sr/api/v2/recharges", c -> payOrder(c, "recharge", text(c.body(), "ruleId"), number(c.body(), "channel"), text(c.body(), "amount")));
        // Payments not tied to an order: deposit, prepayment.
        route("POST", "/hkr-dy/api/v2/deposit/payment/pay", c -> payOrder(c, "deposit", "", number(c.body(), "paymentSource"), text(c.body(), "amount")));
        route("POST", "/hkr-al/api/v1/payment_order/third", c -> payOrder(c, "self", text(c.body(), "remarks"), number(c.body(), "paymentSource"), text(c.body(), "amount")));
        // Paying a pushed fee (its payment id sent as "id"): a pay order like the others, unpaid.
        route("POST", "/hkr-bff-rental/api/v1/order_payment/push_fee", c -> payOrder(c, "pushFee", text(c.body(), "id"), number(c.body(), "paymentSource"), ""));
        route("POST", "/carsale-bff-app/api/v1/payment/deposit_pay", c -> payOrder(c, "rentalAndSaleDeposit", text(c.body(), "orderId"), number(c.body(), "paymentSource"), text(c.body(), "amount")));
        // The deposit.
        route("GET", "/hkr-bff-user/api/v1/deposit/detail", c -> ok(depositDetail()));
        route("GET", "/hkr-bff-user/api/v1/deposit/record", c -> ok(deposit().get("records")));
        route("GET", "/hkr-dy/api/v1/deposit/app/amount", c -> ok(depositDetail()));
        route("GET", "/hkr-bff-user/api/v1/deposit/status/pass={pass}", c -> ok(refundStatus()));
        route("POST", "/hkr-bff-user/api/v1/deposit/refund", PayRoutes::refund);
        // Buying a vehicle: the earnest of a held purchase order ("buyVehicleOrders"), by Alipay or WeChat.
        route("POST", "/hkr-li/api/v2/order/order_id={orderId}/pay_by_ali", c -> earnest(c, ALI));
        route("POST", "/hkr-li/api/v2/order/order_id={orderId}/pay_by_wechat", c -> earnest(c, WECHAT));
        // The car report after an order: the questionnaire held under "questionnaires" by id, the
        // answers stored under "questionnaireAnswers".
        route("GET", "/hkr-pd/api/v1/questionnaire/{id}", PayRoutes::questionnaire);
        route("POST", "/hkr-pd/api/v1/questionnaire/{id}", PayRoutes::answerQuestionnaire);
        // The payment channels a pay page offers (held under "paymentChannels").
        route("GET", "/hkr-bff-rental/api/v1/payments/channel", c -> ok(state().has("paymentChannels") ? state().get("paymentChannels") : new JsonArray()));
        // The result page: the actions offered after paying (none held), the pay result confirmed.
        route("GET", "/hkr-bff-user/api/v2/pay/extension/payComplete", c -> ok(new JsonArray()));
        route("POST", "/hkr-si/api/v2/result/payment_id={paymentId}/confirm", PayRoutes::confirm);
    }

    static JsonArray payments() {
        if (!state().has("payments")) state().add("payments", new JsonArray());
        return state().getAsJsonArray("payments");
    }

    static JsonObject payment(String paymentId) {
        for (JsonElement e : payments()) {
            if (e.getAsJsonObject().get("paymentId").getAsString().equals(paymentId)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonElement third(Backend.Call c, String kind) {
        JsonElement body = c.body();
        String orderId = text(body, "orderId");
        String amount = text(body, "amount");
        if (amount.isEmpty()) {
            JsonObject order = CurrentOrderRoutes.order(orderId);
            if (order != null && order.has("payAmount")) amount = order.get("payAmount").getAsString();
        }
        return payOrder(c, kind, orderId, number(body, "paymentSource"), amount);
    }

    /** Makes an unpaid pay order and answers with what the SDK of the chosen source is handed. */
    private static JsonElement payOrder(Backend.Call c, String kind, String orderId, int source, String amount) {
        if (!amount.isEmpty() && money(amount) == null) return fail(99999, "金额有误");
        String paymentId = UUID.randomUUID().toString().replace("-", "");
        JsonObject p = new JsonObject();
        p.addProperty("paymentId", paymentId);
        p.addProperty("kind", kind);
        p.addProperty("orderId", orderId);
        p.addProperty("paymentSource", source);
        p.addProperty("amount", amount);
        p.add("request", c.body());
        p.addProperty("status", "unpaid");
        payments().add(p);

        JsonObject answer = new JsonObject();
        answer.addProperty("paymentId", paymentId);
        answer.addProperty("amount", amount);
        answer.addProperty("actualPayment", amount);
        if (source == WECHAT) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx-stand-in");
            wx.addProperty("mchId", "stand-in");
            wx.addProperty("paymentId", paymentId);
            wx.addProperty("prepayId", "prepay-" + paymentId);
            wx.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("responseSign", "");
            answer.addProperty("signedStr", wx.toString());
            for (String k : new String[]{"appid", "mchId", "prepayId", "nonceStr", "timestamp", "responseSign"}) answer.add(k, wx.get(k));
        } else if (source == UNION || source > 5000) {
            JsonObject tn = new JsonObject();
            tn.addProperty("tn", paymentId);
            answer.addProperty("signedStr", tn.toString());
        } else {
            String info = "biz_content={\"out_trade_no\":\"" + paymentId + "\",\"total_amount\":\"" + amount
                    + "\",\"subject\":\"" + kind + "\"}&method=alipay.trade.app.pay&charset=utf-8";
            answer.addProperty("signedStr", info);
            answer.addProperty("signedOrderInfo", info);
        }
        return ok(answer);
    }

    static JsonElement balance(Backend.Call c) {
        JsonElement body = c.body();
        BigDecimal amount = money(text(body, "amount"));
        JsonObject wallet = state().getAsJsonObject("wallet");
        BigDecimal held = money(wallet.get("balance").getAsString());
        if (amount == null) return fail(99999, "金额有误");
        if (held == null || held.compareTo(amount) < 0) return fail(92003, "余额不足");
        wallet.addProperty("balance", held.subtract(amount).setScale(2).toPlainString());
        JsonObject answer = payOrder(c, "rental", text(body, "orderId"), BALANCE, amount.toPlainString()).getAsJsonObject();
        String paymentId = answer.getAsJsonObject("payload").get("paymentId").getAsString();
        payment(paymentId).addProperty("status", "paid");
        useCoupon(text(body, "couponId"));
        return answer;
    }

    /** The unused coupon a paid bill took off (its held "userCoupons" id) is used from then on. */
    private static void useCoupon(String couponId) {
        if (couponId.isEmpty() || !state().has("userCoupons")) return;
        for (JsonElement e : state().getAsJsonArray("userCoupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (couponId.equals(text(coupon, "id")) && coupon.get("status").getAsInt() == COUPON_UNUSED) coupon.addProperty("status", COUPON_USED);
        }
    }

    private static JsonElement earnest(Backend.Call c, int source) {
        if (state().has("buyVehicleOrders")) {
            for (JsonElement e : state().getAsJsonArray("buyVehicleOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("orderId").getAsString().equals(c.var("orderId"))) {
                    return payOrder(c, "buyVehicle", c.var("orderId"), source, o.get("earnest").getAsString());
                }
            }
        }
        return fail(99999, "订单不存在");
    }

    private static JsonElement questionnaire(Backend.Call c) {
        if (state().has("questionnaires") && state().getAsJsonObject("questionnaires").has(c.var("id"))) {
            return ok(state().getAsJsonObject("questionnaires").get(c.var("id")));
        }
        return ok(null);
    }

    private static JsonElement answerQuestionnaire(Backend.Call c) {
        if (!state().has("questionnaireAnswers")) state().add("questionnaireAnswers", new JsonArray());
        JsonObject answer = new JsonObject();
        answer.addProperty("questionnaireId", c.var("id"));
        answer.add("answer", c.body());
        state().getAsJsonArray("questionnaireAnswers").add(answer);
        return ok(null);
    }

    /**
     * The deposit of the user signed in here (with nobody signed in, the seed's user's): the seeded
     * "deposit" is its owner's ("phoneNo"); any other user's is held under "deposits" by phone (seeded
     * or paid; a new user's none).
     */
    static JsonObject deposit() {
        JsonObject seeded = state().getAsJsonObject("deposit");
        String owner = seeded.has("phoneNo") ? seeded.get("phoneNo").getAsString() : "";
        String phone = memberPhone();
        if (phone.equals(owner)) return seeded;
        if (!state().has("deposits")) state().add("deposits", new JsonObject());
        JsonObject all = state().getAsJsonObject("deposits");
        if (!all.has(phone)) {
            JsonObject none = new JsonObject();
            none.addProperty("deposit", "0.00");
            none.addProperty("refundStatus", DEPOSIT_PAID);
            none.add("records", new JsonArray());
            all.add(phone, none);
        }
        return all.getAsJsonObject(phone);
    }

    /** The phone of the member signed in here; with nobody signed in, the seed's user's (the seeded deposit's "phoneNo"). */
    static String memberPhone() {
        JsonObject seeded = state().getAsJsonObject("deposit");
        return state().has("signedIn") ? state().get("signedIn").getAsString() : seeded.has("phoneNo") ? seeded.get("phoneNo").getAsString() : "";
    }

    private static JsonObject depositDetail() {
        JsonObject d = deposit();
        JsonObject p = new JsonObject();
        p.add("deposit", d.get("deposit"));
        p.add("refundStatus", d.get("refundStatus"));
        p.add("detail", new JsonArray());
        return p;
    }

    /** Whether the deposit can be refunded now: not while an order is in use or a refund is asked. */
    private static JsonObject refundStatus() {
        JsonObject d = deposit();
        JsonObject p = new JsonObject();
        if (d.get("refundStatus").getAsInt() == IN_REFUND) {
            p.addProperty("errorStatus", TIPS_IN_REFUND);
            p.addProperty("errorMsg", "退款申请已提交，请耐心等待");
        } else if (CurrentOrderRoutes.currentOrder() != null) {
            p.addProperty("errorStatus", TIPS_CURRENT_ORDER);
            p.addProperty("errorMsg", "您有进行中的订单，结束后才能退保证金");
        } else {
            p.addProperty("errorStatus", TIPS_CAN_REFUND);
            p.addProperty("errorMsg", "确认退还保证金 " + d.get("deposit").getAsString() + " 元？");
        }
        p.addProperty("daysRemained", "0");
        return p;
    }

    private static JsonElement refund(Backend.Call c) {
        JsonObject d = deposit();
        JsonObject status = refundStatus();
        if (status.get("errorStatus").getAsInt() != TIPS_CAN_REFUND) {
            return fail(99999, status.get("errorMsg").getAsString());
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        JsonObject request = new JsonObject();
        request.addProperty("amount", d.get("deposit").getAsString());
        request.addProperty("at", now);
        if (!state().has("depositRefunds")) state().add("depositRefunds", new JsonArray());
        state().getAsJsonArray("depositRefunds").add(request);
        d.addProperty("refundStatus", IN_REFUND);
        JsonObject record = new JsonObject();
        record.addProperty("title", "保证金退款");
        record.addProperty("subtitle", "申请退款中");
        record.addProperty("content", "-" + d.get("deposit").getAsString());
        record.addProperty("time", now);
        d.getAsJsonArray("records").add(record);
        return ok(null);
    }

    /** The held pay order's result; nothing paid through an SDK, so there is no discount to report. */
    private static JsonElement confirm(Backend.Call c) {
        JsonObject p = payment(c.var("paymentId"));
        if (p == null) return fail(99999, "支付单不存在");
        JsonObject answer = new JsonObject();
        answer.addProperty("paymentId", c.var("paymentId"));
        answer.add("status", p.get("status"));
        answer.addProperty("discountAmt", "0");
        return ok(answer);
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String text(JsonElement body, String name) {
        if (!body.isJsonObject() || !body.getAsJsonObject().has(name) || body.getAsJsonObject().get(name).isJsonNull()) return "";
        return body.getAsJsonObject().get(name).getAsString();
    }

    private static int number(JsonElement body, String name) {
        try {
            return Integer.parseInt(text(body, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
