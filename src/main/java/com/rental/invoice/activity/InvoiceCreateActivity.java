/*
 * Runs a two-step invoice flow in a pager that the user cannot swipe: a list page at index 0 and a
 * create page at index 1. The invoice type from the intent picks the title and is handed to the
 * list fragment. The activity holds the chosen order list and total price so the fragments can
 * pass them between pages. nextPage moves forward, back steps from create to list or else closes,
 * and a CloseInvoiceEvent on EventBus ends the screen.
 */
package com.rental.invoice.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.rental.invoice.R;
import com.rental.invoice.adapter.MyPagerAdapter;
import com.rental.invoice.event.CloseInvoiceEvent;
import com.rental.invoice.fragment.InvoiceCreateFragment;
import com.rental.invoice.fragment.InvoiceListFragment;
import com.rental.invoice.view.compoent.FixedSpeedScroller;
import com.rental.personal.customview.NoScrollViewPager;
import com.rental.theme.activity.JStructsBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class InvoiceCreateActivity extends JStructsBase {
    /**
     * These page indexes must match the order in which initPageData adds the fragments: list
     * first, create second.
     */
    private static final int CREATE_PAGE                                = 1;
    private static final int LIST_PAGE                                  = 0;
    /**
     * Passed to FixedSpeedScroller.setmDuration as the length of every page change animation.
     */
    private static final int PAGE_CHANGE_TIME                           = 250;
    public static final int  INVOICE_RENTAL                             = 1;
    public static final int INVOICE_BOOK                                = 3;
    public static final int  INVOICE_CHARGE                             = 2;
    public static final String INVOICE_TYPE                             = "invoice_type";
    private NoScrollViewPager noScrollViewPager;
    private InvoiceListFragment listFragment;
    private InvoiceCreateFragment invoiceCreateFragment;
    /**
     * Stays null until a fragment calls setOrderList; the list is stored as given, not copied.
     */
    private List<String> orderList;
    private String totalPrice;
    private int invoiceType;

    @Override
    protected void init() {
        // initTitle must run before initPageData, because it is what reads invoiceType for the
        // list fragment's arguments.
        initTitle();
        View.inflate(this, R.layout.view_invoice_create,
                (FrameLayout) findViewById(R.id.container));
        noScrollViewPager = findViewById(R.id.noScrollViewPager);
        // Needs noScrollViewPager already found, since the new scroller is built from its context
        // and installed on it.
        resetScrollTime();
        initPageData();
        binding.clicks(leftBtn, new Action1<Object>() {
            @Override
            public void call(Object o) {
                onBackPressed();
            }
        });
        // onCloseBack unregisters this subscriber before finishing; onDestroy does it when the
        // screen is left another way.
        EventBus.getDefault().register(this);
    }

    private void initTitle() {
        // A missing extra falls back to INVOICE_RENTAL. Any value other than 1 or 3 takes the last
        // branch, so 2 shows the charge title, and so would an unknown value such as 5.
        invoiceType = getIntent().getIntExtra(INVOICE_TYPE, INVOICE_RENTAL);
        if (invoiceType == INVOICE_RENTAL) {
            title.setText(getResources().getString(R.string.invoice_rental_invoice));
        } else if (invoiceType == INVOICE_BOOK) {
            title.setText(getResources().getString(R.string.invoice_book_rental_invoice));
        } else {
            title.setText(getResources().getString(R.string.invoice_charge_invoice));
        }
    }

    private void initPageData() {
        listFragment = new InvoiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INVOICE_TYPE, invoiceType);
        listFragment.setArguments(bundle);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(listFragment);
        invoiceCreateFragment = new InvoiceCreateFragment();
        fragmentList.add(invoiceCreateFragment);
        // MyPagerAdapter receives the fragments in list order, which is what ties index 0 to the
        // list page and index 1 to the create page.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),
                fragmentList);
        noScrollViewPager.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The check matters because onCloseBack may already have unregistered this activity before
        // finish led here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // On the create page, back returns to the list instead of leaving; only from the list does
        // it close the activity.
        if (noScrollViewPager.getCurrentItem() == LIST_PAGE) {
            finish();
        } else {
            noScrollViewPager.setCurrentItem(LIST_PAGE);
        }
    }

    public void nextPage(){
        noScrollViewPager.setCurrentItem(CREATE_PAGE);
    }

    private void resetScrollTime() {
        try {
            // Replaces ViewPager's private mScroller through reflection so that setCurrentItem
            // animates at a fixed duration. If the field cannot be found or set, the exception is
            // swallowed and the pager keeps its default scroller.
            Field sCachedField = ViewPager.class.getDeclaredField("mScroller");
            sCachedField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(noScrollViewPager.getContext(),
                    new AccelerateInterpolator());
            sCachedField.set(noScrollViewPager, scroller);
            scroller.setmDuration(PAGE_CHANGE_TIME);
        } catch (Exception e) {
        }
    }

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

    @Subscribe
    public void onCloseBack(CloseInvoiceEvent closeInvoiceEvent){
        // An event with close false is ignored and leaves the screen and its subscription as they
        // are.
        if(closeInvoiceEvent.close){
            EventBus.getDefault().unregister(this);
            finish();
        }
    }

}
