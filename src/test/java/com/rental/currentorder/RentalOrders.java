package com.rental.currentorder;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.brarolix.hkr.activity.MainScreens;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.google.gson.JsonArray;
import com.rental.branch.activity.BranchVehicleBookDetailActivity;
import com.rental.branch.activity.BranchVehicleDetailActivity;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.activity.SwitchWayReturnCarActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * Test support: the seed's member, as the screens log in and recharge, and an order made from the
 * branch's card on the main screen.
 */
public final class RentalOrders {

    private RentalOrders() {
    }

    /**
     * The seed's member on the main screen: the app started and located, the city switched to 北京
     * (whose branches the map then keeps), logged in from the menu, the balance recharged with a card.
     */
    public static ActivityController<MapWindowActivity> memberInBeijing() throws Exception {
        ActivityController<MapWindowActivity> screen = MainScreens.bootedMainScreen();
        MainScreens.locateInShanghai(screen.get());
        MainScreens.switchCity(screen.get(), "上海", "北京");
        MainScreens.logInFromTheMenu(screen.get(), "13800000000");
        screen.pause().resume();
        rechargeWithCard(screen.get(), "HKR50CARD1");
        return screen;
    }

    /**
     * Rents the vehicle from the screens: the branch's marker on the map, the vehicle's row in its
     * card, the detail's rent button with the agreement ticked (where the vehicle offers fragrance,
     * the scent picked, or none); back on the main screen, its order poll brings the order's card.
     * Returns the order's id.
     */
    public static String rentFromTheBranch(ActivityController<MapWindowActivity> screen, String branch, String plate, String scent) throws Exception {
        View card = branchCard(screen.get(), branch);
        // The list scrolled down, row by row, to the vehicle.
        RecyclerView list = card.findViewById(com.rental.branch.R.id.branchVehicleRentalList);
        int[] row = {0};
        waitFor(() -> {
            if (pressableWithText(card, plate) != null) return true;
            if (list.getAdapter() != null && row[0] < list.getAdapter().getItemCount()) list.scrollToPosition(row[0]++);
            return false;
        });
        pressableWithText(card, plate).performClick();
        ActivityController<BranchVehicleDetailActivity> detail = opened(BranchVehicleDetailActivity.class);
        BranchVehicleDetailActivity page = detail.get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains(plate) && root.findViewById(com.rental.branch.R.id.vehicleDetailBookBtnToPay).isShown());
        int before = orders();
        ((CheckBox) root.findViewById(com.rental.branch.R.id.ckb_agreement)).setChecked(true);
        root.findViewById(com.rental.branch.R.id.vehicleDetailBookBtnToPay).performClick();
        waitFor(() -> orders() > before || shownDialog(page) != null);
        if (shownDialog(page) != null) {
            View dialog = shownDialog(page).getWindow().getDecorView();
            waitFor(() -> scent == null || texts(dialog).contains(scent));
            if (scent == null) {
                dialog.findViewById(com.rental.theme.R.id.cancelBtn).performClick();
            } else {
                GridView scents = dialog.findViewById(com.rental.theme.R.id.gv_taste_radio);
                for (int i = 0; i < scents.getChildCount(); i++) {
                    if (texts(scents.getChildAt(i)).contains(scent)) scents.performItemClick(scents.getChildAt(i), scents.getFirstVisiblePosition() + i, i);
                }
                dialog.findViewById(com.rental.theme.R.id.confirmBtn).performClick();
            }
        }
        waitFor(() -> orders() > before);
        detail.pause().stop().destroy();
        screen.pause().resume();
        return lastOrderId();
    }

    /**
     * Books the model from the screens: the branch's marker, its card's 预约用车 tab, the model's row
     * ("name | seats"), the booking screen's pay button with the agreement ticked (the pick-up time
     * and package it offers first). Returns the reservation's id.
     */
    static String bookFromTheBranch(ActivityController<MapWindowActivity> screen, String branch, String model) throws Exception {
        View card = branchCard(screen.get(), branch);
        waitFor(() -> pressableWithText(card, "预约用车") != null);
        pressableWithText(card, "预约用车").performClick();
        waitFor(() -> pressableWithText(card, model) != null);
        pressableWithText(card, model).performClick();
        ActivityController<BranchVehicleBookDetailActivity> booking = opened(BranchVehicleBookDetailActivity.class);
        View root = booking.get().getWindow().getDecorView();
        // The booking screen names the model without its seats.
        waitFor(() -> texts(root).contains(model.substring(0, model.indexOf(" | "))) && root.findViewById(com.rental.branch.R.id.flVehicleDetailBtnPay).isShown());
        int before = orders();
        ((CheckBox) root.findViewById(com.rental.branch.R.id.ckb_agreement)).setChecked(true);
        root.findViewById(com.rental.branch.R.id.flVehicleDetailBtnPay).performClick();
        waitFor(() -> orders() > before);
        booking.pause().stop().destroy();
        screen.pause().resume();
        return lastOrderId();
    }

    /** The user taps the branch's marker on the main screen; its card shows the branch's vehicles. */
    private static View branchCard(MapWindowActivity main, String branch) throws Exception {
        View root = main.getWindow().getDecorView();
        MainScreens.map().tapMarker(MainScreens.markerOf(branch));
        waitFor(() -> texts(root).contains(branch) && texts(root).contains("[网点详情]"));
        return root;
    }

    private static int orders() {
        synchronized (Backend.class) {
            return Backend.state().getAsJsonArray("orders").size();
        }
    }

    /** The id of the order the backend made last. */
    static String lastOrderId() {
        synchronized (Backend.class) {
            JsonArray orders = Backend.state().getAsJsonArray("orders");
            return orders.get(orders.size() - 1).getAsJsonObject().get("orderID").getAsString();
        }
    }

    /** The next screen of the kind the app opens (others it opens meanwhile passed over), built and shown. */
    public static <T extends Activity> ActivityController<T> opened(Class<T> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        assertNotNull("no " + type.getSimpleName() + " opened", found[0]);
        return Robolectric.buildActivity(type, found[0]).setup();
    }

    /**
     * The rental just made, taken and returned from its card on the main screen (取车, 确认取车, 还车,
     * 确认还车); returns the payment screen the app then opens.
     */
    public static ActivityController<PayOrderActivity> takenAndReturned(ActivityController<MapWindowActivity> screen) throws Exception {
        MapWindowActivity main = screen.get();
        screen.pause().resume();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[取车]"));
        pressableWithText(root, "取车").performClick();
        waitFor(() -> shownDialog(main) != null);
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "确认取车").performClick();
        waitFor(() -> texts(root).contains("[还车]"));
        pressableWithText(root, "还车").performClick();
        // The return checklist's first row asks for a new layout on every frame (see ReturnCarTest).
        ShadowChoreographer.setPaused(true);
        ActivityController<SwitchWayReturnCarActivity> back = opened(SwitchWayReturnCarActivity.class);
        View backRoot = back.get().getWindow().getDecorView();
        waitFor(() -> texts(backRoot).contains("[确认还车]"));
        pressableWithText(backRoot, "确认还车").performClick();
        waitFor(() -> shadowOf(back.get()).peekNextStartedActivity() != null);
        back.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
        return opened(PayOrderActivity.class);
    }

    /**
     * A 小型电动车 booked at 中关村网点 from its card, its prepayment paid from the balance (去支付) and
     * the vehicle taken (取车, 确认取车).
     */
    public static void reservationTaken(ActivityController<MapWindowActivity> screen) throws Exception {
        MapWindowActivity main = screen.get();
        bookFromTheBranch(screen, "中关村网点", "小型电动车 | 4");
        screen.pause().resume();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[去支付]"));
        root.findViewById(R.id.tvNotReadyPay).performClick();
        paidByBalance();
        backOnTheMainScreen(screen);
        waitFor(() -> texts(root).contains("[取车]"));
        root.findViewById(R.id.tvReadyIngTakeCar).performClick();
        waitFor(() -> shownDialog(main) != null);
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "确认取车").performClick();
    }

    /**
     * A reservation booked for the member, used and paid as ReservationReturnTest does it from its
     * card: taken (reservationTaken), 还车, 确认还车, the difference paid from the balance; returns
     * 我的行程, which the success screen's 完成 opens.
     */
    public static ActivityController<com.rental.histotyorder.activity.HistoryOrderListActivity> reservationUsedAndPaid(
            ActivityController<MapWindowActivity> screen) throws Exception {
        MapWindowActivity main = screen.get();
        reservationTaken(screen);
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("[还车]"));
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        main.findViewById(R.id.tvUsingCarFinish).performClick();
        // The return checklist's first row asks for a new layout on every frame (see ReturnCarTest).
        ShadowChoreographer.setPaused(true);
        ActivityController<com.rental.currentorder.activity.ReturnCarActivity> page = opened(com.rental.currentorder.activity.ReturnCarActivity.class);
        View pageRoot = page.get().getWindow().getDecorView();
        waitFor(() -> texts(pageRoot).contains("[确认还车]"));
        pressableWithText(pageRoot, "确认还车").performClick();
        waitFor(() -> page.get().isFinishing());
        page.pause().stop().destroy();
        ShadowChoreographer.setPaused(false);
        paidByBalance();
        return opened(com.rental.histotyorder.activity.HistoryOrderListActivity.class);
    }

    /** The main screen the app opens again (one task): the running screen gets the intent, as Android hands it on. */
    public static void backOnTheMainScreen(ActivityController<MapWindowActivity> screen) throws Exception {
        MapWindowActivity main = screen.get();
        Intent[] back = new Intent[1];
        waitFor(() -> {
            for (Intent i; back[0] == null && (i = shadowOf(main.getApplication()).getNextStartedActivity()) != null; ) {
                if (MapWindowActivity.class.getName().equals(i.getComponent().getClassName())) back[0] = i;
            }
            return back[0] != null;
        });
        screen.newIntent(back[0]);
    }

    /** The reservation's pay screen the app opened: 余额支付, 去支付, and the success screen's 完成. */
    private static void paidByBalance() throws Exception {
        View pay = opened(com.rental.currentorder.activity.PayBookOrderActivity.class).get().getWindow().getDecorView();
        waitFor(() -> texts(pay).contains("[去支付]") && pressableWithText(pay, "余额支付") != null);
        pressableWithText(pay, "余额支付").performClick();
        pressableWithText(pay, "去支付").performClick();
        pressableWithText(opened(com.rental.pay.activity.PaySuccessActivity.class).get().getWindow().getDecorView(), "完成").performClick();
    }

    /**
     * The member taps the branch on the map and the vehicle on its card, rents it from the vehicle's
     * detail, and takes it from the order card (取车, 确认取车) on the main screen.
     */
    public static void rentedAndTaken(ActivityController<MapWindowActivity> screen, String branch, String plate) throws Exception {
        MapWindowActivity main = screen.get();
        View root = main.getWindow().getDecorView();
        MainScreens.map().tapMarker(MainScreens.markerOf(branch));
        waitFor(() -> pressableWithText(root, plate) != null);
        pressableWithText(root, plate).performClick();
        Activity detail = opened(com.rental.branch.activity.BranchVehicleDetailActivity.class).get();
        waitFor(() -> detail.findViewById(R.id.flVehicleDetailCouponBtn).isShown());
        ((CheckBox) detail.findViewById(R.id.ckb_agreement)).setChecked(true);
        detail.findViewById(R.id.vehicleDetailBookBtnToPay).performClick();
        screen.pause().resume();
        waitFor(() -> texts(root).contains("[取车]"));
        pressableWithText(root, "取车").performClick();
        waitFor(() -> shownDialog(main) != null);
        pressableWithText(shownDialog(main).getWindow().getDecorView(), "确认取车").performClick();
        waitFor(() -> texts(root).contains("[还车]"));
    }

    /** Recharges the balance with a card: the main screen's menu, 我的钱包, 余额, 充值, 充值卡; back closes the menu. */
    public static void rechargeWithCard(Activity main, String secret) throws Exception {
        MainScreens.openFromTheMenu(main, "我的钱包");
        View wallet = opened(com.rental.userinfo.activity.MyWalletActivity.class).get().getWindow().getDecorView();
        waitFor(() -> pressableWithText(wallet, "余额") != null);
        pressableWithText(wallet, "余额").performClick();
        View balance = opened(com.rental.personal.activity.MyBalanceActivity.class).get().getWindow().getDecorView();
        pressableWithText(balance, "充值").performClick();
        pressableWithText(opened(com.rental.personal.activity.RechargeActivity.class).get().getWindow().getDecorView(), "充值卡").performClick();
        Activity card = opened(com.rental.personal.activity.RechargeableCardActivity.class).get();
        ((EditText) card.findViewById(R.id.et_key)).setText(secret);
        ((CheckBox) card.findViewById(R.id.ckb_agreement)).setChecked(true);
        card.findViewById(R.id.bt_recharge).performClick();
        opened(com.rental.personal.activity.RechargeableCardSuccessActivity.class).get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
