/*
 * Fills a BranchVehicleDetailHolder with views resolved from an already inflated view tree. The
 * constructor only stores the tree and the holder. The holder gets nothing until binding() is
 * called, and then binding() looks up each layout id once and passes the result to the holder's
 * matching setter. Many ids match those that BranchVehicleBookDetailBinding resolves, so both
 * classes expect layouts that share those ids.
 */
package com.rental.branch.binding;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.branch.R;
import com.rental.branch.holder.BranchVehicleDetailHolder;
import com.rental.currentorder.view.component.PViewFlipper;
import com.rental.currentorder.view.impl.ElectricQuantityViewImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 文件描述：网点车详情集合类
 */
public class BranchVehicleDetailBinding {

    /**
     * View tree that was inflated elsewhere and that binding() searches.
     */
    private View mView;
    /**
     * Receives every resolved view; code that reads its views has to run after binding().
     */
    private BranchVehicleDetailHolder mHolder;

    public BranchVehicleDetailBinding(BranchVehicleDetailHolder holder, View view) {
        this.mView = view;
        this.mHolder = holder;
    }

    /**
     * 数据绑定
     */
    public void binding() {
        // Each explicit cast throws ClassCastException if the layout uses another widget type for
        // that id, and an id that is missing passes null to the setter.
        mHolder.setIvBack((ImageView) mView.findViewById(R.id.ivBack));
        // The id tvContinuation is stored as the holder's available-mileage view.
        mHolder.setAvailableMileage((TextView) mView.findViewById(R.id.tvContinuation));
        mHolder.setVpVehicleBookDetail((ViewPager)mView. findViewById(R.id.vpVehicleBookDetail));
        mHolder.setElectricQuantityView((ElectricQuantityViewImpl) mView.findViewById(R.id.eq_branch_vehicle_detail_available_electric));
        mHolder.setGuaranteeHelp((TextView) mView.findViewById(R.id.tv_detail_vehicle_guarantee_do_not_worry_help));
        mHolder.setGuaranteeValue((TextView) mView.findViewById(R.id.tv_detail_vehicle_guarantee_do_not_worry_value));
        mHolder.setGuaranteeCheckbox((CheckBox) mView.findViewById(R.id.layout_detail_vehicle_guarantee_checkbox));
        mHolder.setVehicleNo((TextView) mView.findViewById(R.id.tvVehicleBookDetailVno));
        mHolder.setVehicleType((TextView) mView.findViewById(R.id.tvVehicleBookDetailName));
        mHolder.setVehicleHelp((ImageView) mView.findViewById(R.id.vpVehicleBookHelp));
        // Passed without a cast, so the setter's parameter type decides which type findViewById is
        // inferred to return.
        mHolder.setVpVehicleBookHelpView(mView. findViewById(R.id.vpVehicleBookHelpView));
        mHolder.setTvMinimumConsumption((TextView) mView.findViewById(R.id.tvBranchDetailBookMinimal));
        mHolder.setIvMinimumConsumption((ImageView) mView.findViewById(R.id.ivBranchDetailBookMinimal));

        // The outer frame flVehicleDetailBtnPay and its inner frame vehicle_detail_book_btn are
        // stored separately as bookBtn and bookBtnChild.
        mHolder.setBookBtn((FrameLayout) mView.findViewById(R.id.flVehicleDetailBtnPay));
        mHolder.setBookBtnChild((FrameLayout) mView.findViewById(R.id.vehicle_detail_book_btn));
        mHolder.setCouponBtn((TextView) mView.findViewById(R.id.tvVehicleDetailGetCoupon));
        mHolder.setCoupon1((TextView) mView.findViewById(R.id.coupon1));
        mHolder.setGuaranteeLayout(mView. findViewById(R.id.layout_detail_vehicle_guarantee));
        mHolder.setmCkbAgreement((CheckBox) mView.findViewById(R.id.ckb_agreement));
        // The id tvBranchReturnTitle is stored as the return-branch name.
        mHolder.setTvReturnBranchName((TextView) mView.findViewById(R.id.tvBranchReturnTitle));
        mHolder.setmRefreshLayout((SmartRefreshLayout) mView.findViewById(R.id.refreshLayout));
        mHolder.setTravelValuationDetailsLayout((FrameLayout) mView.findViewById(R.id.flVehicleDetailCouponBtn));
        mHolder.setTvDisinfect((TextView) mView.findViewById(R.id.tvVehicleDisinfect));
        mHolder.setTvVehicleMode((TextView) mView. findViewById(R.id.tvVehicleMode));
        mHolder.setTvCostValuation((TextView) mView.findViewById(R.id.vehicleDetailBookPayPrice));
        mHolder.setDiscountLayout((LinearLayout) mView.findViewById(R.id.discountLayout));
        mHolder.setTvDiscountedAmount((TextView) mView.findViewById(R.id.vehicleDetailBookPayCouponPrice));//优惠金额
        mHolder.setProtocol_1(mView.findViewById(R.id.protocol_1));
        mHolder.setProtocol_2(mView.findViewById(R.id.protocol_2));
        mHolder.setTvShareCarProtocol((TextView) mView.findViewById(R.id.tvShareCarProtocol));
        mHolder.setVehicleDetailBookBtnToPay((TextView) mView. findViewById(R.id.vehicleDetailBookBtnToPay));
        mHolder.setVpVehicleBookDetailValuation((ViewPager) mView. findViewById(R.id.vpVehicleBookDetailValuation));
        mHolder.setMiVehicleDetail((MagicIndicator) mView.findViewById(R.id.miVehicleDetail));
        // The flipper from R.id.viewFlipper goes into the holder's return-branch name hint slot.
        mHolder.setTvReturnBranchNameHint((PViewFlipper) mView.findViewById(R.id.viewFlipper));
        // Only stored in the holder; unlike BranchVehicleDetailBinding's counterpart, this class
        // attaches no touch forwarding to rootPager.
        mHolder.setRootPager((ConstraintLayout) mView.findViewById(R.id.rootPager));
        mHolder.setRootBranchReturn((LinearLayout) mView.findViewById(R.id.rootBranchReturn));
        mHolder.setLlDetailTipLayout((LinearLayout) mView. findViewById(R.id.llDetailTipLayout));
        mHolder.setIvTipIcon((ImageView) mView.findViewById(R.id.ivTipIcon));
        mHolder.setTvTipContent((TextView) mView.findViewById(R.id.tvTipContent));
    }

}
