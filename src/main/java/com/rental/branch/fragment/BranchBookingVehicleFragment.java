/*
 * Shows one rental branch's bookable vehicles, its shop details, a two-level pickup-time picker
 * and the return-branch row. The host must call setParameters and then setBranchVehicleDataList
 * after onCreateView, because that method uses the views without null checks.
 * setBranchVehicleDataList resets the reservation views, refills the adapter's list and renders
 * the shop info. It then builds the time picker and a SelectReturnBranchListItemData that
 * setReturnBranch renders. updateSelectReturnBranchData can later replace the return branch. A
 * vehicle tap in click() sends the shop id, the chosen time and the return-branch data to the
 * booking-detail route.
 */
package com.rental.branch.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BookVehicleListData;
import com.soltevio.netmodule.bean.branch.DispatchRuleBean;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.R;
import com.rental.branch.adapter.BranchVehicleBookListAdapter;
import com.rental.branch.card.BranchVehiclePageCard;
import com.rental.commonlib.component.enums.BranchType;
import com.rental.currentorder.model.BranchDispatchCostModel;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.currentorder.view.component.PViewFlipper;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.personal.utils.BtnUtil;
import com.rental.theme.component.NoticeImageDialog;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.fragment.BaseFragment;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the click listener for the time-picker row and as the item-click listener for the
 * vehicle adapter.
 */
public class BranchBookingVehicleFragment extends BaseFragment implements View.OnClickListener, OnRecycleViewItemClickListener {

    private View content;

    private NestedScrollView rootBookNs;

    private RecyclerView branchVehicleBookList;
    /**
     * The adapter is built with this same list object, so setBranchVehicleDataList clears and
     * refills it in place and then calls notifyDataSetChanged.
     */
    private List<BookVehicleListData.PayloadBean.RentalReservationVehicleVOSBean> rentalReservationVehicleVOS = new ArrayList<>();
    /**
     * One entry per bookable day, each holding that day's time slots. It stays null until data
     * arrives, which onClick checks before it opens the picker.
     */
    private List<BookVehicleListData.PayloadBean.ReservationTimeRuleBean> timeRuleData;
    private LinearLayout rootPicker;
    private TextView tvSelectTime;

    private OptionsPickerView mPvCustomOptions;
    private TextView mTvPickerConfirm;
    /**
     * Parallel to mListDay: the slot names in mListHour.get(i) belong to the day at
     * mListDay.get(i). This is the two-level shape setPicker expects.
     */
    private List<List<String>> mListHour;
    private List<String> mListDay;


    private TextView name, shopStatusTxt, typeMarker, dispatch_cost_icon, tvBranchOutDetail, tvSupportReservation, tvBranchReturnTitle;
    /**
     * Day and time label of the last picker selection, passed on to the detail screen. It is reset
     * to null when a payload has no time rules.
     */
    private String tvReservationTime;
    private LinearLayout flowView;

    private PViewFlipper viewFlipper;

    private View layoutVehicleRemindUnable, layoutNoVehicleNonOperation;
    private LinearLayout rootBranchReturn;
    private BranchVehicleBookListAdapter branchVehicleBookListAdapter;


    private BookVehicleListData.PayloadBean.RentalShopScanResultBean shopDetail;
    /**
     * Timestamp string of the selected slot. It is null until a selection is delivered or when
     * there are no time rules, and click() passes it on as is.
     */
    private String timeStamp;
    /**
     * Pickup and return branch state. setBranchVehicleDataList rebuilds it for each payload and
     * updateSelectReturnBranchData replaces it.
     */
    private SelectReturnBranchListItemData selectReturnBranchListItemData;
    /**
     * Return hints loaded from the local database, up to five non-empty entries, shown in the
     * flipper when no return branch is chosen.
     */
    private ArrayList<String> stringList;
    private BranchDispatchCostModel branchDispatchCostModel;

    private FragmentManager fragmentManager;
    private IMainWindow mainWindow;
    private IOverallLoadingControl loadingControl;

    /**
     * initView must run before initEvent, because initEvent attaches listeners to the views that
     * initView looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        content = inflater.inflate(R.layout.fragment_branch_booking_vehicle, container, false);

        initView();
        initData();
        initEvent();
        return content;
    }

    private void initView() {
        branchVehicleBookList = (RecyclerView) content.findViewById(R.id.rcBookBranchList);
        rootBookNs = (NestedScrollView) content.findViewById(R.id.rootBookNs);
        rootPicker = (LinearLayout) content.findViewById(R.id.rootPicker);
        tvSelectTime = (TextView) content.findViewById(R.id.tvSelectTime);
        name = (TextView) content.findViewById(R.id.ivBranchOutTitle);
        flowView = content.findViewById(R.id.llBranchOutLayout);
        shopStatusTxt = content.findViewById(R.id.brachStatusTxt);
        typeMarker = content.findViewById(R.id.typeMarker);
        dispatch_cost_icon = content.findViewById(R.id.dispatch_cost_icon);
        tvBranchOutDetail = content.findViewById(R.id.tvBranchOutDetail);
        tvBranchReturnTitle = content.findViewById(R.id.tvBranchReturnTitle);
        tvSupportReservation = content.findViewById(R.id.tvSupportReservation);
        layoutVehicleRemindUnable = content.findViewById(R.id.layout_vehicle_remind_unable);
        layoutNoVehicleNonOperation = content.findViewById(R.id.layoutNoVehicleNonOperation);
        rootBranchReturn = content.findViewById(R.id.rootBranchReturn);
        viewFlipper = content.findViewById(R.id.viewFlipper);

        // Scrolling is left to the enclosing NestedScrollView, so the list scrolls together with
        // the shop info above it.
        branchVehicleBookList.setNestedScrollingEnabled(false);
        rootPicker.setOnClickListener(this);

        branchDispatchCostModel = new BranchDispatchCostModel(getContext());

        //车辆列表
        branchVehicleBookListAdapter = new BranchVehicleBookListAdapter(getContext(), rentalReservationVehicleVOS);
        branchVehicleBookList.setAdapter(branchVehicleBookListAdapter);
        branchVehicleBookListAdapter.setListener(this);
    }

    private void initData() {
    }

    private void initEvent() {
        //调度规则
        dispatch_cost_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both are supplied only through setParameters. Until then a tap on the icon does
                // nothing.
                if (EmptyUtils.isNotEmpty(loadingControl) && EmptyUtils.isNotEmpty(mainWindow)) {
                    loadingControl.showLoading();
                    branchDispatchCostModel.request(new OnGetDataListener<DispatchRuleBean>() {
                        @Override
                        public void success(DispatchRuleBean result) {
                            loadingControl.hideLoading();
                            ArrayList<String> stringList = new ArrayList<>();
                            // A null payload still opens the dialog, with an empty list of rules.
                            if (result.getPayload() != null) {
                                for (DispatchRuleBean.PayloadEntity entity : result.getPayload()) {
                                    stringList.add(entity.getContent());
                                }
                            }
                            mainWindow.showDiapachCostRuleDialog(stringList);
                        }

                        @Override
                        public void fail(DispatchRuleBean result, String errorMsg) {
                            loadingControl.hideLoading();
                        }

                        @Override
                        public void complete() {

                        }
                    }, shopDetail.getRentalShopId());
                }
            }
        });


        tvBranchOutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before any data has been set there is no shop id, so the tap is ignored.
                if (EmptyUtils.isNotEmpty(shopDetail)) {
                    Bundle bundle4Result = new Bundle();
                    bundle4Result.putString("id", shopDetail.getRentalShopId());
                    Router.build("BranchDetailActivity").with(bundle4Result).go(getContext());
                }
            }
        });

        rootBranchReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection screen gets the pickup branch's id, name and coordinates, plus the
                // current return branch id, which may be null when none is chosen.
                if (EmptyUtils.isNotEmpty(selectReturnBranchListItemData)) {
                    Bundle bundle4Result = new Bundle();
                    bundle4Result.putString("TAKE_BRANCH_ID", selectReturnBranchListItemData.getTakeBranchId());
                    bundle4Result.putString("TAKE_BRANCH_NAME", selectReturnBranchListItemData.getTakeBranchName());
                    bundle4Result.putDouble("TAKE_BRANCH_LAT", selectReturnBranchListItemData.getTakeBranchLat());
                    bundle4Result.putDouble("TAKE_BRANCH_LNG", selectReturnBranchListItemData.getTakeBranchLng());
                    bundle4Result.putString("RETURN_BRANCH_ID", selectReturnBranchListItemData.getReturnBranchId());
                    Router.build("searchForSelectReturnBranchActivity").with(bundle4Result).go(getContext());
                    BranchVehiclePageCard.BrowseDataGrabEnable = true;
                }

            }
        });
    }

    /**
     * Precondition: timeRuleData is non-empty, since index 0 is read directly; the only caller
     * checks this. Example: two days with three and two slots give mListDay of size 2 and
     * mListHour [[a,b,c],[d,e]].
     */
    private void initTimePicker() {
        mListHour = new ArrayList<>();
        mListDay = new ArrayList<>();
        for (int i = 0; i < timeRuleData.size(); i++) {
            mListDay.add(timeRuleData.get(i).getDateShowName());
            List<String> mListChi = new ArrayList<>();
            for (int j = 0; j < timeRuleData.get(i).getReservationTimeRules().size(); j++) {
                mListChi.add(timeRuleData.get(i).getReservationTimeRules().get(j).getTimeShowName());
            }
            mListHour.add(mListChi);
        }
        // The label shows the first day's first slot only when every part is present, otherwise it
        // is blank. timeStamp itself is set by the returnData call at the end.
        if (EmptyUtils.isNotEmpty(timeRuleData.get(0).getDateShowName()) && EmptyUtils.isNotEmpty(timeRuleData.get(0).getReservationTimeRules())
                && EmptyUtils.isNotEmpty(timeRuleData.get(0).getReservationTimeRules().get(0)) && EmptyUtils.isNotEmpty(timeRuleData.get(0).getReservationTimeRules().get(0).getTimeShowName())) {
            tvSelectTime.setText(timeRuleData.get(0).getDateShowName() + " " + timeRuleData.get(0).getReservationTimeRules().get(0).getTimeShowName());
        } else
            tvSelectTime.setText("");

        mPvCustomOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // If the chosen day or slot lacks a name, the selection is ignored and the
                // previous timeStamp and label stay.
                if (EmptyUtils.isNotEmpty(timeRuleData.get(options1).getDateShowName()) && EmptyUtils.isNotEmpty(timeRuleData.get(options1).getReservationTimeRules())
                        && EmptyUtils.isNotEmpty(timeRuleData.get(options1).getReservationTimeRules().get(option2)) && EmptyUtils.isNotEmpty(timeRuleData.get(options1).getReservationTimeRules().get(option2).getTimeShowName())) {
                    tvReservationTime = timeRuleData.get(options1).getDateShowName() + " " + timeRuleData.get(options1).getReservationTimeRules().get(option2).getTimeShowName();
                    tvSelectTime.setText(tvReservationTime);
                    timeStamp = timeRuleData.get(options1).getReservationTimeRules().get(option2).getTimeStamp();
                }
            }
        })
                .setLayoutRes(R.layout.layout_take_car_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout's confirm button calls returnData before dismiss, so
                        // the selection reaches the listener first. A dismissal by tapping outside
                        // goes through neither call here, so no selection is applied.
                        mTvPickerConfirm = v.findViewById(R.id.tvPickerConfirm);
                        TextView timeTips = v.findViewById(R.id.tvPickerTimeTips);
                        View tvPickerTip = v.findViewById(R.id.tvPickerTip);
                        tvPickerTip.setVisibility(View.GONE);
                        mTvPickerConfirm.setText("确定");
                        timeTips.setText("请选择预计取车时间");
                        mTvPickerConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPvCustomOptions.returnData();
                                mPvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .setOutSideCancelable(true)
                .isDialog(false)
                .setTextColorCenter(getResources().getColor(R.color.hkr_color_1))
                .setTextColorOut(getResources().getColor(R.color.hkr_color_3))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(3f)
                .setItemVisibleCount(4)
                .setDividerColor(getResources().getColor(R.color.hkr_color_39))
                .build();
        // The day column drives the second column: choosing day i shows mListHour.get(i).
        mPvCustomOptions.setPicker(mListDay, mListHour);
        // Reports the initial selection (0,0) to the listener, so timeStamp and tvReservationTime
        // match the first slot before the user touches the picker.
        mPvCustomOptions.returnData();
    }

    @Override
    public void onClick(View v) {
        // The picker opens only after a payload with time rules has built it.
        if (v == rootPicker && EmptyUtils.isNotEmpty(timeRuleData) && mPvCustomOptions != null) {
            mPvCustomOptions.show();
        }
    }


    /**
     * An empty payload hides the whole scroll view. Otherwise shopDetail is read from it and used
     * at once, so the payload must carry a shop.
     */
    public void setBranchVehicleDataList(BookVehicleListData bookVehicleListData) {
        if (EmptyUtils.isNotEmpty(bookVehicleListData) && EmptyUtils.isNotEmpty(bookVehicleListData.getPayload())) {
            rootBookNs.setVisibility(View.VISIBLE);
            shopDetail = bookVehicleListData.getPayload().getRentalShopScanResult();
            timeRuleData = bookVehicleListData.getPayload().getReservationTimeRule();
            // The list is cleared and hideView runs before the three-way choice, so views from a
            // previous payload never stay visible.
            rentalReservationVehicleVOS.clear();
            hideView();
            // There are three outcomes. A branch with reservations and vehicles shows the list.
            // One with reservations but no vehicles shows the unavailable notice. A branch without
            // reservations shows the not-supported text.
            if (shopDetail.isSupportRentalReservation()) {
                if (EmptyUtils.isNotEmpty(bookVehicleListData.getPayload().getRentalReservationVehicleVOS())) {
                    branchVehicleBookList.setVisibility(View.VISIBLE);

                    rentalReservationVehicleVOS.addAll(bookVehicleListData.getPayload().getRentalReservationVehicleVOS());
                    branchVehicleBookListAdapter.notifyDataSetChanged();
                } else {
                    layoutVehicleRemindUnable.setVisibility(View.VISIBLE);
                }
            } else {
                tvSupportReservation.setVisibility(View.VISIBLE);
            }
            // initBranchShopInfo runs after the choice above, because for a non-operating branch
            // it hides those views again and shows the non-operation layout instead.
            initBranchShopInfo();

            //时间选择初始化
            if (EmptyUtils.isNotEmpty(timeRuleData)) {
                initTimePicker();
            } else {
                // Clears values left from an earlier payload so that click() does not send a stale
                // time.
                tvSelectTime.setText("");
                timeStamp = null;
                tvReservationTime = null;
            }


            //取还车初始化
            selectReturnBranchListItemData = new SelectReturnBranchListItemData();
            selectReturnBranchListItemData.setReturnFlag(shopDetail.getReturnFlag());
            selectReturnBranchListItemData.setTakeBranchName(shopDetail.getName());
            selectReturnBranchListItemData.setTakeBranchId(shopDetail.getRentalShopId());
            selectReturnBranchListItemData.setTakeBranchLat(shopDetail.getLatitude());
            selectReturnBranchListItemData.setTakeBranchLng(shopDetail.getLongitude());
            if (shopDetail.getReturnFlag() == 1) {
                selectReturnBranchListItemData.setReturnBranchName(shopDetail.getName());
                selectReturnBranchListItemData.setReturnBranchId(shopDetail.getRentalShopId());
            }
            setReturnBranch(selectReturnBranchListItemData);


        } else {
            if (EmptyUtils.isNotEmpty(rootBookNs))
                rootBookNs.setVisibility(View.GONE);
        }
    }

    /**
     * 预约相关的几个view先全部隐藏
     */
    private void hideView() {
        // Hides every reservation-state view. Each caller then makes the one view it needs
        // visible.
        branchVehicleBookList.setVisibility(View.GONE);
        tvSupportReservation.setVisibility(View.GONE);
        layoutNoVehicleNonOperation.setVisibility(View.GONE);
        layoutVehicleRemindUnable.setVisibility(View.GONE);

    }

    /**
     * returnFlag 1 shows a fixed, non-clickable return name. Otherwise the row is clickable and
     * shows either the chosen name or the hint flipper.
     */
    private void setReturnBranch(SelectReturnBranchListItemData selectReturnBranchData) {
        initStringList();
        if (EmptyUtils.isNotEmpty(selectReturnBranchData)) {
            if (selectReturnBranchData.getReturnFlag() == 1) {
                tvBranchReturnTitle.setText(selectReturnBranchData.getReturnBranchName());
                tvBranchReturnTitle.setTextColor(Color.parseColor("#333333"));
                tvBranchReturnTitle.setClickable(false);
                tvBranchReturnTitle.setVisibility(View.VISIBLE);
                viewFlipper.setVisibility(View.GONE);
                rootBranchReturn.setClickable(false);

            } else {
                rootBranchReturn.setClickable(true);
                if (TextUtils.isEmpty(selectReturnBranchData.getReturnBranchName())) {
                    tvBranchReturnTitle.setVisibility(View.GONE);
                    // The flipper starts with the built-in search prompt and is restarted with the
                    // database hints if there are any. With three hints they rotate; with one,
                    // flipping stops so that single hint stays still.
                    List<String> stringList1 = new ArrayList<>(Collections.singletonList("目的地附近有还车网点吗？搜一下"));
                    viewFlipper.startFlipping(stringList1);
                    if (stringList != null && stringList.size() > 0) {
                        viewFlipper.startFlipping(stringList);
                        if (stringList.size() <= 1) {
                            viewFlipper.stopFlipping();//只有一条时不轮播
                        }
                    }
                    viewFlipper.setVisibility(View.VISIBLE);
                } else {
                    tvBranchReturnTitle.setVisibility(View.VISIBLE);
                    tvBranchReturnTitle.setTextColor(Color.parseColor("#333333"));
                    tvBranchReturnTitle.setText(selectReturnBranchData.getReturnBranchName());
                    viewFlipper.setVisibility(View.GONE);
                }
            }
        } else {
            // With no data both the flipper and the title are hidden; the null checks cover calls
            // made before initView.
            if (viewFlipper!=null&&tvBranchReturnTitle!=null) {
                viewFlipper.setVisibility(View.GONE);
                tvBranchReturnTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the operate-guide row and keeps only the non-empty hints, in order from one to five.
     * If no row exists, stringList keeps its previous contents, which may be null.
     */
    public void initStringList() {
        OperateGuideData data = DBManager.getInstance(getContext()).queryOperateGuide();
        if (data != null) {
            if (stringList == null) {
                stringList = new ArrayList<>();
            }
            stringList.clear();
            if (!TextUtils.isEmpty(data.getVehicleReturnHintOne())) {
                stringList.add(data.getVehicleReturnHintOne());
            }
            if (!TextUtils.isEmpty(data.getVehicleReturnHintTwo())) {
                stringList.add(data.getVehicleReturnHintTwo());
            }
            if (!TextUtils.isEmpty(data.getVehicleReturnHintThree())) {
                stringList.add(data.getVehicleReturnHintThree());
            }
            if (!TextUtils.isEmpty(data.getVehicleReturnHintFour())) {
                stringList.add(data.getVehicleReturnHintFour());
            }
            if (!TextUtils.isEmpty(data.getVehicleReturnHintFive())) {
                stringList.add(data.getVehicleReturnHintFive());
            }
        }
    }

    /**
     * Scrolls back to the top and then re-renders only the return-branch row with the new data.
     */
    public void updateSelectReturnBranchData(SelectReturnBranchListItemData selectReturnBranchListItemData) {
        this.selectReturnBranchListItemData = selectReturnBranchListItemData;
        if (rootBookNs != null) {
            rootBookNs.scrollTo(0, 0);
        }
        setReturnBranch(this.selectReturnBranchListItemData);
    }

    /**
     * The fragment manager hosts the same-shop notice dialog, and the loading control and main
     * window serve the dispatch-rule request.
     */
    public void setParameters(FragmentManager vehicleFragmentManager, IOverallLoadingControl loadingControl, IMainWindow mainWindow) {
        this.fragmentManager = vehicleFragmentManager;
        this.loadingControl = loadingControl;
        this.mainWindow = mainWindow;

    }

    /**
     * Example: bizType 1 from preferences (default 1) with SWITCH_BIZ_TYPE 2 gives
     * shopTypeShowFlag 0. bizType 4 also gives 0, and any other value keeps 1. A flag of 0 hides
     * typeMarker even for a same-shop-return branch.
     */
    private void initBranchShopInfo() {
        typeMarker.setVisibility(View.GONE);
        int bizType = (int) SharePreferencesUtil.get(getContext(), "orderType", 1);
        int shopTypeShowFlag = 1;
        if (1 == bizType) {
            if (AppContext.SWITCH_BIZ_TYPE == 2)
                shopTypeShowFlag = 0;
            else
                shopTypeShowFlag = 1;
        } else if (4 == bizType)
            shopTypeShowFlag = 0;
        name.setText(shopDetail.getName());
        shopStatusTxt.setVisibility(View.VISIBLE);
        typeMarker.setClickable(true);
        // Only an operating branch whose onlineType is not 2 hides the status text. typeMarker
        // then shows when returnFlag is 1, unless shopTypeShowFlag is 0.
        if (shopDetail.getStatus() == BranchType.OPERATE.getValue() && shopDetail.getOnlineType() != 2) {
            shopStatusTxt.setVisibility(View.GONE);
            if (shopDetail.getReturnFlag() == 1) {
                typeMarker.setVisibility(View.VISIBLE);
                typeMarker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NoticeImageDialog noticeImageDialog = new NoticeImageDialog();
                        noticeImageDialog.setImageId(R.mipmap.same_reback_prompt);
                        noticeImageDialog.setConfirm(getResources().getString(R.string.dialog_warn_yes));
                        noticeImageDialog.setCancelable(false);
                        noticeImageDialog.show(fragmentManager, "same reback");
                    }
                });
            }
            if (shopTypeShowFlag == 0) {
                typeMarker.setVisibility(View.GONE);
            }
        } else {

            // This overrides whatever reservation view setBranchVehicleDataList chose, replacing
            // it with the non-operation layout.
            hideView();
            layoutNoVehicleNonOperation.setVisibility(View.VISIBLE);

            // This default status text is overwritten by the checks below when the status is
            // create, maintenance or disable.
            shopStatusTxt.setText("未联网");
            typeMarker.setVisibility(View.GONE);
        }
        if (shopDetail.getStatus() == BranchType.CREATE.getValue()) {
            shopStatusTxt.setText("兴建中");
        }
        if (shopDetail.getStatus() == BranchType.MAINTENANCE.getValue()) {
            shopStatusTxt.setText("维护中");
        }
        if (shopDetail.getStatus() == BranchType.DISABLE.getValue()) {
            shopStatusTxt.setText("禁用中");
        }
        // The dispatch-rule icon shows only when dispatchSupportFlag is 1.
        if (1 == shopDetail.getDispatchSupportFlag()) {
            dispatch_cost_icon.setVisibility(View.VISIBLE);
        } else {
            dispatch_cost_icon.setVisibility(View.GONE);
        }


        // Old tags are removed first, so repeated payloads don't stack duplicate labels.
        flowView.removeAllViews();
        if (shopDetail.getShopActivityStyleTags() == null || shopDetail.getShopActivityStyleTags().size() <= 0) {
            flowView.setVisibility(View.GONE);
        } else {
            flowView.setVisibility(View.VISIBLE);
            for (int i = 0; i < shopDetail.getShopActivityStyleTags().size(); i++) {
                BookVehicleListData.PayloadBean.RentalShopScanResultBean.ShopActivityStyleTagsBean o = shopDetail.getShopActivityStyleTags().get(i);
                View labelView = LayoutInflater.from(getContext()).inflate(R.layout.item_outlets_label, flowView, false);
                TextView label = labelView.findViewById(R.id.tvOutletsLabel);
                label.setText(o.getContent());
                flowView.addView(labelView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void click(Object t) {
        // isFastClick drops rapid repeat taps so the detail screen opens once. The item tag t is
        // sent as a string position, and timeStamp may be null when there are no time rules.
        if (!BtnUtil.isFastClick()) {
            Bundle bundle4Result = new Bundle();
            bundle4Result.putString("id", shopDetail.getRentalShopId());
            bundle4Result.putString("position", t + "");
            bundle4Result.putString("reservationTime", timeStamp);
            bundle4Result.putString("tvReservationTime", tvReservationTime);
            bundle4Result.putSerializable("selectReturnBranchData", selectReturnBranchListItemData);
            Router.build("BranchVehicleBookDetailActivity").with(bundle4Result).go(getContext());
        }
    }
}
