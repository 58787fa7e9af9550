/*
 * Shows the shared-car hub: passenger and driver tabs in a ViewPager linked to a tab strip. The
 * "pageCode" extra picks the starting tab. The "规则说明" button opens an H5Page with a URL that
 * arrives later through the public updateRuleDesUrl. Leaving by the title back button or by system
 * back logs the same behavior event, using the passenger fragment's arguments.
 */
package com.brarolix.hkr.activity.sharecar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.R;
import com.brarolix.hkr.adapter.ShareCarPagerAdapter;
import com.brarolix.hkr.fragment.sharecar.ShareCarDriverFragment;
import com.brarolix.hkr.fragment.sharecar.ShareCarPassengerFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.FlymeTabStripCustom;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享租车
 */
@Route("shareCarActivity")
public class ShareCarActivity extends JStructsBase {

    /**
     * These page indexes match the order in which the fragments are added to fragmentList.
     */
    private static final int PASSENGER_PAGE = 0;
    private static final int DRIVER_PAGE = 1;
    private ViewPager viewpager;
    /**
     * Stays null until updateRuleDesUrl receives a non-empty URL.
     */
    public String ruleDesUrl;

    private ShareCarPassengerFragment mShareCarPassengerFragment;

    @Override protected void init() {
        View.inflate(this, R.layout.activity_share_car, container);
        initView();
    }

    private void initView() {
        title.setText("共享租车");
        rightBtnText.setText("规则说明");
        rightBtnText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Until a URL has been supplied, tapping the button does nothing.
                if (!TextUtils.isEmpty(ruleDesUrl)) {
                    Bundle data = new Bundle();
                    data.putString("Intent_Request_Url", ruleDesUrl);
                    Router.build("H5Page").with(data).go(ShareCarActivity.this);
                }
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
                // The event is logged after finish is requested. It uses the passenger fragment's
                // arguments even when the driver tab is showing.
                uploadNativeBehavior("1030001000", "1030001004", 8, "", mShareCarPassengerFragment.getArgs());
            }
        });

        FlymeTabStripCustom indicatorView = findViewById(R.id.indicatorView);
        viewpager = findViewById(R.id.viewpager);
        List<Fragment> fragmentList = new ArrayList<>();
        // A reference is kept so both back paths can read its arguments for logging.
        fragmentList.add(mShareCarPassengerFragment = new ShareCarPassengerFragment());
        fragmentList.add(new ShareCarDriverFragment());
        ShareCarPagerAdapter adapter = new ShareCarPagerAdapter(this, getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);
        indicatorView.setViewPager(viewpager);
        Bundle extras = getIntent().getExtras();
        String pageCode = extras.getString("pageCode");
        // Routing: an empty code or "1030001000" opens the passenger tab and "1030004000" opens
        // the driver tab. Any other code calls nothing, so the pager stays on its first item, the
        // passenger tab.
        if (TextUtils.isEmpty(pageCode)) {
            startToPage(PASSENGER_PAGE);
        } else {
            if (pageCode.equals("1030001000")) {
                startToPage(PASSENGER_PAGE);
            } else if (pageCode.equals("1030004000")) {
                startToPage(DRIVER_PAGE);
            }
        }

    }

    private void startToPage(int pageIndex) {
        viewpager.setCurrentItem(pageIndex);
    }

    /**
     * A non-empty URL is stored and shows the button. An empty one hides the button but keeps its
     * layout space (INVISIBLE) and leaves any earlier URL stored.
     */
    public void updateRuleDesUrl(String ruleDesUrl) {
        if (!TextUtils.isEmpty(ruleDesUrl)) {
            this.ruleDesUrl = ruleDesUrl;
            rightBtnText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) rightBtnText, View.VISIBLE);
        } else {
            rightBtnText.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility((View) rightBtnText, View.INVISIBLE);
        }
    }

    /**
     * Logs the same event as the title back button, after the default back handling.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        uploadNativeBehavior("1030001000", "1030001004", 8, "", mShareCarPassengerFragment.getArgs());
    }
}
