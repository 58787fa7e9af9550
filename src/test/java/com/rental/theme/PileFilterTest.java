package com.rental.theme;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.rental.theme.component.JPileFilterDialog;
import com.rental.theme.setting.AppContext;
import com.rental.theme.view.data.PileInterfaceViewData;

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

/** Filtering the charging piles on the map: the user picks a plug type and free piles only. */
@RunWith(RobolectricTestRunner.class)
public class PileFilterTest {

    @Test
    public void chosenPlugTypeAndFreeOnlyBecomeTheFilter() throws Exception {
        List<PileInterfaceViewData> types = new ArrayList<>();
        types.add(type("交流", 1));
        types.add(type("直流", 2));
        AppContext.pile_interface = types;
        AppContext.operators = new ArrayList<>();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] confirmed = {false};
        JPileFilterDialog filter = new JPileFilterDialog();
        filter.setOnConfirm(() -> confirmed[0] = true);
        filter.show(activity.getSupportFragmentManager(), "filter");
        waitFor(() -> shownDialog(activity) != null);
        Dialog dialog = shownDialog(activity);
        View root = dialog.getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).contains("[直流]"));

        GridView grid = root.findViewById(R.id.interface_type);
        waitFor(() -> grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        root.findViewById(R.id.show_free).performClick();
        pressableWithText(root, "确定").performClick();

        assertTrue(confirmed[0]);
        assertEquals("2", AppContext.pileFilterInterface);
        assertEquals("1", AppContext.pileFilterFree);
    }

    private static PileInterfaceViewData type(String name, int value) {
        PileInterfaceViewData data = new PileInterfaceViewData();
        data.setInterfaceName(name);
        data.setInterfaceNormal(value);
        return data;
    }
}
