/*
 * Shows a full-screen, transparent coupon-collection sheet. init inflates the layout into the base
 * container, builds the view implementation and a CollectCouponsPresenter keyed by the
 * couponConfId extra, and then requests data. The content panel stays hidden until
 * showContentLayout slides it up. collectCoupon and reloadData pass later actions back to the same
 * presenter.
 */
package com.rental.currentorder.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chenenyu.router.annotation.Route;
import com.rental.currentorder.R;
import com.rental.currentorder.presenter.CollectCouponsPresenter;
import com.rental.currentorder.view.impl.CollectCouponsViewImpl;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JRecycleView;

@Route("collectCoupons")
public class CollectCouponsActivity extends JStructsBase implements View.OnClickListener {
    private LinearLayout rootLayout;
    private LinearLayout contentLayout;
    /**
     * Kept so that a later call can cancel a slide that is still running.
     */
    private TranslateAnimation mShowAnimation;
    private JRecycleView recycleView;
    private ImageView btClose;
    private CollectCouponsPresenter presenter;

    @Override
    protected void init() {
        // The window fills the screen, so the tap-to-close root layout covers everything behind
        // the sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View.inflate(this, R.layout.activity_collect_coupons_layout, (FrameLayout) findViewById(R.id.container));
        // Must run before initData, because initData uses the presenter that initView creates.
        initView();
        initData();
    }

    private void initData() {
        presenter.request();
    }

    private void initView() {
        rootLayout = findViewById(R.id.root_layout);
        contentLayout = findViewById(R.id.content_layout);
        btClose = findViewById(R.id.bt_close);
        recycleView = findViewById(R.id.recycleView);
        CollectCouponsViewImpl collectCouponsView = new CollectCouponsViewImpl(this, recycleView);
        // getStringExtra gives null to the presenter when the couponConfId extra is absent.
        presenter = new CollectCouponsPresenter(this, collectCouponsView,getIntent().getStringExtra("couponConfId"));
        room.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.INVISIBLE);
        rootLayout.setOnClickListener(this);
        // onClick ignores contentLayout, but its listener makes it clickable. Taps inside the
        // panel are therefore taken here and never reach rootLayout, which would close the page.
        contentLayout.setOnClickListener(this);
        btClose.setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    public void finish() {
        super.finish();
        // Both arguments name the same bottom slide-out animation.
        overridePendingTransition(R.anim.push_bottom_out, R.anim.push_bottom_out);
    }

    @Override
    public void onClick(View v) {
        if (v == rootLayout) {
            uploadNativeBehavior("1022002000", "1022002003", 8, "", "");
            finish();
        }
        if (v == btClose) {
            uploadNativeBehavior("1022002000", "1022002002", 8, "", "");
            finish();
        }
    }

    /**
     * Returns at once when the panel is already visible, so repeated calls do not replay the
     * slide.
     */
    public void showContentLayout() {
        if (contentLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        contentLayout.clearAnimation();
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
        }
        float duration = 250;
        // Y moves from 1.0 to 0.0 of the panel's own height, so the panel rises from one full
        // height below its place over 250 ms.
        mShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0F);
        mShowAnimation.setDuration((long) duration);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is switched only when the slide starts, so the panel never appears
                // first in its final spot.
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        contentLayout.startAnimation(mShowAnimation);
    }

    public void collectCoupon(int position, String couponConfId) {
        // The presenter takes the arguments in the other order: id first, then list position.
        presenter.collectCoupon(couponConfId, position);
    }

    public void reloadData(){
        presenter.request();
    }

}
