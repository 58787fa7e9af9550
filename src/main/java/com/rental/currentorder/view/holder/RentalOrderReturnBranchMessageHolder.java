/*
 * Renders the return-branch card of a current rental order and handles taps on it. fillViewPage
 * reads the TakeAndReturnBranchData for the bound position and chooses one of three layouts from
 * the order status, the return flag and whether a return branch was chosen. It records the id and
 * name of the branch it shows and asks BranchOverallModel for that branch's pictures, which are
 * passed to V4RentalOrderView. onClick reuses the data and branch id stored by the last
 * fillViewPage call, so a bind must come before any tap. initStringList supplies the rotating
 * hints from the local database.
 */
package com.rental.currentorder.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.TakeAndReturnBranchData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.commonlib.data.branch.BranchOverallPicture;
import com.rental.commonlib.model.branch.BranchOverallModel;
import com.rental.currentorder.R;
import com.rental.currentorder.holder.ContentViewHolder;
import com.rental.currentorder.presenter.V4OrderCardPresenter;
import com.rental.currentorder.view.component.PViewFlipper;
import com.rental.currentorder.view.data.ReturnBranchMessageData;
import com.rental.currentorder.view.impl.V4RentalOrderView;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.utils.ButtonUtils;
import com.rental.theme.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 还车网点提示信息
 */
public class RentalOrderReturnBranchMessageHolder extends ContentViewHolder implements View.OnClickListener {
    /**
     * Every item at a bound position must be a ReturnBranchMessageData, because fillViewPage casts
     * it without checking.
     */
    private List<BaseSlideListItemData> dataList;
    private Context mContext;
    private V4RentalOrderView v4RentalOrderView;
    private V4OrderCardPresenter presenter;
    /**
     * Set on each bind and read later by onClick, so a tap acts on the most recently bound order.
     */
    private TakeAndReturnBranchData data;
    private ConstraintLayout rootView;
    private PViewFlipper inactivatedViewFlipper;//正在计费跑马灯提示
    private LinearLayout llInactivatedChange;//正在计费LL
    private LinearLayout llInactivatedNavigation;//正在计费的导航LL
    private TextView tvInactivatedName;//正在计费的还车营业部的名字
    /**
     * Id of the branch whose name is shown, or empty when none is shown; it drives the picture
     * request and the branch-detail tap.
     */
    private String rentalShopId;
    private String rentalShopName;
    /**
     * Created on first use and reused across binds; left as it was when the database has no guide
     * record.
     */
    private List<String> stringList;
    private BranchOverallModel overallModel;

    public RentalOrderReturnBranchMessageHolder(View view, Context context, List<BaseSlideListItemData> dataList,
                                          V4RentalOrderView v4RentalOrderView, V4OrderCardPresenter presenter) {
        super(view, context);
        mContext = context;
        this.dataList = dataList;
        this.presenter = presenter;
        this.v4RentalOrderView = v4RentalOrderView;
        // One model per holder, reused for every picture request this holder makes.
        overallModel = new BranchOverallModel(context);
    }

    @Override
    public void fillViewPage(int position) {
        // Refresh the hints first so the flipper below sees the current database values.
        initStringList();
        // Reset so a branch from an earlier bind cannot reach the picture request or the detail
        // tap when this bind shows no branch.
        rentalShopId="";
        rentalShopName="";
        // Views are looked up again on every bind rather than once in the constructor.
        rootView = itemView.findViewById(R.id.clInactivated);
        tvInactivatedName = itemView.findViewById(R.id.tvInactivatedName);
        inactivatedViewFlipper  = itemView.findViewById(R.id.inactivatedViewFlipper);
        llInactivatedChange = itemView.findViewById(R.id.llInactivatedChange);
        llInactivatedNavigation = itemView.findViewById(R.id.llInactivatedNavigation);
        ReturnBranchMessageData returnBranchMessageData = (ReturnBranchMessageData) dataList.get(position);
        data = returnBranchMessageData.getTakeAndReturnBranchData();
        llInactivatedNavigation.setOnClickListener(this);
        tvInactivatedName.setOnClickListener(this);
        llInactivatedChange.setOnClickListener(this);
        inactivatedViewFlipper.setOnClickListener(this);

        // Waiting-to-rent orders and any status other than renting or stop-cost hide the whole
        // card.
        if(RentalOrderStatus.WAIT_RENTAL.getCode() == data.getOrderStatus()){
            rootView.setVisibility(View.GONE);
        }else if(RentalOrderStatus.RENTALING.getCode() == data.getOrderStatus()
                || RentalOrderStatus.STOP_COST.getCode() == data.getOrderStatus()){
            rootView.setVisibility(View.VISIBLE);
            rootView.setBackgroundResource(R.drawable.version4_branch_list_selector);
            tvInactivatedName.setText(data.getTakeBranchData().getName());
            // Defaults for the visible card; each branch below then hides what its state does not
            // use.
            llInactivatedNavigation.setVisibility(View.VISIBLE);
            llInactivatedChange.setVisibility(View.VISIBLE);
            if(data.getReturnFlag() == 1){//returnFlag为1时展示取车网点
                tvInactivatedName.setText(data.getTakeBranchData().getName());
                tvInactivatedName.setVisibility(View.VISIBLE);
                inactivatedViewFlipper.setVisibility(View.GONE);
                llInactivatedChange.setVisibility(View.GONE);
                rentalShopId = data.getTakeBranchData().getId();
                rentalShopName = data.getTakeBranchData().getName();
            }else{
                if(data.getSelectRturnBranchData() == null){
                    tvInactivatedName.setVisibility(View.GONE);
                    // The fixed prompt is set first and is replaced by the stored hints when there
                    // are any. For example, two stored hints flip between each other, one hint is
                    // shown without flipping, and none leaves the prompt.
                    inactivatedViewFlipper.startFlipping(new ArrayList<>(Collections.singletonList("目的地附近有还车网点吗？搜一下")));
                    if (stringList != null && stringList.size() > 0) {
                        inactivatedViewFlipper.startFlipping(stringList);
                        if (stringList.size() <= 1) {
                            inactivatedViewFlipper.stopFlipping();
                        }
                    }
                    inactivatedViewFlipper.setVisibility(View.VISIBLE);
                    // In this state the flipper is the only way into the search page, and
                    // navigation is hidden because there is no target.
                    llInactivatedChange.setVisibility(View.GONE);
                    llInactivatedNavigation.setVisibility(View.GONE);
                    rentalShopId = "";
                    rentalShopName = "";
                }else{
                    tvInactivatedName.setVisibility(View.VISIBLE);
                    // The dark text colour is set only in this state.
                    tvInactivatedName.setTextColor(Color.parseColor("#333333"));
                    tvInactivatedName.setText(data.getSelectRturnBranchData().getName());
                    inactivatedViewFlipper.setVisibility(View.GONE);
                    llInactivatedChange.setVisibility(View.VISIBLE);
                    llInactivatedNavigation.setVisibility(View.VISIBLE);
                    rentalShopId = data.getSelectRturnBranchData().getId();
                    rentalShopName = data.getSelectRturnBranchData().getName();
                }
            }

            // Pictures are fetched only while a concrete branch is displayed. Example: returnFlag
            // 0 with no selection leaves the id as "", so the else path clears the pictures,
            // passing an empty name.
            if (EmptyUtils.isNotEmpty(rentalShopId) && (data.getReturnFlag() == 1 || data.getSelectRturnBranchData() != null)) {
                v4RentalOrderView.showLoading();
                // Success and fail both end the loading state, and a failure still reports the
                // branch name with null pictures so the view always gets a result; complete does
                // nothing.
                overallModel.request(new OnGetDataListener<List<BranchOverallPicture>>() {
                    @Override
                    public void success(List<BranchOverallPicture> branchOverallPictures) {
                        v4RentalOrderView.hideLoading();
                        v4RentalOrderView.showBranchPicture(branchOverallPictures, rentalShopName);
                    }

                    @Override
                    public void fail(List<BranchOverallPicture> branchOverallPictures, String errorMessage) {
                        v4RentalOrderView.hideLoading();
                        v4RentalOrderView.showBranchPicture(null, rentalShopName);

                    }

                    @Override
                    public void complete() {

                    }
                }, rentalShopId);
            } else {
                v4RentalOrderView.showBranchPicture(null, rentalShopName);
            }

        }else{
            rootView.setVisibility(View.GONE);
        }
    }
    public void initStringList() {
        // A null guide record leaves stringList untouched, whether still null or holding earlier
        // hints.
        OperateGuideData data = DBManager.getInstance(mContext).queryOperateGuide();
        if (data != null) {
            if (stringList == null) {
                stringList = new ArrayList<>();
            }
            // Cleared before refilling so repeated binds do not pile up duplicate hints.
            stringList.clear();
            // Hints are kept in order one to five and empty ones are skipped; with only hints two
            // and five set, the list is [two, five].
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
     * Listeners are wired in fillViewPage instead, so this stays empty.
     */
    @Override
    public void bindClick(int position) {

    }

    @Override
    public void finish() {

    }

    @Override
    public void onClick(View v) {
        if(v==llInactivatedChange || v==inactivatedViewFlipper){
            // Both views share one debounce key, so a quick second tap on either view is ignored.
            if (ButtonUtils.isFastDoubleClick(llInactivatedChange.getId())) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("TAKE_BRANCH_ID",data.getTakeBranchData().getId());
            bundle.putString("TAKE_BRANCH_NAME",data.getTakeBranchData().getName());
            // A missing coordinate is sent as 0.0 instead of being left out of the bundle.
            bundle.putDouble("TAKE_BRANCH_LAT", data.getTakeBranchData().getLatitude()==null? 0.0 : Double.valueOf(data.getTakeBranchData().getLatitude()));
            bundle.putDouble("TAKE_BRANCH_LNG",data.getTakeBranchData().getLongitude()==null? 0.0 : Double.valueOf(data.getTakeBranchData().getLongitude()));

            if(data.getSelectRturnBranchData() == null){
                // An empty id tells the search page that no return branch is chosen yet.
                bundle.putString("RETURN_BRANCH_ID","");
            }else{
                bundle.putString("RETURN_BRANCH_ID",data.getSelectRturnBranchData().getId());
            }
            Router.build("searchForSelectReturnBranchActivity").with(bundle).go(mContext);

        }else if(v== llInactivatedNavigation){
            v4RentalOrderView.clickNavigationWithReturnBranchDataGrab();
            // With returnFlag 1 navigation guides to the pick-up branch; otherwise it needs a
            // chosen return branch, and with no selection no layer opens.
            if (v4RentalOrderView != null && data != null) {
                TakeAndReturnBranchData.BranchInfo branchInfo = data.getSelectRturnBranchData();
                if (data.getReturnFlag() == 1 && data.getTakeBranchData() != null) {
                    v4RentalOrderView.showNavigationLayer(data.getTakeBranchData().getName(), data.getTakeBranchData().getLatitude(), data.getTakeBranchData().getLongitude());
                } else if (branchInfo != null) {
                    v4RentalOrderView.showNavigationLayer(branchInfo.getName(), branchInfo.getLatitude(), branchInfo.getLongitude());
                }
            }
        }else if(v== tvInactivatedName){
            Bundle bundle = new Bundle();
            // Uses the id from the last bind; the name view is visible only in the two states that
            // set it.
            bundle.putString("id",rentalShopId);
            Router.build("BranchDetailActivity").with(bundle).go(mContext);
        }
    }
}
