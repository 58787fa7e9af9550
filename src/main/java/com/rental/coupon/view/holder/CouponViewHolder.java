/*
 * Carries references to the coupon center's views from the code that finds them to the code that
 * uses them, such as CouponCenterViewImpl, which reads and clears the input field. It only stores
 * what its setters receive, so every getter returns null until its setter has run, and callers
 * must fill it before handing it on.
 */
package com.rental.coupon.view.holder;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rental.coupon.view.compoent.FlymeTabStrip;

/**
 * The coupon center's views: the tabs and pages, and the code exchange window.
 */
public class CouponViewHolder {
    /**
     * CouponCenterViewImpl.getExchangeCode trims this field's text, and exchangeSuccess empties
     * it.
     */
    private EditText inputCode;
    private Button exchange;
    /**
     * Typed as the coupon FlymeTabStrip, whose page changes can hide the keyboard once it is given
     * an IHideSoftInput.
     */
    private FlymeTabStrip indicatorView;
    private ViewPager viewPager;
    private LinearLayout exchangeWindow;
    private ImageView icon_delete;
    private FrameLayout exchangeCloseArea;
    private Button showExchangeWindow;

    public EditText getInputCode() {
        return inputCode;
    }

    public void setInputCode(EditText inputCode) {
        this.inputCode = inputCode;
    }

    public Button getExchange() {
        return exchange;
    }

    public void setExchange(Button exchange) {
        this.exchange = exchange;
    }

    public FlymeTabStrip getIndicatorView() {
        return indicatorView;
    }

    public void setIndicatorView(FlymeTabStrip indicatorView) {
        this.indicatorView = indicatorView;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public LinearLayout getExchangeWindow() {
        return exchangeWindow;
    }

    public void setExchangeWindow(LinearLayout exchangeWindow) {
        this.exchangeWindow = exchangeWindow;
    }

    public ImageView getIcon_delete() {
        return icon_delete;
    }

    public void setIcon_delete(ImageView icon_delete) {
        this.icon_delete = icon_delete;
    }

    public FrameLayout getExchangeCloseArea() {
        return exchangeCloseArea;
    }

    public void setExchangeCloseArea(FrameLayout exchangeCloseArea) {
        this.exchangeCloseArea = exchangeCloseArea;
    }

    public Button getShowExchangeWindow() {
        return showExchangeWindow;
    }

    public void setShowExchangeWindow(Button showExchangeWindow) {
        this.showExchangeWindow = showExchangeWindow;
    }
}
