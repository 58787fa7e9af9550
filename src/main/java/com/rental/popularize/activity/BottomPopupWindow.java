/*
 * Shows a full-screen bottom share sheet for sending content to WeChat moments or to a WeChat
 * friend. onCreate reads the launch extras into mode flags and share data, and initView decides
 * which share views appear. onClick sends each tap to a P2pSharePresenter call chosen by mode.
 * Advertisement mode wins over red packet, then drive score, then P2P invite. The presenter
 * reports back through the IShareRedPacketView methods, which add or remove a cover on the root
 * and show notices.
 */
package com.rental.popularize.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.rental.popularize.R;
import com.rental.popularize.data.ShareConvertData;
import com.rental.popularize.presenter.P2pSharePresenter;
import com.rental.popularize.view.IShareRedPacketView;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.wx.WeChatUtils;

import rx.functions.Action1;

/**
 * 类描述：分享
 */
public class BottomPopupWindow extends AppBaseActivity implements View.OnClickListener, IShareRedPacketView {
    /**
     * Invite code from the P2PCode extra; when it is non-empty it enables the join and cancel
     * events and feeds the default P2P share path.
     */
    private String p2PCode;

    protected ViewBinding binding;
    private RelativeLayout room;
    private LinearLayout trends_add_view_container;
    /**
     * The three mode flags can all be true at once; onClick tests them in the order advertisement,
     * red packet, drive score.
     */
    private boolean isShareAdvertisement = false;
    private View layoutWxFriend;
    private LinearLayout layout_wx_friend_circle;
    private Button cancelBtn;
    private P2pSharePresenter presenter;
    private boolean isShareRedPacket;
    private String orderId;
    private String orderShareRuleId;
    /**
     * Every extra that sets this reads the same order_share_content key, so a later assignment
     * writes the same value again.
     */
    private ShareConvertData shareData;

    private String mAdvertisementID = null;
    private boolean isShareDriveScore;
    /**
     * 遮蔽层
     */
    private View cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_share_p2p_layout);
        // flag stays 0 unless the share_red_packet extra is present, where it becomes 8; initView
        // only compares it with 0 to decide whether the friend view is added.
        int flag = 0;

        if (getIntent().hasExtra("P2PCode")) {
            p2PCode = getIntent().getStringExtra("P2PCode");
        }
        //判断是行程结束的分享
        if (getIntent().hasExtra("share_red_packet")) {
            isShareRedPacket = getIntent().getBooleanExtra("share_red_packet", false);
            orderId = getIntent().getStringExtra("order_id");
            orderShareRuleId = getIntent().getStringExtra("order_share_rule_id");
            shareData = (ShareConvertData) getIntent().getSerializableExtra("order_share_content");
            flag = 8;
        }

        //判断是否为广告分享
        if (getIntent().hasExtra("AD_SHARE_ID")) {
            isShareAdvertisement = true;
            mAdvertisementID = getIntent().getStringExtra("AD_SHARE_ID");
            shareData = (ShareConvertData) getIntent().getSerializableExtra("order_share_content");
        } else {
            isShareAdvertisement = false;
        }

        if (getIntent().hasExtra("share_drive_score")) {
            isShareDriveScore = true;
            shareData = (ShareConvertData) getIntent().getSerializableExtra("order_share_content");
        } else {
            isShareDriveScore = false;
        }

        // initView must run after all extras are read because it uses shareData and flag;
        // presenter and binding are created afterwards, which works because initView uses neither.
        initView(flag);
        presenter = new P2pSharePresenter(this);
        binding = new ViewBinding();
        /**
         * 窗口铺满屏幕
         */
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Enter animation; finish plays the same pair on exit.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    /**
     * The moments and friend views are inflated with no parent and added with zero width and
     * weight 1, so whichever views are present split the row equally.
     */
    private void initView(int flag) {
        room = (RelativeLayout) findViewById(R.id.bottom_popup_root);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(this);
        trends_add_view_container = (LinearLayout) findViewById(R.id.trends_add_view_container);

        /**
         * 添加朋友圈和微信好友的view
         */
        layoutWxFriend = LayoutInflater.from(this).inflate(R.layout.view_share_wechat_friend, null);
        layout_wx_friend_circle = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_share_wechart_friend_circle, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;

        // With no shareData, or a shareWay of 0, the row is rebuilt with moments always shown and
        // the friend view only when flag is 0. Otherwise shareWay is a bit mask: 3 adds both
        // views, 2 only the friend view, 1 only moments.
        if (shareData != null) {
            if (shareData.getShareWay() == 0) {
                trends_add_view_container.removeAllViews();
                trends_add_view_container.addView(layout_wx_friend_circle, layoutParams);
                if (flag == 0) {
                    trends_add_view_container.addView(layoutWxFriend, layoutParams);
                }
            } else {
                //分享方式按位：1朋友圈，2微信好友
                if ((shareData.getShareWay() & 1) == 1) {
                    trends_add_view_container.addView(layout_wx_friend_circle, layoutParams);
                }
                if ((shareData.getShareWay() & 2) == 2) {
                    trends_add_view_container.addView(layoutWxFriend, layoutParams);
                }
            }
        } else {
            trends_add_view_container.removeAllViews();
            trends_add_view_container.addView(layout_wx_friend_circle, layoutParams);
            if (flag == 0) {
                trends_add_view_container.addView(layoutWxFriend, layoutParams);
            }
        }
        layout_wx_friend_circle.setOnClickListener(this);
        layoutWxFriend.setOnClickListener(this);
        // content_layout gets this listener but onClick has no branch for it, so taps on the
        // content are consumed and never reach room, which dismisses the sheet.
        findViewById(R.id.content_layout).setOnClickListener(this);
        room.setOnClickListener(this);
        //初始化微信
        WeChatUtils.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen from another one reports the join
        // event again.
        if (!TextUtils.isEmpty(p2PCode)) {
            joinInP2pShareWithInvitePageDataGrab();
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Cancel reports an advertisement cancel, or a P2P cancel when an invite code exists, and
        // then always closes.
        if (v == cancelBtn) {
            if (isShareAdvertisement) {
                clickCancelShareForAdvertisementActionDataGrab();
            } else if (!TextUtils.isEmpty(p2PCode)) {
                clickCancelShareForP2pShareActionDataGrab();
            }
            finish();
        } else if (v == layout_wx_friend_circle) {
            if (isShareAdvertisement) {
                clickShareWxMomentForAdvertisementActionDataGrab();
                // Moments is share type 1 on the ad, red-packet and drive-score paths and 1001 on
                // the P2P path; the friend branch uses 2 and 1002. The ad and P2P paths pass this
                // activity as the view and keep the sheet open. The other two paths pass the
                // static shareRedPacketView and close at once.
                presenter.shareAdvertisement(BottomPopupWindow.this, mAdvertisementID, shareData, 1, WeChatUtils.getInstance(this).getApi());
            } else if (isShareRedPacket) {
                // shareRedPacketView is read before finish sets it to null, so this order must
                // stay.
                presenter.shareTripRedPacket(shareRedPacketView, shareData, 1, WeChatUtils.getInstance(this).getApi());
                finish();
            } else if (isShareDriveScore) {
                presenter.shareDriveScore(shareRedPacketView, shareData, 1, WeChatUtils.getInstance(this).getApi());
                finish();
            } else {
                clickShareWxMomentActionDataGrab();
                presenter.requestShareDetail(BottomPopupWindow.this, p2PCode, 1001, WeChatUtils.getInstance(this).getApi());
            }
        } else if (v == layoutWxFriend) {
            if (isShareAdvertisement) {
                clickShareWxFriendMessageForAdvertisementActionDataGrab();
                presenter.shareAdvertisement(BottomPopupWindow.this, mAdvertisementID, shareData, 2, WeChatUtils.getInstance(this).getApi());
            } else if (isShareRedPacket) {
                presenter.shareTripRedPacket(shareRedPacketView, shareData, 2, WeChatUtils.getInstance(this).getApi());
                finish();
            } else if (isShareDriveScore) {
                presenter.shareDriveScore(shareRedPacketView, shareData, 2, WeChatUtils.getInstance(this).getApi());
                finish();
            } else {
                clickShareWxFriendMassegeActionDataGrab();
                presenter.requestShareDetail(BottomPopupWindow.this, p2PCode, 1002, WeChatUtils.getInstance(this).getApi());
            }
        } else if (v == room) {
            if (isShareAdvertisement) {
                clickMaskShareForAdvertisementActionDataGrab();
            }
            finish();
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no view consumed closes the sheet.
        finish();
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // The static view is cleared on every finish, so it has to be set again before each
        // red-packet or drive-score share.
        shareRedPacketView = null;
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    public void shareFinish(boolean isSuc, String message, int shareType) {

    }

    @Override
    public void addCover() {
        // Calling removeCover first keeps at most one cover on the root. The cover gets an empty
        // click action and is stretched over the whole root, so taps on it do nothing.
        removeCover();
        if (room != null) {
            cover = getLayoutInflater().inflate(com.rental.theme.R.layout.comp_coverlayer, null);
            binding.clicks(cover, new Action1<Object>() {
                @Override
                public void call(Object o) {
                }
            });
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            room.addView(cover, params);
        }
    }

    @Override
    public void removeCover() {
        // Does nothing when no cover is shown, so it can be called before each addCover and on
        // errors.
        if (cover != null && room != null) {
            room.removeView(cover);
            cover = null;
        }
    }

    @Override
    public void showNetError(String msg) {
        removeCover();
        // Only an empty string falls back to the net_error text; null is passed on to showMessage
        // unchanged.
        if ("".equals(msg)) {
            showMessage(getResources().getString(R.string.net_error));
        } else {
            showMessage(msg);
        }
    }

    public void showMessage(String msg) {
        new JMessageNotice(this, msg).show();
    }

    /**
     * Not assigned in this class except to null in finish; it is the view passed to the presenter
     * on the red-packet and drive-score paths.
     */
    public static IShareRedPacketView shareRedPacketView;

    /**
     * 点击分享给微信好友的数据采集
     */
    @OperationStamp(operationCode = 5, pageCode = 3200)
    public void clickShareWxFriendMassegeActionDataGrab() {
        // Each DataGrab method uploads one fixed behavior record; the P2P events share the first
        // code 1007003000 and the advertisement events share 1007001000.
        uploadNativeBehavior("1007003000", "1007003009", 8, "", "");
    }

    public void joinInP2pShareWithInvitePageDataGrab() {
        // Passes 4 as the third argument where every other event here passes 8.
        uploadNativeBehavior("1007003000", "1007003006", 4, "", "");
    }

    public void clickCancelShareForP2pShareActionDataGrab() {
        uploadNativeBehavior("1007003000", "1007003007", 8, "", "");
    }

    public void clickShareWxMomentActionDataGrab() {
        uploadNativeBehavior("1007003000", "1007003008", 8, "", "");
    }

    public void clickShareWxMomentForAdvertisementActionDataGrab() {
        uploadNativeBehavior("1007001000", "1007001004", 8, "", "");
    }

    public void clickShareWxFriendMessageForAdvertisementActionDataGrab() {
        uploadNativeBehavior("1007001000", "1007001005", 8, "", "");
    }

    public void clickCancelShareForAdvertisementActionDataGrab() {
        uploadNativeBehavior("1007001000", "1007001006", 8, "", "");
    }

    public void clickMaskShareForAdvertisementActionDataGrab() {
        uploadNativeBehavior("1007001000", "1007001007", 8, "", "");
    }

}
