/*
 * Binds the widgets of a reservation-order card to a holder. The constructor stores a root view
 * and a holder, and binding() looks up each child by id under that root and passes it to the
 * matching setter. Because lookups go through mView.findViewById, they search only within the
 * given root, so the same ids can appear elsewhere on screen without clashing. The root itself is
 * also stored as the holder's ViewGroup, which requires the passed view to be a ViewGroup. The
 * lookups are grouped by card section: header, coupon, outlets, car, status actions, positions,
 * times, package, free, record and no-network.
 */
package com.rental.currentorder.view.binding;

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

import com.rental.currentorder.R;
import com.rental.currentorder.view.component.PViewFlipper;
import com.rental.currentorder.view.holder.ReservationOrderCardHolder;
import com.rental.currentorder.view.impl.ElectricQuantityViewImpl;

public class ReservationOrderCardBinding {
    /**
     * Root of the card, and the only view that lookups search beneath.
     */
    private View mView;
    /**
     * Receives every looked-up view. The binding keeps no other state.
     */
    private ReservationOrderCardHolder mHolder;

    /**
     * Stores references only. No lookups run until binding() is called, so construction cannot
     * fail on a missing id or a wrong cast.
     */
    public ReservationOrderCardBinding(View view, ReservationOrderCardHolder holder) {
        mView = view;
        mHolder = holder;
    }

    public void binding(){
        // This cast throws ClassCastException if the root passed in is a plain View rather than a
        // ViewGroup.
        mHolder.setViewGroup((ViewGroup) mView);
        // Header section: the reservation layout, background, title bar with back, help, location
        // and custom-service icons, then the endurance, time-status and outlet summary lines.
        mHolder.setRlReservationLayout((RelativeLayout) mView.findViewById(R.id.rlReservationLayout));
        mHolder.setBackgroundView(mView.findViewById(R.id.backgroundView));
        mHolder.setTitleLayout((RelativeLayout) mView.findViewById(R.id.titleLayout));
        mHolder.setIvCardBack((ImageView) mView.findViewById(R.id.ivCardBack));
        mHolder.setTvTitle((TextView) mView.findViewById(R.id.tvTitle));
        mHolder.setTvHelp((TextView) mView.findViewById(R.id.tvHelp));
        mHolder.setIvCardLocation((ImageView) mView.findViewById(R.id.ivCardLocation));
        mHolder.setIvCardCustomService((ImageView) mView.findViewById(R.id.ivCardCustomService));
        mHolder.setTvEndurance((TextView) mView.findViewById(R.id.tvEndurance));
        mHolder.setTvOrderTimeStatus((TextView) mView.findViewById(R.id.tvOrderTimeStatus));
        mHolder.setTvReadyOutlets((TextView) mView.findViewById(R.id.tvReadyOutlets));
        mHolder.setClShowOutlets((ConstraintLayout) mView.findViewById(R.id.clShowOutlets));
        mHolder.setIvShowOutletsImg((ImageView) mView.findViewById(R.id.ivShowOutletsImg));

        // Coupon row, with a label and an icon text.
        mHolder.setLlCoupon((LinearLayout) mView.findViewById(R.id.llCoupon));
        mHolder.setTvCouponLabel((TextView) mView.findViewById(R.id.tvCouponLabel));
        mHolder.setTvCouponIcon((TextView) mView.findViewById(R.id.tvCouponIcon));

        // Scroll container and bottom layout of the card.
        mHolder.setNestedScrollView((NestedScrollView) mView.findViewById(R.id.nestedScrollView));
        mHolder.setLlBottomLayout((LinearLayout) mView.findViewById(R.id.llBottomLayout));

        // Outlet section with two branches. One is under clActivation, with a horizontal scroll
        // list and return and dispatch-fee labels. The other is under clInactivated, with its own
        // flipper and change and navigation rows.
        mHolder.setClOutletsLayout((LinearLayout) mView.findViewById(R.id.clOutletsLayout));
        mHolder.setClActivation((ConstraintLayout) mView.findViewById(R.id.clActivation));
        mHolder.setTvOutletsTitle((TextView) mView.findViewById(R.id.tvOutletsTitle));
        mHolder.setScOutletsLayout((HorizontalScrollView) mView.findViewById(R.id.ScOutletsLayout));
        mHolder.setLlOutletsLayout((LinearLayout) mView.findViewById(R.id.llOutletsLayout));
        mHolder.setTvOutletsDetail((TextView) mView.findViewById(R.id.tvOutletsDetail));
        mHolder.setTvReturnFlag((TextView) mView.findViewById(R.id.tvReturnFlag));
        mHolder.setTvDispatchFeeTagDes((TextView) mView.findViewById(R.id.tvDispatchFeeTagDes));
        mHolder.setClInactivated((ConstraintLayout) mView.findViewById(R.id.clInactivated));
        mHolder.setTvInactivatedName((TextView) mView.findViewById(R.id.tvInactivatedName));
        // PViewFlipper is a custom view, so the layout must declare that class for this id or the
        // cast fails. The same holds for viewFlipper in the position section.
        mHolder.setInactivatedViewFlipper((PViewFlipper) mView.findViewById(R.id.inactivatedViewFlipper));
        mHolder.setLlInactivatedChange((LinearLayout) mView.findViewById(R.id.llInactivatedChange));
        mHolder.setLlInactivatedNavigation((LinearLayout) mView.findViewById(R.id.llInactivatedNavigation));

        // Car section: title, disinfect note, name, image, tips and label, followed by the charge
        // view and the start-time, mileage, travel-time and cost fields.
        mHolder.setClCarLayout((ConstraintLayout) mView.findViewById(R.id.clCarLayout));
        mHolder.setTvCarTitle((TextView) mView.findViewById(R.id.tvCarTitle));
        mHolder.setTvCarDisinfect((TextView) mView.findViewById(R.id.tvCarDisinfect));
        mHolder.setTvCarName((TextView) mView.findViewById(R.id.tvCarName));
        mHolder.setIvCarImage((ImageView) mView.findViewById(R.id.ivCarImage));
        mHolder.setIvCarTips((ImageView) mView.findViewById(R.id.ivCarTips));
        mHolder.setTvCarLabel((TextView) mView.findViewById(R.id.tvCarLabel));
        // The cast requires the layout to declare ElectricQuantityViewImpl for this id. A plain
        // LinearLayout there would throw ClassCastException.
        mHolder.setLlElectricView((ElectricQuantityViewImpl) mView.findViewById(R.id.llElectricView));
        mHolder.setLlStartTime((LinearLayout) mView.findViewById(R.id.llStartTime));
        mHolder.setTvCarStartTime((TextView) mView.findViewById(R.id.tvCarStartTime));
        mHolder.setTvCarMileage((TextView) mView.findViewById(R.id.tvCarMileage));
        mHolder.setLlDriveLayout((LinearLayout) mView.findViewById(R.id.llDriveLayout));
        mHolder.setTvCarTravelTime((TextView) mView.findViewById(R.id.tvCarTravelTime));
        mHolder.setTvCarCostMoney((TextView) mView.findViewById(R.id.tvCarCostMoney));

        // Five status containers. The action texts bound next carry matching name prefixes:
        // NotReady, ReadyIng, PayEd, UsingCar and UsedCar.
        mHolder.setLlNotPayLayout((LinearLayout) mView.findViewById(R.id.llNotPayLayout));
        mHolder.setLlReadyLayout((LinearLayout) mView.findViewById(R.id.llReadyLayout));
        mHolder.setLlPayEdLayout((LinearLayout) mView.findViewById(R.id.llPayEdLayout));
        mHolder.setLlUsingCarLayout((LinearLayout) mView.findViewById(R.id.llUsingCarLayout));
        mHolder.setLlUsedCarLayout((LinearLayout) mView.findViewById(R.id.llUsedCarLayout));

        // Actions are cast to TextView, so the layout may declare any TextView subclass for them,
        // Button included, without breaking these casts.
        mHolder.setTvNotReadyCancel((TextView) mView.findViewById(R.id.tvNotReadyCancel));
        mHolder.setTvNotReadyPay((TextView) mView.findViewById(R.id.tvNotReadyPay));
        mHolder.setTvReadyIngCancel((TextView) mView.findViewById(R.id.tvReadyIngCancel));
        mHolder.setTvReadyIngTakeCar((TextView) mView.findViewById(R.id.tvReadyIngTakeCar));
        mHolder.setTvPayEdFindCar((TextView) mView.findViewById(R.id.tvPayEdFindCar));
        mHolder.setTvPayEdCancel((TextView) mView.findViewById(R.id.tvPayEdCancel));
        mHolder.setTvPayEdTakeCar((TextView) mView.findViewById(R.id.tvPayEdTakeCar));
        mHolder.setTvUsingCarFindCar((TextView) mView.findViewById(R.id.tvUsingCarFindCar));
        mHolder.setTvUsingCarOpenDoor((TextView) mView.findViewById(R.id.tvUsingCarOpenDoor));
        mHolder.setTvUsingCarLockDoor((TextView) mView.findViewById(R.id.tvUsingCarLockDoor));
        mHolder.setTvUsingCarFinish((TextView) mView.findViewById(R.id.tvUsingCarFinish));
        mHolder.setTvUsedCarPay((TextView) mView.findViewById(R.id.tvUsedCarPay));

        // Position section: start and end texts, their navigation triggers, a flipper and the
        // frame around the end position.
        mHolder.setLlPositionLayout((LinearLayout) mView.findViewById(R.id.llPositionLayout));
        mHolder.setTvPositionStart((TextView) mView.findViewById(R.id.tvPositionStart));
        mHolder.setTvPositionEnd((TextView) mView.findViewById(R.id.tvPositionEnd));
        mHolder.setTvStartNavigation((TextView) mView.findViewById(R.id.tvStartNavigation));
        mHolder.setTvEndNavigation((TextView) mView.findViewById(R.id.tvEndNavigation));
        mHolder.setViewFlipper((PViewFlipper) mView.findViewById(R.id.viewFlipper));
        mHolder.setFlPositionEnd((FrameLayout) mView.findViewById(R.id.flPositionEnd));

        // Time section: take and return times with their labels, plus a switch row holding
        // expected and actual values.
        mHolder.setClTimeLayout((ConstraintLayout) mView.findViewById(R.id.clTimeLayout));
        mHolder.setTvTakeTime((TextView) mView.findViewById(R.id.tvTakeTime));
        mHolder.setTvTakeTimeLabel((TextView) mView.findViewById(R.id.tvTakeTimeLabel));
        mHolder.setTvAlsoTime((TextView) mView.findViewById(R.id.tvAlsoTime));
        mHolder.setTvAlsoTimeLabel((TextView) mView.findViewById(R.id.tvAlsoTimeLabel));
        mHolder.setLlSwitchTime((LinearLayout) mView.findViewById(R.id.llSwitchTime));
        mHolder.setTvSwitchTimeExpected((TextView) mView.findViewById(R.id.tvSwitchTimeExpected));
        mHolder.setTvSwitchTimeActual((TextView) mView.findViewById(R.id.tvSwitchTimeActual));

        // Package section, with two title views, a description and a deserted-state text inside
        // its own linear layout.
        mHolder.setClPackageLayout((ConstraintLayout) mView.findViewById(R.id.clPackageLayout));
        mHolder.setTvPackageTitle((TextView) mView.findViewById(R.id.tvPackageTitle));
        mHolder.setTvPackageDescription((TextView) mView.findViewById(R.id.tvPackageDescription));
        mHolder.setTvPackageDeserted((TextView) mView.findViewById(R.id.tvPackageDeserted));
        mHolder.setTvPackageTitle2((TextView) mView.findViewById(R.id.tvPackageTitle2));
        mHolder.setLlPackageLayout((LinearLayout) mView.findViewById(R.id.llPackageLayout));

        // Free-offer section, with a title and a description.
        mHolder.setClFreeLayout((ConstraintLayout) mView.findViewById(R.id.clFreeLayout));
        mHolder.setTvFreeTitle((TextView) mView.findViewById(R.id.tvFreeTitle));
        mHolder.setTvFreeDesc((TextView) mView.findViewById(R.id.tvFreeDesc));

        mHolder.setLlRecordLayout((LinearLayout) mView.findViewById(R.id.llRecordLayout));

        // The no-network overlay is bound last. Its button uses the generic id button, and
        // findViewById returns the first match under the root, so that id must occur only once in
        // this card's tree.
        mHolder.setRlNoNetWork((RelativeLayout) mView.findViewById(R.id.rlNoNetWork));
        mHolder.setNofindresult_tv((TextView) mView.findViewById(R.id.nofindresult_tv));
        mHolder.setButton((Button) mView.findViewById(R.id.button));
    }
}
