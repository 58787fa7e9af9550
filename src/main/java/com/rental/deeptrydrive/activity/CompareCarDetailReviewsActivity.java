/*
 * Lets the user write comments for a set of compared cars and publish them. The `ids` extra drives
 * a presenter request whose result a view implementation shows in a `RecyclerView`. The title
 * bar's publish button checks the required comments before passing the payload to the presenter's
 * head-icon check. The activity also answers confirm-dialog callbacks and WeChat login events from
 * EventBus, and unregisters from EventBus in `onDestroy`.
 */
package com.rental.deeptrydrive.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.CompareCarDetailData;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.presenter.CompareCarDetailPresenter;
import com.rental.deeptrydrive.view.TopSmoothScroller;
import com.rental.deeptrydrive.view.impl.CompareCarDetailReviewsImpl;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.ThirdLoginBackEvent;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.ScreenUtil;
import com.rental.theme.utils.wx.WeChatUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route("compareCarDetailReviewsActivity")
public class CompareCarDetailReviewsActivity extends JStructsBase implements JConfirmEvent {
    /**
     * Kept as a field so `scrollToPosition` drives smooth scrolls on the same layout manager the
     * list uses.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Passed to the presenter as its view, and read back by the publish listener and
     * `executeCancel` to get the current payload.
     */
    private CompareCarDetailReviewsImpl compareCarView;
    private CompareCarDetailPresenter presenter;

    @Override
    protected void init() {
        initViews();
    }

    private void initViews() {
        title.setText("车辆对比");
        rightBtnText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rightBtnText, View.VISIBLE);
        rightBtnText.setText("发布");
        rightBtnText.setTextColor(getResources().getColor(R.color.hkr_color_4));
        // The padding is 13 dp left and right, 2 dp top and 3 dp bottom, each converted to pixels
        // for the device density.
        rightBtnText.setPadding(ScreenUtil.dip2px(this, 13), ScreenUtil.dip2px(this, 2), ScreenUtil.dip2px(this, 13), ScreenUtil.dip2px(this, 3));
        rightBtnText.setBackgroundResource(R.drawable.deep_try_drive_btn_bg);
        rightBtnText.setOnClickListener(listener);
        View view = View.inflate(this, R.layout.activity_compare_car_detail_reviews, container);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewEdit);
        TextView tvTopTips = (TextView) view.findViewById(R.id.tvTopTips);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        initData(recyclerView, tvTopTips);
        initEvent();
    }

    private void initData(RecyclerView recyclerView, TextView tvTopTips) {
        // The ids string comes unchanged from the intent and is null when the extra is missing.
        String ids = getIntent().getStringExtra("ids");
        compareCarView = new CompareCarDetailReviewsImpl(this, recyclerView, tvTopTips);
        presenter = new CompareCarDetailPresenter(this, compareCarView);
        presenter.requestCompareCarEditDetail(ids);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            CompareCarDetailData.PayloadBean payload = compareCarView.getViewData();
            // An empty payload ends the click silently, with no notice shown.
            if (EmptyUtils.isEmpty(payload)) {
                return;
            }
            // Items are checked in list order, so only the first blank required item is reported.
            // For example, if item 1 is required and blank, the list scrolls to position 1, a
            // notice names its title, and publishing stops.
            for (int i = 0; i < payload.getCommentItems().size(); i++) {
                CompareCarDetailData.CommentItemBean commentItemBean = payload.getCommentItems().get(i);
                if (commentItemBean.isRequired() && EmptyUtils.isEmpty(commentItemBean.getContent())) {
                    scrollToPosition(i);
                    new JMessageNotice(CompareCarDetailReviewsActivity.this, commentItemBean.getTitle() + "未填写").show();
                    return;
                }
            }
            // Reached only when every required item has content.
            presenter.checkHeadIcon(payload);
        }
    };


    private void initEvent() {
        EventBus.getDefault().register(this);
    }

    /**
     * A fresh `TopSmoothScroller` is built for each call and aimed at position `i`, so the move is
     * animated rather than a jump.
     */
    public void scrollToPosition(int i) {
        LinearSmoothScroller scroller = new TopSmoothScroller(this);
        scroller.setTargetPosition(i);
        mLinearLayoutManager.startSmoothScroll(scroller);
    }

    /**
     * Receives the WeChat login result posted on EventBus and hands its code to the presenter for
     * binding. Delivery only starts after `initEvent` has registered this activity.
     */
    @Subscribe
    public void ThirdLoginBackSuccess(ThirdLoginBackEvent event) {
        presenter.bindWX(event.getCode());
    }

    /**
     * Confirm opens the user-info editor, middle starts WeChat login (its result returns through
     * `ThirdLoginBackSuccess`), and cancel submits the current payload directly.
     */
    @Override
    public void executeConfirm() {
        Router.build("editUserInfoActivity").go(CompareCarDetailReviewsActivity.this);
    }

    @Override
    public void executeMiddle() {
        WeChatUtils.getInstance(this).toLogin();
    }

    @Override
    public void executeCancel() {
        presenter.submitCompareCarDetail(compareCarView.getViewData());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard makes the unregister run only when `initEvent` actually registered this
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
