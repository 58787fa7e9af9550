package com.rental.branch;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.google.gson.JsonObject;
import com.rental.branch.activity.BranchVehicleBookDetailActivity;
import com.rental.theme.model.BaseModel;
import com.soltevio.netmodule.bean.order.NewV4RentalCurrentOrderInfoData;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Booking a vehicle model at a branch ("BranchVehicleBookDetailActivity", as the branch card's
 * booking tab opens it): pick the pick-up time and the valuation package, see the cost, confirm;
 * the backend makes the reservation order the current-order card reads.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingScreenTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void signedIn() {
        Backend.start(); // fresh backend state for each case
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesUtil.put(app, "islogin", 1);
        SharePreferencesUtil.put(app, "phoneNo", "13800000000");
        SharePreferencesUtil.put(app, "switch_city_id", "3");
    }

    /** The booking screen as the booking tab opens it for branch 101 (time not picked yet). */
    static BranchVehicleBookDetailActivity openBooking() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SelectReturnBranchListItemData branch = new SelectReturnBranchListItemData();
        branch.setReturnFlag(1);
        branch.setTakeBranchId("101");
        branch.setTakeBranchName("中关村网点");
        branch.setReturnBranchId("101");
        branch.setReturnBranchName("中关村网点");
        Bundle extras = new Bundle();
        extras.putString("id", "101");
        extras.putString("position", "0");
        // The tab passes the first pick-up slot it offers (each half hour from the next one).
        long halfHour = 30 * 60 * 1000L;
        long first = (System.currentTimeMillis() / halfHour + 1) * halfHour;
        extras.putString("reservationTime", String.valueOf(first));
        extras.putString("tvReservationTime", "今天 " + new SimpleDateFormat("HH:mm").format(new Date(first)));
        extras.putSerializable("selectReturnBranchData", branch);
        Router.build("BranchVehicleBookDetailActivity").with(extras).go(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the router found no booking screen", started);
        BranchVehicleBookDetailActivity page = Robolectric.buildActivity(BranchVehicleBookDetailActivity.class, started).setup().get();
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("小型电动车"));
        return page;
    }

    /** The orders made here, after the finished one the seed holds. */
    private static int orders() {
        synchronized (Backend.class) {
            return Backend.state().getAsJsonArray("orders").size() - 1;
        }
    }

    @Test
    public void pickingTimeAndPackageThenConfirmingMakesTheReservationOrder() throws Exception {
        BranchVehicleBookDetailActivity page = openBooking();
        View root = page.getWindow().getDecorView();
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("5"));           // the booking cost of the model
        assertTrue(shown.toString(), shown.contains("[分时计费]"));   // its usable valuation package

        // The time: the picker offers the backend's half-hour slots; the second one is picked.
        root.findViewById(R.id.rootPicker).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(1).setValue(1);
        picker.findViewById(R.id.tvPickerConfirm).performClick();
        TextView time = root.findViewById(R.id.tvSelectTime);
        waitFor(() -> time.getText().toString().startsWith("今天 "));
        String picked = time.getText().toString();

        ((CheckBox) root.findViewById(R.id.ckb_agreement)).setChecked(true);
        root.findViewById(R.id.flVehicleDetailBtnPay).performClick();
        waitFor(() -> orders() == 1);

        String orderId;
        synchronized (Backend.class) {
            JsonObject order = Backend.state().getAsJsonArray("orders").get(1).getAsJsonObject();
            orderId = order.get("orderID").getAsString();
            assertEquals(16, order.get("orderType").getAsInt());
            assertEquals("601", order.get("valuationPackageId").getAsString());
            assertEquals("小型电动车", order.getAsJsonObject("vehicleData").get("vehicleModelName").getAsString());
            assertTrue(picked + " vs " + order.get("estimatedPickupTime"),
                    picked.endsWith(new SimpleDateFormat("HH:mm").format(new Date(order.get("estimatedPickupTime").getAsLong()))));
        }
        // The current order the order card asks for is this reservation; the booking screen closed.
        NewV4RentalCurrentOrderInfoData current = new CurrentOrder().get();
        assertEquals(orderId, current.getPayload().getOrderID());
        assertTrue(page.isFinishing());
    }

    /** The app's own current-order request, as the order card makes it. */
    private static class CurrentOrder extends BaseModel {
        CurrentOrder() {
            super(RuntimeEnvironment.getApplication());
        }

        NewV4RentalCurrentOrderInfoData get() {
            return api.getV4CurrentRentalOrderInfo().toBlocking().first();
        }
    }

    @Test
    public void confirmingWithoutAgreeingShowsTheCodesMessageAndBooksNothing() throws Exception {
        int before = orders();
        BranchVehicleBookDetailActivity page = openBooking();
        View root = page.getWindow().getDecorView();
        ((CheckBox) root.findViewById(R.id.ckb_agreement)).setChecked(false);
        root.findViewById(R.id.flVehicleDetailBtnPay).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请阅读并同意协议"));
        assertEquals(before, orders());
    }

    @Test
    public void aPackageOutsideItsHoursCantBeBooked() throws Exception {
        int before = orders();
        BranchVehicleBookDetailActivity page = openBooking();
        View root = page.getWindow().getDecorView();
        // The night package is offered only at night: picking it shows its hours.
        waitFor(() -> pressableWithText(root, "夜间套餐") != null);
        assertNotNull(texts(root).toString(), pressableWithText(root, "夜间套餐"));
        pressableWithText(root, "夜间套餐").performClick();
        waitFor(() -> shownDialog(page) != null);
        assertTrue(texts(shownDialog(page).getWindow().getDecorView()).toString(),
                texts(shownDialog(page).getWindow().getDecorView()).contains("当前时段不可用，可用时段如下："));
        shownDialog(page).dismiss();

        ((CheckBox) root.findViewById(R.id.ckb_agreement)).setChecked(true);
        root.findViewById(R.id.flVehicleDetailBtnPay).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("所选计价规则不在可用时段，请重新选择"));
        assertEquals(before, orders());
    }

    @Test
    public void aSecondBookingWhileAnOrderIsOpenShowsTheUnfinishedOrderDialog() throws Exception {
        BranchVehicleBookDetailActivity first = openBooking();
        ((CheckBox) first.findViewById(R.id.ckb_agreement)).setChecked(true);
        first.findViewById(R.id.flVehicleDetailBtnPay).performClick();
        waitFor(() -> orders() == 1);
        int before = orders();
        BranchVehicleBookDetailActivity page = openBooking();
        ((CheckBox) page.findViewById(R.id.ckb_agreement)).setChecked(true);
        page.findViewById(R.id.flVehicleDetailBtnPay).performClick();
        waitFor(() -> shownDialog(page) != null);
        assertNotNull("no dialog", shownDialog(page));
        assertTrue(texts(shownDialog(page).getWindow().getDecorView()).toString(),
                texts(shownDialog(page).getWindow().getDecorView()).contains("您有未完成的订单"));
        assertEquals(before, orders());
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
