/*
 * Builds the rental and charge notes screen. init runs three steps in order. initView inflates the
 * notes layout into the base container and hands each widget to a view controller. initData sets
 * the title. initEvent creates the view and presenter, binds the four buttons, requests rental
 * notes and then adds a cover.
 */
package com.brarolix.hkrnotes.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevio.framework.annotation.JAction;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.FontIcon;
import com.brarolix.hkrnotes.R;
import com.brarolix.hkrnotes.presenter.HkrNotesPresenter;
import com.brarolix.hkrnotes.view.impl.HkrNotesViewImpl;
import com.brarolix.hkrnotes.viewcontroller.HkrNotesViewController;

@JAction(value = "hkrNotesAction")
public class HkrNotesActivity extends PrilaNexBase {
    private HkrNotesViewController viewController;
    private HkrNotesPresenter hkrNotesPresenter;

    @Override
    protected void init() {
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        viewController = new HkrNotesViewController();
        // The layout is inflated first so that the findViewById calls below can find its views.
        View.inflate(this, R.layout.view_hkr_notes,
                (FrameLayout) findViewById(R.id.container));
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

        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        container.setBackgroundColor(getResources().getColor(R.color.hkr_color_4));
        // The parent starts hidden, and nothing in this class makes it visible again.
        viewController.getParent().setVisibility(View.INVISIBLE);

    }

    private void initData() {
        // title is a field inherited from the base activity.
        title.setText(getResources().getString(R.string.hkr_notes));
    }

    private void initEvent() {
        // The view needs the controller that initView filled, which is why init calls initView
        // before initEvent.
        HkrNotesViewImpl hkrNotesView = new HkrNotesViewImpl(this, viewController);
        hkrNotesPresenter = new HkrNotesPresenter(this, hkrNotesView);

        // Each button's clicks go through the base class binding to an action object that the
        // presenter supplies.
        binding.clicks(viewController.getRentalButton(), hkrNotesPresenter.getShowRentalAction());
        binding.clicks(viewController.getChargeButton(), hkrNotesPresenter.getShowChargeAction());
        binding.clicks(viewController.getPreviousButton(), hkrNotesPresenter.getGoToPreviousMonthAction());
        binding.clicks(viewController.getNextButton(), hkrNotesPresenter.getGoToNextMonthAction());

        hkrNotesPresenter.requestRentalNotes();
        // addCover is called as soon as requestRentalNotes returns.
        addCover();
    }

    /**
     * Other components can reach the presenter here. Replacing it through the setter does not
     * rebind the clicks set up in initEvent, which keep the old presenter's actions.
     */
    public HkrNotesPresenter getHkrNotesPresenter() {
        return hkrNotesPresenter;
    }

    public void setHkrNotesPresenter(HkrNotesPresenter hkrNotesPresenter) {
        this.hkrNotesPresenter = hkrNotesPresenter;
    }

}
