/*
 * Builds an OptionDialog on a bare FragmentActivity with two fragrances, shows it, clicks the
 * second grid cell and presses 确定. It then checks that the confirm callback received exactly that
 * fragrance. The callback collects into a local list, so the assertions read only what
 * executeConfirm was handed. No backend is started for this case.
 */
package com.rental.theme;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.rental.theme.component.OptionDialog;
import com.rental.theme.event.OptionEvent;
import com.rental.theme.view.data.FragranceGridViewData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.pressableWithText;
import static testsupport.Screens.shownDialog;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/** Choosing a car fragrance before renting: confirming hands over the fragrance picked. */
@RunWith(RobolectricTestRunner.class)
public class FragranceOptionTest {

    @Test
    public void confirmGivesTheFragrancePicked() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<FragranceGridViewData> fragrances = new ArrayList<>();
        fragrances.add(fragrance(1, "清新"));
        fragrances.add(fragrance(2, "木香"));
        List<FragranceGridViewData> picked = new ArrayList<>();
        OptionDialog dialog = new OptionDialog();
        dialog.setTitle("选择香氛");
        dialog.setConfirm("确定");
        dialog.setCancel("取消");
        dialog.setData(fragrances);
        dialog.setEvent(new OptionEvent() {
            // Only the first argument is recorded; the second is never checked.
            @Override public void executeConfirm(FragranceGridViewData fragrance, FragranceGridViewData cost) { picked.add(fragrance); }
            @Override public void executeCancel() { }
        });
        dialog.show(activity.getSupportFragmentManager(), "fragrance");
        waitFor(() -> shownDialog(activity) != null);
        View root = shownDialog(activity).getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).toString().contains("木香"));

        GridView grid = root.findViewById(R.id.gv_taste_radio);
        // The grid's cells may not exist right after the dialog shows, so the test waits for both
        // before clicking.
        waitFor(() -> grid.getChildCount() == 2);
        // Position 1 is the second entry, 木香, built with id 2.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        pressableWithText(root, "确定").performClick();

        assertEquals(1, picked.size());
        // Expecting id 2 means a confirm that handed over the first fragrance, or nothing at all,
        // fails the test.
        assertEquals(2, picked.get(0).getId());
    }

    /**
     * Only the id and name are set, since those are all the dialog and the assertions use here.
     */
    private static FragranceGridViewData fragrance(int id, String name) {
        FragranceGridViewData data = new FragranceGridViewData();
        data.setId(id);
        data.setName(name);
        return data;
    }
}
