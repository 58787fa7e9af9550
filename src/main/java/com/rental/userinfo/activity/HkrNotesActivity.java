/*
 * Inflates the notes layout into the container and hands each of its views to
 * HkrNotesViewController. It wires the rental, charge, previous-month and next-month buttons to
 * actions supplied by HkrNotesPresenter, then requests the notes info. The page starts with its
 * parent layout invisible and a cover added once the request is sent.
 */
package com.rental.userinfo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.userinfo.R;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.FontIcon;
import com.rental.userinfo.presenter.HkrNotesPresenter;
import com.rental.userinfo.view.impl.HkrNotesViewImpl;
import com.rental.userinfo.viewcontroller.HkrNotesViewController;

@Route("hkrNotesAction")
public class HkrNotesActivity extends JStructsBase {

  private HkrNotesViewController viewController;
  private HkrNotesPresenter hkrNotesPresenter;

  @Override
  protected void init() {
    initView();
    initData();
    initEvent();
    DataGrabHandler.getInstance().uploadGrowing(HkrNotesActivity.this, "qinkeji_browse", "");
  }

  private void initView() {
    // The controller must receive every view here before initEvent runs, since initEvent reads the
    // buttons back from it.
    viewController = new HkrNotesViewController();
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
    ((FrameLayout)findViewById(R.id.container)).setBackgroundColor(getResources().getColor(R.color.hkr_color_4));
    // The content starts hidden; only the title bar and the container background show at first.
    viewController.getParent().setVisibility(View.INVISIBLE);
    VdsAgent.onSetViewVisibility(viewController.getParent(), View.INVISIBLE);
  }

  private void initData() {
    title.setText(getResources().getString(R.string.hkr_notes));
  }

  private void initEvent() {
    // The view impl wraps this same controller, so presenter updates reach the views bound in
    // initView.
    HkrNotesViewImpl viewImpl = new HkrNotesViewImpl(this, viewController);
    hkrNotesPresenter = new HkrNotesPresenter(this, viewImpl);
    binding.clicks(viewController.getRentalButton(), hkrNotesPresenter.getShowRentalAction());
    binding.clicks(viewController.getChargeButton(), hkrNotesPresenter.getShowChargeAction());
    binding.clicks(viewController.getPreviousButton(), hkrNotesPresenter.getGoToPreviousMonthAction());
    binding.clicks(viewController.getNextButton(), hkrNotesPresenter.getGoToNextMonthAction());
    // The cover is added right after the request is issued, so the page is covered while it loads.
    hkrNotesPresenter.requestNotesInfo();
    addCover();
  }

}
