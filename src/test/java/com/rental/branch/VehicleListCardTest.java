package com.rental.branch;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.support.v7.widget.RecyclerView;

import com.rental.branch.card.BranchVehiclePageCard;
import com.rental.branch.model.VehicleListModel;
import com.rental.branch.view.data.ShopAndVehicleData;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.presenter.PersistencePresenter;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.view.data.VehicleListData;
import com.soltevio.netmodule.client.OnGetDataListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.texts;
import static testsupport.Screens.waitFor;

/**
 * The branch card of the main screen (BranchVehiclePageCard, fed as the main window feeds it after
 * a branch is picked): a branch's free vehicles are listed; a branch with none shows the code's own
 * no-vehicle state with its arrival reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleListCardTest {

    /** Stands where the main window stands for the card: its activity, loading cover and icons. */
    public static class Host extends AppBaseActivity implements IOverallLoadingControl, IMainWindow {
        FrameLayout root;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            root = new FrameLayout(this);
            setContentView(root);
        }

        @Override
        public void updateIcon(int position, VehicleListData data) {
        }

        @Override
        public void clickOverAllDataGrab() {
        }

        @Override
        public void clickMoreShopInfoDataGrab() {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showNetError() {
        }

        @Override
        public void showDiapachCostRuleDialog(ArrayList<String> msgs) {
        }
    }

    @BeforeClass
    public static void startBackend() {
        System.setProperty("hkr.api.base_url", Backend.start());
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static View showBranch(String shopId) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        new PersistencePresenter(app).updateRentalShopBaseData("3", null);
        waitFor(() -> DBManager.getInstance(app).queryRentalShopById(shopId) != null);
        AtomicReference<ShopAndVehicleData> data = new AtomicReference<>();
        new VehicleListModel(app).requestShopAndVehicleList(app, shopId, new OnGetDataListener<ShopAndVehicleData>() {
            @Override
            public void success(ShopAndVehicleData d) {
                data.set(d);
            }

            @Override
            public void fail(ShopAndVehicleData d, String message) {
                throw new AssertionError(message);
            }

            @Override
            public void complete() {
            }
        });
        waitFor(() -> data.get() != null);

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BranchVehiclePageCard card = new BranchVehiclePageCard(host, host.getSupportFragmentManager());
        host.root.addView(card.getContentView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        card.setBranchVehicleDataList(data.get());
        card.show(new CardCallBack() {
            @Override
            public void doAfter() {
                card.setParameters(host.getSupportFragmentManager(), host, host);
                card.setBranchVehicleDataList(data.get());
            }
        });
        return host.getWindow().getDecorView();
    }

    @Test
    public void theBranchListsItsFreeVehicles() throws Exception {
        View root = showBranch("101");
        waitFor(() -> texts(root).contains("[京A·E1001]"));
        assertTrue(texts(root).toString(), texts(root).contains("[京A·E1001]"));
        // The second vehicle is further down the list.
        RecyclerView list = root.findViewById(R.id.branchVehicleRentalList);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(root).contains("[京A·E1002]"));
        assertTrue(texts(root).toString(), texts(root).contains("[京A·E1002]"));
    }

    @Test
    public void theBookingTabListsTheBranchsModels() throws Exception {
        com.soltevio.framework.utils.SharePreferencesUtil.put(RuntimeEnvironment.getApplication(), "isShowBookBusinessKeyName", true);
        View root = showBranch("101");
        waitFor(() -> testsupport.Screens.pressableWithText(root, "预约用车") != null);
        testsupport.Screens.pressableWithText(root, "预约用车").performClick();
        // Each model row (pressable): its name and seats, once the model's type is known.
        waitFor(() -> texts(root).contains("[小型电动车 | 4]"));
        assertTrue(texts(root).toString(), texts(root).contains("[小型电动车 | 4]"));
    }

    @Test
    public void aBranchWithNoFreeVehicleShowsTheNoVehicleState() throws Exception {
        synchronized (Backend.class) {
            // Branch 102's only vehicle was booked by another user.
            for (com.google.gson.JsonElement v : Backend.state().getAsJsonArray("vehicles")) {
                if (v.getAsJsonObject().get("rentalShopId").getAsString().equals("102")) {
                    v.getAsJsonObject().addProperty("status", "booked");
                }
            }
        }
        View root = showBranch("102");
        waitFor(() -> texts(root).contains("该网点暂无可用车辆"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("该网点暂无可用车辆"));
        assertTrue(shown.toString(), shown.contains("[有车提醒我]"));
        assertFalse(shown.toString(), shown.contains("京A·E1003"));
    }
}
