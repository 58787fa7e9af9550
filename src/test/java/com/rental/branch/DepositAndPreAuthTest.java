/*
 * Opens the deposit and pre-authorisation page with the extras a booking would send, presses the
 * authorise button, and checks the backend state. The backend must then hold exactly one unpaid
 * pre-authorisation for vehicle 9001 and no order beyond the seeded one. held() counts
 * pre-authorisations under the Backend lock, so it can be polled while the request is in flight.
 */
package com.rental.branch;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rental.branch.activity.DepositAndPreAuthActivity;
import com.rental.theme.enu.PreAuthOrderType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** The deposit-or-pre-authorisation choice: authorising asks the backend for a pre-authorisation of the vehicle. */
@RunWith(RobolectricTestRunner.class)
public class DepositAndPreAuthTest {

    @BeforeClass
    public static void startBackend() {
        // Publishes the backend's base URL before the page is built.
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static int held() {
        synchronized (Backend.class) {
            // The array exists only after the first pre-authorisation, so its absence counts as 0.
            return Backend.state().has("preAuthorizations") ? Backend.state().getAsJsonArray("preAuthorizations").size() : 0;
        }
    }

    @Test
    public void authorisingHoldsAnUnpaidPreAuthorisationForTheVehicle() throws Exception {
        // The extras BranchDetailOrderPresenter sends with Router.build("depositAndPreAuthActivity").
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepositAndPreAuthActivity.class)
                .putExtra("vehicleId", "9001").putExtra("source", "2").putExtra("byScan", "0")
                .putExtra("aerUseFlag", "0").putExtra("valuationPackageId", "1").putExtra("prelicensingSupport", "1")
                .putExtra("depositAmount", "500.00").putExtra("orderType", PreAuthOrderType.RENTAL.getCode());
        // The page is built straight from the intent, without going through the booking screens.
        DepositAndPreAuthActivity page = Robolectric.buildActivity(DepositAndPreAuthActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // The authorise button must be on the page before it is pressed.
        assertTrue(texts(root).toString(), texts(root).contains("[立即授权]"));

        pressableWithText(root, "立即授权").performClick();
        // Polls until the backend has recorded the request.
        waitFor(() -> held() == 1);

        // The state is read under the Backend lock, so all the checks see the same snapshot.
        synchronized (Backend.class) {
            JsonArray held = Backend.state().getAsJsonArray("preAuthorizations");
            assertEquals(1, held.size());
            JsonObject a = held.get(0).getAsJsonObject();
            assertEquals("9001", a.getAsJsonObject("request").get("vehicleId").getAsString());
            assertEquals("unpaid", a.get("status").getAsString());
            // Authorising must not create an order.
            assertEquals("an order was made", 1, Backend.state().getAsJsonArray("orders").size()); // the seed's finished one
        }
    }
}
