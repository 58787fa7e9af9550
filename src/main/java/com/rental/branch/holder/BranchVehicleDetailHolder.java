/*
 * Holds references to the views of the vehicle detail page as a plain set of fields, each written
 * through a setter and read through a getter. It looks nothing up itself, so every getter returns
 * null until its setter has run. Setters store whatever reference they receive without checks, so
 * a later call replaces the earlier one. The holder keeps each view reachable for as long as the
 * holder itself is reachable.
 */
package com.rental.branch.holder;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.currentorder.view.component.PViewFlipper;
import com.rental.currentorder.view.impl.ElectricQuantityViewImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 车辆详情页: the views of fragment_vehicle_detail_paper, filled by BranchVehicleDetailBinding.
 */
public class BranchVehicleDetailHolder {

    /**
     * Top of the page: the back button, the remaining-mileage text and the battery view.
     */
    private ImageView ivBack;
    private TextView availableMileage;
    private ViewPager vpVehicleBookDetail;
    private ElectricQuantityViewImpl electricQuantityView;
    /**
     * The guarantee views; guaranteeLayout, declared further down, is held separately from these
     * three.
     */
    private TextView guaranteeHelp;
    private TextView guaranteeValue;
    private CheckBox guaranteeCheckbox;
    /**
     * Vehicle identity views: plate number text, vehicle type text and its help icon.
     */
    private TextView vehicleNo;
    private TextView vehicleType;
    private ImageView vehicleHelp;
    private View vpVehicleBookHelpView;
    /**
     * The minimum-consumption text and its icon are held as a pair.
     */
    private TextView tvMinimumConsumption;
    private ImageView ivMinimumConsumption;
    /**
     * The booking button and its inner frame are separate references; vehicleDetailBookBtnToPay,
     * declared further down, is another booking-area view.
     */
    private FrameLayout bookBtn;
    private FrameLayout bookBtnChild;
    /**
     * Coupon entry views.
     */
    private TextView couponBtn;
    private TextView coupon1;
    private View guaranteeLayout;
    /**
     * The agreement checkbox; the protocol texts, declared further down, are held apart from it.
     */
    private CheckBox mCkbAgreement;
    private TextView tvReturnBranchName;
    /**
     * The refresh layout is only stored here; no refresh behaviour is set up in this class.
     */
    private SmartRefreshLayout mRefreshLayout;
    private FrameLayout travelValuationDetailsLayout;
    private TextView tvDisinfect;
    private TextView tvVehicleMode;
    /**
     * Valuation views; the discount layout and the discounted amount come as a pair.
     */
    private TextView tvCostValuation;
    private LinearLayout discountLayout;
    private TextView tvDiscountedAmount;
    /**
     * The protocol text views, kept as separate fields.
     */
    private TextView protocol_1;
    private TextView protocol_2;
    private TextView tvShareCarProtocol;
    private TextView vehicleDetailBookBtnToPay;
    /**
     * The valuation pager and the indicator are separate fields, and nothing here connects them.
     */
    private ViewPager vpVehicleBookDetailValuation;
    private MagicIndicator miVehicleDetail;
    private PViewFlipper tvReturnBranchNameHint;
    /**
     * Root containers of the pager content and of the return-branch block.
     */
    private ConstraintLayout rootPager;
    private LinearLayout rootBranchReturn;
    /**
     * The tip strip: its layout, icon and text.
     */
    private LinearLayout llDetailTipLayout;
    private ImageView ivTipIcon;
    private TextView tvTipContent;

    /**
     * Each getter returns the field as last set, or null if its setter has not run.
     */
    public ImageView getIvBack() {
        return ivBack;
    }

    /**
     * Each setter accepts null, which clears the reference.
     */
    public void setIvBack(ImageView ivBack) {
        this.ivBack = ivBack;
    }

    public TextView getAvailableMileage() {
        return availableMileage;
    }

    public void setAvailableMileage(TextView availableMileage) {
        this.availableMileage = availableMileage;
    }

    public ViewPager getVpVehicleBookDetail() {
        return vpVehicleBookDetail;
    }

    public void setVpVehicleBookDetail(ViewPager vpVehicleBookDetail) {
        this.vpVehicleBookDetail = vpVehicleBookDetail;
    }

    /**
     * The parameter and return types are concrete widget classes, so a caller has to cast a
     * looked-up view before passing it in, and a wrong type fails at that cast.
     */
    public ElectricQuantityViewImpl getElectricQuantityView() {
        return electricQuantityView;
    }

    public void setElectricQuantityView(ElectricQuantityViewImpl electricQuantityView) {
        this.electricQuantityView = electricQuantityView;
    }

    public TextView getGuaranteeHelp() {
        return guaranteeHelp;
    }

    public void setGuaranteeHelp(TextView guaranteeHelp) {
        this.guaranteeHelp = guaranteeHelp;
    }

    public TextView getGuaranteeValue() {
        return guaranteeValue;
    }

    public void setGuaranteeValue(TextView guaranteeValue) {
        this.guaranteeValue = guaranteeValue;
    }

    public CheckBox getGuaranteeCheckbox() {
        return guaranteeCheckbox;
    }

    public void setGuaranteeCheckbox(CheckBox guaranteeCheckbox) {
        this.guaranteeCheckbox = guaranteeCheckbox;
    }

    public TextView getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(TextView vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public TextView getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(TextView vehicleType) {
        this.vehicleType = vehicleType;
    }

    public ImageView getVehicleHelp() {
        return vehicleHelp;
    }

    public void setVehicleHelp(ImageView vehicleHelp) {
        this.vehicleHelp = vehicleHelp;
    }

    public View getVpVehicleBookHelpView() {
        return vpVehicleBookHelpView;
    }

    public void setVpVehicleBookHelpView(View vpVehicleBookHelpView) {
        this.vpVehicleBookHelpView = vpVehicleBookHelpView;
    }

    public TextView getTvMinimumConsumption() {
        return tvMinimumConsumption;
    }

    public void setTvMinimumConsumption(TextView tvMinimumConsumption) {
        this.tvMinimumConsumption = tvMinimumConsumption;
    }

    public ImageView getIvMinimumConsumption() {
        return ivMinimumConsumption;
    }

    public void setIvMinimumConsumption(ImageView ivMinimumConsumption) {
        this.ivMinimumConsumption = ivMinimumConsumption;
    }

    public FrameLayout getBookBtn() {
        return bookBtn;
    }

    public void setBookBtn(FrameLayout bookBtn) {
        this.bookBtn = bookBtn;
    }

    public FrameLayout getBookBtnChild() {
        return bookBtnChild;
    }

    public void setBookBtnChild(FrameLayout bookBtnChild) {
        this.bookBtnChild = bookBtnChild;
    }

    public TextView getCouponBtn() {
        return couponBtn;
    }

    public void setCouponBtn(TextView couponBtn) {
        this.couponBtn = couponBtn;
    }

    public TextView getCoupon1() {
        return coupon1;
    }

    public void setCoupon1(TextView coupon1) {
        this.coupon1 = coupon1;
    }

    public View getGuaranteeLayout() {
        return guaranteeLayout;
    }

    public void setGuaranteeLayout(View guaranteeLayout) {
        this.guaranteeLayout = guaranteeLayout;
    }

    /**
     * Accessor names use the field names as they stand, including the m prefix.
     */
    public CheckBox getmCkbAgreement() {
        return mCkbAgreement;
    }

    public void setmCkbAgreement(CheckBox mCkbAgreement) {
        this.mCkbAgreement = mCkbAgreement;
    }

    public TextView getTvReturnBranchName() {
        return tvReturnBranchName;
    }

    public void setTvReturnBranchName(TextView tvReturnBranchName) {
        this.tvReturnBranchName = tvReturnBranchName;
    }

    /**
     * Returns the same refresh layout instance that was passed to setmRefreshLayout, or null
     * before that call.
     */
    public SmartRefreshLayout getmRefreshLayout() {
        return mRefreshLayout;
    }

    public void setmRefreshLayout(SmartRefreshLayout mRefreshLayout) {
        this.mRefreshLayout = mRefreshLayout;
    }

    public FrameLayout getTravelValuationDetailsLayout() {
        return travelValuationDetailsLayout;
    }

    public void setTravelValuationDetailsLayout(FrameLayout travelValuationDetailsLayout) {
        this.travelValuationDetailsLayout = travelValuationDetailsLayout;
    }

    public TextView getTvDisinfect() {
        return tvDisinfect;
    }

    public void setTvDisinfect(TextView tvDisinfect) {
        this.tvDisinfect = tvDisinfect;
    }

    public TextView getTvVehicleMode() {
        return tvVehicleMode;
    }

    public void setTvVehicleMode(TextView tvVehicleMode) {
        this.tvVehicleMode = tvVehicleMode;
    }

    public TextView getTvCostValuation() {
        return tvCostValuation;
    }

    public void setTvCostValuation(TextView tvCostValuation) {
        this.tvCostValuation = tvCostValuation;
    }

    public LinearLayout getDiscountLayout() {
        return discountLayout;
    }

    public void setDiscountLayout(LinearLayout discountLayout) {
        this.discountLayout = discountLayout;
    }

    public TextView getTvDiscountedAmount() {
        return tvDiscountedAmount;
    }

    public void setTvDiscountedAmount(TextView tvDiscountedAmount) {
        this.tvDiscountedAmount = tvDiscountedAmount;
    }

    /**
     * The protocol accessors keep the underscore from the field names.
     */
    public TextView getProtocol_1() {
        return protocol_1;
    }

    public void setProtocol_1(TextView protocol_1) {
        this.protocol_1 = protocol_1;
    }

    public TextView getProtocol_2() {
        return protocol_2;
    }

    public void setProtocol_2(TextView protocol_2) {
        this.protocol_2 = protocol_2;
    }

    public TextView getTvShareCarProtocol() {
        return tvShareCarProtocol;
    }

    public void setTvShareCarProtocol(TextView tvShareCarProtocol) {
        this.tvShareCarProtocol = tvShareCarProtocol;
    }

    public TextView getVehicleDetailBookBtnToPay() {
        return vehicleDetailBookBtnToPay;
    }

    public void setVehicleDetailBookBtnToPay(TextView vehicleDetailBookBtnToPay) {
        this.vehicleDetailBookBtnToPay = vehicleDetailBookBtnToPay;
    }

    public ViewPager getVpVehicleBookDetailValuation() {
        return vpVehicleBookDetailValuation;
    }

    public void setVpVehicleBookDetailValuation(ViewPager vpVehicleBookDetailValuation) {
        this.vpVehicleBookDetailValuation = vpVehicleBookDetailValuation;
    }

    public MagicIndicator getMiVehicleDetail() {
        return miVehicleDetail;
    }

    public void setMiVehicleDetail(MagicIndicator miVehicleDetail) {
        this.miVehicleDetail = miVehicleDetail;
    }

    /**
     * The return-branch hint is a PViewFlipper rather than a TextView, so it has to be set with a
     * view of that type.
     */
    public PViewFlipper getTvReturnBranchNameHint() {
        return tvReturnBranchNameHint;
    }

    public void setTvReturnBranchNameHint(PViewFlipper tvReturnBranchNameHint) {
        this.tvReturnBranchNameHint = tvReturnBranchNameHint;
    }

    public ConstraintLayout getRootPager() {
        return rootPager;
    }

    public void setRootPager(ConstraintLayout rootPager) {
        this.rootPager = rootPager;
    }

    public LinearLayout getRootBranchReturn() {
        return rootBranchReturn;
    }

    public void setRootBranchReturn(LinearLayout rootBranchReturn) {
        this.rootBranchReturn = rootBranchReturn;
    }

    public LinearLayout getLlDetailTipLayout() {
        return llDetailTipLayout;
    }

    public void setLlDetailTipLayout(LinearLayout llDetailTipLayout) {
        this.llDetailTipLayout = llDetailTipLayout;
    }

    public ImageView getIvTipIcon() {
        return ivTipIcon;
    }

    public void setIvTipIcon(ImageView ivTipIcon) {
        this.ivTipIcon = ivTipIcon;
    }

    public TextView getTvTipContent() {
        return tvTipContent;
    }

    /**
     * The last setter, like the others, only stores the reference.
     */
    public void setTvTipContent(TextView tvTipContent) {
        this.tvTipContent = tvTipContent;
    }
}
