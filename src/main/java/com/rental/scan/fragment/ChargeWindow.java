/*
 * Shows a slide-up panel for a charging pile found by a scanned QR link, and drives the flow from
 * fetching pile info to starting a charge. initData builds a ChargeView and a ChargePresenter,
 * then asks the presenter for pile info; the presenter answers through the IChargeView callbacks
 * here, such as openWindow, scanFailed, showRuleWindow, toMyOrder and askChargeFailed. The host
 * ScanWindowActivity's cover is added before each presenter request and removed when its answer
 * arrives. The four confirm dialogs share this fragment as their event handler, so executeConfirm
 * and executeCancel work out which dialog was acted on by checking which one is visible. setQrUrl
 * must be called before initData runs.
 */
package com.rental.scan.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.brarolix.scan.R;
import com.rental.chargeorder.view.data.GetChargeRulesViewData;
import com.rental.chargeorder.view.dialog.BillingRuleDialog;
import com.rental.scan.activity.ScanWindowActivity;
import com.rental.scan.event.OpenOrderCard;
import com.rental.scan.holder.ChargeView;
import com.rental.scan.presenter.ChargePresenter;
import com.rental.scan.view.IChargeView;
import com.rental.scan.view.OnScanPileWindowOpened;
import com.rental.scan.view.data.ChargeViewData;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.LifecycleData;
import com.rental.theme.component.NoticeDialog;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.CloseScanWindow;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.setting.AppContext;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class ChargeWindow extends AbstractBaseFragment implements OnScanPileWindowOpened, JConfirmEvent, IChargeView {

    /**
     * Root of the inflated layout: the animations move it, and a tap on it outside the panel
     * closes the window.
     */
    private View view;
    /**
     * Panel inside the root, kept invisible until openWindow runs; initData and initEvent both use
     * it, so initView must run first.
     */
    private View window;
    private ChargeView chargeView;
    private ChargePresenter presenter;
    private ConfirmDialog distanceDialog;//距离太远提示
    private ConfirmDialog unfinishedDialog;//存在未完成订单弹框提示
    private ConfirmDialog forbidDialog;//黑名单用户提示
    private ConfirmDialog tellPhoneDialog;//拨号提示
    /**
     * Set by scanFailed; its confirm reaches executeConfirm, where no confirm dialog is visible,
     * so the else branch finishes the activity.
     */
    private NoticeDialog dialog;

    /**
     * True from openWindow until closeWindow; only while it is true does a tap on the backdrop
     * close the window.
     */
    private boolean show;

    private String qrUrl;

    /**
     * Pile code saved by askCharge so that confirming the distance dialog can resend the same
     * charge request.
     */
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.charge_card, null);

        return view;
    }


    @Override
    protected void initView() {
        window = view.findViewById(R.id.contant);

        // Each dialog gets this fragment as its event target, so all their buttons reach
        // executeConfirm or executeCancel.
        String title = getContext().getResources().getString(R.string.dialog_distance);
        String confirm = getContext().getResources().getString(R.string.dialog_distance_yes);
        String cancel = getContext().getResources().getString(R.string.dialog_wait_a_moment);
        distanceDialog = new ConfirmDialog();
        distanceDialog.setEvent(this);
        distanceDialog.setTitle(title);
        distanceDialog.setConfirm(confirm);
        distanceDialog.setCancel(cancel);

        title = getContext().getResources().getString(R.string.dialog_unfinished_msg);
        confirm = getContext().getResources().getString(R.string.dialog_see_now);
        cancel = getContext().getResources().getString(R.string.dialog_wait_a_moment);
        unfinishedDialog = new ConfirmDialog();
        unfinishedDialog.setEvent(this);
        unfinishedDialog.setTitle(title);
        unfinishedDialog.setConfirm(confirm);
        unfinishedDialog.setCancel(cancel);

        title = getContext().getResources().getString(R.string.dialog_forbid_msg);
        confirm = getContext().getResources().getString(R.string.dialog_connect_now);
        cancel = getContext().getResources().getString(R.string.dialog_wait_a_moment);
        forbidDialog = new ConfirmDialog();
        forbidDialog.setEvent(this);
        forbidDialog.setTitle(title);
        forbidDialog.setConfirm(confirm);
        forbidDialog.setCancel(cancel);

        title = getResources().getString(R.string.hotline_title);
        confirm = getResources().getString(R.string.hotline_ok);
        cancel = getResources().getString(R.string.hotline_cancle);
        tellPhoneDialog = new ConfirmDialog();
        tellPhoneDialog.setEvent(this);
        tellPhoneDialog.setTitle(title);
        tellPhoneDialog.setConfirm(confirm);
        tellPhoneDialog.setCancel(cancel);

    }

    @Override
    protected void initData() {

        // The view holder is built first because the presenter takes it as its view.
        chargeView = new ChargeView(getContext(), view, this);
        presenter = new ChargePresenter(getContext(), chargeView,this);
        presenter.setFragmentManager(getFragmentManager());
        presenter.setOriActivity(getActivity());

        ((ScanWindowActivity) getActivity()).addCover();

        // Kept hidden while the cover shows; the panel appears only once the presenter reports
        // pile info and calls openWindow.
        window.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(window, View.INVISIBLE);

        // The result comes back by callback: openWindow on success or scanFailed on error.
        presenter.requestPileInfo(qrUrl);

    }

    @Override
    protected void initEvent() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (show) {
                    closeWindow();
                }
            }
        });
        // An empty listener still consumes taps on the panel, so they never reach the root
        // listener that would close the window.
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }

    @Override
    public void scanFailed() {

        ((ScanWindowActivity) getActivity()).removeCover();
        final String title = getResources().getString(R.string.qr_error);
        final String confirm = getResources().getString(R.string.scan_ok);
        // Made not cancelable below, so only its confirm button can close it, and that ends the
        // activity.
        dialog = new NoticeDialog();
        dialog.setTitle(title);
        dialog.setConfirm(confirm);
        dialog.setEvent(this);
        dialog.show(getActivity().getSupportFragmentManager(), "layer");
        dialog.setCancelable(false);
    }

    @Override
    public void showRule(String pileCode) {

        ((ScanWindowActivity) getActivity()).addCover();
        // The presenter later calls showRuleWindow, which removes this cover.
        presenter.showBillingRuleWindow(pileCode);
    }

    @Override
    public void closeWindow() {

        try {
            // Cleared first, so backdrop taps during the slide-out do not start it again.
            show = false;
            int scrennHeight = ScreenUtils.getScreenHeight(getContext());
            // Slides the root from its place down by one screen height over 500 ms; on a 1920 px
            // tall screen it ends at translationY 1920.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, scrennHeight).setDuration(500);
            animator.start();

            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Runs after the 500 ms slide; with no dialog visible, executeConfirm finishes
                    // the activity. The null check skips this if the fragment has left its
                    // activity.
                    if (getActivity() != null) executeConfirm();
                }
            }, 500L);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void openWindow() {


        try {
            show = true;
            window.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(window, View.VISIBLE);

            ((ScanWindowActivity) getActivity()).removeCover();
            int scrennHeight = ScreenUtils.getScreenHeight(getContext());
            // The reverse of closeWindow: starts one screen height below and slides up to 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", scrennHeight, 0).setDuration(500);
            animator.start();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private boolean validateLogined() {
        // The login flag is stored as an Integer with a default of 0; only the value 1 counts as
        // logged in.
        int islogin = (Integer) SharePreferencesUtil.get(getContext(), "islogin", 0);
        return islogin == 1;
    }

    /**
     * 发起充电
     */
    @Override
    public void askCharge(String pileCode) {

        if (validateLogined()) {
            String orderId = (String) SharePreferencesUtil.get(getContext(), "orderId", "");
            // An empty or "none" stored order id means there is no open order; any other value
            // shows the unfinished-order dialog in place of charging.
            if (!"".equals(orderId) && !"none".equals(orderId)) {

                unfinishedDialog.show(getFragmentManager(), "layer");

            } else {
                if (pileCode == null) {
                    JMessageNotice notice = new JMessageNotice(getContext(), "充电桩获取失败,请稍后重试");
                    notice.show();
                    return;
                }
                // Saved before the distance check so that executeConfirm can reuse it if the user
                // goes ahead anyway.
                setId(pileCode);

                boolean isTooFar = validateDistance();
                if (isTooFar) {
                    distanceDialog.show(getFragmentManager(), "layer");
                    return;
                }

                ((ScanWindowActivity) getActivity()).addCover();
                // The pile code is sent in upper case, as it also is from the distance-dialog
                // path.
                presenter.askCharge(pileCode.toUpperCase());

            }
        } else {
            // Users who are not logged in go to the login screen and no request is made.
            LandingJumpActionUtils.jumpToLoginAction(getActivity());
        }

    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    @Override
    public void executeMiddle() {

    }

    @Override
    public void executeCancel() {

        // Any button other than confirm just dismisses whichever of the four dialogs is showing.
        if (unfinishedDialog.isVisible()) {
            unfinishedDialog.dismiss();
        }
        if (forbidDialog.isVisible()) {
            forbidDialog.dismiss();
        }
        if (tellPhoneDialog.isVisible()) {
            tellPhoneDialog.dismiss();
        }
        if (distanceDialog.isVisible()) {
            distanceDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {

        // Dialogs are checked in this order and the first visible one decides the action.
        if (unfinishedDialog.isVisible()) {

            unfinishedDialog.dismiss();
            // Posts a sticky close event and an event that opens the order card, then finishes
            // this activity so the open order can be shown.
            CloseScanWindow event = new CloseScanWindow();
            event.close = true;
            EventBus.getDefault().postSticky(event);

            OpenOrderCard card = new OpenOrderCard();
            card.open = true;
            EventBus.getDefault().post(card);
            getActivity().finish();
        } else if (distanceDialog.isVisible()) {

            ((ScanWindowActivity) getActivity()).addCover();
            // Resends with the id saved by askCharge, after the user chose to charge despite the
            // distance.
            presenter.askCharge(id.toUpperCase());
            distanceDialog.dismiss();
        } else if (forbidDialog.isVisible()) {

            // A confirm on the blocked-user dialog leads to the call-service dialog, which is
            // shown before the first one is dismissed.
            tellPhoneDialog.show(getFragmentManager(), "layer");
            forbidDialog.dismiss();
        } else if (tellPhoneDialog.isVisible()) {

            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                String tell = "";

                                String serviceTell = SharePreferencesUtil.get(getContext(), "serviceTell", "").toString();
                                String serviceTellFromLocation = SharePreferencesUtil.get(getContext(), "serviceTellFromLocation", "").toString();

                                // The number is chosen in this order: serviceTell, then
                                // serviceTellFromLocation, then the fixed literal when both are
                                // empty.
                                if ("".equals(serviceTell) && "".equals(serviceTellFromLocation)) {
                                    tell = "400-000-0000";
                                } else if (!"".equals(serviceTell)) {
                                    tell = serviceTell;
                                } else if ("".equals(serviceTell) && !"".equals(serviceTellFromLocation)) {
                                    tell = serviceTellFromLocation;
                                }
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tell));
                                getActivity().startActivity(intent);
                                // Dismissed only once the permission is granted; if it is refused
                                // the dialog stays open.
                                tellPhoneDialog.dismiss();
                            }
                        }
                    });
        } else {
            // Reached when no confirm dialog is visible, as after the scan-error notice or the
            // closeWindow delay.
            getActivity().finish();
        }
    }


    /**
     * 发起充电成功,显示充电的订单
     */
    @Override
    public void toMyOrder() {

        ((ScanWindowActivity) getActivity()).removeCover();
        // Success path: a notice, a sticky close event, a static flag in AppContext, then the
        // activity finishes.
        JMessageNotice notice = new JMessageNotice(getContext(), getContext().getString(R.string.ready_charge_for_you));
        notice.show();
        CloseScanWindow event = new CloseScanWindow();
        event.close = true;
        EventBus.getDefault().postSticky(event);
        AppContext.fromScantoOpenCard = 1;
        getActivity().finish();
    }

    /**
     * 充电请求错误
     */
    @Override
    public void askChargeFailed() {
        // Shows the generic inner-error message and removes the cover so the user can try again.
        JMessageNotice notice = new JMessageNotice(getContext(), ServerCode.CODE_INNER_ERROR.getMessage());
        notice.show();
        ((ScanWindowActivity) getActivity()).removeCover();
    }


    @Override
    public void showRuleWindow(List<GetChargeRulesViewData> rules) {

        ((ScanWindowActivity) getActivity()).removeCover();

        //创建并显示Dialog
        BillingRuleDialog dialog = new BillingRuleDialog();
        Bundle args=new Bundle();
        // The list is cast to Serializable to fit in the Bundle; a List type that is not
        // Serializable would throw ClassCastException here.
        args.putSerializable("charge_rules", (Serializable) rules);
        dialog.setArguments(args);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_dialogFragment);

        FragmentManager fm = getActivity().getSupportFragmentManager();

        String tag = "RULEDIALOG";

        dialog.show(fm, tag);
        // The analytics agent is told about the dialog after it has been shown with the same
        // manager and tag.
        VdsAgent.showDialogFragment(dialog,fm,tag);
    }

    @Override
    public void hideCover() {
        ((ScanWindowActivity) getActivity()).removeCover();
    }

    @Override
    public void showDialog(int dialogCode) {
        // Only code 1, the blocked-user case, shows a dialog; any other code is ignored.
        if(dialogCode == 1){
            forbidDialog.show(getFragmentManager(), "layer");
        }
    }

    @Override
    public void hideButton(String enableCharge) {

        chargeView.hideButton(enableCharge);
    }

    /**
     * 与网点距离超过1000米时返回true,无定位时视为距离0
     */
    private boolean validateDistance() {

        // Branch coordinates arrive as strings and are parsed as doubles; a null or non-numeric
        // value throws here.
        ChargeViewData v = chargeView.getChargeViewData();

        LatLng p2 = new LatLng(Double.parseDouble(v.branchLat), Double.parseDouble(v.branchLng));

        int distance = 0;
        // A stored position of exactly (0, 0) is taken to mean no location fix, so the distance
        // counts as 0 and never as too far.
        if (AppContext.position.getLat() == 0 && AppContext.position.getLon() == 0) {
            distance = 0;
        } else {
            // Straight-line distance in metres, cut to an int: 1000.9 becomes 1000, which is not
            // over the limit.
            distance = (int) AMapUtils.calculateLineDistance(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()), p2);
        }


        if (distance > 1000) {
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Decrements a shared static counter each time this fragment is destroyed.
        LifecycleData.paused--;
    }

}
