/*
 * Runs a multi-page test-drive review form in a view pager, whose configuration the presenter
 * loads for the `orderId` extra. The bottom button validates the input, then saves it or, on the
 * last page, starts the presenter's head-icon check. That check answers through
 * `showSetHeadIconDialog` or `showConfirmSubmitDialog`. Four dialogs share one `JConfirmEvent`
 * callback, and each callback finds its dialog by testing `isVisible` in a fixed order. Back
 * presses step the pager back one page, and on page 0 a leave dialog appears instead.
 */
package com.rental.deeptrydrive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.DeepDriveCarReviewsData;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.presenter.DeepDriveCarReviewsPresenter;
import com.rental.deeptrydrive.view.binging.DeepDriveCarReviewBinding;
import com.rental.deeptrydrive.view.holder.DeepDriveCarReviewHolder;
import com.rental.deeptrydrive.view.impl.DeepDriveCarReviewsImpl;
import com.rental.deeptrydrive.view.iview.IDeepDriveCarReviewSubmitCall;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.CheckHeadIconDialog;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.ThirdLoginBackEvent;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.ScreenUtil;
import com.rental.theme.utils.wx.WeChatUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route("deepDriveCarComments")
public class DeepDriveCarReviewsActivity extends JStructsBase implements View.OnClickListener, JConfirmEvent, IDeepDriveCarReviewSubmitCall {
    private View mView;
    private String mOrderId;
    private String mVehicleModeId;
    private DeepDriveCarReviewsPresenter mPresenter;
    /**
     * Each dialog is created once in `initViews` and reused; the callbacks tell them apart only by
     * which one is currently visible.
     */
    private ConfirmDialog mBackDialog, mJumpDialog, mSubmitConfirmDialog;
    private DeepDriveCarReviewsImpl mDeepDriveCarReviews;
    private DeepDriveCarReviewHolder mHolder;
    private CheckHeadIconDialog mCheckHeadIconDialog;
    /**
     * When true, the title bar shows the skip button; the flag is also passed to the view
     * implementation.
     */
    private boolean rightBtnFlag;
    /**
     * Used only by the view implementation, which receives it at construction.
     */
    private boolean isShowInitDialog;

    @Override
    protected void init() {
        mView = View.inflate(this, R.layout.activity_car_reviews, container);
        Bundle bundle = getIntent().getExtras();
        // The extras carry the order id, the vehicle model id and two flags; a missing boolean
        // reads as false.
        if (EmptyUtils.isNotEmpty(bundle)) {
            mOrderId = bundle.getString("orderId");
            mVehicleModeId = bundle.getString("vehicleModeId");
            rightBtnFlag = bundle.getBoolean("rightBtnFlag");
            isShowInitDialog = bundle.getBoolean("isShowInitDialog");
        } else {
            new JMessageNotice(DeepDriveCarReviewsActivity.this, "订单ID传入错误").show();
            finish();
        }

        initViews();
        initData();
        // `initEvent` reads `mHolder`, which `initData` creates, so this order is required.
        initEvent();
    }

    private void initViews() {
        title.setText("试驾点评");
        if (rightBtnFlag) {
            rightBtnText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rightBtnText, View.VISIBLE);
            rightBtnText.setText("跳过");
            rightBtnText.setTextColor(getResources().getColor(R.color.hkr_color_4));
            rightBtnText.setPadding(ScreenUtil.dip2px(this, 13), ScreenUtil.dip2px(this, 2), ScreenUtil.dip2px(this, 13), ScreenUtil.dip2px(this, 3));
            rightBtnText.setBackgroundResource(R.drawable.deep_try_drive_btn_bg);
        } else {
            rightBtnText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rightBtnText, View.GONE);
        }
        mBackDialog = new ConfirmDialog();
        mJumpDialog = new ConfirmDialog();
        mSubmitConfirmDialog = new ConfirmDialog();
        mCheckHeadIconDialog = new CheckHeadIconDialog();
    }

    private void initData() {
        mHolder = new DeepDriveCarReviewHolder();
        new DeepDriveCarReviewBinding(mHolder, mView).binding();
        mDeepDriveCarReviews = new DeepDriveCarReviewsImpl(this, mHolder, isShowInitDialog, rightBtnFlag, mVehicleModeId);
        mPresenter = new DeepDriveCarReviewsPresenter(this, mDeepDriveCarReviews);
        // The review configuration is requested by order id, and the view implementation shows the
        // response.
        mPresenter.requestReviewConfiguration(mOrderId);
    }

    private void initEvent() {
        leftBtn.setOnClickListener(this);
        rightBtnText.setOnClickListener(this);
        mHolder.getTvBottom().setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void ThirdLoginBackSuccess(ThirdLoginBackEvent event) {
        mPresenter.bindWX(event.getCode());
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.leftButton) {
            backDownAction();
        } else if (v.getId() == R.id.rightBtnText) {
            showJumpDialog();
        } else if (v.getId() == R.id.tvBottom) {
            // A failed `checkData` ends the click with nothing saved or submitted.
            if (!mDeepDriveCarReviews.checkData()) {
                return;
            }
            submit(mDeepDriveCarReviews.getData(), mDeepDriveCarReviews.isAtLastPage());
        }
    }

    private void backDownAction() {
        // On page 0 the leave dialog is shown. On any later page the pager steps back one page
        // without a dialog, for example from page 2 to page 1.
        int position = mHolder.getViewPageReviews().getCurrentItem();
        if (position == 0) {
            mBackDialog.setTitle(getResources().getString(R.string.back_title));
            // The confirm button carries the `back_cancle` text and only dismisses. The cancel
            // button carries `back_ok` and leaves the screen through `executeCancel`.
            mBackDialog.setConfirm(getResources().getString(R.string.back_cancle));
            mBackDialog.setCancel(getResources().getString(R.string.back_ok));
            mBackDialog.setEvent(this);
            mBackDialog.show(getSupportFragmentManager(), "back_Dialog");
        } else {
            mHolder.getViewPageReviews().setCurrentItem(--position);
        }
    }

    private void showJumpDialog() {
        mJumpDialog.setTitle("亲，跳过点评后，是无法获得本单优惠的，并且将会清空本次填写信息内容哟");
        mJumpDialog.setConfirm("确定");
        mJumpDialog.setCancel("取消");
        mJumpDialog.setEvent(this);
        mJumpDialog.show(getSupportFragmentManager(), "jump_Dialog");
    }

    @Override
    public void executeCancel() {
        // The chain tests back, jump, submit and head-icon dialogs in that order, and only the
        // first visible one acts. For the head-icon dialog, cancel saves the review through the
        // presenter.
        if (mBackDialog.isVisible()) {
            mBackDialog.dismiss();
            finish();
        } else if (mJumpDialog.isVisible()) {
            mJumpDialog.dismiss();
        } else if (mSubmitConfirmDialog.isVisible()) {
            mSubmitConfirmDialog.dismiss();
        } else if (mCheckHeadIconDialog.isVisible()) {
            mPresenter.saveEditReviews(mDeepDriveCarReviews.getData());
        }
    }

    @Override
    public void executeConfirm() {
        if (mBackDialog.isVisible()) {
            mBackDialog.dismiss();
        } else if (mJumpDialog.isVisible()) {
            // Confirming the skip opens the `payOrder` route with the vehicle model id and closes
            // this screen.
            mJumpDialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("vehicleModeId", mVehicleModeId);
            Router.build("payOrder").with(bundle).go(DeepDriveCarReviewsActivity.this);
            finish();
        } else if (mSubmitConfirmDialog.isVisible()) {
            mSubmitConfirmDialog.dismiss();
            // A confirmed submission saves the reviews through the presenter.
            mPresenter.saveEditReviews(mDeepDriveCarReviews.getData());
        } else if (mCheckHeadIconDialog.isVisible()) {
            Router.build("editUserInfoActivity").go(DeepDriveCarReviewsActivity.this);
        }
    }

    @Override
    public void executeMiddle() {
        // The middle button acts only for the head-icon dialog. It starts WeChat login, whose code
        // returns through `ThirdLoginBackSuccess`.
        if (mCheckHeadIconDialog.isVisible()) {
            WeChatUtils.getInstance(this).toLogin();
        }
    }

    public void submit(DeepDriveCarReviewsData.PayloadBean payloadBean, boolean isAtLastPage) {
        // Pages before the last are saved directly. On the last page, `payloadBean` is not used
        // here; the presenter's head-icon check starts instead, with this activity as its
        // callback.
        if (isAtLastPage) {
            mPresenter.checkHeadIcon(this);
        } else {
            mPresenter.saveEditReviews(payloadBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to the view implementation's
        // current fragment page.
        mDeepDriveCarReviews.getFragmentPage().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the left title button. Returning true stops the default
        // back handling from closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backDownAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showSetHeadIconDialog() {
        mCheckHeadIconDialog.setEvent(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        mCheckHeadIconDialog.show(supportFragmentManager, "HeadIconDialog");
        // After the dialog is shown, the same show is reported to the GrowingIO agent under the
        // same tag.
        VdsAgent.showDialogFragment(mCheckHeadIconDialog, supportFragmentManager, "HeadIconDialog");
    }

    @Override
    public void showConfirmSubmitDialog() {
        mSubmitConfirmDialog.setEvent(this);
        mSubmitConfirmDialog.setTitle("确认发布？");
        mSubmitConfirmDialog.setConfirm("确认");
        mSubmitConfirmDialog.setCancel("取消");
        mSubmitConfirmDialog.show(getSupportFragmentManager(), "submit_dialog");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister runs only if `initEvent` actually registered this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
