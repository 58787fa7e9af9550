package com.rental.chargeorder;

import android.app.Application;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.model.CurrentChargeOrderModel;
import com.rental.chargeorder.model.StopChargeModel;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.pay.model.PayModel;
import com.rental.pay.view.data.PayModelViewResult;

import backend.Backend;
import com.rental.scan.model.ChargeModel;
import com.rental.scan.view.data.AskChargeResult;

import static testsupport.Screens.waitFor;

/** A signed-in user starts a charge on a pile through the app's own charge command. */
public final class ChargeOrders {

    private ChargeOrders() {
    }

    public static String startCharge(Application app, String sedevId) throws Exception {
        SharePreferencesUtil.put(app, "islogin", 1);
        SharePreferencesUtil.put(app, "phoneNo", "13800000000");
        final AskChargeResult[] started = new AskChargeResult[1];
        new ChargeModel(app).chargeCommand(new OnGetDataListener<AskChargeResult>() {
            public void success(AskChargeResult data) {
                started[0] = data;
            }

            public void fail(AskChargeResult data, String message) {
            }

            public void complete() {
            }
        }, sedevId);
        waitFor(() -> started[0] != null);
        // As the scan window does once the charge order is made.
        SharePreferencesUtil.put(app, "orderId", started[0].orderId);
        SharePreferencesUtil.put(app, "orderType", 2);
        return started[0].orderId;
    }

    /** The charge runs, is stopped, billed at the card's next look, and paid from the balance. */
    public static void finishCharge(Application app, String orderId) throws Exception {
        final boolean[] done = new boolean[1];
        final OnGetDataListener<CurrentChargeOrderViewData> look = new OnGetDataListener<CurrentChargeOrderViewData>() {
            public void success(CurrentChargeOrderViewData data) {
                done[0] = true;
            }

            public void fail(CurrentChargeOrderViewData data, String message) {
            }

            public void complete() {
            }
        };
        // The card looks at the order: the pile has started charging.
        new CurrentChargeOrderModel(app).request(look, orderId);
        waitFor(() -> done[0]);
        done[0] = false;
        new StopChargeModel(app).request(new OnGetDataListener<EmptyData>() {
            public void success(EmptyData data) {
                done[0] = true;
            }

            public void fail(EmptyData data, String message) {
            }

            public void complete() {
            }
        }, orderId);
        waitFor(() -> done[0]);
        done[0] = false;
        new CurrentChargeOrderModel(app).request(look, orderId);
        waitFor(() -> done[0]);
        synchronized (Backend.class) {
            Backend.state().getAsJsonObject("wallet").addProperty("balance", "100.00");
        }
        done[0] = false;
        new PayModel(app).payChargeOrder(new OnGetDataListener<PayModelViewResult>() {
            public void success(PayModelViewResult data) {
                done[0] = true;
            }

            public void fail(PayModelViewResult data, String message) {
            }

            public void complete() {
            }
        }, orderId);
        waitFor(() -> done[0]);
    }
}
