/*
 * Shows a coupon-collecting page as a bottom sheet over a transparent window. init inflates the
 * layout into the base container. initView builds a CollectCouponsViewImpl around the RecyclerView
 * and a CollectCouponsPresenter holding the couponConfId extra, and initData then asks the
 * presenter to load. The content panel starts invisible and appears only when showContentLayout
 * slides it up from the bottom. reloadData and collectCoupon forward to the presenter, and taps on
 * the outer layout or the close button report the tap and finish with a slide-out transition.
 */
package com.brarolix.currentorder.activity;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JRecycleView;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.presenter.CollectCouponsPresenter;
import com.brarolix.currentorder.view.impl.CollectCouponsViewImpl;
import com.brarolix.hkr.compiler.ResourceCode;

/**
 * 从底部弹出的领取优惠券页面
 */
@ResourceCode(code = "1022002000")
@Route("collectCoupons")
public class CollectCouponsActivity extends PrilaNexBase implements View.OnClickListener{

    private CollectCouponsPresenter presenter;

    private LinearLayout rootLayout;
    private LinearLayout contentLayout;
    private ImageView btClose;
    private TranslateAnimation mShowAnimation;
    private JRecycleView recycleView;

    @Override
    protected void init() {
        // -1 is MATCH_PARENT, so the window fills the screen in both directions and the
        // transparent background covers everything behind the page.
        getWindow().setLayout(-1, -1);
        View.inflate(this, R.layout.activity_collect_coupons_layout, (FrameLayout) findViewById(R.id.container));
        initView();
        initData();
    }

    /**
     * Empty override, so whatever the base class's version does is skipped for this overlay page.
     */
    @Override
    protected void setStatusBar() {

    }

    /**
     * initView must run first because presenter is only created there; calling this earlier would
     * throw a NullPointerException.
     */
    private void initData() {
        presenter.request();
    }

    private void initView() {
        rootLayout = findViewById(R.id.root_layout);
        contentLayout = findViewById(R.id.content_layout);
        btClose = findViewById(R.id.bt_close);
        recycleView = findViewById(R.id.recycleView);


        CollectCouponsViewImpl view  = new CollectCouponsViewImpl(this,recycleView);
        // The coupon configuration id comes from the launching intent; if the extra is absent the
        // presenter receives null.
        presenter = new CollectCouponsPresenter(this,view,getIntent().getStringExtra("couponConfId"));


        //透明背景，隐藏标题栏，内容先隐藏，等待弹出动画
        room.setBackgroundColor(Color.TRANSPARENT);
        titleBar.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the panel's measured size, which the slide-in animation
        // uses as its start offset.
        contentLayout.setVisibility(View.INVISIBLE);

        rootLayout.setOnClickListener(this);
        // contentLayout gets a listener but onClick has no branch for it, so taps on the panel are
        // handled without any effect.
        contentLayout.setOnClickListener(this);
        btClose.setOnClickListener(this);

    }

    @Override
    public void finish() {
        super.finish();
        // The same slide-out resource is used for both sides of the transition when the page
        // closes.
        overridePendingTransition(R.anim.push_bottom_out,R.anim.push_bottom_out);
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Outer-area and close-button taps report different event codes before finishing; any
        // other view, including contentLayout, matches neither check.
        if (v == rootLayout){
            //点外面
            uploadNativeBehavior("1022002000", "1022002003", 8,"","");
            finish();
        }
        if (v == btClose){
            //点关闭按钮
            uploadNativeBehavior("1022002000", "1022002002", 8,"","");
            finish();
        }

    }

    /**
     * 显示内容，从底部垂直向上滑入
     */
    public void showContentLayout(){
        // Repeated calls only animate while the panel is still hidden, so it never slides in a
        // second time once visible.
        if (contentLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // Stop any earlier animation still on the panel before a new one replaces mShowAnimation.
        contentLayout.clearAnimation();
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
        }
        // Y moves from 1 to 0 times the panel's own height: a 600px panel starts 600px below its
        // final place and slides up to 0 over 250 ms.
        mShowAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        mShowAnimation.setDuration(250);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility flips at the start of the animation, so the panel is not shown at
                // rest before it slides.
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentLayout.startAnimation(mShowAnimation);
    }

    /**
     * 领取优惠券请求
     * @param type  领取优惠券类型
     * @param code  优惠码
     */
    public void collectCoupon(int type, String code){
        // The presenter takes code first and type second, the reverse of this method's parameter
        // order.
        presenter.collectCoupon(code,type);
    }

    /**
     * 刷新数据
     */
    public void reloadData(){
        // Re-issues the same load request that initData made when the page opened.
        presenter.request();
    }
}
