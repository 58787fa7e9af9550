/*
 * Drives the carpool-sharing card shown during a current rental order: it builds a view holder, a
 * view implementation and a presenter, then sends each tap either to a presenter request, a
 * confirm dialog, the search screen or a navigation event. Results come back through EventBus
 * subscribers: matched carpool payload lists are grabbed, chosen POIs fill the destination or a
 * way-point row, and a chosen branch fills an empty destination. The shared field currentPoiItem
 * records which row the next POI result should fill, with 100 meaning the destination.
 * Order-status polling runs between onResume and onPause, and the global
 * AppContext.HASENABLE_SHARECARDRIVE flag decides whether sharing is treated as on.
 */
package com.rental.currentorder.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.rentalandsale.GrabShareCarDriveOrderData;
import com.soltevio.netmodule.bean.rentalandsale.OpenShareCarDriveData;
import com.rental.currentorder.R;
import com.rental.currentorder.fragment.listener.IFragmentShareCarPointClickListener;
import com.rental.currentorder.presenter.ShareCarCardPresenter;
import com.rental.currentorder.view.binding.FragmentShareCarCardBinding;
import com.rental.currentorder.view.holder.FragmentShareCarCardHolder;
import com.rental.currentorder.view.impl.FragmentShareCarCardImpl;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.GuestExplainDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.ShowIntentionReturnBranchEvent;
import com.rental.theme.event.ShowNavigationLayerEvent;
import com.rental.theme.fragment.AppBaseFragment;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ButtonUtils;
import com.rental.theme.utils.CallUtil;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.view.data.PoiData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 处理共享拼车卡片的样式交互
 */

public class FragmentShareCarCard extends AppBaseFragment implements View.OnClickListener, JConfirmEvent, IFragmentShareCarPointClickListener {

    //Presenter
    private ShareCarCardPresenter mPresenter;
    //View
    private FragmentShareCarCardImpl mShareCarView;
    //Holder
    private FragmentShareCarCardHolder mHolder;

    //开启共享拼车对话框
    private ConfirmDialog mOpenShareCarDialog;
    //取消共享弹层
    private ConfirmDialog mCancelShareCarOrderDialog;

    private Resources mResources;

    /**
     * Target of the next PoiData result: 100 selects the destination text view; any other value is
     * a child index in the center address container.
     */
    private int currentPoiItem;

    @Override
    public void executeMiddle() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. initViews must run before initEvent,
        // because the click listeners are set on holder views that only exist once binding has
        // filled the holder.
        View view = inflater.inflate(R.layout.fragment_share_car_card, container, false);
        initViews(view);
        initDialog();
        initEvent();
        return view;
    }

    private void initViews(View root)    {
        mHolder = new FragmentShareCarCardHolder();
        //绑定BindView
        new FragmentShareCarCardBinding(root, mHolder).binding();
        // The fragment is passed twice: once as the host, and once as the point-click listener
        // that receives way-point update, delete and match-distance callbacks.
        mShareCarView = new FragmentShareCarCardImpl(this, mHolder, this);
        mPresenter = new ShareCarCardPresenter(getContext(), mShareCarView);
        // Asks the presenter up front whether sharing is already enabled, so the card can reflect
        // that state before any tap.
        mPresenter.hasEnableShareCar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts polling at once (delay 0), but only when the presenter reports that polling is
        // not already running; onPause stops it, so returning to the screen resumes it.
        if (!mPresenter.isOpenOrderStatusShareCar()) {
            mPresenter.startLoopShareCarOrderStatus(0L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops status polling while the fragment is not in the foreground.
        mPresenter.stopOrderStatusShareCar();
    }

    private void initEvent() {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mHolder.getTvTopLabel().setOnClickListener(this);
        mHolder.getIvStatusIcon().setOnClickListener(this);
        mHolder.getTvCancel().setOnClickListener(this);
        mHolder.getTvOnBoard().setOnClickListener(this);
        mHolder.getTvReach().setOnClickListener(this);
        mHolder.getTvCallPhone().setOnClickListener(this);
        mHolder.getTvNavigation().setOnClickListener(this);
        mHolder.getClWayLayout().setOnClickListener(this);
        mHolder.getClRadarLayout().setOnClickListener(this);
        mHolder.getTvEndAddress().setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Rapid repeat taps on the same view id are dropped before any action runs.
        if (ButtonUtils.isFastDoubleClick(v.getId())) {
            return;
        }
        if (v.getId() == mHolder.getTvTopLabel().getId()) {
            GuestExplainDialog mGuestExplainDialog = new GuestExplainDialog();
            mGuestExplainDialog.setTitle("温馨提示");
            mGuestExplainDialog.setDetail("开启共享租车后，您将作为司机与其他示例用户共同使用车辆，每一单共享租车都会相应减免您的本单费用");
            mGuestExplainDialog.show(getChildFragmentManager(), "layer");
        } else if (v.getId() == mHolder.getIvStatusIcon().getId()) {
            // Toggling sharing needs loaded config data and a destination. When sharing is off,
            // the open dialog asks for confirmation, which ends in executeConfirm. When sharing is
            // on, it is closed directly.
            if (EmptyUtils.isEmpty(mShareCarView.getConfigData())) {
                return;
            }
            if (EmptyUtils.isEmpty(mShareCarView.getConfigData().getEndPoint())) {
                mShareCarView.showToast("请设置目的地");
                return;
            }
            if (!AppContext.HASENABLE_SHARECARDRIVE) {
                mOpenShareCarDialog.show(getChildFragmentManager(), "layer");
            } else {
                mPresenter.closeShareCarDrive(true);
            }
        } else if (v.getId() == mHolder.getTvCancel().getId()) {
            mShareCarView.OnClickBurialPoint("1015001076", false);
            // The presenter receives the cancel dialog, so it controls whether the dialog is
            // shown; confirming it reaches the cancel branch of executeConfirm.
            mPresenter.driverCancelCount(mCancelShareCarOrderDialog);
        } else if (v.getId() == mHolder.getTvOnBoard().getId()) {
            // Boarding, arrival, calling and navigation all act on the current passenger, and each
            // returns silently when there is none.
            if (EmptyUtils.isEmpty(mShareCarView.getPassengerBean())) {
                return;
            }
            mPresenter.onPersonShareCarOrder(mShareCarView.getPassengerBean().getPeOrderId());
        } else if (v.getId() == mHolder.getTvReach().getId()) {
            if (EmptyUtils.isEmpty(mShareCarView.getPassengerBean())) {
                return;
            }
            mPresenter.downPersonShareCarOrder(mShareCarView.getPassengerBean().getPeOrderId());
        } else if (v.getId() == mHolder.getTvCallPhone().getId()) {
            if (EmptyUtils.isEmpty(mShareCarView.getPassengerBean())) {
                return;
            }
            mShareCarView.OnClickBurialPoint("1015001074", false);
            CallUtil.callPhone(getContext(), mShareCarView.getPassengerBean().getPhoneNo());
        } else if (v.getId() == mHolder.getTvNavigation().getId()) {
            if (EmptyUtils.isEmpty(mShareCarView.getPassengerBean())) {
                return;
            }
            mShareCarView.OnClickBurialPoint("1015001075", false);
            shareCarPassengerNavigation();
        } else if (v.getId() == mHolder.getClWayLayout().getId()) {
            if (!AppContext.HASENABLE_SHARECARDRIVE) {
                new JMessageNotice(getContext(), "请开启共享后查看").show();
                return;
            }
            // Nearby orders are queried only while sharing is on and the cached order data holds
            // no unfinished passenger.
            if (EmptyUtils.isNotEmpty(mPresenter.cacheShareCarOrderData.getPassenger())) {
                new JMessageNotice(getContext(), "您当前有未完成的拼车订单，请将乘客安全送达后再试！").show();
                return;
            }
            mShareCarView.OnClickBurialPoint("1015001073", true);
            mPresenter.queryNearCarOrder();
        } else if (v.getId() == mHolder.getClRadarLayout().getId()) {
            mPresenter.getMatchingDistanceConfig();
        } else if (v.getId() == mHolder.getTvEndAddress().getId()) {
            // Marks the destination as the target before opening the search screen, so the PoiData
            // that comes back fills the end address.
            currentPoiItem = 100;
            Bundle extras = new Bundle();
            extras.putString("SHARE_CAR_HINT", "请选择目的地");
            Router.build("searchShareActivity").with(extras).go(this);
        }
    }

    /**
     * Payloads are grabbed only when the list is non-empty; an empty list uploads a placeholder
     * behavior record instead. Polling restarts with delay 5 on every post, an empty list included.
     */
    @Subscribe 
    public void onResultListData(List<OpenShareCarDriveData.CarpoolMatchPayloadBean> openLists) {
        if (EmptyUtils.isNotEmpty(openLists)) {
            onShareCarDriveResultListData(openLists);
        } else {
            uploadNativeBehavior("1015001000",
                    "1015001082", 8,
                    "", getArg(new String[]{"userID"}, new String[]{"空"}));
        }
        // Polling is restarted with a 5 delay only if the presenter reports it is not already
        // running.
        if (!mPresenter.isOpenOrderStatusShareCar()) {
            mPresenter.startLoopShareCarOrderStatus(5L);
        }
    }

    /**
     * Collects carpool ids for one grab request and joins user ids for analytics. For example,
     * payloads with carpool ids 7 and 9 and user ids a and b give openIds [7, 9] and attr "a-b-",
     * with a trailing dash. A carpool id whose text is not numeric makes Long.parseLong throw.
     */
    public void onShareCarDriveResultListData(List<OpenShareCarDriveData.CarpoolMatchPayloadBean> openLists) {
        List<Long> openIds = new ArrayList<>();
        String attr = "";
        for (int i = 0; i < openLists.size(); i++) {
            openIds.add(Long.parseLong("" + openLists.get(i).getCarpoolId()));
            attr += openLists.get(i).getUserId() + "-";
        }
        mPresenter.grabShareCarDriveOrder(openIds);
        uploadNativeBehavior("1015001000",
                "1015001082", 8,
                "", getArg(new String[]{"userID"}, new String[]{attr}));
    }

    public void shareCarPassengerNavigation() {
        // Type 0 navigates to the passenger's start and type 1 to the end; any other type does
        // nothing. Positions are stored as [longitude, latitude], so index 1 is passed as the
        // latitude.
        if (mShareCarView.getPassengerBean().getType() == 0) {
            showNavigationLayer(
                    mShareCarView.getPassengerBean().getStartPosName(),
                    mShareCarView.getPassengerBean().getStartPos().get(1) + "",
                    mShareCarView.getPassengerBean().getStartPos().get(0) + ""
            );
        } else if (mShareCarView.getPassengerBean().getType() == 1) {
            showNavigationLayer(
                    mShareCarView.getPassengerBean().getEndPosName(),
                    mShareCarView.getPassengerBean().getEndPos().get(1) + "",
                    mShareCarView.getPassengerBean().getEndPos().get(0) + ""
            );
        }
    }

    public void showNavigationLayer(String name, String lat, String lng) {
        ShowNavigationLayerEvent event = new ShowNavigationLayerEvent();
        event.setBranchName(name);
        event.setLat(lat);
        event.setLng(lng);
        // Display of the navigation layer is left to whichever subscriber receives this event on
        // the default bus.
        EventBus.getDefault().post(event);
    }

    private void initDialog() {
        // Both dialogs are built once and reused. Both report back to this fragment as their
        // JConfirmEvent, so executeCancel and executeConfirm tell them apart by which one is
        // visible.
        mResources = getResources();
        String openTips = mResources.getString(R.string.comfirm_open_sharecar_dialog_tips);
        String openConfirmTips = mResources.getString(R.string.comfirm_open_sharecar_dialog_confirm_tips);
        String openCancelTip = mResources.getString(R.string.comfirm_open_sharecar_dialog_cancel_tip);
        mOpenShareCarDialog = new ConfirmDialog();
        mOpenShareCarDialog.setEvent(this);
        mOpenShareCarDialog.setTitle(openTips);
        mOpenShareCarDialog.setConfirm(openConfirmTips);
        mOpenShareCarDialog.setCancel(openCancelTip);

        String cancelConfirmTips = mResources.getString(R.string.cancel_sharecar_order_dialog_confirm_tips);
        String cancelCancelTip = mResources.getString(R.string.cancel_sharecar_order_dialog_cancel_tip);
        mCancelShareCarOrderDialog = new ConfirmDialog();
        mCancelShareCarOrderDialog.setEvent(this);
        mCancelShareCarOrderDialog.setConfirm(cancelConfirmTips);
        mCancelShareCarOrderDialog.setCancel(cancelCancelTip);
        mCancelShareCarOrderDialog.setMultiLineContentCenterHorizontal(true);
    }

    @Override
    public void executeCancel() {
        // The open dialog is checked first; if neither dialog is visible, the callback does
        // nothing.
        if (mOpenShareCarDialog.isVisible()) {
            mOpenShareCarDialog.dismiss();
        } else if (mCancelShareCarOrderDialog.isVisible()) {
            mShareCarView.OnClickBurialPoint("1015001077", false);
            mCancelShareCarOrderDialog.dismiss();
        }
    }

    @Override public void executeConfirm() {
        if (mOpenShareCarDialog.isVisible()) {
            mOpenShareCarDialog.dismiss();
            // Opens sharing with the current config data, which already includes the destination
            // checked before the dialog was shown.
            mPresenter.openShareCarDrive(mShareCarView.getConfigData());
        } else if (mCancelShareCarOrderDialog.isVisible()) {
            mShareCarView.OnClickBurialPoint("1015001078", false);
            mCancelShareCarOrderDialog.dismiss();
            mPresenter.cancelShareCarOrder(mShareCarView.getPassengerBean().getPeOrderId());
        }
    }

    @Subscribe
    public void onResultListData(PoiData poiData) {
        if (EmptyUtils.isEmpty(poiData))
            return;
        // Either target row is handled the same way: if its text view already shows an address,
        // the point is updated; if it is empty, the point is inserted.
        if (currentPoiItem == 100) {
            if (EmptyUtils.isNotEmpty(mHolder.getTvEndAddress().getText().toString())) {
                mPresenter.updatePoint(poiData, mHolder.getTvEndAddress(), currentPoiItem);
            } else {
                mPresenter.insertPoint(poiData, mHolder.getTvEndAddress(), currentPoiItem);
            }
        } else {
            // currentPoiItem is used as a child index of the center address container, as set
            // earlier by updatePoint.
            TextView tvPointAddress = (TextView) mHolder.getLlCenterAddress().getChildAt(currentPoiItem).findViewById(R.id.tvPointAddress);
            if (EmptyUtils.isNotEmpty(tvPointAddress.getText().toString())) {
                mPresenter.updatePoint(poiData, tvPointAddress, currentPoiItem);
            } else {
                mPresenter.insertPoint(poiData, tvPointAddress, currentPoiItem);
            }
        }
    }

    @Subscribe 
    public void chooseBranchBack(ShowIntentionReturnBranchEvent event)    {
        // A chosen branch only fills the destination when config data exists and no end point is
        // set yet; an existing destination is kept.
        if (EmptyUtils.isEmpty(mShareCarView.getConfigData())) {
            return;
        }
        if (EmptyUtils.isEmpty(mShareCarView.getConfigData().getEndPoint())) {
            mHolder.getTvEndAddress().setText(event.getSelectBranchInfo().getName());
            // Longitude is added before latitude, matching the [longitude, latitude] order that
            // shareCarPassengerNavigation reads back.
            List<Double> poss = new ArrayList<>();
            poss.add(Double.valueOf(event.getSelectBranchInfo().getLongitude()));
            poss.add(Double.valueOf(event.getSelectBranchInfo().getLatitude()));
            mShareCarView.getConfigData().setEndPoint(new GrabShareCarDriveOrderData.PayloadBean.WayPoint(
                    event.getSelectBranchInfo().getName(),
                    poss
            ));
        }
    }

    /**
     * Called from the view implementation when a way-point row is tapped; the stored index routes
     * the returned PoiData to that row.
     */
    @Override public void updatePoint(int currentPoiItem) {
        this.currentPoiItem = currentPoiItem;
        Bundle extras = new Bundle();
        extras.putString("SHARE_CAR_HINT", "请选择途经点");
        Router.build("searchShareActivity").with(extras).go(this);
    }

    @Override public void deletePoint(int indexView) {
        mPresenter.deletePoint(mHolder.getLlCenterAddress(), indexView);
    }

    @Override public void requestUpdateMatchDistance(String distance) {
        mPresenter.updateMatchingDistanceConfig(distance);
    }

    /**
     * Returns true when at least one way point is non-null and has a non-empty POI name; missing
     * config data or way points give false.
     */
    private boolean checkPoiPoint() {
        boolean hasPoiPoint = false;
        if (!EmptyUtils.isEmpty(mShareCarView.getConfigData())) {
            if (!EmptyUtils.isEmpty(mShareCarView.getConfigData().getWayPoints())) {
                int hasPoi = 0;
                for (GrabShareCarDriveOrderData.PayloadBean.WayPoint point : mShareCarView.getConfigData().getWayPoints()) {
                    if (EmptyUtils.isNotEmpty(point) && EmptyUtils.isNotEmpty(point.getPoiName())) {
                        hasPoi++;
                    }
                }
                if (hasPoi > 0) {
                    hasPoiPoint = true;
                }
            }
        }
        return hasPoiPoint;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in initEvent; unregistering here stops bus events from
        // reaching a fragment whose views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
