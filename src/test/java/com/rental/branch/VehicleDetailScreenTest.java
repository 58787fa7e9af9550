package com.rental.branch;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.chenenyu.router.Router;
import com.google.gson.JsonObject;
import com.rental.branch.activity.BranchVehicleDetailActivity;
import com.rental.branch.model.VehicleListModel;
import com.rental.branch.view.data.ShopAndVehicleData;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.presenter.PersistencePresenter;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.soltevio.netmodule.client.OnGetDataListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * A vehicle's detail ("vehicleDetailAction", as a tap on a vehicle of the branch's list opens it):
 * it shows the vehicle the backend holds, and renting it makes a rental order for that vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleDetailScreenTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void detailShowsTheListedVehicleAndRentingItMakesAnOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesUtil.put(app, "islogin", 1);
        SharePreferencesUtil.put(app, "phoneNo", "13800000000");
        new PersistencePresenter(app).updateRentalShopBaseData("1", null);
        waitFor(() -> DBManager.getInstance(app).queryRentalShopById("101") != null);
        AtomicReference<ShopAndVehicleData> list = new AtomicReference<>();
        new VehicleListModel(app).requestShopAndVehicleList(app, "101", new OnGetDataListener<ShopAndVehicleData>() {
            @Override
            public void success(ShopAndVehicleData data) {
                list.set(data);
            }

            @Override
            public void fail(ShopAndVehicleData data, String message) {
                throw new AssertionError(message);
            }

            @Override
            public void complete() {
            }
        });
        waitFor(() -> list.get() != null);

        // The extras BranchRentalVehicleFragment sends for a tap on the second vehicle.
        SelectReturnBranchListItemData branch = new SelectReturnBranchListItemData();
        branch.setReturnFlag(1);
        branch.setTakeBranchId("101");
        branch.setTakeBranchName("中关村网点");
        branch.setReturnBranchId("101");
        branch.setReturnBranchName("中关村网点");
        Bundle extras = new Bundle();
        extras.putInt("position", 1);
        extras.putSerializable("vehicleData", new ArrayList<BranchVehicleListData.BranchVehicleDetail>(list.get().vehicleData.getPayload()));
        extras.putSerializable("selectReturnBranchData", branch);
        extras.putLong("fromPage", 0L);
        Router.build("vehicleDetailAction").with(extras).go(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the router found no vehicle detail", started);
        BranchVehicleDetailActivity page = Robolectric.buildActivity(BranchVehicleDetailActivity.class, started).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("京A·E1002"));
        assertTrue(texts(root).toString(), texts(root).contains("京A·E1002"));

        ((CheckBox) root.findViewById(R.id.ckb_agreement)).setChecked(true);
        root.findViewById(R.id.vehicle_detail_book_btn).performClick();
        waitFor(() -> Backend.state().has("orders") && Backend.state().getAsJsonArray("orders").size() == 1);
        synchronized (Backend.class) {
            JsonObject order = Backend.state().getAsJsonArray("orders").get(0).getAsJsonObject();
            assertEquals(1, order.get("orderType").getAsInt());
            assertEquals("9002", order.getAsJsonObject("vehicleData").get("vehicleId").getAsString());
            assertEquals("601", order.getAsJsonObject("request").get("billingTemplateId").getAsString());
        }
    }
}
