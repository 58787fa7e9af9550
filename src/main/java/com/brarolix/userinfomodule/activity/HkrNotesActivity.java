/*
 * Hosts the bill record screen. It inflates the notes layout into the container and stores each
 * view it finds in an HkrNotesViewController, then builds a view implementation and presenter
 * around that controller. Clicks on the rental, charge, previous and next buttons run actions
 * supplied by the presenter, and the presenter then requests the notes data.
 */
package com.brarolix.userinfomodule.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.FontIcon;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.presenter.HkrNotesPresenter;
import com.brarolix.userinfomodule.view.impl.HkrNotesViewImpl;
import com.brarolix.userinfomodule.viewcontroller.HkrNotesViewController;

/**
 * 账单记录
 */

@Route(value = "hkrNotesAction")
@ResourceCode(code = "1004002000")
public class HkrNotesActivity extends PrilaNexBase {

    private HkrNotesPresenter hkrNotesPresenter;
    private HkrNotesViewController viewController;

    @Override
    protected void init() {
        // initView must come before initEvent, because the view implementation and the click
        // bindings read the views already stored in the controller.
        initView();
        initData();
        initEvent();
        DataGrabHandler.getInstance().uploadGrowing(this,"qinkeji_browse","");
    }

    private void initView() {
        viewController = new HkrNotesViewController();
        // Inflated straight into the container, so the findViewById calls below resolve views from
        // this layout.
        View.inflate(this, R.layout.view_hkr_notes, (FrameLayout) findViewById(R.id.container));
        viewController.setParent((LinearLayout) findViewById(R.id.parent));
        viewController.setPageMonth((ViewPager) findViewById(R.id.viewPager));
        viewController.setPageContent((ViewPager) findViewById(R.id.viewPagerContent));
        viewController.setPreviousButton((LinearLayout) findViewById(R.id.previous));
        viewController.setNextButton((LinearLayout) findViewById(R.id.next));
        viewController.setPreviousArrow((FontIcon) findViewById(R.id.previousArrow));
        viewController.setNextArrow((FontIcon) findViewById(R.id.nextArrow));
        viewController.setRentalButton((TextView) findViewById(R.id.rental));
        viewController.setChargeButton((TextView) findViewById(R.id.charge));
        viewController.setIndicator(findViewById(R.id.indicator));
        viewController.setLeftTop((FrameLayout) findViewById(R.id.leftTop));
        viewController.setRightTop((FrameLayout) findViewById(R.id.rightTop));
        ((FrameLayout) findViewById(R.id.container)).setBackgroundColor(getResources().getColor(R.color.hkr_color_4));
        // The whole content layout starts hidden, before any notes data has been requested.
        viewController.getParent().setVisibility(View.INVISIBLE);
    }

    private void initData() {
        title.setText(getResources().getString(R.string.hkr_notes));
    }

    private void initEvent() {
        HkrNotesViewImpl hkrNotesViewImpl = new HkrNotesViewImpl(this, viewController);
        hkrNotesPresenter = new HkrNotesPresenter(this, hkrNotesViewImpl);

        // Each binding runs a presenter-supplied action on click, so the presenter decides what
        // rental, charge and month paging do.
        binding.clicks(this.viewController.getRentalButton(), hkrNotesPresenter.getShowRentalAction());
        binding.clicks(this.viewController.getChargeButton(), hkrNotesPresenter.getShowChargeAction());
        binding.clicks(this.viewController.getPreviousButton(), hkrNotesPresenter.getGoToPreviousMonthAction());
        binding.clicks(this.viewController.getNextButton(), hkrNotesPresenter.getGoToNextMonthAction());
        // The data request is issued only after every click binding is in place.
        hkrNotesPresenter.requestNotesInfo();

        // The cover is added after the request has been issued.
        addCover();
    }
}
