/*
 * Drives the branch models directly, without their screens, against a local backend. The test
 * syncs the city's branch data into the local database, lists branch 101's vehicles through
 * VehicleListModel, and books through BranchVehicleBookDetailModel. It then checks the new order
 * in the backend state and lists the vehicles again, expecting one fewer. Callbacks hand their
 * results over through AtomicReference, which the test polls with Screens.waitFor. The listener
 * helper turns a lambda into an OnGetDataListener and makes any failure an AssertionError.
 */
package com.rental.branch;

import android.content.Context;

import com.google.gson.JsonObject;
import com.rental.branch.model.BranchVehicleBookDetailModel;
import com.rental.branch.model.VehicleListModel;
import com.rental.branch.view.data.ShopAndVehicleData;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.presenter.PersistencePresenter;
import com.soltevio.netmodule.bean.branch.BookPayOrderData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.client.OnGetDataListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The branch's vehicle list and booking, through the program's models (the list cards live in the
 * main window): the list shows the held free vehicles, and a booking leaves an order in the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchVehiclesAndBookingTest {

    @BeforeClass
    public static void startBackend() {
        // Backend.start returns the base URL, which is set as hkr.api.base_url before the test
        // builds any model.
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void branchListsItsVehiclesAndBookingMakesAnOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The map's branch base-data sync stores the city's branches, as on the main screen.
        new PersistencePresenter(context).updateRentalShopBaseData("3", null);
        // The sync is asynchronous, so the listing waits until branch 101 is in the local
        // database.
        Screens.waitFor(() -> DBManager.getInstance(context).queryRentalShopById("101") != null);
        // Both seeded free vehicles of branch 101 come back, in this order.
        assertEquals(listPlates(context, "101").toString(), "[京A·E1001, 京A·E1002]");

        Map<String, String> booking = new HashMap<>();
        booking.put("bookVehicleModelId", "501");
        booking.put("billingTemplateId", "601");
        booking.put("branchSid", "101");
        booking.put("cityId", "3");
        // The pickup time is 1,800,000 ms, that is 30 minutes, after now.
        booking.put("estimatedPickupTime", String.valueOf(System.currentTimeMillis() + 1800000));
        booking.put("intentionBranchEid", "101");
        booking.put("source", "2");
        // The callback may run on another thread, so the order id is passed back through an
        // AtomicReference.
        AtomicReference<String> orderId = new AtomicReference<>();
        new BranchVehicleBookDetailModel(context).toBookPay(booking, listener(d -> orderId.set(d.getPayload().getOrderId())));
        Screens.waitFor(() -> orderId.get() != null);
        assertNotNull("no order id came back", orderId.get());

        // Holds the Backend class lock while reading state, as every backend read in these tests
        // does.
        synchronized (Backend.class) {
            JsonObject order = Backend.state().getAsJsonArray("orders").get(1).getAsJsonObject(); // after the seed's finished one
            assertEquals(orderId.get(), order.get("orderID").getAsString());
            assertEquals(1, order.get("orderStatus").getAsInt());
            // The order must start at the booked branch.
            assertEquals("101", order.getAsJsonObject("startBranchData").get("rentalShopId").getAsString());
        }
        // With one of the two vehicles now booked, the same listing returns only one plate.
        assertEquals(1, listPlates(context, "101").size());
    }

    /**
     * Requests the shop and vehicle list, collects the plate of each returned vehicle in list
     * order, and waits until the callback has set the result.
     */
    private static List<String> listPlates(Context context, String shopId) throws InterruptedException {
        AtomicReference<List<String>> plates = new AtomicReference<>();
        new VehicleListModel(context).requestShopAndVehicleList(context, shopId, listener((ShopAndVehicleData d) -> {
            List<String> out = new ArrayList<>();
            for (BranchVehicleListData.BranchVehicleDetail v : d.vehicleData.getPayload()) out.add(v.getVno());
            plates.set(out);
        }));
        Screens.waitFor(() -> plates.get() != null);
        assertNotNull("the vehicle list didn't load", plates.get());
        return plates.get();
    }

    /**
     * Adapts a success lambda to OnGetDataListener, so each request can state only what it does
     * with its data.
     */
    private static <T> OnGetDataListener<T> listener(java.util.function.Consumer<T> onSuccess) {
        return new OnGetDataListener<T>() {
            @Override
            public void success(T data) {
                onSuccess.accept(data);
            }

            @Override
            public void fail(T data, String message) {
                // Any failed request ends the test with the server's message.
                throw new AssertionError("request failed: " + message);
            }

            // Nothing is needed once a request completes, since success already stores the result.
            @Override
            public void complete() {
            }
        };
    }
}
