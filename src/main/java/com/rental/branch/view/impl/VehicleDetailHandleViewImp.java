/*
 * Acts as the view for the branch vehicle detail page and the listener for its fragrance
 * OptionDialog, standing between a BranchDetailScanOrderPresenter and the rest of the app. The
 * constructor creates the presenter with this object as its view, so presenter callbacks land back
 * here, and it builds the fragrance dialog with this object as its event handler. Booking state
 * supplied by callers is held here for the presenter: valuation package id, drop-off branch id,
 * vehicle id, click-book request id, the worry-go flag and the chosen fragrance options.
 * Confirming or cancelling the visible dialog leads to handleWorryGo, which picks the presenter's
 * worry-go path or its rental dialog. Most navigation is done by posting EventBus events or by
 * Router.
 */
package com.rental.branch.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.CheckBox;

import com.amap.api.maps.model.LatLng;
import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.soltevio.netmodule.bean.order.CalculateRentalCostParam;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.R;
import com.rental.branch.fragment.BranchVehicleDetailPaperFragment;
import com.rental.branch.presenter.BranchDetailScanOrderPresenter;
import com.rental.branch.type.WorryGoSupportType;
import com.rental.branch.type.WorryGoUsedType;
import com.rental.branch.view.IBranchDetailView;
import com.rental.branch.view.OnCloseWorryGoListener;
import com.rental.theme.component.OptionDialog;
import com.rental.theme.event.AddCoverEvent;
import com.rental.theme.event.CloseCurrentActivityEvent;
import com.rental.theme.event.ContactCustomerServiceEvent;
import com.rental.theme.event.OptionEvent;
import com.rental.theme.event.ReloadValuationPackageEvent;
import com.rental.theme.event.RemoveCoverEvent;
import com.rental.theme.event.ShowBookOrderCardEvent;
import com.rental.theme.event.VehicleCardEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.view.data.FragranceGridViewData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VehicleDetailHandleViewImp implements IBranchDetailView,OptionEvent{

    /**
     * 上下文
     */
    private Context context;

    /**
     * 表示是否使用安心购的标识
     */
    private int isUseWorryGo;

    /**
     * Passed to presenter.showRentalDialog by confirmWorryGo and handleWorryGo; it stays null
     * until setClickBookRequestId is called.
     */
    private String clickBookRequestId;

    /**
     * 车辆ID
     */
    private String vid;

    /**
     * 是否使用安心购的复选框
     */
    private CheckBox mCheckBox;

    /**
     * 接收接口回调
     */
    private OnCloseWorryGoListener onCloseWorryGoListener = null;

    //选择香氛的dialog
    private OptionDialog fragranceDialog;

    //保存当前选择的选项信息
    private FragranceGridViewData mCurFragrance;

    //保存当前选择的订单计费方式
    private FragranceGridViewData mCurFragranceCost;

    //车辆租金计价方案
    private String mValuationPackageId;

    //交还车门店数据
    private SelectReturnBranchListItemData selectReturnBranchData;

    //交车门店Id
    private String intentionBranchEid;

    //业务处理逻辑对象
    private BranchDetailScanOrderPresenter presenter;

    //保存当前所在界面
    private BranchVehicleDetailPaperFragment fragment;


    /**
     * The presenter is created with this as its view, and initDialog runs last so fragranceDialog
     * exists before either dialog callback or getFragranceDialog can use it;
     * selectReturnBranchData must be non-null for jumpToSearchSelectReturnBranchPage.
     */
    public VehicleDetailHandleViewImp(Context context, BranchVehicleDetailPaperFragment fragment,
                                      FragmentManager fragmentManager, boolean isOpenAppCount,
                                      SelectReturnBranchListItemData selectReturnBranchData){
        this.context = context;
        this.fragment = fragment;
        this.presenter = new BranchDetailScanOrderPresenter(context, fragment, fragmentManager, this,
                isOpenAppCount);
        this.selectReturnBranchData = selectReturnBranchData;
        initDialog();
    }


    /**
     * 添加覆盖层
     */
    @Override
    public void showLoading() {
        // No overlay is drawn here; an AddCoverEvent is posted and whichever subscriber is
        // registered shows it.
        AddCoverEvent addCoverEvent=new AddCoverEvent();
        EventBus.getDefault().post(addCoverEvent);
    }

    /**
     * 移除覆盖层
     */
    @Override
    public void hideLoading() {
        RemoveCoverEvent addCoverEvent= new RemoveCoverEvent();
        EventBus.getDefault().post(addCoverEvent);
    }

    /**
     * 保存租金计价方案
     * @param valuationPackageId
     */
    @Override
    public void setValuationPackageId(String valuationPackageId){
        mValuationPackageId = valuationPackageId;
    }

    /**
     * 返回车辆租金计价方案
     * @return
     */
    @Override
    public String getValuationPackageId() {
        return mValuationPackageId;
    }

    @Override
    public void refreshData() {
        /**
         * 暂未实现
         */
    }

    /**
     * 显示历史订单信息
     */
    @Override
    public void toHistoryOrder() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("INTENT_REQUEST_LOOK_PAYMENTINFO", true);
        // The boolean extra is set to true for the history order page.
        Router.build("historyOrder").with(bundle).go(context);
    }

    /**
     * 保存交车门店ID
     */
    @Override
    public void setIntentionBranchEid(String branchEid) {
        intentionBranchEid = branchEid;
    }

    /**
     * 获取交车门店ID
     */
    @Override
    public String getIntentionBranchEid() {
        return intentionBranchEid;
    }

    /**
     * 重新加载车辆租金计价方案
     */
    @Override
    public void reloadValuationRulePackage(BranchVehicleListData.BranchVehicleDetail branchVehicle, OnGetDataListener<List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean>> listener) {
        // Pure delegation; the valuation rules reach the caller through the listener, not a return
        // value.
        presenter.reloadValuationRulePackage(branchVehicle, listener);
    }

    /**
     * 计算租金费用
     */
    @Override
    public void calculateValuationCost(CalculateRentalCostParam param, boolean isHour,
                                      OnGetDataListener<BranchVehicleListData.EstimatedCostVO> listener) {
        // Pure delegation; the estimated cost is delivered to the listener, and isHour is
        // forwarded unchanged.
        presenter.calculateValuationCost(param, isHour, listener);
    }

    /**
     * 返回本地保存的优惠前置开关，默认开启
     * @return
     */
    @Override
    public boolean getDiscountPreposeSwitch() {
        // Falls back to true when the key has never been stored; the cast assumes any stored value
        // is a Boolean.
        return (Boolean) SharePreferencesUtil.get(context, "discountPreposeSwitch", true);
    }

    @Override
    public void setOnCloseWorryGoListener(OnCloseWorryGoListener listener) {
        onCloseWorryGoListener = listener;
    }

    /**
     * 重新加载车辆计价方案列表数据
     */
    @Override
    public void reloadValuationPackageList() {
        ReloadValuationPackageEvent event = new ReloadValuationPackageEvent(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void setClickBookRequestId(String clickBookRequestId) {
        this.clickBookRequestId = clickBookRequestId;
    }

    /**
     * 显示选择交车门店的弹窗
     */
    @Override
    public void showSelectReturnBranchDialog() {
        // The presenter decides how the drop-off branch dialog is built and shown.
        presenter.showSelectReturnBranchDialog();
    }

    /**
     * 跳转到选择交车的搜索页
     */
    @Override
    public void jumpToSearchSelectReturnBranchPage() {
        Bundle bundle = new Bundle();
        // Reads take and return branch data from the constructor argument, so a null
        // selectReturnBranchData throws NullPointerException here.
        bundle.putString("TAKE_BRANCH_ID", selectReturnBranchData.getTakeBranchId());
        bundle.putString("TAKE_BRANCH_NAME", selectReturnBranchData.getTakeBranchName());
        bundle.putDouble("TAKE_BRANCH_LAT", selectReturnBranchData.getTakeBranchLat());
        bundle.putDouble("TAKE_BRANCH_LNG", selectReturnBranchData.getTakeBranchLng());
        bundle.putString("RETURN_BRANCH_ID",selectReturnBranchData.getReturnBranchId());
        Router.build("searchForSelectReturnBranchActivity").with(bundle).go(context);
    }

    @Override
    public void toDriveLicenseExpiredPage() {
        VehicleCardEvent event = new VehicleCardEvent();
        // Unlike the matching callback in PreAuthPayBookImpl, this event carries no audit flag.
        event.setDriveLicenseExpired(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void contactCustomerService() {
        ContactCustomerServiceEvent event = new ContactCustomerServiceEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * 跳转到驾驶证认证页面
     */
    @Override
    public void toDriverLicenseCertificationPage() {
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setDriverLicenseCertification(true);
        EventBus.getDefault().post(vehicleCardEvent);
    }

    /**
     * 获取车辆编号
     * @return
     */
    @Override
    public String getVehicleId() {
        return vid;
    }

    /**
     * 保存车辆编号
     */
    @Override
    public void setVehicleId(String vehicleId) {
        vid = vehicleId;
    }

    /**
     * 返回是否使用安心购的标识
     *
     * @return
     */
    @Override
    public int isUseWorryGo() {
        return isUseWorryGo;
    }

    /**
     * 支付订金
     * @param defaultDeposit
     */
    @Override
    public void toPayDepositPage(String defaultDeposit) {
        VehicleCardEvent event = new VehicleCardEvent();
        event.setToPayDepositPage(true);
        event.setDeposit(defaultDeposit);
        EventBus.getDefault().post(event);
    }

    @Override
    public void toMyOrderPage(int status) {
        // A status of 16 is handled apart: it posts a ShowBookOrderCardEvent to show the current
        // order and returns early. Any other value, for example 3, is sent as the order type of a
        // VehicleCardEvent.
        if(16 == status){
            ShowBookOrderCardEvent showBookOrderCardEvent = new ShowBookOrderCardEvent();
            showBookOrderCardEvent.setShowCurrentOrder(true);
            EventBus.getDefault().post(showBookOrderCardEvent);
            return;
        }
        VehicleCardEvent event = new VehicleCardEvent();
        event.setToMyOrderPage(true);
        event.setOrderType(status);
        EventBus.getDefault().post(event);
    }

    @Override
    public void toCheckUserPage(String flag) {
        VehicleCardEvent event = new VehicleCardEvent();
        event.setToCheckUserPage(true);
        event.setAuditFlag(flag);
        EventBus.getDefault().post(event);
    }

    @Override
    public void toLoginPage() {
        VehicleCardEvent event=new VehicleCardEvent();
        event.setToLoginPage(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void toCallPhone() {
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setToCallPhone(true);
        EventBus.getDefault().post(vehicleCardEvent);
    }

    /**
     * 显示当前所选择门店设置的坐标点
     */
    @Override
    public LatLng getBranchPoi() {
        // With no current branch the point falls back to (0, 0); otherwise the lat and lng strings
        // are parsed, and Double.parseDouble throws if either is null or not numeric.
        if(null == AppContext.currentBranchInfo){
            return new LatLng(0, 0);
        }
        return new LatLng(Double.parseDouble(AppContext.currentBranchInfo.lat),
                Double.parseDouble(AppContext.currentBranchInfo.lng));
    }

    /**
     * 刷新车辆列表
     */
    @Override
    public void refreshVehicleList() {
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setRefreshVehicleList(true);
        EventBus.getDefault().post(vehicleCardEvent);
    }

    /**
     * 取消安心购
     */
    @Override
    public void cancelWorryGo() {
        // mCheckBox is assigned only in showCancelWorryGoDialog, so that must run first or this
        // line throws NullPointerException. The UNUSED value is saved under "USEWARRYGO", but the
        // isUseWorryGo field is left unchanged.
        mCheckBox.setChecked(false);
        SharePreferencesUtil.put(context, "USEWARRYGO",
                WorryGoUsedType.UNUSED.getValue());
        //调用回调方法
        if (onCloseWorryGoListener != null) {
            onCloseWorryGoListener.onCloseWorryGo();
        }
    }

    @Override
    public void confirmWorryGo() {
        // Goes straight to the rental dialog with the stored request id, whatever the worry-go
        // flag holds.
        presenter.showRentalDialog(clickBookRequestId);
    }

    /**
     * 请求香氛数据
     */
    @Override
    public void showFragranceDialog(String vid, String balanceDays, boolean isDiscountPreposeSwitch) {
        // Only asks the presenter to fetch fragrance data, and it uses the vid argument rather
        // than the stored vehicle id.
        presenter.requestFragranceData(vid, balanceDays, isDiscountPreposeSwitch);
    }

    /**
     * 业务处理方法，显示取消安心购时提示dialog
     */
    @Override
    public void showCancelWorryGoDialog(CheckBox checkBox) {
        // Keeps the checkbox so cancelWorryGo can uncheck it later.
        mCheckBox = checkBox;
        presenter.showCancelWorryGoDialog();
    }

    /**
     * 关闭当前所在页面
     */
    @Override
    public void closeCurrentActivity() {
        CloseCurrentActivityEvent event = new CloseCurrentActivityEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * 重置上次选择信息
     */
    @Override
    public void resetCurFragrance() {
        // After this, both getters return null until the next executeConfirm saves new choices.
        mCurFragrance = null;
        mCurFragranceCost = null;
    }

    /**
     * 返回选择香氛的dialog
     * @return
     */
    @Override
    public OptionDialog getFragranceDialog() {
        return fragranceDialog;
    }

    /**
     * 返回当前选择的选项信息
     * @return
     */
    @Override
    public FragranceGridViewData getCurFragrance() {
        return mCurFragrance;
    }

    /**
     * 返回当前选择的订单计费方式
     * @return
     */
    @Override
    public FragranceGridViewData getCurFragranceCost() {
        return mCurFragranceCost;
    }

    /**
     * 初始化香氛dialog显示内容
     */
    private void initDialog() {
        // The dialog texts are read from resources once, when the object is constructed.
        String dialogTitle = context.getResources().getString(R.string.confirm_taste_title);
        String dialogSubTitle = context.getResources().getString(R.string.confirm_taste_sub_title);
        String dialogNotice = context.getResources().getString(R.string.confirm_taste_notice);
        String dialogConfirm = context.getResources().getString(R.string.confirm_taste_ok);
        String dialogCancel = context.getResources().getString(R.string.confirm_taste_cancel);

        fragranceDialog = new OptionDialog();
        // Registers this object as the dialog's handler, so its buttons call executeCancel and
        // executeConfirm here.
        fragranceDialog.setEvent(this);
        fragranceDialog.setTitle(dialogTitle);
        fragranceDialog.setSubTitle(dialogSubTitle);
        fragranceDialog.setNotice(dialogNotice);
        fragranceDialog.setConfirm(dialogConfirm);
        fragranceDialog.setCancel(dialogCancel);
    }

    /**
     * 关闭dialog操作
     */
    @Override
    public void executeCancel() {
        // Acts only while the dialog is visible. Cancelling still goes on to booking through
        // handleWorryGo, keeping any earlier fragrance selections.
        if (fragranceDialog.isVisible()) {
            handleWorryGo();
            fragranceDialog.dismiss();
        }
    }

    /**
     * 保存所选信息并开始订车
     * @param curFragrance
     * @param costStatus
     */
    @Override
    public void executeConfirm(FragranceGridViewData curFragrance, FragranceGridViewData costStatus) {
        // The choices are stored before handleWorryGo runs, so they are already in place when the
        // booking path starts.
        if (fragranceDialog.isVisible()) {
            // 保存选项信息
            mCurFragrance = curFragrance;
            mCurFragranceCost = costStatus;

            // 开始订车
            handleWorryGo();
            // 关闭dialog
            fragranceDialog.dismiss();
        }
    }

    /**
     * 根据是否使用安心购处理订车
     */
    @Override
    public void handleWorryGo() {
        // 安心购车
        if (isUseWorryGo == WorryGoUsedType.USED.getValue()) {
            // The field is 0 until isUseWorryGo(boolean, int) sets it. For example, (true, SUPPORT
            // value) gives 1, while (false, anything) or (true, any other value) gives 0. Only a
            // match with USED takes the worry-go path.
            presenter.confirmWorryGo();
        } else {
            presenter.showRentalDialog(clickBookRequestId);
        }
    }

    /**
     * 判断是否是安心购车
     *
     * @param isWorryGoUsed
     * @param isSupportWorryGo
     */
    @Override
    public void isUseWorryGo(boolean isWorryGoUsed, int isSupportWorryGo) {
        // 用户选择使用且当前车支持安心购时为1，否则为0
        isUseWorryGo = isWorryGoUsed && isSupportWorryGo == WorryGoSupportType.SUPPORT.getValue()
                ? 1 : 0;
    }

    @Override
    public String getPileId() {
        // No pile id is held here, so callers always receive null.
        return null;
    }
}
