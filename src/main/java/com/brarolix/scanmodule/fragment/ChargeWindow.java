/*
 * Shows the card for a scanned charging pile. It slides the card in and out and guards the
 * start-charge request with login, open-order and distance checks. initData builds ChargeView and
 * ChargePresenter, covers the activity, hides the card and asks the presenter for pile info for
 * qrUrl. The presenter answers through the IChargeView callbacks, such as openWindow, scanFailed,
 * toMyOrder and showRuleWindow. The four ConfirmDialogs all report to this fragment, and
 * executeConfirm/executeCancel tell them apart only by which one is visible. setQrUrl must be
 * called before initData, and initView must run before initData because initData uses window.
 */
package com.brarolix.scanmodule.fragment;

import android.animation.ObjectAnimator;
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
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.LifecycleData;
import com.prilanex.theme.component.NoticeDialog;
import com.prilanex.theme.enu.LandingJumpActionUtils;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.event.CloseScanWindow;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.calculationrules.fragment.BillingRuleDialog;
import com.brarolix.calculationrules.view.data.GetChargeRulesViewData;
import com.brarolix.scanmodule.R;
import com.brarolix.scanmodule.activity.ScanWindowActivity;
import com.brarolix.scanmodule.event.OpenOrderCard;
import com.brarolix.scanmodule.holder.ChargeView;
import com.brarolix.scanmodule.presenter.ChargePresenter;
import com.brarolix.scanmodule.view.IChargeView;
import com.brarolix.scanmodule.view.OnScanPileWindowOpened;
import com.brarolix.scanmodule.view.data.ChargeViewData;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.util.List;

import rx.Observer;

public class ChargeWindow extends AbstractBaseFragment implements OnScanPileWindowOpened, JConfirmEvent, IChargeView {

    /**
     * Root of the inflated layout; both slide animations move it, and tapping it closes the card
     * while show is true.
     */
    private View view;
    /**
     * Inner card content; initData hides it until openWindow makes it visible.
     */
    private View window;
    private ChargeView chargeView;
    /**
     * Scan-failure notice; none of the four confirm dialogs is visible then, so its confirm
     * reaches the final branch of executeConfirm and finishes the activity.
     */
    private NoticeDialog dialog;
    private String qrUrl;
    /**
     * True from openWindow until closeWindow starts, so a tap on the root only starts closing a
     * card that is open.
     */
    private boolean show;
    private ConfirmDialog distanceDialog;
    private ConfirmDialog unfinishedDialog;
    private ConfirmDialog forbidDialog;
    private ConfirmDialog tellPhoneDialog;
    /**
     * Pile id saved by askCharge so that confirming the distance dialog can send the same request
     * later.
     */
    private String id;
    private ChargePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's own layout_ attributes are ignored when inflating.
        view = inflater.inflate(R.layout.charge_card, null);
        return view;
    }

    @Override
    protected void initView() {
        window = view.findViewById(R.id.contant);

        //距离较远提示
        String title = getContext().getResources().getString(R.string.dialog_distance);
        String confirmTxt = getContext().getResources().getString(R.string.dialog_distance_yes);
        String cancelTxt = getContext().getResources().getString(R.string.dialog_wait_a_moment);
        // Every dialog registers this fragment as its event, so their buttons all end in the
        // shared executeConfirm/executeCancel.
        distanceDialog = new ConfirmDialog();
        distanceDialog.setEvent(this);
        distanceDialog.setTitle(title);
        distanceDialog.setConfirm(confirmTxt);
        distanceDialog.setCancel(cancelTxt);

        //充电未支付
        title = getContext().getResources().getString(R.string.dialog_unfinished_msg);
        confirmTxt = getContext().getResources().getString(R.string.dialog_see_now);
        cancelTxt = getContext().getResources().getString(R.string.dialog_wait_a_moment);
        unfinishedDialog = new ConfirmDialog();
        unfinishedDialog.setEvent(this);
        unfinishedDialog.setTitle(title);
        unfinishedDialog.setConfirm(confirmTxt);
        unfinishedDialog.setCancel(cancelTxt);

        //枪被禁用
        title = getContext().getResources().getString(R.string.dialog_forbid_msg);
        confirmTxt = getContext().getResources().getString(R.string.dialog_connect_now);
        cancelTxt = getContext().getResources().getString(R.string.dialog_wait_a_moment);
        forbidDialog = new ConfirmDialog();
        forbidDialog.setEvent(this);
        forbidDialog.setTitle(title);
        forbidDialog.setConfirm(confirmTxt);
        forbidDialog.setCancel(cancelTxt);

        //询问是否拨打电话
        title = getResources().getString(R.string.hotline_title);
        confirmTxt = getResources().getString(R.string.hotline_ok);
        cancelTxt = getResources().getString(R.string.hotline_cancle);
        tellPhoneDialog = new ConfirmDialog();
        tellPhoneDialog.setEvent(this);
        tellPhoneDialog.setTitle(title);
        tellPhoneDialog.setConfirm(confirmTxt);
        tellPhoneDialog.setCancel(cancelTxt);

    }

    @Override
    protected void initData() {
        // The presenter is handed both the view holder and this fragment, which it calls back
        // through IChargeView.
        chargeView = new ChargeView(getContext(), view, this);
        presenter = new ChargePresenter(getContext(), chargeView, this);
        presenter.setFragmentManager(getFragmentManager());
        presenter.setOriActivity(getActivity());
        ((ScanWindowActivity)getActivity()).addCover();
        window.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(window, View.INVISIBLE);
        presenter.requestPileInfo(qrUrl);
    }

    @Override
    protected void initEvent() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(show)closeWindow();
            }
        });

        window.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // An empty listener still makes the card clickable, so taps inside it are consumed
                // and do not reach the root's close handler.
                VdsAgent.onClick(this, view);
            }
        });
    }

    @Override
    public void scanFailed() {
        ((ScanWindowActivity)getActivity()).removeCover();
        String title = getResources().getString(R.string.qr_error);
        String confirm = getResources().getString(R.string.scan_ok);
        dialog = new NoticeDialog();
        dialog.setTitle(title);
        dialog.setConfirm(confirm);
        dialog.setEvent(this);
        dialog.show(getActivity().getSupportFragmentManager(), "layer");
        // The notice cannot be dismissed by back or an outside tap, so its confirm button is the
        // only way out.
        dialog.setCancelable(false);//禁止手动关闭弹框
    }

    @Override
    public void showRule(String chargeId) {
        ((ScanWindowActivity)getActivity()).addCover();
        presenter.showBillingRuleWindow(chargeId);
    }

    @Override
    public void closeWindow() {

        try {
            show = false;
            // Slides the root down by a full screen height over 500 ms.
            int h = ScreenUtils.getScreenHeight(getContext());
            ObjectAnimator objectAnimator =
                    ObjectAnimator.ofFloat(view, "translationY", 0, h).setDuration(500);
            objectAnimator.start();
            Handler handler = new Handler(Looper.getMainLooper());
            // The 500 ms delay matches the animation. executeConfirm then finishes the activity,
            // unless one of the four confirm dialogs is visible, in which case that dialog's
            // branch runs instead.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the step if the fragment has been detached by the time the delay ends.
                    if (getActivity() != null) executeConfirm();
                }
            }, 500);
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
            ((ScanWindowActivity)getActivity()).removeCover();
            int h = ScreenUtils.getScreenHeight(getContext());
            // Slides up from one screen height below to its resting place, the reverse of
            // closeWindow.
            ObjectAnimator.ofFloat(view, "translationY", h, 0).setDuration(500).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断登录状态
     */
    private boolean validateLogined() {
        // The stored value is cast to Integer, so "islogin" must hold an int; only 1 counts as
        // logged in.
        int login = (Integer) SharePreferencesUtil.get(getContext(), "islogin", 0);
        if (login == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void askCharge(String chargeId) {
        if (validateLogined()) {
            // An empty string or "none" means there is no open order; any other value shows the
            // unfinished dialog instead of charging.
            String id = (String) SharePreferencesUtil.get(getContext(), "orderId", "");
            if ("".equals(id) || "none".equals(id)) {
                if(chargeId==null){
                    new JMessageNotice(getContext(),"充电桩获取失败,请稍后重试").show();
                    return;
                }
                // The id is stored before the distance check so that executeConfirm can reuse it
                // if the dialog is confirmed.
                setId(chargeId);
                // True when the user is more than 1000 m away; the request is then deferred until
                // the distance dialog is confirmed.
                if (validateDistance()) {
                    distanceDialog.show(getFragmentManager(), "layer");
                } else {
                    ((ScanWindowActivity)getActivity()).addCover();
                    // The id is upper-cased here and in the confirm branch, so both paths send the
                    // same form.
                    presenter.askCharge(chargeId.toUpperCase());
                }
            } else {
                unfinishedDialog.show(getFragmentManager(), "layer");
            }
        } else {
            // Users who are not logged in are sent to login, and nothing is requested.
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
    public void executeCancel() {
        // Dismisses whichever dialogs are visible; each one is checked independently.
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
    public void executeMiddle() {

    }

    @Override
    public void executeConfirm() {
        // Branches are checked in a fixed order: unfinished, distance, forbid, phone, and
        // otherwise the activity is finished.
        if (unfinishedDialog.isVisible()) {
            unfinishedDialog.dismiss();
            // Posts close and open-order events on RxBus before finishing the activity.
            CloseScanWindow close=new CloseScanWindow();
            close.close=true;
            RxBus.getInstance().send(close);
            OpenOrderCard open=new OpenOrderCard();
            open.open=true;
            RxBus.getInstance().send(open);
            getActivity().finish();
        } else if (distanceDialog.isVisible()) {
            ((ScanWindowActivity)getActivity()).addCover();
            presenter.askCharge(id.toUpperCase());
            distanceDialog.dismiss();
        } else if (forbidDialog.isVisible()) {
            // Confirming the forbid dialog leads to the phone prompt rather than acting directly.
            tellPhoneDialog.show(getFragmentManager(), "layer");
            forbidDialog.dismiss();
        } else if (tellPhoneDialog.isVisible()) {
            // Asks for CALL_PHONE at runtime; a denial or error does nothing and leaves the phone
            // dialog open.
            RxPermissions permissions = new RxPermissions(getActivity());
            String permission = "android.permission.CALL_PHONE";
            permissions.request(permission).subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean granted) {
                    if (granted) {
                        String serviceTell = SharePreferencesUtil.get(getContext(), "serviceTell", "").toString();
                        String serviceTellFromLocation = SharePreferencesUtil.get(getContext(), "serviceTellFromLocation", "").toString();
                        String tell = serviceTell;
                        // The number is chosen as serviceTell first, then serviceTellFromLocation,
                        // then a fixed fallback. For example, serviceTell "" and
                        // serviceTellFromLocation "X" give tell = "X".
                        if (!"".equals(serviceTell) || !"".equals(serviceTellFromLocation)) {
                            if ("".equals(serviceTell)) {
                                tell = serviceTellFromLocation;
                            }
                        } else {
                            tell = "400-000-0000";
                        }

                        // ACTION_CALL places the call directly, which is why the permission above
                        // is required.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tell));
                        getActivity().startActivity(intent);
                        tellPhoneDialog.dismiss();
                    }
                }
            });
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void toMyOrder() {
        ((ScanWindowActivity)getActivity()).removeCover();
        new JMessageNotice(getContext(), getContext().getString(R.string.ready_charge_for_you)).show();
        CloseScanWindow close=new CloseScanWindow();
        close.close=true;
        RxBus.getInstance().send(close);
        // Sets a static flag on AppContext before the scan activity finishes.
        AppContext.fromScantoOpenCard = 1;
        getActivity().finish();
    }

    @Override
    public void askChargeFailed() {
        // Shows a generic server error message, not the reason for this particular failure.
        new JMessageNotice(getContext(), ServerCode.CODE_INNER_ERROR.getMessage()).show();
        ((ScanWindowActivity)getActivity()).removeCover();
    }

    @Override
    public void showRuleWindow(List<GetChargeRulesViewData> obj) {
        ((ScanWindowActivity)getActivity()).removeCover();
        BillingRuleDialog ruleDialog = new BillingRuleDialog();
        Bundle bundle = new Bundle();
        // The cast requires the runtime list to be Serializable; otherwise a ClassCastException is
        // thrown here.
        bundle.putSerializable("charge_rules", (Serializable) obj);
        ruleDialog.setArguments(bundle);
        ruleDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_dialogFragment);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        ruleDialog.show(fm, "RULEDIALOG");
        VdsAgent.showDialogFragment(ruleDialog, fm, "RULEDIALOG");
    }

    @Override
    public void hideCover() {
        ((ScanWindowActivity)getActivity()).removeCover();
    }

    @Override
    public void showDialog(int dialogType) {
        // Only type 1 shows a dialog; any other value is ignored.
        if (dialogType == 1) {
            forbidDialog.show(getFragmentManager(), "layer");
        }
    }

    @Override
    public void hideButton(String id) {
        chargeView.hideButton(id);
    }

    private boolean validateDistance() {
        ChargeViewData data = chargeView.getChargeViewData();
        // parseDouble throws if branchLat or branchLng is null or not numeric, so the pile data
        // must be loaded before askCharge runs.
        LatLng point = new LatLng(Double.parseDouble(data.branchLat), Double.parseDouble(data.branchLng));
        // Without a known position the distance counts as 0
        int distance = 0;
        // A position of exactly (0, 0) counts as unknown, so the distance stays 0 and no warning
        // is shown.
        if (AppContext.position.getLat() != 0 || AppContext.position.getLon() != 0) {
            LatLng defauLatLng = new LatLng(AppContext.position.getLat(), AppContext.position.getLon());
            // The straight-line distance in metres is truncated to int; for example, 1000.9
            // becomes 1000, which does not exceed the limit.
            distance = (int) AMapUtils.calculateLineDistance(defauLatLng, point);
        }

        if (distance > 1000) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Decrements the shared LifecycleData.paused counter once each time this fragment is
        // destroyed.
        LifecycleData.paused--;
    }
}
