/*
 * Shows the order history as swipeable tabs. initView builds a ViewPager of list fragments:
 * rental-with-book, test drive and charge, plus a share-car tab only when a saved preference
 * enables it. It binds the pager to the tab strip and then selects a starting tab. The starting
 * tab comes from startToPage, which reads the payment-info intent flag and the global
 * AppContext.SWITCH_BIZ_TYPE. onNewIntent reruns it with the flag from the new intent, so a reused
 * activity jumps to the right tab again. initData then sets the title and hides the right-hand
 * button, and init finally uploads a browse event.
 */
package com.brarolix.histotyorder.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.FlymeTabStripCustom;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.adapter.MyOrderPagerAdapter;
import com.brarolix.histotyorder.fragment.HistoryChargeOrderListFragment;
import com.brarolix.histotyorder.fragment.HistoryRentalWithBookOrderListFragment;
import com.brarolix.histotyorder.fragment.HistoryShareCarOrderListFragment;
import com.brarolix.histotyorder.fragment.HistoryTestDriveOrderListFragment;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;

import java.util.ArrayList;
import java.util.List;

@ResourceCode(code = "1016001000")
@Route("historyOrder")
public class HistoryOrderListActivity extends PrilaNexBase {

    private FlymeTabStripCustom indicatorView;
    /**
     * Boolean intent extra key; when it is true the list opens on the rental tab whatever the
     * business type is.
     */
    public static String INTENT_REQUEST_LOOK_PAYMENTINFO = "INTENT_REQUEST_LOOK_PAYMENTINFO";
    private ViewPager viewpager;
    private boolean isRequestLookPaymentinfo;

    /**
     * Tab indices into the fragments list built in initView. They hold because the first three
     * fragments are always added in a fixed order, and the optional share-car tab is appended
     * after them at index 3.
     */
    private final static int RENTAL_PAGE = 0;
    private final static int BOOK_PAGE = 1;
    private final static int CHARGE_PAGE = 2;

    @Override
    protected void init() {
        initView();
        initData();
        DataGrabHandler.getInstance().uploadGrowing(this, "my_order_list_browse", "");
    }

    private void initView() {
        // Inflates the page into the base layout's container and attaches it there, so the tab
        // strip and pager are looked up on the returned view.
        View view = View.inflate(HistoryOrderListActivity.this, R.layout.view_history_order_list, (FrameLayout) findViewById(R.id.container));
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) title, View.VISIBLE);
        rightBtn = (FrameLayout) findViewById(R.id.rightBtn);
        room = (FrameLayout) findViewById(R.id.room);
        indicatorView = (FlymeTabStripCustom) view.findViewById(R.id.indicatorView);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(new HistoryRentalWithBookOrderListFragment());
        fragments.add(new HistoryTestDriveOrderListFragment());
        fragments.add(new HistoryChargeOrderListFragment());

        // A missing preference reads as false, which leaves three tabs.
        Boolean isShowShareCarSwitch = ((Boolean) SharePreferencesUtil.get(HistoryOrderListActivity.this, "isShowShareCarSwitch", false)).booleanValue();
        if (isShowShareCarSwitch) {
            fragments.add(new HistoryShareCarOrderListFragment());
        }

        MyOrderPagerAdapter adapter = new MyOrderPagerAdapter(HistoryOrderListActivity.this, getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        indicatorView.setViewPager(viewpager);
        // The flag is read and the page chosen only after setAdapter, so setCurrentItem has pages
        // to choose from.
        isRequestLookPaymentinfo = getIntent().getBooleanExtra(INTENT_REQUEST_LOOK_PAYMENTINFO, false);
        startToPage();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // getIntent() still returns the first intent here, so the flag is read from the new intent
        // directly before the tab is reselected.
        isRequestLookPaymentinfo = intent.getBooleanExtra(INTENT_REQUEST_LOOK_PAYMENTINFO, false);
        startToPage();
    }

    private void startToPage() {
        // Pick the initial tab from the current business type
        if (isRequestLookPaymentinfo) {
            viewpager.setCurrentItem(RENTAL_PAGE);
        } else {
            // Example: SWITCH_BIZ_TYPE 1 or 3 selects tab 0 and 2 selects tab 2; any other value
            // leaves the pager on whatever page it is showing.
            if (1 == AppContext.SWITCH_BIZ_TYPE) {
                viewpager.setCurrentItem(RENTAL_PAGE);
            } else if (3 == AppContext.SWITCH_BIZ_TYPE) {
                viewpager.setCurrentItem(RENTAL_PAGE);
            } else if (2 == AppContext.SWITCH_BIZ_TYPE) {
                viewpager.setCurrentItem(CHARGE_PAGE);
            }
        }
    }

    /**
     * Runs after initView in init and uses the title and rightBtn views that initView looks up.
     */
    private void initData() {
        title.setText(getResources().getString(R.string.my_order));
        rightBtn.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) rightBtn, View.GONE);
    }
}
