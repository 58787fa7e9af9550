/*
 * Two-page invoice creation screen. A NoScrollViewPager shows an InvoiceListFragment first and an
 * InvoiceCreateFragment second. The invoice type from the intent sets the title and is passed to
 * the list fragment. nextPage moves forward, while back or the left button returns to the list
 * before the screen closes. An order list and a total price are kept here through plain accessors,
 * and a CloseInvoiceEvent with close set finishes the screen.
 */
package com.brarolix.hkr.invoice.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.hkr.invoice.R;
import com.brarolix.hkr.invoice.adapter.MyPagerAdapter;
import com.brarolix.hkr.invoice.event.CloseInvoiceEvent;
import com.brarolix.hkr.invoice.fragment.InvoiceCreateFragment;
import com.brarolix.hkr.invoice.fragment.InvoiceListFragment;
import com.brarolix.hkr.invoice.view.compoent.FixedSpeedScroller;
import com.brarolix.hkr.invoice.view.compoent.NoScrollViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class InvoiceCreateActivity extends PrilaNexBase {

    /**
     * Pager indexes; they match the order in which initPageData adds the fragments.
     */
    private static final int LIST_PAGE = 0;
    private static final int CREATE_PAGE = 1;
    /**
     * Given to the replacement scroller as its page-switch duration.
     */
    private static final int PAGE_CHANGE_TIME = 250;

    public static final String INVOICE_TYPE = "invoice_type";
    public static final int INVOICE_RENTAL = 1;
    public static final int INVOICE_CHARGE = 2;
    public static final int INVOICE_BOOK = 3; //预约费用发票

    private NoScrollViewPager noScrollViewPager;
    private InvoiceListFragment listFragment;
    private InvoiceCreateFragment invoiceCreateFragment;
    private int invoiceType;
    private List<String> orderList;
    private String totalPrice;

    @Override
    protected void init() {
        // initTitle must run before initPageData because it sets invoiceType, which initPageData
        // passes to the list fragment.
        initTitle();
        View.inflate(this, R.layout.view_invoice_create, (FrameLayout) findViewById(R.id.container));
        noScrollViewPager = (NoScrollViewPager) findViewById(R.id.noScrollViewPager);
        resetScrollTime();
        initPageData();

        binding.clicks(leftBtn, new Action1() {
            @Override
            public void call(Object o) {
                InvoiceCreateActivity.this.onBackPressed();
            }
        });
        EventBus.getDefault().register(this);
    }

    private void initTitle(){
        // A missing extra falls back to 1, the rental type; any value other than rental or book
        // gets the charge title.
        invoiceType = getIntent().getIntExtra(INVOICE_TYPE,1);
        if (invoiceType == INVOICE_RENTAL) {
            title.setText(getResources().getString(R.string.invoice_rental_invoice));
        } else if (invoiceType == INVOICE_BOOK){
            title.setText(getResources().getString(R.string.invoice_book_rental_invoice));
        } else {
            title.setText(getResources().getString(R.string.invoice_charge_invoice));
        }
    }

    /**
     * 初始化viewPager内容
     */
    private void initPageData() {
        listFragment = new InvoiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INVOICE_TYPE, invoiceType);
        listFragment.setArguments(bundle);
        invoiceCreateFragment = new InvoiceCreateFragment();
        List<Fragment> data = new ArrayList<>();
        data.add(listFragment);
        data.add(invoiceCreateFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), data);
        noScrollViewPager.setAdapter(adapter);
    }

    /**
     * 返回键重写,在第二页时回到第一页
     */
    @Override
    public void onBackPressed() {
        // On the first page, back finishes the activity; on the create page it returns to the
        // list. The left button goes through here too.
        if (noScrollViewPager.getCurrentItem() == 0) {
            finish();
        } else {
            noScrollViewPager.setCurrentItem(LIST_PAGE);
        }
    }

    public void nextPage() {
        noScrollViewPager.setCurrentItem(CREATE_PAGE);
    }

    /**
     * 重设viewpager切换时间
     */
    private void resetScrollTime() {
        try {
            // Replaces ViewPager's private mScroller by reflection, so page changes use a
            // FixedSpeedScroller with an accelerating interpolator and PAGE_CHANGE_TIME. If the
            // lookup or the assignment throws, the exception is swallowed and the pager keeps its
            // own scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(noScrollViewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(noScrollViewPager, scroller);
            scroller.setmDuration(PAGE_CHANGE_TIME);
        } catch (Exception e) {

        }
    }

    /**
     * Nothing in this class reads these values; they are only stored and returned.
     */
    public List<String> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<String> orderList) {
        this.orderList = orderList;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    protected void onDestroy() {
        // onCloseBack may already have unregistered, so this check avoids unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onCloseBack(CloseInvoiceEvent closeInvoiceEvent) {
        // An event with close false is ignored and the screen stays open.
        if (closeInvoiceEvent.close) {
            EventBus.getDefault().unregister(this);
            this.finish();
        }
    }
}
