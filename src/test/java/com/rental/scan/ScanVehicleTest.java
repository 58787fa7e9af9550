package com.rental.scan;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.chenenyu.router.Router;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.rental.branch.activity.BranchVehicleDetailActivity;
import com.rental.scan.activity.ScanQRcodeActivity;
import com.rental.scan.activity.ScanWindowActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The scan job for vehicles: a vehicle's code opens that vehicle's detail (the screen a branch's
 * vehicle card opens) with the vehicle the backend holds and its branch, where it is rented; a
 * code that names no vehicle shows the app's message for the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanVehicleTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static ScanWindowActivity scan(Application app, String code) throws Exception {
        Router.build("scan").go(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        ScanQRcodeActivity scanner = Robolectric.buildActivity(ScanQRcodeActivity.class, opened).setup().get();
        QrPictures.showToCamera(code);
        final Intent[] window = new Intent[1];
        waitFor(() -> (window[0] = shadowOf(scanner).getNextStartedActivity()) != null);
        assertNotNull("the scan opened nothing", window[0]);
        assertEquals(2, window[0].getIntExtra(ScanWindowActivity.TYPE, 0));
        return Robolectric.buildActivity(ScanWindowActivity.class, window[0]).setup().get();
    }

    private static com.google.gson.JsonObject heldOrder() {
        synchronized (Backend.class) {
            // The order made, after the finished one the seed holds.
            return Backend.state().getAsJsonArray("orders").size() > 1
                    ? Backend.state().getAsJsonArray("orders").get(1).getAsJsonObject() : null;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void vehicleCodeOpensTheVehicleAndAnUnknownOneSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScanWindowActivity window = scan(app, "https://rent.example/qr?id=9001&type=2&v=1");
        final Intent[] detail = new Intent[1];
        waitFor(() -> (detail[0] = shadowOf(window).getNextStartedActivity()) != null);
        assertNotNull("no vehicle opened", detail[0]);
        assertEquals(BranchVehicleDetailActivity.class.getName(), detail[0].getComponent().getClassName());
        List<BranchVehicleListData.BranchVehicleDetail> vehicles =
                (List<BranchVehicleListData.BranchVehicleDetail>) detail[0].getSerializableExtra("vehicleData");
        assertEquals("京A·E1001", vehicles.get(detail[0].getIntExtra("position", -1)).getVno());
        assertTrue(window.isFinishing());
        BranchVehicleDetailActivity page = Robolectric.buildActivity(BranchVehicleDetailActivity.class, detail[0]).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("京A·E1001") && root.findViewById(com.rental.branch.R.id.vehicleDetailBookBtnToPay).isShown());
        assertFalse("the vehicle's detail closed", page.isFinishing());
        assertTrue(texts(root).toString(), texts(root).toString().contains("中关村网点"));
        // Rented from there: an order for that vehicle, from its branch.
        com.soltevio.framework.utils.SharePreferencesUtil.put(app, "islogin", 1);
        com.soltevio.framework.utils.SharePreferencesUtil.put(app, "phoneNo", "13800000000");
        ((android.widget.CheckBox) root.findViewById(com.rental.branch.R.id.ckb_agreement)).setChecked(true);
        root.findViewById(com.rental.branch.R.id.vehicleDetailBookBtnToPay).performClick();
        waitFor(() -> heldOrder() != null);
        assertEquals("9001", heldOrder().getAsJsonObject("vehicleData").get("vehicleId").getAsString());
        assertEquals("101", heldOrder().getAsJsonObject("startBranchData").get("rentalShopId").getAsString());

        ScanWindowActivity unknown = scan(app, "https://rent.example/qr?id=NOCAR&type=2&v=1");
        waitFor(() -> shownDialog(unknown) != null);
        assertNotNull("no message", shownDialog(unknown));
        assertTrue(texts(shownDialog(unknown).getWindow().getDecorView()).toString(),
                texts(shownDialog(unknown).getWindow().getDecorView()).contains("暂无数据"));
    }
}
