// Recharging with a card: the user types a card secret, ticks the agreement and presses recharge.
// The backend holds no such card, so it refuses it; the screen shows its answer and the balance
// stays as it was.
package com.rental.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.rental.personal.activity.RechargeableCardActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class RechargeableCardTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void unknownCardIsRefused() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RechargeableCardActivity.class).putExtras(new Bundle());
        Activity screen = Robolectric.buildActivity(RechargeableCardActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.et_key)).setText("AB12CD34EF");
        ((CheckBox) screen.findViewById(R.id.ckb_agreement)).setChecked(true);
        screen.findViewById(R.id.bt_recharge).performClick();

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("卡密无效或已被使用"));
        synchronized (Backend.class) {
            assertEquals("0.00", Backend.state().getAsJsonObject("wallet").get("balance").getAsString());
        }
    }
}
