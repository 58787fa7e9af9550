package com.rental.chargeorder;

import android.app.Application;
import android.view.View;

import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.chargeorder.activity.PayChargeOrderActivity;
import com.rental.currentorder.RentalOrders;
import com.rental.scan.QrPictures;
import com.rental.scan.activity.ScanQRcodeActivity;
import com.rental.scan.activity.ScanWindowActivity;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.chargeorder.model.CurrentChargeOrderModel;
import com.rental.chargeorder.model.StopChargeModel;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;
import com.rental.pay.model.PayModel;
import com.rental.pay.view.data.PayModelViewResult;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import com.rental.scan.model.ChargeModel;
import com.rental.scan.view.data.AskChargeResult;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.opened;
import static testsupport.Screens.openedWithController;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * A member charges the user's way: the main screen's 扫码, a pile's code shown to the camera, 充电
 * on the pile's window; the main screen's charge card ends the charge and opens the pay screen.
 * (startCharge and finishCharge start and pay a charge through the app's models, without the
 * screens.)
 */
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

    /** The main screen's 扫码 (the camera allowed) and the code shown to the camera: the window the scan opens. */
    public static ScanWindowActivity scan(MapWindowActivity main, String code) throws Exception {
        return scanned(main, code).get();
    }

    /** As scan, with the window's controller, for a test that closes the window. */
    public static ActivityController<ScanWindowActivity> scanned(MapWindowActivity main, String code) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        waitFor(() -> pressableWithText(main.getWindow().getDecorView(), "扫码") != null);
        pressableWithText(main.getWindow().getDecorView(), "扫码").performClick();
        ScanQRcodeActivity scanner = RentalOrders.opened(ScanQRcodeActivity.class).get();
        QrPictures.showToCamera(code);
        return openedWithController(scanner, ScanWindowActivity.class);
    }

    /** 充电 on the pile's window; back on the main screen, its card follows the charge (a first charge's help read and closed). */
    public static void charge(ActivityController<MapWindowActivity> screen, ScanWindowActivity window) throws Exception {
        MapWindowActivity main = screen.get();
        window.findViewById(com.brarolix.scan.R.id.chargeBtn).performClick();
        waitFor(window::isFinishing);
        screen.pause().resume();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[结束充电]"));
        waitFor(() -> shownDialog(main) != null);
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> shownDialog(main) == null);
    }

    /** The card's 结束充电, confirmed, then its 立即支付: the pay screen, the main screen stopped behind it. */
    public static PayChargeOrderActivity endAndPay(ActivityController<MapWindowActivity> screen) throws Exception {
        MapWindowActivity main = screen.get();
        View root = main.getWindow().getDecorView();
        pressableWithText(root, "结束充电").performClick();
        waitFor(() -> shownDialog(main) != null);
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "结束充电").performClick();
        waitFor(() -> texts(root).contains("[立即支付]"));
        pressableWithText(root, "立即支付").performClick();
        screen.pause().stop();
        return opened(main, PayChargeOrderActivity.class);
    }
}
