/*
 * Drives a vehicle detail screen where the user swipes through a branch's vehicles, picks a
 * pricing rule and starts a booking. The banner ViewPager's page index is kept in position, and
 * that index keys the per-vehicle maps of chosen package id and estimate flag. Every page change
 * refreshes the vehicle info, re-selects the default rule, rebuilds the rule pager and uploads a
 * behavior record. Cost estimates and the booking flow go through VehicleDetailHandleViewImp, and
 * its callbacks fill the estimate panel and store the result on the vehicle. Clicks on the
 * holder's views all route to one onClick, which opens dialogs, help, coupon, protocol and
 * return-branch screens, or runs the booking checks.
 */
package com.rental.branch.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BookValuationRuleData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.soltevio.netmodule.bean.order.CalculateRentalCostParam;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.R;
import com.rental.branch.activity.ZoomOutPageTransformer;
import com.rental.branch.adapter.BranchVehicleDetailValuationAdapter;
import com.rental.branch.adapter.VehicleDetailBannerAdapter;
import com.rental.branch.adapter.VehicleDetailValuationVpAdapter;
import com.rental.branch.enu.FragranceCostSupportType;
import com.rental.branch.enu.FragranceSupportType;
import com.rental.branch.event.DetailShowCardHelpEvent;
import com.rental.branch.fragment.BranchVehicleDetailPaperFragment;
import com.rental.branch.holder.BranchVehicleDetailHolder;
import com.rental.branch.type.WorryGoSupportType;
import com.rental.branch.type.WorryGoUsedType;
import com.rental.branch.view.OnCloseWorryGoListener;
import com.rental.log.handler.DataGrabHandler;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.popularize.model.EventPromotionModel;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.MinimumConsumptionHintDialog;
import com.rental.theme.component.ValuationPackageRuleDisableHintDialog;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.FileUtil;
import com.rental.theme.utils.FormatUtil;
import com.rental.theme.utils.LoginedUtil;
import com.rental.theme.utils.PageUtil;
import com.rental.theme.utils.WarryFreeGoUtil;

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

/**
 * Controller bound to one holder. It is its own OnClickListener, so setData can register a single
 * listener on many views and onClick can dispatch by view identity.
 */
public class BranchVehicleDetailImpl implements View.OnClickListener{

    /**
     * Vehicles shown in the banner. List order is page order, and the same indices key the maps
     * below.
     */
    private ArrayList<BranchVehicleListData.BranchVehicleDetail> mDataList;
    private VehicleDetailValuationVpAdapter vehicleDetailValuationVpAdapter;
    private VehicleDetailBannerAdapter vehicleDetailBannerAdapter;
    private BranchVehicleDetailHolder mHolder;
    /**
     * Index of the banner page now shown. Listeners read this field when they fire, so they act on
     * the current vehicle rather than on the page that was current when they were created.
     */
    public int position = 0;
    private FragmentActivity mContext;
    private FragmentManager fragmentManager;

    /**
     * 是否是扫车进入的详情
     */
    private Boolean isScan;
    private BranchVehicleDetailPaperFragment fragment;
    /**
     * Take and return branch selection shared with the caller. The return branch id, duration and
     * distance are read from it at each use, so changes made to this same object take effect on
     * the next estimate or refresh.
     */
    private SelectReturnBranchListItemData selectReturnBranchData;
    /**
     * Chosen pricing package id per vehicle index. No entry or an empty value means nothing is
     * chosen. "-1" marks a package that was removed or reported unavailable, and booking refuses
     * both cases.
     */
    private Map<Integer,String> valuationPackageIds;
    /**
     * Estimate flag of the chosen package per vehicle index. A value of 0 makes
     * calculateValuationCost hide the estimate panel instead of requesting an estimate.
     */
    private Map<Integer,Integer> valuationPackageEstimatedFlags;
    private Map<Integer,LinearLayout> travelValuationViews;
    private Map<Integer,LinearLayout>selectReturnBranchViews;
    private Map<Integer, FrameLayout> returnBranchHints;
    /**
     * Created once here and reused by each minimum-charge tap, so repeated taps reconfigure the
     * same dialog.
     */
    private MinimumConsumptionHintDialog minimumConsumptionDialog;
    /**
     * Delegate for login, cost estimates, package reloads and the booking dialogs. Several methods
     * here only forward to it.
     */
    private VehicleDetailHandleViewImp mView;
    /**
     * Rule groups of the vehicle at position, set by initValuation. Until then it is null, so
     * behavior uploads fall back to the group name "分时".
     */
    private List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean> valuationRulesData;
    /**
     * Return-branch hints read from the operate-guide record. They rotate in the hint view when no
     * return branch is named.
     */
    private List<String> stringList;
    /**
     * Passed to the estimate details screen. calculateValuationCost sets it true when the return
     * branch differs from the take branch, and false otherwise.
     */
    private boolean showTimeMileageCostInfoEnable = true;

    /**
     * Ensures the entry browse upload in initViews happens only once.
     */
    private boolean isFrist =true;

    /**
     * Order matters here. mView must exist before selectedDefaultValuation, because that path
     * calls mView.getDiscountPreposeSwitch. The default ids must also be stored before setData and
     * the banner listeners use them.
     */
    public BranchVehicleDetailImpl(FragmentActivity context, BranchVehicleDetailHolder holder, ArrayList<BranchVehicleListData.BranchVehicleDetail> dataList,
                                   FragmentManager fragmentManager, boolean isScan, BranchVehicleDetailPaperFragment fragment, SelectReturnBranchListItemData selectReturnBranchData
    ){
        this.mContext = context;
        this.mHolder = holder;
        this.mDataList = dataList;
        this.fragmentManager = fragmentManager;
        this.isScan = isScan;
        this.fragment = fragment;
        this.selectReturnBranchData = selectReturnBranchData;
        valuationPackageIds = new HashMap<>();
        valuationPackageEstimatedFlags = new HashMap<>();
        travelValuationViews = new HashMap<>();
        selectReturnBranchViews = new HashMap<>();
        returnBranchHints = new HashMap<>();
        minimumConsumptionDialog = new MinimumConsumptionHintDialog();
        // Starts on the page the host activity asks for. The same index is later passed to
        // setCurrentItem in initBanner.
        position = this.fragment.activity.getPosition();

        // A null record leaves stringList null, and setData then falls back to a single default
        // hint.
        OperateGuideData operateGuideData = DBManager.getInstance(context).queryOperateGuide();
        if (null != operateGuideData){
            if (null == stringList){
                stringList = new ArrayList<>();
            }
            stringList.clear();
            // Only non-empty hints are kept, in order one to five. For example, if only hints two
            // and four are set, the list has two entries in that order.
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintOne())){
                stringList.add(operateGuideData.getVehicleReturnHintOne());
            }
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintTwo())){
                stringList.add(operateGuideData.getVehicleReturnHintTwo());
            }
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintThree())){
                stringList.add(operateGuideData.getVehicleReturnHintThree());
            }
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintFour())){
                stringList.add(operateGuideData.getVehicleReturnHintFour());
            }
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintFive())){
                stringList.add(operateGuideData.getVehicleReturnHintFive());
            }
        }

        mView = new VehicleDetailHandleViewImp(context, this.fragment, fragmentManager, isScan, selectReturnBranchData);

        //UI初始化：将选中的计价规则设置成默认的计价规则
        for (int i = 0; i < dataList.size(); i++) {
            // For every vehicle, the first rule in the first group with disabledFlg 1 is marked
            // checked on the bean, so the rule adapters show it as selected. Only the start
            // vehicle has its id stored here; the others get theirs when their page is selected.
            if (!EmptyUtils.isEmpty(dataList.get(i).getValuationRulesData())){
                List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean.ValuationRuleVOSBean> valuationRulesVOSBeans =
                        dataList.get(i).getValuationRulesData().get(0).getValuationRuleVOS();
                for (int j = 0; j < valuationRulesVOSBeans.size(); j++) {
                    if (EmptyUtils.isNotEmpty(valuationRulesVOSBeans)) {
                        if (valuationRulesVOSBeans.get(j).getDisabledFlg() == 1) {
                            valuationRulesVOSBeans.get(j).setChecked(true);
                            break;
                        }
                    }
                }
            }
        }
        // Stores the default package id and estimate flag for the start page and requests its
        // cost, before any views are bound.
        selectedDefaultValuation(fragment.activity.getPosition());

        // initViews ends in initBanner, which sets the start page and builds the rule pager.
        // setData then binds the vehicle text and the click listeners.
        initViews();

        setData();

        // updateTipsListener is a field initializer, so it is already assigned when the
        // constructor body passes it here. The response shows or hides the tip strip.
        new EventPromotionModel(context).requestUpdate(updateTipsListener,"1022001000","1");

    }

    /**
     * Picks the first rule in the vehicle's first group whose disabledFlg is 1. It stores that
     * rule's id and estimate flag under currentItem, requests the cost and updates the
     * minimum-charge label. If no rule qualifies, nothing is stored, the maps keep whatever they
     * held for that index, and the label is left unchanged.
     */
    private void selectedDefaultValuation(int currentItem) {

        //UI初始化：将选中的计价规则设置成默认的计价规则
        if (EmptyUtils.isNotEmpty(mDataList.get(currentItem).getValuationRulesData())) {
            List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean.ValuationRuleVOSBean> valuationRulesVOSBeans = mDataList.get(currentItem).getValuationRulesData().get(0).getValuationRuleVOS();
            for (int j = 0; j < valuationRulesVOSBeans.size(); j++) {
                if (valuationRulesVOSBeans.get(j).getDisabledFlg() == 1) {
                    // The id is stored as text, so it can be compared with the adapter's ids
                    // through TextUtils.equals in the selection listener.
                    valuationPackageIds.put(currentItem, valuationRulesVOSBeans.get(j).getId() + "");
                    valuationPackageEstimatedFlags.put(currentItem, valuationRulesVOSBeans.get(j).getEstimatedFlag());
                    //计算费用
                    calculateValuationCost(currentItem, false);
                    //最低消费显示或隐藏处理
                    double minimumPrice = valuationRulesVOSBeans.get(j).getMinimumCharge();
                    // A minimum charge of zero or less hides both the label and its icon. For
                    // example, a charge of 30 shows the prefix followed by "30.00".
                    if (minimumPrice <= 0) {
                                mHolder.getTvMinimumConsumption().setVisibility(View.GONE);
                                mHolder.getIvMinimumConsumption().setVisibility(View.GONE);
                            } else {
                                mHolder.getTvMinimumConsumption().setVisibility(View.VISIBLE);
                                mHolder.getIvMinimumConsumption().setVisibility(View.VISIBLE);
                                String tips = "所选计价规则最低消费¥";
                                // A non-empty prefix from the app style data replaces the built-in
                                // one. The "¥" is appended in both cases.
                                if (AppContext.appStyleData != null && TextUtils.isEmpty(AppContext.appStyleData.getConfirmVehicleMinChareRemindText()) == false) {
                                    tips = AppContext.appStyleData.getConfirmVehicleMinChareRemindText() + "¥";
                                }
                                DecimalFormat df = new DecimalFormat("0.00");
                                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                                // DecimalFormatSymbols otherwise follows the default locale, so
                                // forcing '.' keeps the price written the same way everywhere.
                                symbols.setDecimalSeparator('.');
                                df.setDecimalFormatSymbols(symbols);
                                mHolder.getTvMinimumConsumption().setText(tips + df.format(minimumPrice));
                            }
                    break;
                }

            }
        }
    }

    private void initViews() {

        // Guarded by isFrist and by a bounds check, so the browse upload is sent once, and only
        // when position points at a vehicle.
        if (isFrist && mDataList != null && mDataList.size() > position){
            isFrist = false;
            showVehicleDetailDataGrab(mDataList.get(position).getValuationData());
        }

        // Touches on the help view and on the pager root are forwarded to the banner ViewPager, so
        // a swipe anywhere in that area changes the vehicle.
        mHolder.getVehicleHelp().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                return mHolder.getVpVehicleBookDetail().dispatchTouchEvent(ev);
            }
        });
        mHolder.getRootPager().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                return mHolder.getVpVehicleBookDetail().dispatchTouchEvent(ev);
            }
        });
        mHolder.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the back tap, then closes the whole activity, not just this fragment.
                fragment.uploadNativeBehavior("1022001000", "1022001003", 8, "", "");
                mContext.finish();
            }
        });
        initBanner();

    }

    private void initBanner() {
        // The picture list runs parallel to mDataList. Vehicles without model data get an empty
        // string, so page i still shows vehicle i.
        List<String> vehiclePictures = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            if (EmptyUtils.isNotEmpty(mDataList.get(i).getVehicleModelData())) {
                vehiclePictures.add(mDataList.get(i).getVehicleModelData().getPictureUrl());
            } else {
                vehiclePictures.add("");
            }
        }
        // Keeps up to three pages on each side alive, so neighbouring pictures are already laid
        // out while the zoom transformer scales them.
        mHolder.getVpVehicleBookDetail().setOffscreenPageLimit(3);
        mHolder.getVpVehicleBookDetail().setPageTransformer(false, new ZoomOutPageTransformer());
        vehicleDetailBannerAdapter = new VehicleDetailBannerAdapter(mContext, vehiclePictures);
        mHolder.getVpVehicleBookDetail().setAdapter(vehicleDetailBannerAdapter);
        mHolder.getVpVehicleBookDetail().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Qualified with the outer class because the parameter of the same name hides the
                // field.
                BranchVehicleDetailImpl.this.position = position;
                setVehicleData(position);
                mHolder.getGuaranteeCheckbox().setChecked(true);
                selectedDefaultValuation(position);
                initValuation();
                grabData(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //1:拖动中，隐藏车辆信息
                if (state == 1) {
                    mHolder.getAvailableMileage().setVisibility(View.INVISIBLE);
                    mHolder.getTvVehicleMode().setVisibility(View.INVISIBLE);
                    mHolder.getVehicleNo().setVisibility(View.INVISIBLE);
                    mHolder.getVehicleHelp().setVisibility(View.INVISIBLE);
                    mHolder.getElectricQuantityView().setVisibility(View.INVISIBLE);
                    mHolder.getVehicleType().setVisibility(View.INVISIBLE);
                    mHolder.getTvDisinfect().setVisibility(View.INVISIBLE);
                } else {
                    // State 1 is ViewPager's dragging state; any other state shows the info again.
                    // Here position is the field, because this callback has no parameter of that
                    // name. The disinfect tip reappears only when the stored switch is on, the
                    // vehicle's flag is 1 and its text is non-empty; otherwise it stays hidden.
                    if ((boolean) SharePreferencesUtil.get(mContext, "isShowDisinfectionSwitch", false) && mDataList.get(position).getDisinfectFlag() == 1 && !TextUtils.isEmpty(mDataList.get(position).getDisinfectDescV2())) {
                        mHolder.getTvDisinfect().setVisibility(View.VISIBLE);
                    }
                    mHolder.getAvailableMileage().setVisibility(View.VISIBLE);
                    mHolder.getTvVehicleMode().setVisibility(View.VISIBLE);
                    mHolder.getVehicleNo().setVisibility(View.VISIBLE);
                    mHolder.getVehicleHelp().setVisibility(View.VISIBLE);
                    mHolder.getElectricQuantityView().setVisibility(View.VISIBLE);
                    mHolder.getVehicleType().setVisibility(View.VISIBLE);
                }
            }
        });
        // Runs after the listener is attached. If the start page differs from the current one, the
        // listener's setup runs for it as well.
        mHolder.getVpVehicleBookDetail().setCurrentItem(this.fragment.activity.getPosition());
        // Builds the rule pager for the start vehicle, using the position set in the constructor.
        initValuation();
        mHolder.getGuaranteeCheckbox().setChecked(true);
    }

    /**
     * Rebuilds the rule-group pager, its listeners and the group title bar for the vehicle at
     * position. It is called on every page change and after reloading packages, and each call
     * replaces the previous adapter and navigator.
     */
    private void initValuation() {

        valuationRulesData = mDataList.get(this.position).getValuationRulesData();

        vehicleDetailValuationVpAdapter = new VehicleDetailValuationVpAdapter(mContext, valuationRulesData);
        vehicleDetailValuationVpAdapter.setListener(new OnRecycleViewItemClickListener() {
            @Override
            public void click(Object o) {
                // The adapter hands back the tapped rule bean. Only its minimum charge is used
                // here, with the same label rules as selectedDefaultValuation.
                BookValuationRuleData.PayloadBean.ValuationRulesVOSBean.ValuationRuleVOSBean valuationRuleVOSBean = (BookValuationRuleData.PayloadBean.ValuationRulesVOSBean.ValuationRuleVOSBean) o;
                double minimumPrice = valuationRuleVOSBean.getMinimumCharge();
                if (minimumPrice <= 0) {
                    mHolder.getTvMinimumConsumption().setVisibility(View.GONE);
                    mHolder.getIvMinimumConsumption().setVisibility(View.GONE);
                } else {
                    mHolder.getTvMinimumConsumption().setVisibility(View.VISIBLE);
                    mHolder.getIvMinimumConsumption().setVisibility(View.VISIBLE);
                    String tips = "所选计价规则最低消费¥";
                    if (AppContext.appStyleData != null && TextUtils.isEmpty(AppContext.appStyleData.getConfirmVehicleMinChareRemindText()) == false) {
                        tips = AppContext.appStyleData.getConfirmVehicleMinChareRemindText() + "¥";
                    }
                    DecimalFormat df = new DecimalFormat("0.00");
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                    symbols.setDecimalSeparator('.');
                    df.setDecimalFormatSymbols(symbols);
                    mHolder.getTvMinimumConsumption().setText(tips + df.format(minimumPrice));
                }

            }
        });

        vehicleDetailValuationVpAdapter.setSelectValuationRulePackageIdListener(new BranchVehicleDetailValuationAdapter.SelectValuationRulePackageIdListener() {

            // Called when the user picks a package, with position read at call time. Picking the
            // id already stored returns early, so no second estimate is requested. The flag passed
            // to calculateValuationCost is the inverse of isSetEstimatedTime.
            @Override
            public void selectValuationRulePackageId(String id, int estimatedFlag, boolean isSetEstimatedTime) {
                //已选择不处理
                if (TextUtils.equals(valuationPackageIds.get(position), id)) {
                    return;
                }
                //选择了计价包
                valuationPackageIds.put(position, id);
                valuationPackageEstimatedFlags.put(position, estimatedFlag);
                if (isSetEstimatedTime) {
                    calculateValuationCost(position, false);
                } else {
                    calculateValuationCost(position, true);
                }
            }

            // Removal stores "-1" with flag 1 and hides the estimate panel. Booking then refuses
            // this vehicle until another package is chosen.
            @Override
            public void removeValuationRulePackageId() {
                valuationPackageIds.put(position, "-1");
                valuationPackageEstimatedFlags.put(position, 1);
                mHolder.getTravelValuationDetailsLayout().setVisibility(View.GONE);
            }
        });

        // The behavior upload is sent for every report. The UI reset and the dialog happen only
        // when reason texts are supplied.
        vehicleDetailValuationVpAdapter.setShowValuationRulePackageDisableListener(new BranchVehicleDetailValuationAdapter.ShowValuationRulePackageDisableListener() {
            @Override
            public void showValuationRulePackageDisable(String valuationRuleId, List<String> realDescs) {
                // The group name comes from the rule pager's current page index, looked up in
                // valuationRulesData.
                String param = fragment.getArg(new String[]{"valuationRuleId", "estimatedPrice", "discountCost", "groupName"},
                        new String[]{valuationRuleId, "",
                                "",
                                EmptyUtils.isNotEmpty(valuationRulesData) ? valuationRulesData.get(mHolder.getVpVehicleBookDetailValuation().getCurrentItem()).getValuationRulesName() : "分时"
                        });
                fragment.uploadNativeBehavior("1022001000", "1022001009", 8, "", param);

                //提示计价包不可用
                if (realDescs == null || realDescs.isEmpty()) {
                    return;
                }

                //重置预约用车相关的UI
                valuationPackageIds.put(position, "-1");
                mHolder.getTvMinimumConsumption().setVisibility(View.GONE);
                mHolder.getIvMinimumConsumption().setVisibility(View.GONE);
                mHolder.getTravelValuationDetailsLayout().setVisibility(View.GONE);
                mHolder.getBookBtn().setVisibility(View.VISIBLE);

                //弹窗提示
                ValuationPackageRuleDisableHintDialog dialog = new ValuationPackageRuleDisableHintDialog().content(
                        realDescs
                ).confirmText(
                        "确定"
                );
                // Only confirm uploads a behavior record; cancel and middle do nothing.
                dialog.event(new JConfirmEvent() {
                    @Override
                    public void executeConfirm() {
                        fragment.uploadNativeBehavior("1022001000", "1022001014", 8, "", "");
                    }

                    @Override
                    public void executeCancel() {

                    }

                    @Override
                    public void executeMiddle() {

                    }
                });
                dialog.show(fragmentManager, "layer");
            }
        });

        mHolder.getVpVehicleBookDetailValuation().setAdapter(vehicleDetailValuationVpAdapter);
        //计价规则分组标题栏
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Builds one title per rule group, read from valuationRulesData when the navigator asks
        // for it. getCount returns 0 when the vehicle has no groups.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return valuationRulesData != null ? valuationRulesData.size() : 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.layout_page_title);
                final TextView tvPageTitle = commonPagerTitleView.findViewById(R.id.tvPageTitle);

                // The last title drops its right margin. Its layout params are replaced with
                // wrap-content params whose rightMargin is 0.
                if (index == valuationRulesData.size() - 1) {
                    RelativeLayout.LayoutParams layoutParamsTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsTitle.rightMargin = 0;
                    tvPageTitle.setLayoutParams(layoutParamsTitle);
                }
                final View viewPageTitle = commonPagerTitleView.findViewById(R.id.viewPageTitle);
                tvPageTitle.setText(valuationRulesData.get(index).getValuationRulesName());
                // On selection the title's mark view is shown and the text is bolded; deselection
                // reverses both. Leave and enter progress is ignored.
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
                // Tapping a title moves the rule pager, and the binding below keeps the title bar
                // in step.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHolder.getVpVehicleBookDetailValuation().setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returns no indicator; the selected title's own mark view plays that role.
                return null;
            }
        });
        mHolder.getMiVehicleDetail().setNavigator(commonNavigator);

        mHolder.getVpVehicleBookDetailValuation().setPageTransformer(false, new ZoomOutPageTransformer());
        // Ties the title bar to the rule pager for both scrolling and selection.
        ViewPagerHelper.bind(mHolder.getMiVehicleDetail(), mHolder.getVpVehicleBookDetailValuation());

        // The title bar is shown only for two or more groups.
        if (!EmptyUtils.isEmpty(valuationRulesData) && valuationRulesData.size() > 1) {
            mHolder.getMiVehicleDetail().setVisibility(View.VISIBLE);
        } else {
            mHolder.getMiVehicleDetail().setVisibility(View.GONE);
        }

    }

    /**
     * Uploads the vehicle id and soc for the given index. A null or empty list sends two empty
     * strings instead.
     */
    public void grabData(int position) {
        String param = fragment.getArg(new String[]{"vehicleId", "vehicleSoc"},
                new String[]{null != mDataList && !mDataList.isEmpty() ? mDataList.get(position).getVehicleId() : "", null != mDataList && !mDataList.isEmpty() ? mDataList.get(position).getSoc() + "" : ""});
        fragment.uploadNativeBehavior("1022001000", "1022001002", 8, "", param);
    }

    /**
     * Fills the text, charge icon, disinfect tip, guarantee fee and coupon entries for one
     * vehicle. The vehicle's model data and aer data are dereferenced without checks, so both must
     * be present.
     */
    private void setVehicleData(int position) {
        BranchVehicleListData.BranchVehicleDetail branchVehicleDetail = mDataList.get(position);
        if (EmptyUtils.isNotEmpty(branchVehicleDetail)) {
            mHolder.getAvailableMileage().setText(FormatUtil.formatInt(branchVehicleDetail.getVehicleMileage()) + "km");
            mHolder.getVehicleNo().setText(branchVehicleDetail.getVno());

            float vehicleMileage = branchVehicleDetail.getVehicleMileage();
            float maxVehicleMileage = branchVehicleDetail.getVehicleModelData().getMaxMileage();
            float vehicleLowMileage = branchVehicleDetail.getVehicleModelData().getMileageWarning();
            // The percentage is remaining mileage over maximum mileage, truncated. For example,
            // 150 of 300 km gives 50.
            int electricQuantityPercent = (int) (100 * vehicleMileage / maxVehicleMileage);
            // Rounds the percentage up to the next ten, then halves it. For example, 50 gives
            // (59/10)/2 = 2, 100 gives (109/10)/2 = 5, and 1 gives (10/10)/2 = 0. So 0 to 100
            // percent maps to 0 to 5, which matches the 5 passed next.
            int electricQuantityThousands = (electricQuantityPercent + 9) / 10 / 2;
            // The first argument marks low charge when the mileage is below the model's warning
            // mileage.
            mHolder.getElectricQuantityView().addElectricQuantityIcon(vehicleMileage < vehicleLowMileage, electricQuantityPercent, electricQuantityThousands, 5, true);
            String vehicleType = branchVehicleDetail.getVehicleModelData().getVehicleModelName();
            mHolder.getVehicleType().setText(vehicleType);
            mHolder.getTvVehicleMode().setText(branchVehicleDetail.getVehicleModelData().getVehicleModel() != null ? branchVehicleDetail.getVehicleModelData().getVehicleModel() : "");
            // The preference read defaults to false, so the tip stays hidden until the switch is
            // stored.
            if ((boolean) SharePreferencesUtil.get(mContext, "isShowDisinfectionSwitch", false) && branchVehicleDetail.getDisinfectFlag() == 1 && !TextUtils.isEmpty(branchVehicleDetail.getDisinfectDescV2())) {
                mHolder.getTvDisinfect().setVisibility(View.VISIBLE);
                mHolder.getTvDisinfect().setText(branchVehicleDetail.getDisinfectDescV2());
            } else {
                mHolder.getTvDisinfect().setVisibility(View.GONE);
            }
            //担保费：支持安心跑时展示，否则隐藏
            if (branchVehicleDetail.getAerData().getAerSupport() == WorryGoSupportType.SUPPORT.getValue()) {
                // Shown only when the vehicle's aer support equals the SUPPORT value. The fee text
                // is built from the aer unit price, hour and max-cost values.
                mHolder.getGuaranteeLayout().setVisibility(View.VISIBLE);
                mHolder.getGuaranteeValue().setText(WarryFreeGoUtil.buildAerCost(branchVehicleDetail.getAerData().getAerUnitPrice(), branchVehicleDetail.getAerData().getAerHour(), branchVehicleDetail.getAerData().getAerCostMaxInTime()));

            } else {
                mHolder.getGuaranteeLayout().setVisibility(View.GONE);
            }
            // The coupon button and the second coupon entry are shown or hidden together,
            // depending on whether the vehicle has a coupon combo config.
            if (EmptyUtils.isNotEmpty(branchVehicleDetail.getCouponComboConfAppResult())) {
                mHolder.getCouponBtn().setVisibility(View.VISIBLE);
                mHolder.getCoupon1().setVisibility(View.VISIBLE);
            } else {
                mHolder.getCouponBtn().setVisibility(View.GONE);
                mHolder.getCoupon1().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the start vehicle, resets the estimate panel to hidden with the book button visible,
     * and registers this object for all clicks. The estimate callback later swaps the panel and
     * the button.
     */
    private void setData() {
        setVehicleData(position);
        mHolder.getTravelValuationDetailsLayout().setVisibility(View.GONE);
        mHolder.getBookBtn().setVisibility(View.VISIBLE);
        mHolder.getTvMinimumConsumption().setOnClickListener(this);
        mHolder.getIvMinimumConsumption().setOnClickListener(this);
        mHolder.getGuaranteeCheckbox().setChecked(true);
        mHolder.getGuaranteeHelp().setOnClickListener(this);
        mHolder.getGuaranteeCheckbox().setOnClickListener(this);
        mHolder.getVpVehicleBookHelpView().setOnClickListener(this);
        mHolder.getBookBtnChild().setOnClickListener(this);
        mHolder.getVehicleDetailBookBtnToPay().setOnClickListener(this);
        mHolder.getCouponBtn().setOnClickListener(this);
        mHolder.getCoupon1().setOnClickListener(this);
        mHolder.getProtocol_1().setOnClickListener(this);
        mHolder.getProtocol_2().setOnClickListener(this);
        mHolder.getTvShareCarProtocol().setOnClickListener(this);
        // A return flag of 1 fixes the return branch: its name is shown in dark text and the row
        // is not clickable.
        if (selectReturnBranchData.getReturnFlag() == 1) {
            mHolder.getTvReturnBranchName().setVisibility(View.VISIBLE);
            mHolder.getTvReturnBranchNameHint().setVisibility(View.GONE);
            mHolder.getTvReturnBranchName().setTextColor(Color.parseColor("#333333"));
            mHolder.getTvReturnBranchName().setText(selectReturnBranchData.getReturnBranchName());
            mHolder.getRootBranchReturn().setClickable(false);
        } else {
            mHolder.getRootBranchReturn().setClickable(true);
            if (TextUtils.isEmpty(selectReturnBranchData.getReturnBranchName())) {//还车网点名称为空时轮播提示
                mHolder.getTvReturnBranchName().setVisibility(View.GONE);
                // When no branch is named, the hints from the guide record rotate. If none are
                // stored, a single default hint is flipped instead.
                if (null != stringList && stringList.size() > 0) {
                    mHolder.getTvReturnBranchNameHint().startFlipping(stringList);
                } else {
                    List<String> lists = new ArrayList<>(Collections.singletonList("目的地附近有还车网点吗？搜一下"));
                    mHolder.getTvReturnBranchNameHint().startFlipping(lists);
                }
            } else { //还车网点名称不为空
                mHolder.getTvReturnBranchName().setVisibility(View.VISIBLE);
                mHolder.getTvReturnBranchNameHint().setVisibility(View.GONE);
                mHolder.getTvReturnBranchNameHint().stopFlipping();
                mHolder.getTvReturnBranchName().setTextColor(Color.parseColor("#333333"));
                mHolder.getTvReturnBranchName().setText(selectReturnBranchData.getReturnBranchName());
            }
        }
        // setOnClickListener would make the row clickable again, so the listeners are attached
        // only when the row was left clickable above.
        if (mHolder.getRootBranchReturn().isClickable()) {
            mHolder.getRootBranchReturn().setOnClickListener(this);
            mHolder.getTvReturnBranchNameHint().setOnClickListener(this);
        }
        mHolder.getTravelValuationDetailsLayout().setOnClickListener(this);
    }

    /*
     * 画面跳转
     * */
    private void toPayOrOrder() {
        // One request id ties the click upload to the response upload of whichever check stops the
        // booking. It is also handed to mView for the booking that follows.
        String requestId = UUID.randomUUID().toString();
        String param = fragment.getArg(new String[]{"pickRentalShopId", "vehicleId"},
                new String[]{selectReturnBranchData.getTakeBranchId(), mDataList.get(position).getVehicleId()}
        );
        fragment.uploadNativeBehavior("1022001000", "1022001011", 8, requestId, param);
        // Checks run in this order: login, a chosen package, a package other than "-1", and the
        // agreement box. Each check stops with a notice or a redirect. Only the first two upload a
        // response; for example, an unticked agreement shows a notice but uploads no response.
        if (!LoginedUtil.getLoginStatus(mContext)) {
            fragment.uploadResponseBehavior("1022001011", requestId, "9999", "", "");
            mView.toLoginPage();
            return;
        }

        //未选择行程规则
        if (TextUtils.isEmpty(valuationPackageIds.get(position))) {
            fragment.uploadResponseBehavior("1022001011", requestId, "9998", "", "");
            new JMessageNotice(mContext, "请选择计价规则").show();
            return;
        }

        //选择计价包不可用
        if (EmptyUtils.isNotEmpty(valuationPackageIds.get(position)) && valuationPackageIds.get(position).equals("-1")) {
            //计价包不可用值为 -1
            JMessageNotice confirmNotice = new JMessageNotice(mContext, "所选计价规则不在可用时段，请重新选择");
            confirmNotice.show();
            return;
        }

        //未阅读协议
        if (!mHolder.getmCkbAgreement().isChecked()) {
            //请阅读并同意协议
            JMessageNotice confirmNotice = new JMessageNotice(mContext, "请阅读并同意协议");
            confirmNotice.show();
            return;
        }

        // All booking inputs are handed to mView before either branch below starts: the package
        // id, the worry-go choice with the vehicle's support flag, the vehicle id, a fragrance
        // reset, the return branch id and the request id.
        mView.setValuationPackageId(valuationPackageIds.get(position));
        mView.isUseWorryGo(mHolder.getGuaranteeCheckbox().isChecked(), mDataList.get(position).getAerData().getAerSupport());
        String vehicleId = mDataList.get(position).getVehicleId();
        mView.setVehicleId(vehicleId);
        mView.resetCurFragrance();
        mView.setIntentionBranchEid(selectReturnBranchData.getReturnBranchId());//目的地网点id
        mView.setClickBookRequestId(requestId);
        //跳转支付或者跳转确认订单/处理香氛弹窗
        if (mDataList.get(position).getFragranceData() != null && mDataList.get(position).getFragranceData().getFragranceFlag() == FragranceSupportType.FRAGRANCE_SUPPORT.getCode()) {

            // Vehicles whose fragrance flag is supported get the fragrance dialog, which is told
            // whether fragrance carries a cost. Other vehicles go straight to the worry-go
            // handling.
            mView.showFragranceDialog(mDataList.get(position).getVin(), vehicleId, mDataList.get(position).getFragranceData().getFragranceCostFlag() == FragranceCostSupportType.COST_SUPPORT.getCode());
        } else {
            //跳转确认订单/处理安心跑
            mView.handleWorryGo();
        }

    }

    public void setOnCloseWorryGoListener(OnCloseWorryGoListener onCloseWorryGoListener) {
        // Only forwards to mView, which owns the worry-go dialogs.
        mView.setOnCloseWorryGoListener(onCloseWorryGoListener);
    }

    /**
     * Decides whether to request an estimate for vehicle pos, and builds the request if so. It
     * returns early when pos is past the list, or when the discount switch is off (uploading the
     * rule instead). It also returns early when no package id is stored, or when the return branch
     * is unset or equal to the take branch and the estimate flag is 0.
     */
    public void calculateValuationCost(int pos, boolean isSetEstimatedTime) {
        if (mDataList.size() <= pos) {
            return;
        }

        //开关开启时才查询预估费用
        if(mView.getDiscountPreposeSwitch()){
            // A vehicle whose page was never selected has no entry here, so no estimate is
            // requested for it.
            if (!valuationPackageIds.containsKey(pos)) {
                return;
            }

            if (TextUtils.isEmpty(valuationPackageIds.get(pos))) {
                return;
            }

            //判断是否修改了还车网点
            if (!TextUtils.isEmpty(selectReturnBranchData.getReturnBranchId()) && TextUtils.equals(selectReturnBranchData.getTakeBranchId(), selectReturnBranchData.getReturnBranchId()) == false) {
                //显示时长和里程
                this.showTimeMileageCostInfoEnable = true;
            } else {
                //估算标记为0时不显示预估费用
                if (EmptyUtils.isNotEmpty(valuationPackageEstimatedFlags.get(pos)) && valuationPackageEstimatedFlags.get(pos) == 0) {
                    //隐藏具体预估费用
                    mHolder.getTravelValuationDetailsLayout().setVisibility(View.GONE);
                    // Estimate flag 0 with an unset or same return branch: the panel is hidden,
                    // the book button is shown, the rule is uploaded with empty price fields, and
                    // no request is made.
                    mHolder.getBookBtn().setVisibility(View.VISIBLE);

                    //页面埋点
                    String param = fragment.getArg(new String[]{"valuationRuleId", "estimatedPrice", "discountCost", "groupName"},
                            new String[]{valuationPackageIds.get(pos), "",
                                    "",
                                    EmptyUtils.isNotEmpty(valuationRulesData) ? valuationRulesData.get(mHolder.getVpVehicleBookDetailValuation().getCurrentItem()).getValuationRulesName() : "分时"
                            });
                    fragment.uploadNativeBehavior("1022001000", "1022001009", 8, "", param);
                    return;
                } else {
                    // Reached when the return branch is unset or equals the take branch and the
                    // flag is not 0. For example, take "A" with return "B" takes the branch above
                    // instead, sets the flag true and skips the estimate-flag check.
                    this.showTimeMileageCostInfoEnable = false;
                }
            }
        } else {//开关为关闭时
            //页面埋点
            String param = fragment.getArg(new String[]{"valuationRuleId", "estimatedPrice", "discountCost", "groupName"},
                    new String[]{valuationPackageIds.get(pos), "",
                            "",
                            EmptyUtils.isNotEmpty(valuationRulesData) ? valuationRulesData.get(mHolder.getVpVehicleBookDetailValuation().getCurrentItem()).getValuationRulesName() : "分时"
                    });
            // With the switch off, no estimate is ever requested; only the chosen rule is
            // uploaded.
            fragment.uploadNativeBehavior("1022001000", "1022001009", 8, "", param);
            return;
        }

        //查询消耗预估
        CalculateRentalCostParam param = new CalculateRentalCostParam();
        // The request carries the vehicle, the chosen package, the trip duration and distance from
        // selectReturnBranchData, and the current guarantee checkbox state. Because of that last
        // field, toggling the box needs a fresh estimate.
        param.setVehicleId(mDataList.get(pos).getVehicleId());
        param.setValuationId(valuationPackageIds.get(pos));
        param.setSpendsTime(selectReturnBranchData.getDuration());
        param.setAerChoice(this.mHolder.getGuaranteeCheckbox().isChecked());
        param.setMileage(selectReturnBranchData.getDistance());

        if (TextUtils.isEmpty(selectReturnBranchData.getReturnBranchId())) {
            // User-estimated is true with no return branch, or with a return branch equal to the
            // take branch. For example, take "A" with return "B" gives false.
            param.setUserEstimated(true);
        } else {
            //归还网点与取车网点相同时为用户预估
            param.setUserEstimated(TextUtils.equals(selectReturnBranchData.getTakeBranchId(), selectReturnBranchData.getReturnBranchId()));
        }
        calculateValuationCost(param, isSetEstimatedTime, pos);
    }

    /**
     * Sends the request through mView and renders the reply. position is captured, so the cost is
     * stored on the vehicle that was asked about even if the page changed meanwhile. The shared
     * panel views are updated regardless of the page.
     */
    private void calculateValuationCost(final CalculateRentalCostParam param, boolean isSetEstimatedTime, final int position) {
        mView.calculateValuationCost(param, isSetEstimatedTime, new OnGetDataListener<BranchVehicleListData.EstimatedCostVO>() {
            @Override
            public void success(BranchVehicleListData.EstimatedCostVO data) {

                // A null reply and a failure both hide the panel and restore the book button.
                if (data == null) {
                    mHolder.getTravelValuationDetailsLayout().setVisibility(View.GONE);
                    mHolder.getBookBtn().setVisibility(View.VISIBLE);
                    return;
                }
                mHolder.getTvCostValuation().setText(FormatUtil.formatInt(data.getFinalCost()));
                // The discount label is shown only for a non-empty amount above zero. For example,
                // "" or "0" hides it, while "5" shows it.
                if (TextUtils.isEmpty(data.getDiscountedAmount()) || Double.valueOf(data.getDiscountedAmount()) <= 0) {
                    mHolder.getTvDiscountedAmount().setVisibility(View.GONE);
                } else {
                    mHolder.getTvDiscountedAmount().setText(FormatUtil.formatInt("已优惠¥" + data.getDiscountedAmount()));
                    mHolder.getTvDiscountedAmount().setVisibility(View.VISIBLE);
                }
                //显示预估费用
                mHolder.getTravelValuationDetailsLayout().setVisibility(View.VISIBLE);
                mHolder.getBookBtn().setVisibility(View.GONE);
                // Stored on the vehicle for the details screen that onClick opens from the
                // estimate panel.
                mDataList.get(position).setEstimatedCost(data);

                //页面埋点
                String arg = fragment.getArg(new String[]{"valuationRuleId", "estimatedPrice", "discountCost", "groupName"},
                        new String[]{param.getValuationId(),
                                FormatUtil.formatInt(data.getFinalCost()),
                                FormatUtil.formatInt(data.getDiscountedAmount()),
                                EmptyUtils.isNotEmpty(valuationRulesData) ? valuationRulesData.get(mHolder.getVpVehicleBookDetailValuation().getCurrentItem()).getValuationRulesName() : "分时"
                        });
                // Uploads the rule together with the returned price and discount, so the record
                // matches what is shown.
                fragment.uploadNativeBehavior("1022001000", "1022001009", 8, "", arg);

            }

            @Override
            public void fail(BranchVehicleListData.EstimatedCostVO data, String rspDesc) {
                mHolder.getTravelValuationDetailsLayout().setVisibility(View.GONE);
                mHolder.getBookBtn().setVisibility(View.VISIBLE);
            }

            @Override
            public void complete() {

            }
        });

    }

    /**
     * 担保费帮助说明界面页
     */
    @OperationStamp(operationCode = 1, pageCode = 1110)
    private void toGuaranteeHelp() {
        // getOperationCode receives this method's name as a string plus the class. Renaming the
        // method therefore requires changing that string too. The OperationStamp annotation above
        // carries the operation and page codes.
        PageUtil.toUserHelp(OperationManager.getOperationCode("toGuaranteeHelp", BranchVehicleDetailImpl.class), mContext);
    }

    /**
     * 跳转到领券中心页面
     */
    private void jumpToCollectCouponsPage(int couponComboConfId) {
        // Logged-out users are sent to login instead. The id travels as a string under
        // "couponConfId".
        if (!LoginedUtil.getLoginStatus(mContext)) {
            mView.toLoginPage();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("couponConfId", String.valueOf(couponComboConfId));
        Router.build("collectCoupons").with(bundle).go(mContext);
    }

    /**
     * Shows the first order entry of the rental promotion payload in the tip strip. Missing rental
     * data, an empty order list or a failed request hides the strip. Glide shows the coupon icon
     * while loading and on error.
     */
    private OnGetDataListener<EventPromotionData> updateTipsListener = new OnGetDataListener<EventPromotionData>() {
        @Override
        public void success(EventPromotionData data) {
            if (EmptyUtils.isNotEmpty(data.getPayload().getRentalBusiness()) && EmptyUtils.isNotEmpty(data.getPayload().getRentalBusiness().getOrder())) {
                //显示
                mHolder.getLlDetailTipLayout().setVisibility(View.VISIBLE);
                mHolder.getTvTipContent().setText(data.getPayload().getRentalBusiness().getOrder().get(0).getTitle());
                Glide.with(mContext).load(data.getPayload().getRentalBusiness().getOrder().get(0).getIcon()).placeholder(R.mipmap.icon_tips_coupon).error(R.mipmap.icon_tips_coupon).into(mHolder.getIvTipIcon());
            } else {
                //不显示
                mHolder.getLlDetailTipLayout().setVisibility(View.GONE);
            }

        }

        @Override
        public void fail(EventPromotionData data, String rspDesc) {
            mHolder.getLlDetailTipLayout().setVisibility(View.GONE);
        }

        @Override
        public void complete() {

        }
    };

    private void clickReturnBranchName() {
        // Uploads the take branch id, or an empty string when there is no selection object.
        String param = fragment.getArg(new String[]{"pickRentalShopId"},
                new String[]{selectReturnBranchData == null ? "" : selectReturnBranchData.getTakeBranchId()});
        fragment.uploadNativeBehavior("1022001000", "1022001005", 8, "", param);
    }

    private void showVehicleDetailDataGrab(List<BranchVehicleListData.ValuationData> valuationDataList) {
        // Entry browse upload. It runs from initViews before initValuation, so valuationRulesData
        // is still null here and the group name is "分时". Missing branch ids become empty strings,
        // and an empty rule list is sent as "".
        String param = fragment.getArg(new String[]{"pickRentalShopId", "returnRentalShopId", "valuationRuleList", "groupName"}, new Object[]{
                selectReturnBranchData == null || selectReturnBranchData.getTakeBranchId() == null ? "" : selectReturnBranchData.getTakeBranchId(),
                selectReturnBranchData == null || selectReturnBranchData.getReturnBranchId() == null ? "" : selectReturnBranchData.getReturnBranchId(),
                null == valuationDataList || valuationDataList.size() <= 0 ? "" : valuationDataList,
                EmptyUtils.isNotEmpty(valuationRulesData) ? valuationRulesData.get(mHolder.getVpVehicleBookDetailValuation().getCurrentItem()).getValuationRulesName() : "分时"});
        fragment.uploadNativeBehavior("1022001000", "1022001001", 4, "", param);
        // Also reports the screen view through DataGrabHandler under a fixed event name.
        DataGrabHandler.getInstance().uploadGrowing(mContext, "car_confirm_browse", "");
    }

    /**
     * Re-reads selectReturnBranchData, so the caller must already have updated that object. It
     * stops the hint rotation, shows the new name, and requests a fresh estimate for the current
     * vehicle, because the return branch is part of the request.
     */
    public void refreshSelectReturnBranchContent() {
        mHolder.getTvReturnBranchNameHint().stopFlipping();
        mHolder.getTvReturnBranchNameHint().setVisibility(View.GONE);
        mHolder.getTvReturnBranchName().setVisibility(View.VISIBLE);
        mHolder.getTvReturnBranchName().setTextColor(Color.parseColor("#333333"));
        mHolder.getTvReturnBranchName().setText(selectReturnBranchData.getReturnBranchName());

        calculateValuationCost(position, true);
    }


    /**
     * Dispatches by view identity. Every branch that needs vehicle data reads the vehicle at
     * position.
     */
    @Override
    public void onClick(View v) {
        if (v == mHolder.getTvMinimumConsumption() || v == mHolder.getIvMinimumConsumption()) {

            //页面埋点
            String param = fragment.getArg(new String[]{"vehicleId"},
                    new String[]{mDataList.get(position).getVehicleId()});
            fragment.uploadNativeBehavior("1022001000", "1022001008", 8, "", param);

            String minimumConsumptionTips = mContext.getResources().getString(R.string.minimum_consumption);
            if (AppContext.appStyleData != null && TextUtils.isEmpty(AppContext.appStyleData.getMinChargePopText()) == false) {
                minimumConsumptionTips = AppContext.appStyleData.getMinChargePopText();
            }

            // Recreated only if it was cleared; the constructor already made one.
            if (minimumConsumptionDialog == null) {
                minimumConsumptionDialog = new MinimumConsumptionHintDialog();
            }

            // Uses the style-data text when it is non-empty, otherwise the string resource.
            minimumConsumptionDialog.content(minimumConsumptionTips).confirmText("知道了").show(fragmentManager, "");

        } else if (v == mHolder.getGuaranteeHelp()) {
            //担保费帮助说明界面事件
            String param = fragment.getArg(new String[]{"vehicleModeId"},
                    new String[]{mDataList.get(position).getVehicleModelData().getVehicleModelId()});
            fragment.uploadNativeBehavior("1022001000", "1022001010", 8, "", param);
            toGuaranteeHelp();
        } else if (v == mHolder.getGuaranteeCheckbox()) {
            // The box's own toggle is overridden, and the stored worry-go preference decides its
            // state. If the preference says used, the box is set checked and handed to mView's
            // cancel dialog. Otherwise the box is forced checked, the preference is set to used,
            // and the estimate is redone because the request carries the box state.
            if ((int) SharePreferencesUtil.get(mContext, "USEWARRYGO", WorryGoUsedType.DEFAULT.getValue()) == WorryGoUsedType.USED.getValue()) {
                ((CheckBox) v).setChecked(true);
            } else {
                ((CheckBox) v).setChecked(false);
            }
            if (((CheckBox) v).isChecked()) {
                mView.showCancelWorryGoDialog(((CheckBox) v));
            } else {
                ((CheckBox) v).setChecked(true);
                SharePreferencesUtil.put(mContext, "USEWARRYGO", WorryGoUsedType.USED.getValue());
                calculateValuationCost(position, true);
            }
        } else if (v == mHolder.getVpVehicleBookHelpView()) {
            String param = fragment.getArg(new String[]{"vehicleModelId"},
                    new String[]{mDataList.get(position).getVehicleModelData().getVehicleModelId()});
            fragment.uploadNativeBehavior("1022001000", "1022001013", 8, "", param);
            // Posts the vehicle model id on the default EventBus for subscribers to act on.
            DetailShowCardHelpEvent detailShowCardHelpEvent = new DetailShowCardHelpEvent();
            detailShowCardHelpEvent.vehicleModeId = mDataList.get(position).getVehicleModelData().getVehicleModelId();
            EventBus.getDefault().post(detailShowCardHelpEvent);
        } else if (v == mHolder.getBookBtnChild() || v == mHolder.getVehicleDetailBookBtnToPay()) {
            // Both book buttons go through the same checks.
            toPayOrOrder();
        } else if (v == mHolder.getCouponBtn() || v == mHolder.getCoupon1()) {
            //埋点
            fragment.uploadNativeBehavior("1022001000", "1022001012", 8, "", "");

            // A null config leaves the tap recorded but does nothing else.
            BranchVehicleListData.CouponComboConfAppResult couponComboConfAppResult = mDataList.get(position).getCouponComboConfAppResult();
            if (couponComboConfAppResult != null) {
                jumpToCollectCouponsPage(couponComboConfAppResult.getId());
            }
        } else if (v == mHolder.getProtocol_1()) {
            String httpUrl;
            // The stored environment flag, defaulting to release, chooses between a test path and
            // a release path before FileUtil.onFilesHost is applied. The privacy policy branch
            // below does the same.
            if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == (int) SharePreferencesUtil.get(mContext, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode())) {
                httpUrl = FileUtil.onFilesHost("https://files-test.example/settingSystem/privacyPolicy/user-agreement.pdf");
            } else {
                httpUrl = FileUtil.onFilesHost("https://files.example/settingSystem/privacyPolicy/user-agreement.pdf");
            }
            ProtocolAndLicenseData protocolAndLicenseData = new ProtocolAndLicenseData();
            protocolAndLicenseData.setName("《用户协议》");
            protocolAndLicenseData.setUrl(httpUrl);
            Bundle bundle = new Bundle();
            bundle.putSerializable("protocolData", protocolAndLicenseData);

            Router.build("protocolPreview").with(bundle).go(mContext);
        } else if (v == mHolder.getProtocol_2()) {
            String httpUrl;
            if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == (int) SharePreferencesUtil.get(mContext, "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode())) {
                httpUrl = FileUtil.onFilesHost("https://files-test.example/settingSystem/privacyPolicy/privacy-policy.pdf");
            } else {
                httpUrl = FileUtil.onFilesHost("https://files.example/settingSystem/privacyPolicy/privacy-policy.pdf");
            }
            ProtocolAndLicenseData protocolAndLicenseData = new ProtocolAndLicenseData();
            protocolAndLicenseData.setName("《隐私政策》");
            protocolAndLicenseData.setUrl(httpUrl);
            Bundle bundle = new Bundle();
            bundle.putSerializable("protocolData", protocolAndLicenseData);

            Router.build("protocolPreview").with(bundle).go(mContext);
        } else if (v == mHolder.getTravelValuationDetailsLayout()) {
            //预约用车明细，页面埋点
            fragment.uploadNativeBehavior("1022001000", "1022001015", 8, "", "");

            // Passes the model picture and name, the estimate stored by the cost callback, and the
            // time-and-mileage flag to the details screen.
            BranchVehicleListData.BranchVehicleDetail item = mDataList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("CAR_PICTURE_NET_URL", item.getVehicleModelData().getPictureUrl());
            bundle.putString("CAR_NAME", item.getVehicleModelData().getVehicleModelName());
            bundle.putSerializable("COST_VATLUATION_INFO", item.getEstimatedCost());
            bundle.putBoolean("SHOW_TIME_MILEAGE_COST_INFO_ENABLE", this.showTimeMileageCostInfoEnable);

            Router.build("rentalCostValuation").with(bundle).go(mContext);
        } else if (v == mHolder.getRootBranchReturn() || v == mHolder.getTvReturnBranchNameHint()) {
            //页面埋点
            clickReturnBranchName();

            // The search screen receives the take branch id, name and coordinates, plus the
            // current return branch id.
            Bundle bundle = new Bundle();
            bundle.putString("TAKE_BRANCH_ID", selectReturnBranchData.getTakeBranchId());
            bundle.putString("TAKE_BRANCH_NAME", selectReturnBranchData.getTakeBranchName());
            bundle.putDouble("TAKE_BRANCH_LAT", selectReturnBranchData.getTakeBranchLat());
            bundle.putDouble("TAKE_BRANCH_LNG", selectReturnBranchData.getTakeBranchLng());
            bundle.putString("RETURN_BRANCH_ID", selectReturnBranchData.getReturnBranchId());

            Router.build("searchForSelectReturnBranchActivity").with(bundle).go(mContext);
        } else if (v == mHolder.getTvShareCarProtocol()) {
            // Unlike the two protocols above, this one uses the same path in every environment.
            ProtocolAndLicenseData protocolAndLicenseData = new ProtocolAndLicenseData();
            protocolAndLicenseData.setName("《共享租车服务协议》");
            protocolAndLicenseData.setUrl(FileUtil.onFilesHost("https://static.example/settingSystem/privacyPolicy/share-rental-service-agreement.pdf"));

            Bundle bundle = new Bundle();
            bundle.putSerializable("protocolData", protocolAndLicenseData);
            Router.build("protocolPreview").with(bundle).go(mContext);
        }
    }

    /**
     * Reloads packages for the current vehicle through mView. The vehicle is captured before the
     * call, so the new groups go to it even if the page changes. On success, each vehicle's first
     * enabled rule is marked checked and its package id stored, then initValuation rebuilds the
     * pager for whatever page is current.
     */
    public void reloadValuationPackageList() {
        final BranchVehicleListData.BranchVehicleDetail requestedVehicle = mDataList.get(position);
        mView.reloadValuationRulePackage(requestedVehicle, new OnGetDataListener<List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean>>() {
            @Override
            public void success(List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean> data) {
                requestedVehicle.setValuationRulesData(data);

                for (int i = 0; i < mDataList.size(); i++) {
                    if (!EmptyUtils.isEmpty(mDataList.get(i).getValuationRulesData())) {
                        for (int j = 0;j< mDataList.get(i).getValuationRulesData().get(0).getValuationRuleVOS().size();j++) {
                            if (mDataList.get(i).getValuationRulesData().get(0).getValuationRuleVOS().get(j).getDisabledFlg() == 1) {
                                mDataList.get(i).getValuationRulesData().get(0).getValuationRuleVOS().get(j).setChecked(true);
                                valuationPackageIds.put(i,mDataList.get(i).getValuationRulesData().get(0).getValuationRuleVOS().get(j).getValuationPackageId()+"");
                                break;
                            }
                        }
                    }
                }

                initValuation();
            }

            @Override
            public void fail(List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean> data, String rspDesc) {
                // On failure the stored ids and the pager stay as they were, and only a notice is
                // shown.
                JMessageNotice confirmNotice = new JMessageNotice(mContext, "获取计价包失败");
                confirmNotice.show();
            }

            @Override
            public void complete() {

            }

        });
    }

    public void showSelectReturnBranchDialog() {
        // Only forwards to mView.
        mView.showSelectReturnBranchDialog();
    }
}
