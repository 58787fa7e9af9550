/*
 * Shows the user's order history as swipeable tabs: rental, test-drive and charge order lists,
 * plus a shared-car list when a stored preference turns it on. init builds the pager and tab
 * strip, sets the title, then logs a browse event. The first tab shown depends on an intent flag
 * and on the global business type. The same choice is made again when a running instance receives
 * a new intent.
 */
package com.rental.histotyorder.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.histotyorder.R;
import com.rental.histotyorder.adapter.MyOrderPagerAdapter;
import com.rental.histotyorder.fragment.HistoryChargeOrderListFragment;
import com.rental.histotyorder.fragment.HistoryRentalWithBookOrderListFragment;
import com.rental.histotyorder.fragment.HistoryShareCarOrderListFragment;
import com.rental.histotyorder.fragment.HistoryTestDriveOrderListFragment;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.FlymeTabStripCustom;
import com.rental.theme.setting.AppContext;

import java.util.ArrayList;
import java.util.List;

@Route("historyOrder")
public class HistoryOrderListActivity extends JStructsBase {

    /**
     * Pager indices that must match the order in which initView adds the fragments: rental 0, test
     * drive 1, charge 2.
     */
    private static final int RENTAL_PAGE = 0;//租车
    private static final int BOOK_PAGE = 1;//试驾
    private static final int CHARGE_PAGE = 2;//充电

    /**
     * Boolean intent extra key; when true, the pager opens on the first tab whatever the business
     * type.
     */
    public static String INTENT_REQUEST_LOOK_PAYMENTINFO = "INTENT_REQUEST_LOOK_PAYMENTINFO";

    private FlymeTabStripCustom indicatorView;
    private ViewPager viewpager;

    private boolean isRequestLookPaymentinfo;

    @Override
    protected void init() {
        // initView must run first, because initData writes to title and rightBtn, which initView
        // looks up.
        initView();
        initData();
        DataGrabHandler.getInstance().uploadGrowing(HistoryOrderListActivity.this,"my_order_list_browse","");
    }

    private void initView() {
        View container = findViewById(R.id.container);
        FrameLayout containerFrm = (FrameLayout) container;
        View.inflate(HistoryOrderListActivity.this, R.layout.view_history_order_list, containerFrm);
        // title, rightBtn and room are inherited fields, assigned here from the inflated layout.
        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        rightBtn = (FrameLayout) findViewById(R.id.rightBtn);
        room = (FrameLayout) findViewById(R.id.room);
        indicatorView = (FlymeTabStripCustom) findViewById(R.id.indicatorView);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        List<Fragment> listFragment = new ArrayList<>();

        HistoryRentalWithBookOrderListFragment fragment1 = new HistoryRentalWithBookOrderListFragment();

        HistoryTestDriveOrderListFragment fragment2 = new HistoryTestDriveOrderListFragment();

        HistoryChargeOrderListFragment fragment3 = new HistoryChargeOrderListFragment();

        listFragment.add(fragment1);
        listFragment.add(fragment2);
        listFragment.add(fragment3);

        // Stored flag, false by default; when set, a shared-car tab is appended at index 3, after
        // the fixed three.
        boolean isShowShareCarSwitch = (boolean) SharePreferencesUtil.get(HistoryOrderListActivity.this, "isShowShareCarSwitch", false);
        if (isShowShareCarSwitch) {
            HistoryShareCarOrderListFragment fragment4 = new HistoryShareCarOrderListFragment();
            listFragment.add(fragment4);
        }
        FragmentManager fm = getSupportFragmentManager();
        MyOrderPagerAdapter adapter = new MyOrderPagerAdapter(HistoryOrderListActivity.this, fm, listFragment);
        viewpager.setAdapter(adapter);
        indicatorView.setViewPager(viewpager);

        Intent i = getIntent();
        // Read only after the adapter is attached, so that startToPage can move the pager.
        isRequestLookPaymentinfo = i.getBooleanExtra(INTENT_REQUEST_LOOK_PAYMENTINFO, false);
        startToPage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the flag from the new intent; without this the pager would keep
        // the tab chosen at the earlier launch.
        isRequestLookPaymentinfo = intent.getBooleanExtra(INTENT_REQUEST_LOOK_PAYMENTINFO, false);
        startToPage();
    }

    private void startToPage() {
        if (isRequestLookPaymentinfo) {
            viewpager.setCurrentItem(0);
        } else {
            // SWITCH_BIZ_TYPE 1 or 3 opens the rental tab and 2 opens the charge tab; any other
            // value leaves the pager where it is, which is index 0 on first creation.
            if (AppContext.SWITCH_BIZ_TYPE == 1) {
                viewpager.setCurrentItem(RENTAL_PAGE);
            } else if (AppContext.SWITCH_BIZ_TYPE == 3) {
                viewpager.setCurrentItem(RENTAL_PAGE);
            } else if (AppContext.SWITCH_BIZ_TYPE == 2) {
                viewpager.setCurrentItem(CHARGE_PAGE);
            }
        }
    }

    private void initData() {
        // Hides the right header button on this screen.
        title.setText(getResources().getString(R.string.my_order));
        rightBtn.setVisibility(View.GONE);
    }
}
