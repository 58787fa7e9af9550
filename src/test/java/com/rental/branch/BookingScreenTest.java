package com.rental.branch;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonObject;
import com.rental.branch.activity.BranchVehicleBookDetailActivity;
import com.rental.currentorder.RentalOrders;
import com.rental.theme.component.ValuationPackageRuleDisableHintDialog;
import com.rental.theme.model.BaseModel;
import com.soltevio.netmodule.bean.order.NewV4RentalCurrentOrderInfoData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        MainScreens.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Before
    public void freshBackend() {
        Backend.start(); // fresh backend state for each case
    }

    /** The app started and located, switched to 北京, the member logged in from the menu. */
    static MapWindowActivity memberOnTheMap(String phone) throws Exception {
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MainScreens.locateInShanghai(screen.get());
        MainScreens.switchCity(screen.get(), "上海", "北京");
        MainScreens.logInFromTheMenu(screen.get(), phone);
        screen.pause().resume();
        return screen.get();
    }

    /** The booking screen as the user opens it: 中关村网点 on the map, its card's 预约用车 tab, the model's row. */
    static BranchVehicleBookDetailActivity openBooking(MapWindowActivity main) throws InterruptedException {
        return openBooking(main, "中关村网点", "小型电动车 | 4");
    }

    static BranchVehicleBookDetailActivity openBooking(MapWindowActivity main, String branch, String row) throws InterruptedException {
        View card = main.getWindow().getDecorView();
        MainScreens.map().tapMarker(MainScreens.markerOf(branch));
        waitFor(() -> pressableWithText(card, "预约用车") != null);
        pressableWithText(card, "预约用车").performClick();
        waitFor(() -> pressableWithText(card, row) != null);
        assertNotNull(texts(card).toString(), pressableWithText(card, row));
        pressableWithText(card, row).performClick();
        BranchVehicleBookDetailActivity page = RentalOrders.opened(BranchVehicleBookDetailActivity.class).get();
        waitFor(() -> texts(page.getWindow().getDecorView()).contains(row.substring(0, row.indexOf(" |"))));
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
        BranchVehicleBookDetailActivity page = openBooking(memberOnTheMap("13800000000"));
        View root = page.getWindow().getDecorView();
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("5"));           // the booking cost of the model
        assertTrue(shown.toString(), shown.contains("[分时计费]"));   // its usable valuation package

        // Not agreed: the code's message, and nothing is booked.
        ((CheckBox) root.findViewById(R.id.ckb_agreement)).setChecked(false);
        root.findViewById(R.id.flVehicleDetailBtnPay).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("请阅读并同意协议"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("请阅读并同意协议"));
        // The night package is offered only at night: picking it shows its hours, and it can't be booked now.
        waitFor(() -> pressableWithText(root, "夜间套餐") != null);
        pressableWithText(root, "夜间套餐").performClick();
        waitFor(() -> shownDialog(page) != null);
        assertTrue(texts(shownDialog(page).getWindow().getDecorView()).toString(),
                texts(shownDialog(page).getWindow().getDecorView()).contains("当前时段不可用，可用时段如下："));
        // Recreated from its saved state, as after a rotation or a process restore, it shows the same hours.
        FragmentManager fragments = page.getSupportFragmentManager();
        List<String> hours = texts(shownDialog(page).getWindow().getDecorView());
        ValuationPackageRuleDisableHintDialog restored = new ValuationPackageRuleDisableHintDialog();
        restored.setInitialSavedState(fragments.saveFragmentInstanceState(fragments.findFragmentByTag("layer")));
        shownDialog(page).dismiss();
        restored.show(fragments, "layer");
        waitFor(() -> restored.getDialog() != null && restored.getDialog().isShowing());
        assertEquals(hours, texts(restored.getDialog().getWindow().getDecorView()));
        shownDialog(page).dismiss();
        ((CheckBox) root.findViewById(R.id.ckb_agreement)).setChecked(true);
        root.findViewById(R.id.flVehicleDetailBtnPay).performClick();
        waitFor(() -> texts(ShadowToast.getLatestToast().getView()).contains("所选计价规则不在可用时段，请重新选择"));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("所选计价规则不在可用时段，请重新选择"));
        assertEquals(0, orders());
        pressableWithText(root, "分时计费").performClick();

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
        waitFor(page::isFinishing);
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

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
