/*
 * Builds the detail screen straight from an intent and checks the rendered text. The intent
 * carries a filled view-data object, empty time-slot and mileage lists and an order id. No backend
 * is involved: everything shown comes from these extras.
 */
package com.rental.currentorder;

import android.content.Intent;
import android.view.View;

import com.rental.currentorder.activity.ConsumptionsDetailActivity;
import com.rental.currentorder.view.data.ConsumptionDetailsViewData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertTrue;
import static testsupport.Screens.texts;

/** The consumption detail job: the costs the pay screen hands over are shown. */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionsDetailTest {

    @Test
    public void theOrderCostsShow() {
        ConsumptionDetailsViewData data = new ConsumptionDetailsViewData();
        data.setTimeCost("12.00");
        data.setMileageCost("3.50");
        // The total is set directly to 15.50, which here equals 12.00 + 3.50; the test does not
        // rely on the screen adding the parts.
        data.setRentalCost("15.50");
        // The mileage "7" is expected back inside the label "里程费(7km)".
        data.setActualMileage("7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumptionsDetailActivity.class)
                .putExtra(ConsumptionsDetailActivity.INTENT_REQUEST_CONSUMPTIONS_DATA, data)
                .putExtra(ConsumptionsDetailActivity.INTENT_REQUEST_CONSUMPTIONS_DATA_TIME_SLOT, new ArrayList<>())
                .putExtra(ConsumptionsDetailActivity.INTENT_REQUEST_CONSUMPTIONS_DATA_MILEAGECOSTDETAILS, new ArrayList<>())
                .putExtra(ConsumptionsDetailActivity.INTENT_REQUEST_ORDER_ID, "o1");
        ConsumptionsDetailActivity page = Robolectric.buildActivity(ConsumptionsDetailActivity.class, intent).setup().get();
        String shown = texts(page.getWindow().getDecorView()).toString();
        // Amounts are expected with the "￥" prefix; the whole text list is the failure message.
        assertTrue(shown, shown.contains("￥15.50"));
        assertTrue(shown, shown.contains("￥12.00"));
        assertTrue(shown, shown.contains("里程费(7km)"));
    }
}
