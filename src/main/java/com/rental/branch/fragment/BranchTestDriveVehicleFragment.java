/*
 * Shows one rental shop's test-drive page: a shop header with name, status, tags, a
 * same-shop-return marker and a dispatch icon, then a return-branch row, a top list of the shop's
 * vehicles kept to use type 2, and a bottom list of test-drive entries. The host should call
 * setParameters before use, then push data through setBranchVehicleDataList once the view exists.
 * setBranchInfo fills mRentalShopId and selectReturnBranchListItemData, which the click handlers
 * later read to open other screens through Router. updateSelectReturnBranchData replaces the
 * return-branch selection and redraws only the return row.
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

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.soltevio.netmodule.bean.branch.DispatchRuleBean;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.soltevio.netmodule.bean.branch.SelectReturnBranchListItemData;
import com.soltevio.netmodule.bean.branch.TestDriveVehicleData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.R;
import com.rental.branch.adapter.BranchVehicleTestDriveListBottomAdapter;
import com.rental.branch.adapter.BranchVehicleTestDriveListTopAdapter;
import com.rental.branch.card.BranchVehiclePageCard;
import com.rental.branch.view.data.ShopAndVehicleData;
import com.rental.commonlib.component.enums.BranchType;
import com.rental.currentorder.model.BranchDispatchCostModel;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.currentorder.view.component.PViewFlipper;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.theme.component.NoticeImageDialog;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.fragment.BaseFragment;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the top adapter's item click listener; click receives the tapped item's position and
 * opens the vehicle detail screen.
 */
public class BranchTestDriveVehicleFragment extends BaseFragment implements OnRecycleViewItemClickListener {

    private View mView;
    private RecyclerView mBottomRecyclerView;
    private NestedScrollView rootTestDriveNs;
    /**
     * 门店名称
     */
    private TextView name;
    /**
     * 门店标签
     */
    private LinearLayout flowView;
    /**
     * 门店营业状态
     */
    private TextView shopStatusTxt;
    /**
     * 门店是否同还： 是否支持异地取还
     */
    private TextView typeMarker;
    /**
     * Return hints read from the local operate guide record; null until such a record is first
     * found, then rebuilt on each setReturnCarBranchInfo call.
     */
    private ArrayList<String> stringList;
    /**
     * 是否支持调度
     */
    private TextView dispatch_cost_icon, tvBranchOutDetail, tvBranchReturnTitle;
    private LinearLayout rootBranchReturn;
    private PViewFlipper mainViewFlipper;

    private LinearLayout mLlTestDriveTip;
    private TextView mTvTestDriveTipTitle;
    private LinearLayout mLlBottomLayout;
    private RecyclerView mRecyclerViewTop;

    private BranchVehicleTestDriveListTopAdapter mTopAdapter;
    private List<BranchVehicleListData.BranchVehicleDetail> mTopList;

    private List<TestDriveVehicleData.TestDriveVehicleListBean> mBottomList;
    private BranchVehicleTestDriveListBottomAdapter mBottomAdapter;

    private IOverallLoadingControl loadingControl;
    private IMainWindow mainWindow;
    private BranchDispatchCostModel branchDispatchCostModel;

    /**
     * Null until setBranchInfo sees a payload; then sent with the dispatch-rule request and to the
     * shop detail screen.
     */
    private String mRentalShopId;

    /**
     * If loadingControl or mainWindow is null, the dispatch icon click does nothing;
     * fragmentManager is what the same-shop-return dialog is shown with.
     */
    public void setParameters(FragmentManager fragmentManager, IOverallLoadingControl loadingControl, IMainWindow mainWindow) {
        this.fragmentManager = fragmentManager;
        this.loadingControl = loadingControl;
        this.mainWindow = mainWindow;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_branch_test_drive_vehicle, null);
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // that initView looks up.
        initView();
        initData();
        initEvent();
        return mView;
    }

    private void initEvent() {
        //调度规则
        dispatch_cost_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown only when both host callbacks exist, so fail and success can
                // always hide it again.
                if (EmptyUtils.isNotEmpty(loadingControl) && EmptyUtils.isNotEmpty(mainWindow)) {
                    loadingControl.showLoading();

                    // On success, each payload entry's content is collected in order, and the rule
                    // dialog opens even when the payload is null (an empty list); on failure only
                    // the loading is hidden.
                    branchDispatchCostModel.request(new OnGetDataListener<DispatchRuleBean>() {
                        @Override
                        public void success(DispatchRuleBean data) {
                            loadingControl.hideLoading();
                            ArrayList<String> listData = new ArrayList<>();
                            if (data.getPayload() != null) {
                                for (DispatchRuleBean.PayloadEntity entity : data.getPayload()) {
                                    listData.add(entity.getContent());
                                }

                            }
                            mainWindow.showDiapachCostRuleDialog(listData);
                        }

                        @Override
                        public void fail(DispatchRuleBean data, String msg) {
                            loadingControl.hideLoading();
                        }

                        @Override
                        public void complete() {

                        }
                    }, mRentalShopId);

                }
            }
        });
        tvBranchOutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop id goes under "id"; it is still null if no shop payload has arrived
                // yet.
                Bundle bundle = new Bundle();
                bundle.putString("id", mRentalShopId);
                Router.build("BranchDetailActivity").with(bundle).go(getContext());
            }
        });
        rootBranchReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until setBranchInfo ran with a payload, and then the tap is ignored; the
                // row is also made unclickable when the return flag is 1.
                if (null != selectReturnBranchListItemData) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TAKE_BRANCH_ID", selectReturnBranchListItemData.getTakeBranchId());
                    bundle.putString("TAKE_BRANCH_NAME", selectReturnBranchListItemData.getTakeBranchName());
                    bundle.putDouble("TAKE_BRANCH_LAT", selectReturnBranchListItemData.getTakeBranchLat());
                    bundle.putDouble("TAKE_BRANCH_LNG", selectReturnBranchListItemData.getTakeBranchLng());
                    bundle.putString("RETURN_BRANCH_ID", selectReturnBranchListItemData.getReturnBranchId());
                    //调转选择还车网点Activity
                    Router.build("searchForSelectReturnBranchActivity")
                            .with(bundle).go(BranchTestDriveVehicleFragment.this.getContext());
                    // Raises the static BrowseDataGrabEnable flag on BranchVehiclePageCard once
                    // the selection screen is launched.
                    BranchVehiclePageCard.BrowseDataGrabEnable = true;
                }
            }
        });
    }

    @Override
    public void click(Object data) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", (Integer) data);
        bundle.putSerializable("vehicleData", (Serializable) mTopList);
        bundle.putSerializable("selectReturnBranchData", selectReturnBranchListItemData);
        Router.build("vehicleDetailAction").with(bundle).go(getContext());
    }


    private void initData() {

    }

    private void initView() {
        mBottomRecyclerView = mView.findViewById(R.id.recyclerViewBottom);
        rootTestDriveNs = mView.findViewById(R.id.rootTestDriveNs);
        name = mView.findViewById(R.id.ivBranchOutTitle);
        flowView = mView.findViewById(R.id.llBranchOutLayout);
        shopStatusTxt = mView.findViewById(R.id.brachStatusTxt);
        typeMarker = mView.findViewById(R.id.typeMarker);
        dispatch_cost_icon = mView.findViewById(R.id.dispatch_cost_icon);
        tvBranchOutDetail = mView.findViewById(R.id.tvBranchOutDetail);
        tvBranchReturnTitle = mView.findViewById(R.id.tvBranchReturnTitle);
        rootBranchReturn = mView.findViewById(R.id.rootBranchReturn);
        mainViewFlipper = mView.findViewById(R.id.viewFlipper);

        //试驾提示
        mLlTestDriveTip = mView.findViewById(R.id.llTestDriveTip);
        mTvTestDriveTipTitle = mView.findViewById(R.id.tvTestDriveTipTitle);
        mLlBottomLayout = mView.findViewById(R.id.llBottomLayout);

        mRecyclerViewTop = mView.findViewById(R.id.recyclerViewTop);

        // Built once here and used only by the dispatch icon click.
        branchDispatchCostModel = new BranchDispatchCostModel(getContext());
        // Created once and shared by reference with the adapter; later updates clear and refill it
        // in place so the adapter sees them.
        mTopList = new ArrayList<>();

        mTopAdapter = new BranchVehicleTestDriveListTopAdapter(getContext(), mTopList);
        // Both lists sit inside the outer NestedScrollView, so their own nested scrolling is
        // turned off and the page scrolls as one.
        mRecyclerViewTop.setNestedScrollingEnabled(false);
        mTopAdapter.setItemOnClickListener(this);
        mRecyclerViewTop.setAdapter(mTopAdapter);

        mBottomList = new ArrayList<>();
        mBottomAdapter = new BranchVehicleTestDriveListBottomAdapter(getContext(), mBottomList);

        mBottomRecyclerView.setNestedScrollingEnabled(false);
        mBottomRecyclerView.setAdapter(mBottomAdapter);
    }

    /**
     * Main data entry. Null data hides the whole page. Otherwise the shop header is filled, then
     * one of three states is chosen: maintenance tip, no-test-drive tip, or the two vehicle lists.
     */
    public void setBranchVehicleDataList(ShopAndVehicleData shopAndVehicleData) {
        if (EmptyUtils.isNotEmpty(shopAndVehicleData)) {
            rootTestDriveNs.setVisibility(View.VISIBLE);
            //注意，先后关系
            setBranchInfo(shopAndVehicleData.shopInfoData);

            // A shop that is not OPERATE and has onlineType 2 shows the maintenance tip. For
            // example, a CREATE shop with onlineType 2 lands here, although its header text reads
            // 兴建中.
            if (null != shopAndVehicleData.shopInfoData && null != shopAndVehicleData.shopInfoData.getPayload()
                && shopAndVehicleData.shopInfoData.getPayload().getShopStatus() != BranchType.OPERATE.getValue()
                && shopAndVehicleData.shopInfoData.getPayload().getOnlineType() == 2) {
                mLlTestDriveTip.setVisibility(View.VISIBLE);
                mTvTestDriveTipTitle.setText("该网点维护中");
                mRecyclerViewTop.setVisibility(View.GONE);
                mLlBottomLayout.setVisibility(View.GONE);
            } else if (null != shopAndVehicleData.shopInfoData && EmptyUtils.isNotEmpty(shopAndVehicleData.shopInfoData.getPayload()) && !shopAndVehicleData.shopInfoData.getPayload().isSupportTestDriveReservation()) {
                mLlTestDriveTip.setVisibility(View.VISIBLE);
                mTvTestDriveTipTitle.setText("该网点不支持试驾");
                mRecyclerViewTop.setVisibility(View.GONE);
                mLlBottomLayout.setVisibility(View.GONE);
            } else {
                // filterCar runs once for the check and again for the fill. An empty result shows
                // the no-vehicles tip. The bottom list is decided separately below.
                if (EmptyUtils.isNotEmpty(shopAndVehicleData.vehicleData) && filterCar(shopAndVehicleData.vehicleData.getPayload()).size() > 0) {
                    mRecyclerViewTop.setVisibility(View.VISIBLE);
                    mLlTestDriveTip.setVisibility(View.GONE);

                    // When the top list is hidden in the else branch, mTopList keeps its earlier
                    // entries, but they cannot be tapped.
                    mTopList.clear();
                    mTopList.addAll(filterCar(shopAndVehicleData.vehicleData.getPayload()));

                    mTopAdapter.notifyDataSetChanged();
                } else {
                    mRecyclerViewTop.setVisibility(View.GONE);
                    mLlTestDriveTip.setVisibility(View.VISIBLE);
                    mTvTestDriveTipTitle.setText("网点暂无可用试驾车辆");
                }

                // The bottom block is shown only when the payload's list has at least one entry.
                // When it is hidden, mBottomList is left as it was.
                if (EmptyUtils.isNotEmpty(shopAndVehicleData.testDriveVehicleListData.getPayload()) && shopAndVehicleData.testDriveVehicleListData.getPayload().getList().size() > 0) {
                    mLlBottomLayout.setVisibility(View.VISIBLE);

                    mBottomList.clear();
                    mBottomList.addAll(shopAndVehicleData.testDriveVehicleListData.getPayload().getList());
                    mBottomAdapter.notifyDataSetChanged();
                } else {
                    mLlBottomLayout.setVisibility(View.GONE);
                }
            }

        } else {
            // rootTestDriveNs is null before onCreateView, hence the check.
            if (EmptyUtils.isNotEmpty(rootTestDriveNs)) {
                rootTestDriveNs.setVisibility(View.GONE);
            }
        }
    }

    //只保留用途类型为 2 的车辆
    private List<BranchVehicleListData.BranchVehicleDetail> filterCar(List<BranchVehicleListData.BranchVehicleDetail> branchVehicleDetailList) {
        // Returns a new list in input order and leaves the input unchanged; for use types [1, 2,
        // 2, 3] it returns the two type-2 entries.
        List<BranchVehicleListData.BranchVehicleDetail> filtered = new ArrayList<>();
        for (BranchVehicleListData.BranchVehicleDetail branchVehicleDetail : branchVehicleDetailList) {
            if (branchVehicleDetail.getUseType() == 2) {
                filtered.add(branchVehicleDetail);
            }
        }

        return filtered;
    }

    /**
     * Built by setBranchInfo, replaced by updateSelectReturnBranchData, and read by the return-row
     * click and the top item click.
     */
    private SelectReturnBranchListItemData selectReturnBranchListItemData;

    /**
     * 用于显示同店还车提示弹窗
     */
    private FragmentManager fragmentManager;

    /**
     * Only a return flag of 1 fills the return branch with the take shop itself. Any other flag
     * leaves the return name empty, so setReturnCarBranchInfo shows the hint flipper instead of a
     * name.
     */
    private void setBranchInfo(RentalShopInfoData rentalShopInfoData) {
        if (EmptyUtils.isEmpty(rentalShopInfoData) || EmptyUtils.isEmpty(rentalShopInfoData.getPayload())) {
            return;
        }
        //门店信息
        RentalShopInfoData.PayloadBean payload = rentalShopInfoData.getPayload();

        mRentalShopId = payload.getRentalShopId();
        setTakeCarBranchInfo(payload);
        selectReturnBranchListItemData = new SelectReturnBranchListItemData();
        selectReturnBranchListItemData.setReturnFlag(payload.getReturnFlag());
        selectReturnBranchListItemData.setTakeBranchName(payload.getName());
        selectReturnBranchListItemData.setTakeBranchId(payload.getRentalShopId());
        selectReturnBranchListItemData.setTakeBranchLat(payload.getLatitude());
        selectReturnBranchListItemData.setTakeBranchLng(payload.getLongitude());
        if (1 == payload.getReturnFlag()) {
            //同店还车，还车网点即取车网点
            selectReturnBranchListItemData.setReturnBranchName(payload.getName());
            selectReturnBranchListItemData.setReturnBranchId(payload.getRentalShopId());

        }
        setReturnCarBranchInfo(selectReturnBranchListItemData);
    }


    private void setTakeCarBranchInfo(RentalShopInfoData.PayloadBean shopInfo) {

        // The marker ends up visible only for an operating, online shop with return flag 1 whose
        // isOutLubo is true.
        typeMarker.setVisibility(View.GONE);//默认隐藏门店标签

        //门店信息
        int orderType = (int) SharePreferencesUtil.get(getContext(), "orderType", 1);

        // For orderType 1 the result depends on AppContext.SWITCH_BIZ_TYPE not being 2; for any
        // other type it is true unless orderType is 4. For example, orderType 4 gives false, and
        // the marker is hidden.
        boolean isOutLubo = 1 == orderType ? AppContext.SWITCH_BIZ_TYPE != 2 : 4 != orderType;

        name.setText(shopInfo.getName());//门店名称
        shopStatusTxt.setVisibility(View.VISIBLE);//门店运营状态
        typeMarker.setClickable(true);//默认是点击状态，由于默认不显示也不影响整体逻辑

        //设置门店状态
        if (shopInfo.getShopStatus() == BranchType.OPERATE.getValue() && shopInfo.getOnlineType() != 2) {
            shopStatusTxt.setVisibility(View.GONE);
            if (shopInfo.getReturnFlag() == 1) {
                typeMarker.setVisibility(View.VISIBLE);
                // The dialog is shown through the fragmentManager given to setParameters, so
                // setParameters must come before this tap.
                typeMarker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoticeImageDialog noticeImageDialog = new NoticeImageDialog();
                        noticeImageDialog.setImageId(R.mipmap.same_reback_prompt);
                        noticeImageDialog.setConfirm(getResources().getString(R.string.dialog_warn_yes));
                        noticeImageDialog.setCancelable(false);
                        noticeImageDialog.show(fragmentManager, "same reback");
                    }
                });
            } else if (shopInfo.getReturnFlag() == 0) {
            }
            //按订单类型与业务类型决定是否隐藏同还标识
            if (!isOutLubo) {
                typeMarker.setVisibility(View.GONE);
            }
        } else {
            //设置门店状态
            shopStatusTxt.setText("未联网");
            typeMarker.setVisibility(View.GONE);
        }

        // These run after the block above and overwrite its text. For example, MAINTENANCE with
        // onlineType 1 first gets 未联网, then 维护中; OPERATE with onlineType 2 keeps 未联网.
        if (shopInfo.getShopStatus() == BranchType.CREATE.getValue()) {
            shopStatusTxt.setText("兴建中");
        }
        if (shopInfo.getShopStatus() == BranchType.MAINTENANCE.getValue()) {
            shopStatusTxt.setText("维护中");
        }
        if (shopInfo.getShopStatus() == BranchType.DISABLE.getValue()) {
            shopStatusTxt.setText("禁用中");
        }

        // The dispatch-rule icon is shown only for flag 1, so its click handler is reachable only
        // for such shops.
        if (1 == shopInfo.getDispatchSupportFlag()) {
            //支持调度
            dispatch_cost_icon.setVisibility(View.VISIBLE);
        } else {
            // 不支持调度
            dispatch_cost_icon.setVisibility(View.GONE);
        }
        //门店标签
        flowView.removeAllViews();
        // Tags are rebuilt from scratch on each call, with one inflated label per tag in list
        // order. Inflating with attach set to false takes flowView's layout params, and addView
        // then attaches the label.
        if (EmptyUtils.isNotEmpty(shopInfo.getRentalShopTagList())) {
            flowView.setVisibility(View.VISIBLE);
            for (int i = 0; i < shopInfo.getRentalShopTagList().size(); i++) {

                RentalShopInfoData.RentalShopTagVo tagStr = shopInfo.getRentalShopTagList().get(i);

                View childView = LayoutInflater.from(getContext()).inflate(R.layout.item_outlets_label, flowView, false);
                TextView labelTxt = childView.findViewById(R.id.tvOutletsLabel);
                labelTxt.setText(tagStr.getContent());
                flowView.addView(childView);
            }
        } else {
            flowView.setVisibility(View.GONE);
        }
    }

    /**
     * 单程选择异店后更新UI
     */
    public void updateSelectReturnBranchData(SelectReturnBranchListItemData
                                                     selectReturnBranchListItemData) {
        // The selection is stored even before the view exists, but the UI is redrawn only once it
        // does. A later setBranchInfo call replaces this selection with one built from the shop
        // payload.
        if (null != rootTestDriveNs) {
            rootTestDriveNs.scrollTo(0, 0);
        }
        this.selectReturnBranchListItemData = selectReturnBranchListItemData;
        if (null != rootTestDriveNs) {
            setReturnCarBranchInfo(this.selectReturnBranchListItemData);
        }
    }

    private void
    setReturnCarBranchInfo(SelectReturnBranchListItemData selectReturnBranchListItemData) {
        // The hints are reloaded from the database each time the return row is drawn.
        initStringList();
        if (EmptyUtils.isNotEmpty(selectReturnBranchListItemData)) {
            //门店信息
            if (selectReturnBranchListItemData.getReturnFlag() == 1) {
                tvBranchReturnTitle.setText(selectReturnBranchListItemData.getReturnBranchName());
                tvBranchReturnTitle.setTextColor(Color.parseColor("#333333"));

                tvBranchReturnTitle.setClickable(false);
                tvBranchReturnTitle.setVisibility(View.VISIBLE);
                mainViewFlipper.setVisibility(View.GONE);
                rootBranchReturn.setClickable(false);
            } else {
                // For other flags the row opens the selection screen on tap.
                rootBranchReturn.setClickable(true);
                if (TextUtils.isEmpty(selectReturnBranchListItemData.getReturnBranchName())) {
                    tvBranchReturnTitle.setVisibility(View.GONE);
                    // The default prompt is started first; stored hints, if any, restart the
                    // flipper and replace it. For example, two stored hints flip alone, while none
                    // leaves only the default prompt.
                    mainViewFlipper.startFlipping(new ArrayList<String>(Collections.singletonList("目的地附近有还车网点吗？搜一下")));

                    if (stringList != null && stringList.size() > 0) {
                        mainViewFlipper.startFlipping(stringList);
                    }
                    mainViewFlipper.setVisibility(View.VISIBLE);
                } else {
                    tvBranchReturnTitle.setVisibility(View.VISIBLE);
                    tvBranchReturnTitle.setTextColor(Color.parseColor("#333333"));
                    tvBranchReturnTitle.setText(selectReturnBranchListItemData.getReturnBranchName());
                    mainViewFlipper.setVisibility(View.GONE);
                }
            }

        } else {
            // Null data hides both the name and the flipper, but only after the views exist.
            if (null != mainViewFlipper && null != tvBranchReturnTitle) {
                mainViewFlipper.setVisibility(View.GONE);
                tvBranchReturnTitle.setVisibility(View.GONE);
            }

        }

    }

    private void initStringList() {
        //异店还车提示数据
        OperateGuideData operateGuideData = DBManager.getInstance(getContext()).queryOperateGuide();
        if (null != operateGuideData) {
            if (null == stringList) {
                stringList = new ArrayList<>();
            }
            stringList.clear();
            //异店提示数据
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintOne())) {
                stringList.add(operateGuideData.getVehicleReturnHintOne());
            }
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintTwo())) {
                stringList.add(operateGuideData.getVehicleReturnHintTwo());
            }
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintThree())) {
                stringList.add(operateGuideData.getVehicleReturnHintThree());
            }
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintFour())) {
                stringList.add(operateGuideData.getVehicleReturnHintFour());
            }
            if (!TextUtils.isEmpty(operateGuideData.getVehicleReturnHintFive())) {
                stringList.add(operateGuideData.getVehicleReturnHintFive());
            }
        }
    }
}
