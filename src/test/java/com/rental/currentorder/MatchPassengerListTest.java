/*
 * Starts the list screen with one matched passenger in the "matingList" extra and checks that the
 * row shows the name and start. The test then registers itself with EventBus, picks the row and
 * confirms. It expects the posted list to reach onPicked and the screen to finish. Registration
 * wraps only the clicks, and the finally block unregisters even when a click throws.
 */
package com.rental.currentorder;

import android.content.Intent;
import android.view.View;

import com.rental.currentorder.activity.MatchPassengerListActivity;
import com.soltevio.netmodule.bean.rentalandsale.OpenShareCarDriveData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.texts;

/** The match-passenger job: the matched passengers show, and the one the driver picks is handed back. */
@RunWith(RobolectricTestRunner.class)
public class MatchPassengerListTest {
    /**
     * Filled by onPicked; it stays null if no list is posted, and the size check then fails.
     */
    private List<?> picked;

    /**
     * EventBus delivers by event type, so any ArrayList posted while registered lands here; the
     * copy keeps its contents apart from the sender's list.
     */
    @Subscribe
    public void onPicked(ArrayList<?> list) {
        picked = new ArrayList<>(list);
    }

    @Test
    public void thePickedPassengerIsHandedBack() {
        OpenShareCarDriveData.CarpoolMatchPayloadBean passenger = new OpenShareCarDriveData.CarpoolMatchPayloadBean();
        passenger.setRealName("李雷");
        passenger.setStartPosName("西站");
        passenger.setEndPosName("东门");
        passenger.setPeopleNum(1);
        ArrayList<OpenShareCarDriveData.CarpoolMatchPayloadBean> list = new ArrayList<>();
        list.add(passenger);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchPassengerListActivity.class)
                .putExtra("matingList", list);
        MatchPassengerListActivity page = Robolectric.buildActivity(MatchPassengerListActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // Idling the main looper runs posted work, such as filling the list, before its texts are
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(texts(root).toString(), texts(root).toString().contains("李雷"));
        assertTrue(texts(root).toString().contains("西站"));

        EventBus.getDefault().register(this);
        try {
            // With one passenger there is one row, so the first view with this id is that
            // passenger's.
            View row = root.findViewById(R.id.matchPassengerItemRoot);
            row.performClick();
            pressableWithText(root, "确定").performClick();
            // Idling again lets the work queued by the confirm run, delivery and finish included,
            // before unregistering.
            ShadowLooper.idleMainLooper();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // One passenger picked gives a list of one.
        assertEquals(1, picked.size());
        assertTrue(page.isFinishing());
    }
}
