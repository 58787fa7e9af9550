/*
 * Drives the branch vehicle booking detail screen: it fills a banner pager of vehicle models, a
 * tabbed pager of valuation rules for the shown vehicle, a two-wheel pickup-time picker and a
 * return-branch row, and turns taps into presenter requests on the activity, router navigation or
 * EventBus events. The current banner index mPosition ties the parts together: it indexes the
 * vehicle list, the parallel valuationData list and the per-vehicle maps that hold the chosen rule
 * id. successDetailData has to run before most click handlers, because it sets rentalShopId,
 * vehicleData and valuationData and builds the picker and adapters they read. Choosing a pickup
 * time stores a new reservationTime and asks the presenter for rules again, and
 * successValuationRuleDetail rebuilds the rule pager from the new lists.
 */
package com.rental.branch.view.impl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.soltevio.framework.utils.NetUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BookTimeRuleData;
import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.soltevio.netmodule.bean.branch.BookVehicleDetailData;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.rental.branch.R;
import com.rental.branch.activity.BranchVehicleBookDetailActivity;
import com.rental.branch.activity.ZoomOutPageTransformer;
import com.rental.branch.adapter.BranchVehicleDetailValuationAdapter;
import com.rental.branch.adapter.VehicleDetailBannerAdapter;
import com.rental.branch.adapter.VehicleDetailValuationVpAdapter;
import com.rental.branch.binding.BranchVehicleBookDetailBinding;
import com.rental.branch.data.VehicleDetailBookData;
import com.rental.branch.type.WorryGoSupportType;
import com.rental.branch.view.IBranchVehicleBookDetail;
import com.rental.currentorder.view.impl.PayBookOrderViewImpl;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.personal.router.CertificationRouter;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.MinimumConsumptionHintDialog;
import com.rental.theme.component.ValuationPackageRuleDisableHintDialog;
import com.rental.theme.component.WorryFreeTravelDialog;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.event.SelectReturnBranchEvent;
import com.rental.theme.event.ShowBookOrderCardEvent;
import com.rental.theme.event.VehicleCardEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.FileUtil;
import com.rental.theme.utils.LoginedUtil;
import com.rental.theme.utils.PageUtil;
import com.rental.theme.utils.WarryFreeGoUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * @ClassName BranchVehicleBookDetailImpl
 * @Description 分公司车辆详情
 */
public class BranchVehicleBookDetailImpl implements IBranchVehicleBookDetail, View.OnClickListener, OnRecycleViewItemClickListener, BranchVehicleDetailValuationAdapter.ShowValuationRulePackageDisableListener, BranchVehicleDetailValuationAdapter.SelectValuationRulePackageIdListener, JConfirmEvent {

    /**
     * Created anew on each toCallPhone call; its anonymous confirm and cancel callbacks read this
     * field to dismiss the dialog that is showing.
     */
    private ConfirmDialog tellPhoneDialog;
    /**
     * Supplies the presenter (detailPresenter), the loading cover, the fragment manager for
     * dialogs and the context for routing.
     */
    private BranchVehicleBookDetailActivity mActivity;
    private BranchVehicleBookDetailBinding mBinding;
    //预订时间
    private OptionsPickerView mPvCustomOptions;
    /**
     * Built in initBanner from one picture URL per vehicle, so banner page i and vehicle i share
     * an index.
     */
    private VehicleDetailBannerAdapter vehicleDetailBannerAdapter;
    /**
     * Replaced by initValuation each time the shown vehicle or its rule list changes.
     */
    private VehicleDetailValuationVpAdapter vehicleDetailValuationVpAdapter;
    /**
     * Bound to the activity in initView; used only to ask for the phone-call permission before
     * dialing.
     */
    private RxPermissions permission;
    /**
     * Null until successDetailData stores it; then sent with every time-rule and valuation-rule
     * request and as branchSid when booking.
     */
    private String rentalShopId;
    /**
     * Starts as an empty bean and is swapped for the server payload in successDetailData; its
     * vehicle list is indexed by mPosition throughout.
     */
    private BookVehicleDetailData.PayloadBean vehicleData = new BookVehicleDetailData.PayloadBean();
    /**
     * One entry per vehicle, in the same order as the vehicle list, which is why
     * valuationData.get(mPosition) is read next to the vehicle at mPosition.
     * successValuationRuleDetail refills this same list object in place.
     */
    private List<BookValuationRuleData.PayloadBean> valuationData;
    /**
     * Display text of the chosen pickup time, the day label and the time label joined by one
     * space.
     */
    private String tvReservationTime;
    //关怀

    private WorryFreeTravelDialog cancelWorryGoDialog;
    /**
     * Created on the first tap of the minimum-charge label or icon, then reused.
     */
    private MinimumConsumptionHintDialog minimumConsumptionDialog;
    /**
     * Index of the banner page now shown; starts at 0 and is updated first in onPageSelected. As
     * an Integer it is also the key for both per-vehicle maps.
     */
    private Integer mPosition = 0;

    /**
     * Day labels for the first picker wheel; mListHour.get(i) holds the time labels for day i, so
     * both lists must keep the same length.
     */
    private ArrayList<String> mListDay;
    private ArrayList<List<String>> mListHour;

    /**
     * Chosen pickup time as the decimal text of a timestamp; successBookTimeDetail parses it with
     * Long.parseLong, so it must stay numeric.
     */
    private String reservationTime;

    /**
     * Holds the pickup branch id, name and coordinates plus the chosen return branch;
     * updateSelectReturnBranchData changes it in place.
     */
    private SelectReturnBranchListItemData selectReturnBranchData;

    //选择还车网点提示信息
    private List<String> stringList;

    //重选计价优惠包id
    private Map<Integer, String> valuationPackageIds;
    /**
     * Per-vehicle flag stored next to the rule id: selectedDefaultValuation writes the rule's
     * estimatedFlag and selectValuationRulePackageId writes the intervalType it is given.
     */
    private Map<Integer, Integer> valuationPackageEstimatedFlags;

    /**
     * Steps run in a fixed order: the fields and maps are set, the return hints are read from the
     * local database, and initView runs last because it reads both stringList and
     * selectReturnBranchData.
     */
    public BranchVehicleBookDetailImpl(BranchVehicleBookDetailActivity activity, BranchVehicleBookDetailBinding mBinding, String time, String selectTime, SelectReturnBranchListItemData selectReturnBranchData) {
        this.mActivity = activity;
        this.mBinding = mBinding;
        this.tvReservationTime = time;
        this.reservationTime = selectTime;
        this.selectReturnBranchData = selectReturnBranchData;
        valuationPackageIds = new HashMap<>();
        valuationPackageEstimatedFlags = new HashMap<>();
        //读取本地保存的还车网点提示文案
        OperateGuideData operateGuideData = DBManager.getInstance(mActivity).queryOperateGuide();
        if (operateGuideData != null) {
            if (stringList == null) {
                stringList = new ArrayList<>();
            }
            stringList.clear();
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintOne()))
                stringList.add(operateGuideData.getVehicleReturnHintOne());
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintTwo()))
                stringList.add(operateGuideData.getVehicleReturnHintTwo());
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintThree()))
                stringList.add(operateGuideData.getVehicleReturnHintThree());
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintFour()))
                stringList.add(operateGuideData.getVehicleReturnHintFour());
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintFive()))
                stringList.add(operateGuideData.getVehicleReturnHintFive());
        }

        // Must come after the hint list is built, since the return-branch row chooses its flipping
        // text from stringList.
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Shows the time text the activity passed in; reservationTime already holds the matching
        // timestamp.
        mBinding.getTvSelectTime().setText(tvReservationTime);
        // Builds the cancel-care dialog before the listeners are attached, because the checkbox
        // branch of onClick shows it.
        initDialog();
        mBinding.getRootPicker().setOnClickListener(this);
        mBinding.getGuaranteeHelp().setOnClickListener(this);
        mBinding.getGuaranteeCheckbox().setOnClickListener(this);
        mBinding.getVehicleDetailBookBtn().setOnClickListener(this);
        mBinding.getVpVehicleBookHelpView().setOnClickListener(this);
        mBinding.getProtocol_1().setOnClickListener(this);
        mBinding.getProtocol_2().setOnClickListener(this);
        mBinding.getIvBack().setOnClickListener(this);
        mBinding.getLlDetailVehicleBookCost().setOnClickListener(this);
        mBinding.getIvBranchDetailBookMinimal().setOnClickListener(this);
        mBinding.getTvBranchDetailBookMinimal().setOnClickListener(this);

        //coupon
        mBinding.getCoupon1().setVisibility(View.GONE);

        // Created once per screen, so the permission request in toCallPhone reuses the same
        // helper.
        permission = new RxPermissions(mActivity);


        ///归还网点提示信息
        if (selectReturnBranchData != null && selectReturnBranchData.getReturnFlag() == 1) {
            //////如果已选择了还车网点后，显示已选择网点后的文字展示页面样式
            mBinding.getTvBranchReturnTitle().setVisibility(View.VISIBLE);
            // A returnFlag of 1 fixes the return branch: its name is shown in dark text and the
            // row is made unclickable, so it gets no click listener below.
            mBinding.getTvReturnBranchNameHint().setVisibility(View.GONE);
            mBinding.getTvBranchReturnTitle().setTextColor(Color.parseColor("#333333"));
            mBinding.getTvBranchReturnTitle().setText(selectReturnBranchData.getReturnBranchName());
            mBinding.getRootBranchReturn().setClickable(false);
        } else {
            // Otherwise the row stays tappable; with no return name it flips the hints, and with a
            // name it shows that name instead.
            mBinding.getRootBranchReturn().setClickable(true);
            if (TextUtils.isEmpty(selectReturnBranchData.getReturnBranchName())) {
                //////如果没有选择过还车网点，展示选择网点
                mBinding.getTvBranchReturnTitle().setVisibility(View.GONE);
                // A non-empty stored list is flipped; otherwise a one-item list with the built-in
                // hint is used.
                if (stringList != null && stringList.size() > 0) {
                    mBinding.getTvReturnBranchNameHint().startFlipping(stringList);
                } else {
                    mBinding.getTvReturnBranchNameHint().startFlipping(new ArrayList(Collections.singletonList("目的地附近有还车网点吗？搜一下")));
                }
            } else {
                mBinding.getTvBranchReturnTitle().setVisibility(View.VISIBLE);
                mBinding.getTvReturnBranchNameHint().setVisibility(View.GONE);
                // Stops any flipping so the hidden hint view does not keep cycling behind the
                // name.
                mBinding.getTvReturnBranchNameHint().stopFlipping();
                mBinding.getTvBranchReturnTitle().setTextColor(Color.parseColor("#333333"));
                mBinding.getTvBranchReturnTitle().setText(selectReturnBranchData.getReturnBranchName());
            }
        }
        // The listener is attached only when the row is clickable, so a fixed return branch never
        // reaches the search-page branch of onClick.
        if (mBinding.getRootBranchReturn().isClickable()) {
            mBinding.getRootBranchReturn().setOnClickListener(this);
        }
    }

    @Override
    public void showLoading() {
        // Puts the activity's cover over the screen while a request runs; hideLoading removes it.
        mActivity.addCover();
    }

    @Override
    public void hideLoading() {
        mActivity.removeCover();
    }

    @Override
    public void errorData(String message) {
        // Shows the server or client message in a transient notice; the screen state is left as it
        // was.
        new JMessageNotice(mActivity, message).show();
    }

    @Override
    public void successDetailData(VehicleDetailBookData data, String rentalShopId) {
        // Stored before any child view is built, because the picker and rule pager set up below
        // can fire requests that send it.
        this.rentalShopId = rentalShopId;
        mBinding.getVehicleDetailBookBtn().setVisibility(View.VISIBLE);
        // The main button reads the same way for every vehicle; what it submits depends on
        // mPosition when tapped.
        mBinding.getTvVehicleDetailBtnPay().setText("去支付");
        vehicleData = data.getVehicleDetailData().getPayload();
        valuationData = data.getRuleData().getPayload();

        // For every vehicle, and only in its first rule group (index 0), marks the first rule
        // whose disabledFlg is 1 as checked; break stops at that first match. With flags [0, 1, 1]
        // only the rule at index 1 is checked.
        for (int i = 0; i < valuationData.size(); i++) {
            if (!EmptyUtils.isEmpty(valuationData.get(i).getValuationRulesVOS()) && !EmptyUtils.isEmpty(valuationData.get(i).getValuationRulesVOS().get(0).getValuationRuleVOS())) {
                for (int j = 0; j < valuationData.get(i).getValuationRulesVOS().get(0).getValuationRuleVOS().size(); j++) {
                    BookValuationRuleData.PayloadBean.ValuationRulesVOSBean.ValuationRuleVOSBean valuationRuleVOSBean = valuationData.get(i).getValuationRulesVOS().get(0).getValuationRuleVOS().get(j);
                    if (EmptyUtils.isNotEmpty(valuationRuleVOSBean)) {
                        if (valuationRuleVOSBean.getDisabledFlg() == 1) {
                            valuationRuleVOSBean.setChecked(true);
                            break;
                        }
                    }
                }
            }
        }
        // Records the default rule id for the shown vehicle and refreshes the minimum-charge label
        // through click.
        selectedDefaultValuation(mPosition);
        // Creates vehicleDetailBannerAdapter, which the notifyDataSetChanged call below relies on,
        // and registers the page listener.
        initBanner();
        // The first picker comes from the time rules inside the vehicle payload;
        // successBookTimeDetail may rebuild it later from fresher rules.
        initTimePicker(vehicleData.getReservationTimeRule());
        // Fills the rule pager with the groups of the vehicle at mPosition, which is 0 unless a
        // page change has already happened.
        initValuation(valuationData.get(mPosition).getValuationRulesVOS());
        vehicleDetailBannerAdapter.notifyDataSetChanged();

        // Fills the header from the model at mPosition; empty values blank their views, so text
        // from an earlier vehicle does not linger.
        if (EmptyUtils.isNotEmpty(vehicleData.getRentalReservationVehicleVOS().get(mPosition).getVehicleModelData())) {
            BookVehicleDetailData.PayloadBean.RentalReservationVehicleVOSBean.VehicleModelDataBean vehicleModelData = vehicleData.getRentalReservationVehicleVOS().get(mPosition).getVehicleModelData();
            if (EmptyUtils.isNotEmpty(vehicleModelData.getVehicleModelName())) {
                mBinding.getTvVehicleBookDetailName().setText(vehicleModelData.getVehicleModelName());
            } else {
                mBinding.getTvVehicleBookDetailName().setText("");
            }

            if (EmptyUtils.isNotEmpty(vehicleModelData.getVehicleModel())) {
                mBinding.getTvVehicleMode().setText(vehicleModelData.getVehicleModel());
            } else {
                mBinding.getTvVehicleMode().setText("");
            }

            if (EmptyUtils.isNotEmpty(vehicleModelData.getMaxMileage())) {
                // The range is wrapped in a fixed prefix and a km suffix; a max mileage of 300
                // shows as the prefix followed by 300km.
                mBinding.getTvContinuation().setText("总续航约" + vehicleModelData.getMaxMileage() + "km");
            } else {
                mBinding.getTvContinuation().setText("");
            }
            mBinding.getLlDetailVehicleBookCost().setVisibility(View.VISIBLE);
            if (EmptyUtils.isNotEmpty(vehicleData.getRentalReservationVehicleVOS().get(mPosition).getReservationAmount())) {
                mBinding.getTvDetailVehicleBookCost().setText(vehicleData.getRentalReservationVehicleVOS().get(mPosition).getReservationAmount());
            } else {
                mBinding.getTvDetailVehicleBookCost().setText("");
            }
            BookVehicleDetailData.PayloadBean.RentalReservationVehicleVOSBean.AerDataBean aerData = vehicleData.getRentalReservationVehicleVOS().get(mPosition).getAerData();

            // The care row shows only when care data exists and aerSupport equals 1;
            // bannerPageSelected makes the same check against WorryGoSupportType.SUPPORT.
            if (EmptyUtils.isNotEmpty(aerData) && EmptyUtils.isNotEmpty(aerData.getAerSupport()) && aerData.getAerSupport() == 1) {
                mBinding.getLlNotWorry().setVisibility(View.VISIBLE);
                // The cost text is built by WarryFreeGoUtil from the unit price, the hour count
                // and the cap within that time.
                mBinding.getGuaranteeValue().setText(WarryFreeGoUtil.buildAerCost(aerData.getAerUnitPrice(), aerData.getAerHour(), aerData.getAerCostMaxInTime()));
            } else {
                mBinding.getLlNotWorry().setVisibility(View.GONE);
            }

        }
        // Jumps the banner to the index the activity was opened with, parsed from a string, so a
        // non-numeric value throws NumberFormatException. When that index differs from the current
        // page, ViewPager fires onPageSelected, which moves mPosition and rebuilds the rule pager.
        mBinding.getVpVehicleBookDetail().setCurrentItem(Integer.parseInt(mActivity.getPosition()));
    }


    /**
     * 页面初始化默认选择计价规则
     */
    private void selectedDefaultValuation(int currentPosition) {
        // A vehicle with no rule groups keeps whatever selection it had and the label is not
        // touched.
        if (!EmptyUtils.isNotEmpty(valuationData.get(currentPosition).getValuationRulesVOS()))
            return;
        for (int i = 0; i < valuationData.get(currentPosition).getValuationRulesVOS().get(0).getValuationRuleVOS().size(); i++) {
            // Null rule entries are skipped rather than stopping the scan.
            if (!EmptyUtils.isNotEmpty(valuationData.get(currentPosition).getValuationRulesVOS().get(0).getValuationRuleVOS()) || !EmptyUtils.isNotEmpty(valuationData.get(currentPosition).getValuationRulesVOS().get(0).getValuationRuleVOS().get(i))) {
                continue;
            }
            if (valuationData.get(currentPosition).getValuationRulesVOS().get(0).getValuationRuleVOS().get(i).getDisabledFlg() == 1) {
                valuationPackageIds.put(currentPosition, valuationData.get(currentPosition).getValuationRulesVOS().get(0).getValuationRuleVOS().get(i).getId() + "");
                valuationPackageEstimatedFlags.put(currentPosition, valuationData.get(currentPosition).getValuationRulesVOS().get(0).getValuationRuleVOS().get(i).getEstimatedFlag());
                // Calls this class's own item-click handler so a default choice updates the
                // minimum-charge label the same way a tap does.
                BranchVehicleBookDetailImpl.this.click(valuationData.get(currentPosition).getValuationRulesVOS().get(0).getValuationRuleVOS().get(i));
                break;
            }
        }
    }

    @Override
    public void successValuationRuleDetail(List<BookValuationRuleData.PayloadBean> valuation) {
        valuationData.clear();
        valuationData.addAll(valuation);
        valuationPackageIds.clear();
        for (int i = 0; i < valuationData.size(); i++) {
            if (!EmptyUtils.isEmpty(valuationData.get(i).getValuationRulesVOS()) && !EmptyUtils.isEmpty(valuationData.get(i).getValuationRulesVOS().get(0).getValuationRuleVOS())) {
                for (int j = 0; j < valuationData.get(i).getValuationRulesVOS().get(0).getValuationRuleVOS().size(); j++) {
                    if (valuationData.get(i).getValuationRulesVOS().get(0).getValuationRuleVOS().get(j).getDisabledFlg() == 1) {
                        valuationData.get(i).getValuationRulesVOS().get(0).getValuationRuleVOS().get(j).setChecked(true);
                        valuationPackageIds.put(i, valuationData.get(i).getValuationRulesVOS().get(0).getValuationRuleVOS().get(j).getId() + "");
                        break;
                    }
                }
            }


        }
        // Runs the single-vehicle default as well, which also sets the estimated flag and the
        // minimum-charge label for the shown vehicle before its pager is rebuilt.
        selectedDefaultValuation(mPosition);
        initValuation(valuationData.get(mPosition).getValuationRulesVOS());
    }

    @Override
    public void successBookTimeDetail(List<BookTimeRuleData.PayloadBean> bookTimeData) {
        if (EmptyUtils.isNotEmpty(bookTimeData)) {
            // If the stored time is at or before the earliest slot (first day, first slot), the
            // picker is rebuilt and the selection moves to that slot, and rules are requested for
            // it. With a stored 1000 and an earliest slot of 1500 it moves to 1500; with a stored
            // 2000 the earlier picker is kept.
            if (Long.parseLong(reservationTime) <= bookTimeData.get(0).getReservationTimeRules().get(0).getTimeStamp()) {
                initTimePicker(bookTimeData);
                reservationTime = bookTimeData.get(0).getReservationTimeRules().get(0).getTimeStamp() + "";
                mBinding.getTvSelectTime().setText(bookTimeData.get(0).getDateShowName() + " " + bookTimeData.get(0).getReservationTimeRules().get(0).getTimeShowName());
                mActivity.detailPresenter.requestValuationRuleDetail(rentalShopId, reservationTime);
            }

            // The picker opens in both cases; an empty rule list instead blanks the time text and
            // opens nothing.
            mPvCustomOptions.show();
        } else {
            mBinding.getTvSelectTime().setText("");
        }
    }

    @Override
    public void successBookPay(String orderId) {
        // Opens the booking payment page with the new order id and a flag marking it as a booking
        // prepayment.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putBoolean("isBookPrePay", true);
        Router.build("payBookOrderActivity").with(bundle).go(mActivity);
    }

    @Override
    public void toCheckUserPage(String message) {
        // Posts an event that asks for the user check page, carrying the server message as the
        // audit flag.
        VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
        vehicleCardEvent.setToCheckUserPage(true);
        vehicleCardEvent.setAuditFlag(message);
        EventBus.getDefault().post(vehicleCardEvent);
    }

    @Override
    public void toCallPhone() {
        String titles = mActivity.getResources().getString(R.string.hotline_title);
        String confirm = mActivity.getResources().getString(R.string.hotline_ok);
        String cancel = mActivity.getResources().getString(R.string.hotline_cancle);
        tellPhoneDialog = new ConfirmDialog();
        tellPhoneDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeCancel() {
                // Dismisses only a dialog that is visible; a second cancel does nothing.
                if (tellPhoneDialog.isVisible()) {
                    tellPhoneDialog.dismiss();
                }
            }

            @Override
            public void executeConfirm() {
                if (tellPhoneDialog.isVisible()) {
                    permission.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                // With no saved number the default is an empty string, so the dial
                                // intent gets a bare tel: URI.
                                String strPhone = SharePreferencesUtil.get(mActivity.getApplicationContext(), "serviceTellFromLocation", "").toString();
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + strPhone));
                                mActivity.startActivity(intent);
                                // Dismissed only after the call intent starts, so a refused
                                // permission leaves the dialog up for another try.
                                tellPhoneDialog.dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void executeMiddle() {

            }
        });
        tellPhoneDialog.setTitle(titles);
        tellPhoneDialog.setConfirm(confirm);
        tellPhoneDialog.setCancel(cancel);
        // Shown with the tag layer1 on the activity's fragment manager.
        tellPhoneDialog.show(mActivity.getSupportFragmentManager(), "layer1");
    }


    @Override
    public void toPayDepositPage(String depositAmount) {
        Bundle bundle = new Bundle();
        // Sets the pay_deposit_and_book flag before routing, so the deposit flow can tell it began
        // from a booking; the amount goes under the key deposi.
        SharePreferencesUtil.put(mActivity, "pay_deposit_and_book", true);
        bundle.putString("deposi", depositAmount);
        Router.build("depositAction").with(bundle).go(mActivity);
    }

    @Override
    public void toMyOrderPage() {
        // Posts the event that asks for the current booking card and then closes this screen.
        ShowBookOrderCardEvent showBookOrderCardEvent = new ShowBookOrderCardEvent();
        showBookOrderCardEvent.setShowCurrentOrder(true);
        EventBus.getDefault().post(showBookOrderCardEvent);
        mActivity.finish();
    }

    @Override
    public void toHistoryOrder() {
        Bundle bundle = new Bundle();
        // The flag asks the history page to open on payment info.
        bundle.putBoolean("INTENT_REQUEST_LOOK_PAYMENTINFO", true);
        Router.build("historyOrder").with(bundle).go(mActivity);
    }

    @Override
    public void reloadValuationRule() {
        //重新获取下规则信息
        mActivity.detailPresenter.requestValuationRuleDetail(rentalShopId, reservationTime);
    }

    @Override
    public void showSelectReturnBranchDialog() {
        mActivity.detailPresenter.showSelectReturnBranchDialog();
    }

    @Override
    public void jumpToSearchSelectReturnBranchPage() {
        // Builds the same bundle as the return-row branch of onClick: pickup branch id, name and
        // coordinates plus the current return branch id.
        Bundle bundle = new Bundle();
        bundle.putString("TAKE_BRANCH_ID", selectReturnBranchData.getTakeBranchId());
        bundle.putString("TAKE_BRANCH_NAME", selectReturnBranchData.getTakeBranchName());
        bundle.putDouble("TAKE_BRANCH_LAT", selectReturnBranchData.getTakeBranchLat());
        bundle.putDouble("TAKE_BRANCH_LNG", selectReturnBranchData.getTakeBranchLng());
        bundle.putString("RETURN_BRANCH_ID", selectReturnBranchData.getReturnBranchId());
        Router.build("searchForSelectReturnBranchActivity").with(bundle).go(mActivity);
    }

    @Override
    public void removeValuationRulePackageId() {
    }

    @Override
    public void contactCustomerService() {
        // Contacting customer service reuses the hotline dialog and its permission flow.
        toCallPhone();
    }

    @Override
    public void toDriverLicenseCertificationPage() {
        CertificationRouter certificationRouter = new CertificationRouter(mActivity);
        certificationRouter.goToDriverCertificationPage();
    }

    /**
     * 更新营销入口信息
     */
    @Override
    public void successUpdateIcon(EventPromotionData.PayLoad.RentalBusinessBean rentalBusinessBean) {
        // Shows only the first promotion entry, with its title and icon; while loading, or if the
        // load fails, Glide shows the coupon icon. With no entry the tip row is hidden.
        if (EmptyUtils.isNotEmpty(rentalBusinessBean) && EmptyUtils.isNotEmpty(rentalBusinessBean.getOrder())) {
            mBinding.getLlDetailTipLayout().setVisibility(View.VISIBLE);
            mBinding.getTvTipContent().setText(rentalBusinessBean.getOrder().get(0).getTitle());
            Glide.with(mActivity).load(rentalBusinessBean.getOrder().get(0).getIcon()).placeholder(R.mipmap.icon_tips_coupon).error(R.mipmap.icon_tips_coupon).into(mBinding.getIvTipIcon());
        } else {
            mBinding.getLlDetailTipLayout().setVisibility(View.GONE);
        }
    }

    @Override
    public void failUpdateIcon() {
        // A failed promotion request hides the tip row the same way an empty reply does.
        mBinding.getLlDetailTipLayout().setVisibility(View.GONE);
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        // One picture per vehicle in list order keeps page i matched to vehicle i and to
        // valuationData.get(i).
        List<String> bannerList = new ArrayList<>();
        for (int i = 0; i < vehicleData.getRentalReservationVehicleVOS().size(); i++) {
            bannerList.add(vehicleData.getRentalReservationVehicleVOS().get(i).getVehicleModelData().getPictureUrl());
        }

        // Keeps up to three pages on each side of the current one alive, so the zoom transformer
        // can draw the neighboring pages.
        mBinding.getVpVehicleBookDetail().setOffscreenPageLimit(3);
        mBinding.getVpVehicleBookDetail().setPageTransformer(false, new ZoomOutPageTransformer());
        vehicleDetailBannerAdapter = new VehicleDetailBannerAdapter(mActivity, bannerList);
        mBinding.getVpVehicleBookDetail().setAdapter(vehicleDetailBannerAdapter);

        mBinding.getVpVehicleBookDetail().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // mPosition must change first, because bannerPageSelected,
                // selectedDefaultValuation and the rule lookup all read the new index.
                mPosition = position;
                BookVehicleDetailData.PayloadBean.RentalReservationVehicleVOSBean rentalReservationVehicleVOSBean = vehicleData.getRentalReservationVehicleVOS().get(position);
                bannerPageSelected(rentalReservationVehicleVOSBean);
                //刷新默认计价规则的选中状态
                selectedDefaultValuation(mPosition);

                List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean> valuationList = valuationData.get(position).getValuationRulesVOS();
                initValuation(valuationList);
                // Each newly shown vehicle starts with care checked again, whatever was chosen for
                // the last one.
                mBinding.getGuaranteeCheckbox().setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager's dragging state: the range and model texts hide while the
                // finger drags and come back once the pager is settling or idle.
                if (state == 1) {
                    //滑动状态
                    mBinding.getTvContinuation().setVisibility(View.INVISIBLE);
                    mBinding.getTvVehicleMode().setVisibility(View.INVISIBLE);
                } else {
                    mBinding.getTvContinuation().setVisibility(View.VISIBLE);
                    mBinding.getTvVehicleMode().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 布局更新
     */
    private void bannerPageSelected(BookVehicleDetailData.PayloadBean.RentalReservationVehicleVOSBean rentalReservationVehicleVOS) {
        if (EmptyUtils.isNotEmpty(rentalReservationVehicleVOS.getVehicleModelData().getVehicleModel())) {
            mBinding.getTvVehicleMode().setText(rentalReservationVehicleVOS.getVehicleModelData().getVehicleModel());
        } else {
            mBinding.getTvVehicleMode().setText("");
        }

        if (EmptyUtils.isNotEmpty(rentalReservationVehicleVOS.getVehicleModelData().getMaxMileage())) {
            mBinding.getTvContinuation().setText("总续航约" + rentalReservationVehicleVOS.getVehicleModelData().getMaxMileage() + "km");
        } else {
            mBinding.getTvContinuation().setText("");
        }

        if (EmptyUtils.isNotEmpty(rentalReservationVehicleVOS.getVehicleModelData().getVehicleModelName())) {
            mBinding.getTvVehicleBookDetailName().setText(rentalReservationVehicleVOS.getVehicleModelData().getVehicleModelName());
        } else {
            mBinding.getTvVehicleBookDetailName().setText("");
        }

        //预订金额
        if (EmptyUtils.isNotEmpty(vehicleData.getRentalReservationVehicleVOS().get(mPosition).getReservationAmount())) {
            mBinding.getTvDetailVehicleBookCost().setText(vehicleData.getRentalReservationVehicleVOS().get(mPosition).getReservationAmount());
        } else {
            mBinding.getTvDetailVehicleBookCost().setText("");
        }

        //官方关怀
        if (EmptyUtils.isNotEmpty(rentalReservationVehicleVOS.getAerData()) && EmptyUtils.isNotEmpty(rentalReservationVehicleVOS.getAerData().getAerSupport()) && rentalReservationVehicleVOS.getAerData().getAerSupport() == WorryGoSupportType.SUPPORT.getValue()) {
            mBinding.getLlNotWorry().setVisibility(View.VISIBLE);
            mBinding.getGuaranteeValue().setText(WarryFreeGoUtil.buildAerCost(rentalReservationVehicleVOS.getAerData().getAerUnitPrice(), rentalReservationVehicleVOS.getAerData().getAerHour(), rentalReservationVehicleVOS.getAerData().getAerCostMaxInTime()));
        } else {
            mBinding.getLlNotWorry().setVisibility(View.GONE);
        }
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker(List<BookTimeRuleData.PayloadBean> timeRuleData) {
        // Builds new label lists on each call; with two days of 3 and 2 slots, mListDay has 2
        // labels and mListHour holds lists of 3 and 2.
        mListHour = new ArrayList<>();
        mListDay = new ArrayList<>();
        for (int i = 0; i < timeRuleData.size(); i++) {
            mListDay.add(timeRuleData.get(i).getDateShowName());
            List<String> dayList = new ArrayList<>();
            for (int j = 0; j < timeRuleData.get(i).getReservationTimeRules().size(); j++) {
                dayList.add(timeRuleData.get(i).getReservationTimeRules().get(j).getTimeShowName());
            }
            mListHour.add(dayList);
        }
        //时间选择器
        mPvCustomOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The wheel indexes (options1, option2) point back into the captured timeRuleData;
                // if the day label, the slot list, the slot or its label is missing, the selection
                // is dropped and nothing changes.
                if (!EmptyUtils.isNotEmpty(timeRuleData.get(options1).getDateShowName()) || !EmptyUtils.isNotEmpty(timeRuleData.get(options1).getReservationTimeRules()) || !EmptyUtils.isNotEmpty(timeRuleData.get(options1).getReservationTimeRules().get(option2)) || !EmptyUtils.isNotEmpty(timeRuleData.get(options1).getReservationTimeRules().get(option2).getTimeShowName())) {
                    return;
                }
                tvReservationTime = timeRuleData.get(options1).getDateShowName() + " " + timeRuleData.get(options1).getReservationTimeRules().get(option2).getTimeShowName();
                mBinding.getTvSelectTime().setText(tvReservationTime);
                //根据时间重新获取计价规则。
                reservationTime = timeRuleData.get(options1).getReservationTimeRules().get(option2).getTimeStamp() + "";
                mActivity.detailPresenter.requestValuationRuleDetail(rentalShopId, reservationTime);
            }
        })

                .setLayoutRes(R.layout.layout_take_car_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tvPickerConfirm);
                        final TextView tvTimeTips = (TextView) v.findViewById(R.id.tvPickerTimeTips);
                        View tvTip = (View) v.findViewById(R.id.tvPickerTip);
                        // The custom layout hides the extra tip and sets the title and confirm
                        // texts.
                        tvTip.setVisibility(View.GONE);
                        tvTimeTips.setText("请选择预计取车时间");
                        tvFinish.setText("确定");
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData hands the current wheel positions to onOptionsSelect,
                                // so it has to run before dismiss, or the choice would be lost.
                                mPvCustomOptions.returnData();
                                mPvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .setOutSideCancelable(true)
                .isDialog(false)//是否显示为对话框样式
                .setTextColorCenter(mActivity.getResources().getColor(R.color.hkr_color_1))
                .setTextColorOut(mActivity.getResources().getColor(R.color.hkr_color_3))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(3)
                .setItemVisibleCount(4)
                .setDividerColor(mActivity.getResources().getColor(R.color.hkr_color_39))
                .build();
        // Linked lists: the second wheel shows mListHour.get(day) for whichever day the first
        // wheel holds.
        mPvCustomOptions.setPicker(mListDay, mListHour);
    }

    /**
     * 初始化计费方式
     */
    private void initValuation(List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean> valuationList) {
        // A new adapter on each call gets this object as the item-click, rule-id and disabled-rule
        // listener, so the pager's rule taps come back to click, selectValuationRulePackageId and
        // showValuationRulePackageDisable.
        vehicleDetailValuationVpAdapter = new VehicleDetailValuationVpAdapter(mActivity, valuationList);
        vehicleDetailValuationVpAdapter.setListener(this);
        vehicleDetailValuationVpAdapter.setSelectValuationRulePackageIdListener(this);
        vehicleDetailValuationVpAdapter.setShowValuationRulePackageDisableListener(this);
        mBinding.getVpVehicleBookDetailValuation().setAdapter(vehicleDetailValuationVpAdapter);

        // Builds one tab per rule group; getIndicator returns null, so no indicator is drawn and
        // the selected tab is marked by showing viewPageTitle and a bold title.
        final CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list gives zero tabs instead of failing.
                return valuationList != null ? valuationList.size() : 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                // load custom layout
                commonPagerTitleView.setContentView(R.layout.layout_page_title);
                final TextView tvPageTitle = (TextView) commonPagerTitleView.findViewById(R.id.tvPageTitle);
                // The last tab gets new wrap-content layout params with a right margin of 0, so no
                // trailing gap sits after it.
                if (index == valuationList.size() - 1) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = 0;
                    tvPageTitle.setLayoutParams(layoutParams);
                }

                final View viewPageTitle = commonPagerTitleView.findViewById(R.id.viewPageTitle);
                tvPageTitle.setText(valuationList.get(index).getValuationRulesName());

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        viewPageTitle.setVisibility(View.VISIBLE);
                        tvPageTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        viewPageTitle.setVisibility(View.GONE);
                        tvPageTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tab tap moves the rule pager; ViewPagerHelper below then moves the tab
                        // strip to match a swipe.
                        mBinding.getVpVehicleBookDetailValuation().setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        mBinding.getMiVehicleDetail().setNavigator(commonNavigator);
        ViewPagerHelper.bind(mBinding.getMiVehicleDetail(), mBinding.getVpVehicleBookDetailValuation());

        // The tab strip is hidden when there are no groups or just one, since there is nothing to
        // switch between.
        if (EmptyUtils.isEmpty(valuationList) || valuationList.size() <= 1) {
            mBinding.getMiVehicleDetail().setVisibility(View.GONE);
        } else {
            mBinding.getMiVehicleDetail().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the chosen return branch name, id, distance and duration into the shared data; the
     * display is refreshed even when the event is null.
     */
    public void updateSelectReturnBranchData(SelectReturnBranchEvent selectReturnBranchEvent) {
        if (selectReturnBranchData != null && selectReturnBranchEvent != null) {
            selectReturnBranchData.setReturnBranchName(selectReturnBranchEvent.getBranchName());
            selectReturnBranchData.setReturnBranchId(selectReturnBranchEvent.getBranchNameId());
            selectReturnBranchData.setDistance(selectReturnBranchEvent.getDistance());
            selectReturnBranchData.setDuration(selectReturnBranchEvent.getDuration());
        }
        refreshSelectReturnBranchContent();
    }

    public void refreshSelectReturnBranchContent() {
        // Stops the hint flipping before it is hidden, then shows the chosen branch name in dark
        // text.
        mBinding.getTvReturnBranchNameHint().stopFlipping();
        mBinding.getTvReturnBranchNameHint().setVisibility(View.GONE);
        mBinding.getTvBranchReturnTitle().setVisibility(View.VISIBLE);
        mBinding.getTvBranchReturnTitle().setTextColor(Color.parseColor("#333333"));
        mBinding.getTvBranchReturnTitle().setText(selectReturnBranchData.getReturnBranchName());
    }

    @OperationStamp(operationCode = 1, pageCode = 1110)
    private void toGuaranteeHelp() {
        // Passes this method's name and class to OperationManager.getOperationCode; the
        // @OperationStamp values on this method sit next to that lookup.
        PageUtil.toUserHelp(OperationManager.getOperationCode("toGuaranteeHelp", BranchVehicleBookDetailImpl.class), mActivity);
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by view identity against the views in the binding.
        if (view == mBinding.getRootBranchReturn()) {
            Bundle bundle = new Bundle();
            bundle.putString("TAKE_BRANCH_ID", selectReturnBranchData.getTakeBranchId());
            bundle.putString("TAKE_BRANCH_NAME", selectReturnBranchData.getTakeBranchName());
            bundle.putDouble("TAKE_BRANCH_LAT", selectReturnBranchData.getTakeBranchLat());
            bundle.putDouble("TAKE_BRANCH_LNG", selectReturnBranchData.getTakeBranchLng());
            bundle.putString("RETURN_BRANCH_ID", selectReturnBranchData.getReturnBranchId());
            Router.build("searchForSelectReturnBranchActivity").with(bundle).go(mActivity);
        } else if (view == mBinding.getRootPicker()) {
            // Only requests the time rules; the picker opens in successBookTimeDetail once they
            // arrive.
            mActivity.detailPresenter.requestBookTimeRule(rentalShopId);
        } else if (view == mBinding.getGuaranteeHelp()) {
            toGuaranteeHelp();
        } else if (view == mBinding.getGuaranteeCheckbox()) {
            // When the box reads unchecked here, it is set back to checked and the cancel-care
            // dialog decides; only executeConfirm clears it.
            if (!mBinding.getGuaranteeCheckbox().isChecked()) {
                cancelWorryGoDialog.show(mActivity.getSupportFragmentManager(), "layer");
                mBinding.getGuaranteeCheckbox().setChecked(true);
            }
        } else if (view == mBinding.getVpVehicleBookHelpView()) {
            //跳转帮助页面
            mActivity.showHelpView(vehicleData.getRentalReservationVehicleVOS().get(mPosition).getVehicleModelData().getVehicleModelId());
        } else if (view == mBinding.getVehicleDetailBookBtn()) {
            //登陆
            if (!LoginedUtil.getLoginStatus(mActivity)) {
                VehicleCardEvent vehicleCardEvent = new VehicleCardEvent();
                vehicleCardEvent.setToLoginPage(true);
                EventBus.getDefault().post(vehicleCardEvent);
                return;
            }
            if (valuationPackageIds != null && TextUtils.isEmpty(valuationPackageIds.get(mPosition))) {
                new JMessageNotice(mActivity, "请选择计价规则").show();
                return;
            }
            if (valuationPackageIds != null && valuationPackageIds.get(mPosition).equals("-1")) {
                new JMessageNotice(mActivity, "所选计价规则不在可用时段，请重新选择").show();
                return;
            }
            if (!mBinding.getCkb_agreement().isChecked()) {
                new JMessageNotice(mActivity, "请阅读并同意协议").show();
                return;
            }
            //预订
            Map<String, String> parmas = new HashMap<>();
            BookVehicleDetailData.PayloadBean.RentalReservationVehicleVOSBean.AerDataBean aerData = vehicleData.getRentalReservationVehicleVOS().get(mPosition).getAerData();
            if (aerData != null && aerData.getAerSupport() == 1) {
                // aerUseFlag is "1" only when this vehicle supports care and the box is checked;
                // in every other case it is "0".
                parmas.put("aerUseFlag", mBinding.getGuaranteeCheckbox().isChecked() ? "1" : "0");
            } else {
                parmas.put("aerUseFlag", "0");
            }

            // The rule id chosen for the shown vehicle becomes the billing template, and the model
            // id, shop id, saved city id and reservationTime complete the request.
            parmas.put("billingTemplateId", valuationPackageIds.get(mPosition));
            parmas.put("bookVehicleModelId", vehicleData.getRentalReservationVehicleVOS().get(mPosition).getVehicleModelData().getId());
            parmas.put("branchSid", rentalShopId);
            parmas.put("cityId", SharePreferencesUtil.get(mActivity, "switch_city_id", "").toString());
            parmas.put("estimatedPickupTime", reservationTime);
            parmas.put("intentionBranchEid", selectReturnBranchData.getReturnBranchId());
            parmas.put("source", "2");
            // A fresh random UUID is made on each tap and passed with the parameters to toBookPay.
            String orderId = UUID.randomUUID().toString();
            mActivity.detailPresenter.toBookPay(parmas, orderId);
        } else if (view == mBinding.getProtocol_1()) {
            String urlOne = FileUtil.onFilesHost("https://files.example/settingSystem/privacyPolicy/user-agreement.pdf");
            //动态获取环境变量
            int netNum = (Integer) SharePreferencesUtil.get(mActivity, "net_environment_flag", Integer.valueOf(EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()));
            if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == netNum) {
                //测试地址
                urlOne = FileUtil.onFilesHost("https://files-test.example/settingSystem/privacyPolicy/user-agreement.pdf");
            }
            ProtocolAndLicenseData data = new ProtocolAndLicenseData();
            data.setName("《用户协议》");
            data.setUrl(urlOne);
            Bundle bundle = new Bundle();
            bundle.putSerializable("protocolData", data);
            Router.build("protocolPreview").with(bundle).go(mActivity);
        } else if (view == mBinding.getProtocol_2()) {
            String urlTwo = FileUtil.onFilesHost("https://files.example/settingSystem/privacyPolicy/privacy-policy.pdf");

            //动态获取环境变量
            int netNum = (Integer) SharePreferencesUtil.get(mActivity, "net_environment_flag", Integer.valueOf(EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()));
            if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == netNum) {
                //测试地址
                urlTwo = FileUtil.onFilesHost("https://files-test.example/settingSystem/privacyPolicy/privacy-policy.pdf");
            }

            ProtocolAndLicenseData data = new ProtocolAndLicenseData();
            data.setName("《隐私政策》");
            data.setUrl(urlTwo);
            Bundle bundle = new Bundle();
            bundle.putSerializable("protocolData", data);
            Router.build("protocolPreview").with(bundle).go(mActivity);
        } else if (view == mBinding.getIvBack()) {
            mActivity.finish();
        } else if (view == mBinding.getLlDetailVehicleBookCost()) {
            toServiceFeeHelp();
        } else if (view == mBinding.getTvBranchDetailBookMinimal() || view == mBinding.getIvBranchDetailBookMinimal()) {
            String confirmText = mActivity.getResources().getString(R.string.minimum_consumption);
            // The dialog text comes from resources unless the app style data gives a non-empty
            // minimum-charge text.
            if (null != AppContext.appStyleData && !TextUtils.isEmpty(AppContext.appStyleData.getMinChargePopText())) {
                confirmText = AppContext.appStyleData.getMinChargePopText();
            }
            if (minimumConsumptionDialog == null) {
                minimumConsumptionDialog = new MinimumConsumptionHintDialog();
            }
            minimumConsumptionDialog.content(confirmText).confirmText("知道了").show(mActivity.getSupportFragmentManager(), "");
        }

    }

    @OperationStamp(operationCode = 3, pageCode = 2010)
    private void toServiceFeeHelp() {
        // Same help routing as toGuaranteeHelp, but the lookup is made with PayBookOrderViewImpl's
        // class and this method's name.
        PageUtil.toUserHelp(OperationManager.getOperationCode("toServiceFeeHelp", PayBookOrderViewImpl.class), mActivity);
    }

    @Override
    public void click(Object data) {
        // Casts the item to a rule bean; the adapters that call this pass rule beans, and any
        // other type would throw ClassCastException.
        BookValuationRuleData.PayloadBean.ValuationRulesVOSBean.ValuationRuleVOSBean valuationRuleVOSBean = (BookValuationRuleData.PayloadBean.ValuationRulesVOSBean.ValuationRuleVOSBean) data;
        // A minimum charge of zero or less hides both the label and its icon.
        if (valuationRuleVOSBean.getMinimumCharge() <= 0) {
            mBinding.getTvBranchDetailBookMinimal().setVisibility(View.GONE);
            mBinding.getIvBranchDetailBookMinimal().setVisibility(View.GONE);
        } else {
            mBinding.getTvBranchDetailBookMinimal().setVisibility(View.VISIBLE);
            mBinding.getIvBranchDetailBookMinimal().setVisibility(View.VISIBLE);
            // The label is a prefix ending in the currency sign plus the amount to two decimals,
            // so a charge of 12.5 prints as 12.50 after the sign.
            String confirmText = AppContext.appStyleData != null && !TextUtils.isEmpty(AppContext.appStyleData.getConfirmVehicleMinChareRemindText()) ? AppContext.appStyleData.getConfirmVehicleMinChareRemindText() + "¥" : "所选计价规则最低消费¥";
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化小数
            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            // Forces '.' as the separator so locales that use a comma still show 12.50.
            dfs.setDecimalSeparator('.');
            decimalFormat.setDecimalFormatSymbols(dfs);
            mBinding.getTvBranchDetailBookMinimal().setText(confirmText + decimalFormat.format(valuationRuleVOSBean.getMinimumCharge()));
        }
    }

    @Override
    public void showValuationRulePackageDisable(String name, List<String> dates) {
        // Stores "-1" for the shown vehicle so booking is blocked until another rule is picked,
        // and hides the minimum-charge text.
        valuationPackageIds.put(mPosition, "-1");
        mBinding.getTvBranchDetailBookMinimal().setVisibility(View.GONE);
        // With no dates to list, the disabled-rule dialog is skipped, but the "-1" marker stays.
        if (dates == null || dates.isEmpty()) {
            return;
        }
        ValuationPackageRuleDisableHintDialog dialog = new ValuationPackageRuleDisableHintDialog().content(dates).confirmText("确定");
        dialog.event(new JConfirmEvent() {
            @Override
            public void executeConfirm() {
                dialog.dismiss();
            }

            @Override
            public void executeCancel() {

            }

            @Override
            public void executeMiddle() {

            }
        });
        dialog.show(mActivity.getSupportFragmentManager(), "layer");
    }

    @Override
    public void selectValuationRulePackageId(String id, int intervalType, boolean isEstimated) {
        // Choosing the rule already stored does nothing; otherwise the id and the intervalType are
        // stored for the shown vehicle.
        if (TextUtils.equals(valuationPackageIds.get(mPosition), id)) {
            return;
        }
        valuationPackageIds.put(mPosition, id);
        valuationPackageEstimatedFlags.put(mPosition, intervalType);
    }

    //初始化取消关怀弹框
    public void initDialog() {
        // Builds the cancel-care confirmation once, with this object as its event handler so
        // executeConfirm and executeCancel below receive its buttons.
        cancelWorryGoDialog = new WorryFreeTravelDialog();
        cancelWorryGoDialog.setContext(mActivity);
        cancelWorryGoDialog.setConfirm(mActivity.getResources().getString(R.string.cancel_warrygo_ok));
        cancelWorryGoDialog.setCancel(mActivity.getResources().getString(R.string.cancel_warrygo_cancel));
        cancelWorryGoDialog.setEvent(this);
        // The clause link is set only when style data exists and the device is online; otherwise
        // the dialog gets a null URL.
        if (null != AppContext.appStyleData && NetUtils.isConnected(mActivity)) {
            cancelWorryGoDialog.setUrl(AppContext.appStyleData.getWorryFreeTravelClauseConfig());
        } else {
            cancelWorryGoDialog.setUrl(null);
        }
    }

    @Override
    public void executeCancel() {
        // Cancel closes the dialog and leaves care checked.
        if (cancelWorryGoDialog.isVisible()) {
            cancelWorryGoDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {
        // Confirm closes the dialog and is the only place that unchecks the care box; a later page
        // change checks it again.
        if (cancelWorryGoDialog.isVisible()) {
            cancelWorryGoDialog.dismiss();
            mBinding.getGuaranteeCheckbox().setChecked(false);
        }
    }

    @Override
    public void executeMiddle() {

    }
}
