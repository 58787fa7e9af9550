/*
 * Holds references to the views that make up a reservation order card: a root group, a title bar,
 * a scroll area, outlet and coupon rows, car details, several state-specific button rows, return
 * navigation, time, package, fee and record sections, and a no-network panel. There is no logic
 * here. Each field has a getter that returns it and a setter that assigns it. Nothing in the class
 * creates or looks up a view. Every field starts null and stays null until its setter runs, so all
 * setters must be called before the matching getters are used.
 */
package com.rental.currentorder.view.holder;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rental.currentorder.view.component.PViewFlipper;
import com.rental.currentorder.view.impl.ElectricQuantityViewImpl;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every view field null.
 * It is a mutable container, and any setter can replace a stored view at any time.
 */
public class ReservationOrderCardHolder {

    /**
     * Root of the card, stored as a plain ViewGroup. The class does not link it to
     * rlReservationLayout or any other field, so keeping the two consistent is up to whoever calls
     * the setters.
     */
    private ViewGroup viewGroup;
    private RelativeLayout rlReservationLayout;
    private View backgroundView;
    private RelativeLayout titleLayout;
    private ImageView ivCardBack;
    private TextView tvTitle;
    private TextView tvHelp;
    private ImageView ivCardLocation;
    private ImageView ivCardCustomService;
    /**
     * Uses the support-library NestedScrollView type, so its setter accepts only that class or a
     * subclass.
     */
    private NestedScrollView nestedScrollView;
    private LinearLayout llBottomLayout;


    private TextView tvEndurance;
    private TextView tvOrderTimeStatus;
    private TextView tvReadyOutlets;
    private ConstraintLayout clShowOutlets;
    private ImageView ivShowOutletsImg;
    private LinearLayout llCoupon;
    private TextView tvCouponLabel;
    private TextView tvCouponIcon;
    /**
     * Declared as LinearLayout, and both of its accessors use LinearLayout too. A ConstraintLayout
     * cannot be passed to setClOutletsLayout, unlike the ConstraintLayout-typed fields around it.
     */
    private LinearLayout clOutletsLayout;
    private ConstraintLayout clActivation;
    private TextView tvOutletsTitle;
    private HorizontalScrollView scOutletsLayout;
    private LinearLayout llOutletsLayout;
    private TextView tvOutletsDetail;
    private TextView tvReturnFlag;
    private TextView tvDispatchFeeTagDes;

    //取车激活
    private ConstraintLayout clInactivated;
    private TextView tvInactivatedName;
    /**
     * One of two PViewFlipper fields. The other is viewFlipper further down. They are stored and
     * set separately, so passing one flipper to the wrong setter leaves the other field null.
     */
    private PViewFlipper inactivatedViewFlipper;
    private LinearLayout llInactivatedChange;
    private LinearLayout llInactivatedNavigation;
    private ConstraintLayout clCarLayout;
    private TextView tvCarTitle;
    private TextView tvCarDisinfect;
    private TextView tvCarName;
    private ImageView ivCarImage;
    private ImageView ivCarTips;
    private TextView tvCarLabel;
    /**
     * Typed as ElectricQuantityViewImpl, not as a layout class, so setLlElectricView needs an
     * instance of that type.
     */
    private ElectricQuantityViewImpl llElectricView;
    private LinearLayout llStartTime;
    private TextView tvCarStartTime;
    private LinearLayout llDriveLayout;
    private TextView tvCarMileage;
    private TextView tvCarTravelTime;
    private TextView tvCarCostMoney;

    /**
     * Five sibling LinearLayouts are held side by side here. The class sets no visibility and
     * applies no rule about which of them is shown, so showing one row and hiding the others has
     * to be done through the getters.
     */
    private LinearLayout llNotPayLayout;
    private LinearLayout llReadyLayout;
    private LinearLayout llPayEdLayout;
    private LinearLayout llUsingCarLayout;
    private LinearLayout llUsedCarLayout;
    /**
     * These action views are typed TextView, not Button. Click listeners and enabled state can
     * still be set on them through the getters, because those are View methods.
     */
    private TextView tvNotReadyCancel;
    private TextView tvNotReadyPay;
    private TextView tvReadyIngCancel;
    private TextView tvReadyIngTakeCar;
    private TextView tvPayEdFindCar;
    private TextView tvPayEdCancel;
    private TextView tvPayEdTakeCar;
    private TextView tvUsingCarFindCar;
    private TextView tvUsingCarOpenDoor;
    private TextView tvUsingCarLockDoor;
    private TextView tvUsingCarFinish;


    /**
     * The only action view kept for the llUsedCarLayout row. Its getter returns null until
     * setTvUsedCarPay has been called.
     */
    private TextView tvUsedCarPay;

    //自由流归位导航
    private LinearLayout llPositionLayout;
    private TextView tvPositionStart;
    private TextView tvPositionEnd;
    private TextView tvStartNavigation;
    private TextView tvEndNavigation;
    private PViewFlipper viewFlipper;
    /**
     * Kept as a FrameLayout, separate from tvPositionEnd. Hiding or showing the container and
     * changing its text are therefore two different fields to update.
     */
    private FrameLayout flPositionEnd;

    //订单用车时间
    private ConstraintLayout clTimeLayout;
    private TextView tvTakeTime;
    private TextView tvTakeTimeLabel;
    private TextView tvAlsoTime;
    private TextView tvAlsoTimeLabel;
    private LinearLayout llSwitchTime;
    private TextView tvSwitchTimeExpected;
    private TextView tvSwitchTimeActual;

    //订单多个套餐行程
    private ConstraintLayout clPackageLayout;
    private TextView tvPackageTitle;
    private TextView tvPackageDescription;
    private TextView tvPackageDeserted;
    /**
     * A second title view, distinct from tvPackageTitle. Each has its own setter, and setting one
     * does not fill the other.
     */
    private TextView tvPackageTitle2;
    private LinearLayout llPackageLayout;


    //自由流订单费用说明
    private ConstraintLayout clFreeLayout;
    private TextView tvFreeTitle;
    private TextView tvFreeDesc;

    // 订单费用记录
    private LinearLayout llRecordLayout;

    /**
     * Stored as a RelativeLayout, so setRlNoNetWork rejects other layout types at compile time.
     */
    private RelativeLayout rlNoNetWork;

    /**
     * The name is used exactly as declared, and its accessors keep the same form
     * (getNofindresult_tv, setNofindresult_tv).
     */
    private TextView nofindresult_tv;
    /**
     * The only field typed as Button. Every other clickable-looking field in this class is a
     * TextView, ImageView or layout.
     */
    private Button button;

    /**
     * Returns the stored reference itself, not a copy. Changes made through the returned group
     * affect the same view the holder points to. It returns null if setViewGroup was never called.
     */
    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    /**
     * Assigns with no null check and no check against the previous value. Passing null clears the
     * field, and later getViewGroup calls then return null.
     */
    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    public RelativeLayout getRlReservationLayout() {
        return rlReservationLayout;
    }

    public void setRlReservationLayout(RelativeLayout rlReservationLayout) {
        this.rlReservationLayout = rlReservationLayout;
    }

    public View getBackgroundView() {
        return backgroundView;
    }

    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    public void setTitleLayout(RelativeLayout titleLayout) {
        this.titleLayout = titleLayout;
    }

    public ImageView getIvCardBack() {
        return ivCardBack;
    }

    public void setIvCardBack(ImageView ivCardBack) {
        this.ivCardBack = ivCardBack;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public TextView getTvHelp() {
        return tvHelp;
    }

    public void setTvHelp(TextView tvHelp) {
        this.tvHelp = tvHelp;
    }

    public ImageView getIvCardLocation() {
        return ivCardLocation;
    }

    public void setIvCardLocation(ImageView ivCardLocation) {
        this.ivCardLocation = ivCardLocation;
    }

    public ImageView getIvCardCustomService() {
        return ivCardCustomService;
    }

    public void setIvCardCustomService(ImageView ivCardCustomService) {
        this.ivCardCustomService = ivCardCustomService;
    }

    public NestedScrollView getNestedScrollView() {
        return nestedScrollView;
    }

    public void setNestedScrollView(NestedScrollView nestedScrollView) {
        this.nestedScrollView = nestedScrollView;
    }

    public LinearLayout getLlBottomLayout() {
        return llBottomLayout;
    }

    public void setLlBottomLayout(LinearLayout llBottomLayout) {
        this.llBottomLayout = llBottomLayout;
    }

    public TextView getTvEndurance() {
        return tvEndurance;
    }

    public void setTvEndurance(TextView tvEndurance) {
        this.tvEndurance = tvEndurance;
    }

    public TextView getTvOrderTimeStatus() {
        return tvOrderTimeStatus;
    }

    public void setTvOrderTimeStatus(TextView tvOrderTimeStatus) {
        this.tvOrderTimeStatus = tvOrderTimeStatus;
    }

    public TextView getTvReadyOutlets() {
        return tvReadyOutlets;
    }

    public void setTvReadyOutlets(TextView tvReadyOutlets) {
        this.tvReadyOutlets = tvReadyOutlets;
    }

    public ConstraintLayout getClShowOutlets() {
        return clShowOutlets;
    }

    public void setClShowOutlets(ConstraintLayout clShowOutlets) {
        this.clShowOutlets = clShowOutlets;
    }

    public ImageView getIvShowOutletsImg() {
        return ivShowOutletsImg;
    }

    public void setIvShowOutletsImg(ImageView ivShowOutletsImg) {
        this.ivShowOutletsImg = ivShowOutletsImg;
    }

    public LinearLayout getLlCoupon() {
        return llCoupon;
    }

    public void setLlCoupon(LinearLayout llCoupon) {
        this.llCoupon = llCoupon;
    }

    public TextView getTvCouponLabel() {
        return tvCouponLabel;
    }

    public void setTvCouponLabel(TextView tvCouponLabel) {
        this.tvCouponLabel = tvCouponLabel;
    }

    public TextView getTvCouponIcon() {
        return tvCouponIcon;
    }

    public void setTvCouponIcon(TextView tvCouponIcon) {
        this.tvCouponIcon = tvCouponIcon;
    }

    public LinearLayout getClOutletsLayout() {
        return clOutletsLayout;
    }

    public void setClOutletsLayout(LinearLayout clOutletsLayout) {
        this.clOutletsLayout = clOutletsLayout;
    }

    public ConstraintLayout getClActivation() {
        return clActivation;
    }

    public void setClActivation(ConstraintLayout clActivation) {
        this.clActivation = clActivation;
    }

    public TextView getTvOutletsTitle() {
        return tvOutletsTitle;
    }

    public void setTvOutletsTitle(TextView tvOutletsTitle) {
        this.tvOutletsTitle = tvOutletsTitle;
    }

    public HorizontalScrollView getScOutletsLayout() {
        return scOutletsLayout;
    }

    public void setScOutletsLayout(HorizontalScrollView scOutletsLayout) {
        this.scOutletsLayout = scOutletsLayout;
    }

    public LinearLayout getLlOutletsLayout() {
        return llOutletsLayout;
    }

    public void setLlOutletsLayout(LinearLayout llOutletsLayout) {
        this.llOutletsLayout = llOutletsLayout;
    }

    public TextView getTvOutletsDetail() {
        return tvOutletsDetail;
    }

    public void setTvOutletsDetail(TextView tvOutletsDetail) {
        this.tvOutletsDetail = tvOutletsDetail;
    }

    public TextView getTvReturnFlag() {
        return tvReturnFlag;
    }

    public void setTvReturnFlag(TextView tvReturnFlag) {
        this.tvReturnFlag = tvReturnFlag;
    }

    public TextView getTvDispatchFeeTagDes() {
        return tvDispatchFeeTagDes;
    }

    public void setTvDispatchFeeTagDes(TextView tvDispatchFeeTagDes) {
        this.tvDispatchFeeTagDes = tvDispatchFeeTagDes;
    }

    public ConstraintLayout getClInactivated() {
        return clInactivated;
    }

    public void setClInactivated(ConstraintLayout clInactivated) {
        this.clInactivated = clInactivated;
    }

    public TextView getTvInactivatedName() {
        return tvInactivatedName;
    }

    public void setTvInactivatedName(TextView tvInactivatedName) {
        this.tvInactivatedName = tvInactivatedName;
    }

    public PViewFlipper getInactivatedViewFlipper() {
        return inactivatedViewFlipper;
    }

    public void setInactivatedViewFlipper(PViewFlipper inactivatedViewFlipper) {
        this.inactivatedViewFlipper = inactivatedViewFlipper;
    }

    public LinearLayout getLlInactivatedChange() {
        return llInactivatedChange;
    }

    public void setLlInactivatedChange(LinearLayout llInactivatedChange) {
        this.llInactivatedChange = llInactivatedChange;
    }

    public LinearLayout getLlInactivatedNavigation() {
        return llInactivatedNavigation;
    }

    public void setLlInactivatedNavigation(LinearLayout llInactivatedNavigation) {
        this.llInactivatedNavigation = llInactivatedNavigation;
    }

    public ConstraintLayout getClCarLayout() {
        return clCarLayout;
    }

    public void setClCarLayout(ConstraintLayout clCarLayout) {
        this.clCarLayout = clCarLayout;
    }

    public TextView getTvCarTitle() {
        return tvCarTitle;
    }

    public void setTvCarTitle(TextView tvCarTitle) {
        this.tvCarTitle = tvCarTitle;
    }

    public TextView getTvCarDisinfect() {
        return tvCarDisinfect;
    }

    public void setTvCarDisinfect(TextView tvCarDisinfect) {
        this.tvCarDisinfect = tvCarDisinfect;
    }

    public TextView getTvCarName() {
        return tvCarName;
    }

    public void setTvCarName(TextView tvCarName) {
        this.tvCarName = tvCarName;
    }

    public ImageView getIvCarImage() {
        return ivCarImage;
    }

    public void setIvCarImage(ImageView ivCarImage) {
        this.ivCarImage = ivCarImage;
    }

    public ImageView getIvCarTips() {
        return ivCarTips;
    }

    public void setIvCarTips(ImageView ivCarTips) {
        this.ivCarTips = ivCarTips;
    }

    public TextView getTvCarLabel() {
        return tvCarLabel;
    }

    public void setTvCarLabel(TextView tvCarLabel) {
        this.tvCarLabel = tvCarLabel;
    }

    /**
     * Returns the ElectricQuantityViewImpl passed to the setter, or null before that. The return
     * type is the concrete class, so callers can reach its own methods without a cast.
     */
    public ElectricQuantityViewImpl getLlElectricView() {
        return llElectricView;
    }

    /**
     * Overwrites any earlier electric-quantity view. The holder keeps only the latest one.
     */
    public void setLlElectricView(ElectricQuantityViewImpl llElectricView) {
        this.llElectricView = llElectricView;
    }

    public LinearLayout getLlStartTime() {
        return llStartTime;
    }

    public void setLlStartTime(LinearLayout llStartTime) {
        this.llStartTime = llStartTime;
    }

    public TextView getTvCarStartTime() {
        return tvCarStartTime;
    }

    public void setTvCarStartTime(TextView tvCarStartTime) {
        this.tvCarStartTime = tvCarStartTime;
    }

    public LinearLayout getLlDriveLayout() {
        return llDriveLayout;
    }

    public void setLlDriveLayout(LinearLayout llDriveLayout) {
        this.llDriveLayout = llDriveLayout;
    }

    public TextView getTvCarMileage() {
        return tvCarMileage;
    }

    public void setTvCarMileage(TextView tvCarMileage) {
        this.tvCarMileage = tvCarMileage;
    }

    public TextView getTvCarTravelTime() {
        return tvCarTravelTime;
    }

    public void setTvCarTravelTime(TextView tvCarTravelTime) {
        this.tvCarTravelTime = tvCarTravelTime;
    }

    public TextView getTvCarCostMoney() {
        return tvCarCostMoney;
    }

    public void setTvCarCostMoney(TextView tvCarCostMoney) {
        this.tvCarCostMoney = tvCarCostMoney;
    }

    public LinearLayout getLlNotPayLayout() {
        return llNotPayLayout;
    }

    public void setLlNotPayLayout(LinearLayout llNotPayLayout) {
        this.llNotPayLayout = llNotPayLayout;
    }

    public LinearLayout getLlReadyLayout() {
        return llReadyLayout;
    }

    public void setLlReadyLayout(LinearLayout llReadyLayout) {
        this.llReadyLayout = llReadyLayout;
    }

    public LinearLayout getLlPayEdLayout() {
        return llPayEdLayout;
    }

    public void setLlPayEdLayout(LinearLayout llPayEdLayout) {
        this.llPayEdLayout = llPayEdLayout;
    }

    public LinearLayout getLlUsingCarLayout() {
        return llUsingCarLayout;
    }

    public void setLlUsingCarLayout(LinearLayout llUsingCarLayout) {
        this.llUsingCarLayout = llUsingCarLayout;
    }

    public LinearLayout getLlUsedCarLayout() {
        return llUsedCarLayout;
    }

    public void setLlUsedCarLayout(LinearLayout llUsedCarLayout) {
        this.llUsedCarLayout = llUsedCarLayout;
    }

    public TextView getTvNotReadyCancel() {
        return tvNotReadyCancel;
    }

    public void setTvNotReadyCancel(TextView tvNotReadyCancel) {
        this.tvNotReadyCancel = tvNotReadyCancel;
    }

    public TextView getTvNotReadyPay() {
        return tvNotReadyPay;
    }

    public void setTvNotReadyPay(TextView tvNotReadyPay) {
        this.tvNotReadyPay = tvNotReadyPay;
    }

    public TextView getTvReadyIngCancel() {
        return tvReadyIngCancel;
    }

    public void setTvReadyIngCancel(TextView tvReadyIngCancel) {
        this.tvReadyIngCancel = tvReadyIngCancel;
    }

    public TextView getTvReadyIngTakeCar() {
        return tvReadyIngTakeCar;
    }

    public void setTvReadyIngTakeCar(TextView tvReadyIngTakeCar) {
        this.tvReadyIngTakeCar = tvReadyIngTakeCar;
    }

    public TextView getTvPayEdFindCar() {
        return tvPayEdFindCar;
    }

    public void setTvPayEdFindCar(TextView tvPayEdFindCar) {
        this.tvPayEdFindCar = tvPayEdFindCar;
    }

    public TextView getTvPayEdCancel() {
        return tvPayEdCancel;
    }

    public void setTvPayEdCancel(TextView tvPayEdCancel) {
        this.tvPayEdCancel = tvPayEdCancel;
    }

    public TextView getTvPayEdTakeCar() {
        return tvPayEdTakeCar;
    }

    public void setTvPayEdTakeCar(TextView tvPayEdTakeCar) {
        this.tvPayEdTakeCar = tvPayEdTakeCar;
    }

    public TextView getTvUsingCarFindCar() {
        return tvUsingCarFindCar;
    }

    public void setTvUsingCarFindCar(TextView tvUsingCarFindCar) {
        this.tvUsingCarFindCar = tvUsingCarFindCar;
    }

    public TextView getTvUsingCarOpenDoor() {
        return tvUsingCarOpenDoor;
    }

    public void setTvUsingCarOpenDoor(TextView tvUsingCarOpenDoor) {
        this.tvUsingCarOpenDoor = tvUsingCarOpenDoor;
    }

    public TextView getTvUsingCarLockDoor() {
        return tvUsingCarLockDoor;
    }

    public void setTvUsingCarLockDoor(TextView tvUsingCarLockDoor) {
        this.tvUsingCarLockDoor = tvUsingCarLockDoor;
    }

    public TextView getTvUsingCarFinish() {
        return tvUsingCarFinish;
    }

    public void setTvUsingCarFinish(TextView tvUsingCarFinish) {
        this.tvUsingCarFinish = tvUsingCarFinish;
    }

    public TextView getTvUsedCarPay() {
        return tvUsedCarPay;
    }

    public void setTvUsedCarPay(TextView tvUsedCarPay) {
        this.tvUsedCarPay = tvUsedCarPay;
    }

    public LinearLayout getLlPositionLayout() {
        return llPositionLayout;
    }

    public void setLlPositionLayout(LinearLayout llPositionLayout) {
        this.llPositionLayout = llPositionLayout;
    }

    public TextView getTvPositionStart() {
        return tvPositionStart;
    }

    public void setTvPositionStart(TextView tvPositionStart) {
        this.tvPositionStart = tvPositionStart;
    }

    public TextView getTvPositionEnd() {
        return tvPositionEnd;
    }

    public void setTvPositionEnd(TextView tvPositionEnd) {
        this.tvPositionEnd = tvPositionEnd;
    }

    public TextView getTvStartNavigation() {
        return tvStartNavigation;
    }

    public void setTvStartNavigation(TextView tvStartNavigation) {
        this.tvStartNavigation = tvStartNavigation;
    }

    public TextView getTvEndNavigation() {
        return tvEndNavigation;
    }

    public void setTvEndNavigation(TextView tvEndNavigation) {
        this.tvEndNavigation = tvEndNavigation;
    }

    /**
     * Returns the flipper given to setViewFlipper. This is a different object from
     * inactivatedViewFlipper unless the same instance was passed to both setters.
     */
    public PViewFlipper getViewFlipper() {
        return viewFlipper;
    }

    /**
     * Stores the flipper as given. The holder does not start, stop or configure it.
     */
    public void setViewFlipper(PViewFlipper viewFlipper) {
        this.viewFlipper = viewFlipper;
    }

    public FrameLayout getFlPositionEnd() {
        return flPositionEnd;
    }

    public void setFlPositionEnd(FrameLayout flPositionEnd) {
        this.flPositionEnd = flPositionEnd;
    }

    public ConstraintLayout getClTimeLayout() {
        return clTimeLayout;
    }

    public void setClTimeLayout(ConstraintLayout clTimeLayout) {
        this.clTimeLayout = clTimeLayout;
    }

    public TextView getTvTakeTime() {
        return tvTakeTime;
    }

    public void setTvTakeTime(TextView tvTakeTime) {
        this.tvTakeTime = tvTakeTime;
    }

    public TextView getTvTakeTimeLabel() {
        return tvTakeTimeLabel;
    }

    public void setTvTakeTimeLabel(TextView tvTakeTimeLabel) {
        this.tvTakeTimeLabel = tvTakeTimeLabel;
    }

    public TextView getTvAlsoTime() {
        return tvAlsoTime;
    }

    public void setTvAlsoTime(TextView tvAlsoTime) {
        this.tvAlsoTime = tvAlsoTime;
    }

    public TextView getTvAlsoTimeLabel() {
        return tvAlsoTimeLabel;
    }

    public void setTvAlsoTimeLabel(TextView tvAlsoTimeLabel) {
        this.tvAlsoTimeLabel = tvAlsoTimeLabel;
    }

    public LinearLayout getLlSwitchTime() {
        return llSwitchTime;
    }

    public void setLlSwitchTime(LinearLayout llSwitchTime) {
        this.llSwitchTime = llSwitchTime;
    }

    public TextView getTvSwitchTimeExpected() {
        return tvSwitchTimeExpected;
    }

    public void setTvSwitchTimeExpected(TextView tvSwitchTimeExpected) {
        this.tvSwitchTimeExpected = tvSwitchTimeExpected;
    }

    public TextView getTvSwitchTimeActual() {
        return tvSwitchTimeActual;
    }

    public void setTvSwitchTimeActual(TextView tvSwitchTimeActual) {
        this.tvSwitchTimeActual = tvSwitchTimeActual;
    }

    public ConstraintLayout getClPackageLayout() {
        return clPackageLayout;
    }

    public void setClPackageLayout(ConstraintLayout clPackageLayout) {
        this.clPackageLayout = clPackageLayout;
    }

    public TextView getTvPackageTitle() {
        return tvPackageTitle;
    }

    public void setTvPackageTitle(TextView tvPackageTitle) {
        this.tvPackageTitle = tvPackageTitle;
    }

    public TextView getTvPackageDescription() {
        return tvPackageDescription;
    }

    public void setTvPackageDescription(TextView tvPackageDescription) {
        this.tvPackageDescription = tvPackageDescription;
    }

    public TextView getTvPackageDeserted() {
        return tvPackageDeserted;
    }

    public void setTvPackageDeserted(TextView tvPackageDeserted) {
        this.tvPackageDeserted = tvPackageDeserted;
    }

    public TextView getTvPackageTitle2() {
        return tvPackageTitle2;
    }

    public void setTvPackageTitle2(TextView tvPackageTitle2) {
        this.tvPackageTitle2 = tvPackageTitle2;
    }

    public LinearLayout getLlPackageLayout() {
        return llPackageLayout;
    }

    public void setLlPackageLayout(LinearLayout llPackageLayout) {
        this.llPackageLayout = llPackageLayout;
    }

    public ConstraintLayout getClFreeLayout() {
        return clFreeLayout;
    }

    public void setClFreeLayout(ConstraintLayout clFreeLayout) {
        this.clFreeLayout = clFreeLayout;
    }

    public TextView getTvFreeTitle() {
        return tvFreeTitle;
    }

    public void setTvFreeTitle(TextView tvFreeTitle) {
        this.tvFreeTitle = tvFreeTitle;
    }

    public TextView getTvFreeDesc() {
        return tvFreeDesc;
    }

    public void setTvFreeDesc(TextView tvFreeDesc) {
        this.tvFreeDesc = tvFreeDesc;
    }

    public LinearLayout getLlRecordLayout() {
        return llRecordLayout;
    }

    public void setLlRecordLayout(LinearLayout llRecordLayout) {
        this.llRecordLayout = llRecordLayout;
    }

    public RelativeLayout getRlNoNetWork() {
        return rlNoNetWork;
    }

    public void setRlNoNetWork(RelativeLayout rlNoNetWork) {
        this.rlNoNetWork = rlNoNetWork;
    }

    /**
     * Returns the stored TextView, or null if setNofindresult_tv has not run.
     */
    public TextView getNofindresult_tv() {
        return nofindresult_tv;
    }

    /**
     * Plain assignment. Calling it again replaces the earlier view without any notice.
     */
    public void setNofindresult_tv(TextView nofindresult_tv) {
        this.nofindresult_tv = nofindresult_tv;
    }

    /**
     * Returns the single Button field, which is null until setButton is called.
     */
    public Button getButton() {
        return button;
    }

    /**
     * Replaces the stored Button reference. Any listener attached to the old Button stays on that
     * object and is not moved to the new one.
     */
    public void setButton(Button button) {
        this.button = button;
    }
}
