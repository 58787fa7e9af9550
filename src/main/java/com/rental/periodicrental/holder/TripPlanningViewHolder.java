/*
 * Bundles references to the views of a trip-planning screen: route layouts, branch-details and
 * error panels, navigation and action buttons, five marker images, and numbered route-info,
 * recommend and same-return text views, plus three guide-line frames and two place-name labels.
 * Nothing is computed here. Each field is written through its setter and read through its getter,
 * and every field stays null until set. The numbered fields form parallel sets that the holder
 * does not link, so any matching by slot number is kept by callers. The holder has no listeners,
 * Context or lifecycle handling.
 */
package com.rental.periodicrental.holder;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Plain holder with an implicit no-argument constructor. Since equals and hashCode are not
 * overridden, two holders are equal only when they are the same object.
 */
public class TripPlanningViewHolder {

    /**
     * Two FrameLayout containers kept as separate references. The holder neither switches between
     * them nor sets their visibility.
     */
    private FrameLayout tripPlanRouterLayout;
    private FrameLayout branchDetailsLayout;
    /**
     * Error panel and its reload button. The holder only stores them, so attaching a click action
     * to the button is up to the caller.
     */
    private LinearLayout errorLayout;
    private Button btReload;
    /**
     * These navigation controls are ImageViews, while the action buttons below are Buttons. The
     * getters therefore return different types, and callers must use the matching one.
     */
    private ImageView btBack;
    private ImageView btService;
    private ImageView btLocation;
    private Button btSelectCar;
    private Button btLookBranch;
    /**
     * RelativeLayout for route info. tripPlanRouterInfoView further down is a separate
     * RelativeLayout field, and nothing here assigns one to the other.
     */
    private RelativeLayout routerInfoLayout;
    /**
     * Container used with tvTakeNoBranchDesc below. Each has its own setter, so setting one leaves
     * the other unchanged.
     */
    private LinearLayout noTakeBranchLayout;
    //没有取车网点布局提示
    private TextView tvTakeNoBranchDesc;
    //异店还车提示语
    private TextView tvReturnBranchHint;
    //情况1的路线信息
    private TextView tvDistanceAndTime1;
    //情况2的路线信息
    private TextView tvDistanceAndTime2;
    //情况3的路线信息
    private TextView tvDistanceAndTime3;

    /**
     * Five marker images numbered 1 to 5. The text-view sets that follow have three slots each, so
     * markers 4 and 5 have no numbered text view with the same number.
     */
    private ImageView imgvMarker1;
    private ImageView imgvMarker2;
    private ImageView imgvMarker3;
    private ImageView imgvMarker4;
    private ImageView imgvMarker5;

    /**
     * tvTakeBranchName and tvTakeBranchName1 further down are distinct fields with separate
     * accessors, so storing a view through one does not change the other.
     */
    private TextView tvTakeBranchName;
    /**
     * Recommend and same-return markers form two sets numbered 1 to 3, the same count as the
     * distance-and-time labels above.
     */
    private TextView tvRecommendMarker1;
    private TextView tvRecommendMarker2;
    private TextView tvRecommendMarker3;
    private TextView tvSameReturnMarker1;
    private TextView tvSameReturnMarker2;
    private TextView tvSameReturnMarker3;

    /**
     * Three FrameLayout guide lines, also numbered 1 to 3.
     */
    private FrameLayout guideLine1;
    private FrameLayout guideLine2;
    private FrameLayout guideLine3;

    /**
     * Only two place-name labels exist, so a third slot has no place-name view here.
     */
    private TextView tvPlaceName1;
    private TextView tvPlaceName2;

    private TextView tvTakeBranchName1;

    /**
     * A single TextView for the available car count, with no numbered counterpart.
     */
    private TextView tvAvailableCarCountWithTakeCar;

    private RelativeLayout tripPlanRouterInfoView;

    //异地还车提示
    private FrameLayout returnBranchHintLayout;



    /**
     * Accessors below read or write one field each, with no null check, copy or side effect. If a
     * setter is called twice, only the last value is kept.
     */
    public FrameLayout getTripPlanRouterLayout() {
        return tripPlanRouterLayout;
    }

    public void setTripPlanRouterLayout(FrameLayout tripPlanRouterLayout) {
        this.tripPlanRouterLayout = tripPlanRouterLayout;
    }

    public ImageView getBtBack() {
        return btBack;
    }

    public void setBtBack(ImageView btBack) {
        this.btBack = btBack;
    }

    public ImageView getBtService() {
        return btService;
    }

    public void setBtService(ImageView btService) {
        this.btService = btService;
    }

    public ImageView getBtLocation() {
        return btLocation;
    }

    public void setBtLocation(ImageView btLocation) {
        this.btLocation = btLocation;
    }

    public Button getBtSelectCar() {
        return btSelectCar;
    }

    public void setBtSelectCar(Button btSelectCar) {
        this.btSelectCar = btSelectCar;
    }

    public Button getBtLookBranch() {
        return btLookBranch;
    }

    public void setBtLookBranch(Button btLookBranch) {
        this.btLookBranch = btLookBranch;
    }

    public RelativeLayout getRouterInfoLayout() {
        return routerInfoLayout;
    }

    public void setRouterInfoLayout(RelativeLayout routerInfoLayout) {
        this.routerInfoLayout = routerInfoLayout;
    }

    public LinearLayout getNoTakeBranchLayout() {
        return noTakeBranchLayout;
    }

    public void setNoTakeBranchLayout(LinearLayout noTakeBranchLayout) {
        this.noTakeBranchLayout = noTakeBranchLayout;
    }

    public TextView getTvReturnBranchHint() {
        return tvReturnBranchHint;
    }

    public void setTvReturnBranchHint(TextView tvReturnBranchHint) {
        this.tvReturnBranchHint = tvReturnBranchHint;
    }

    /**
     * Distance-and-time slots 1 to 3 are reached by method name, not by index. Because there is no
     * array or list form, code that handles every slot must call each getter by name.
     */
    public TextView getTvDistanceAndTime1() {
        return tvDistanceAndTime1;
    }

    public void setTvDistanceAndTime1(TextView tvDistanceAndTime1) {
        this.tvDistanceAndTime1 = tvDistanceAndTime1;
    }

    public TextView getTvDistanceAndTime2() {
        return tvDistanceAndTime2;
    }

    public void setTvDistanceAndTime2(TextView tvDistanceAndTime2) {
        this.tvDistanceAndTime2 = tvDistanceAndTime2;
    }

    public TextView getTvDistanceAndTime3() {
        return tvDistanceAndTime3;
    }

    public void setTvDistanceAndTime3(TextView tvDistanceAndTime3) {
        this.tvDistanceAndTime3 = tvDistanceAndTime3;
    }

    /**
     * Each marker getter returns one ImageView, so handling all five markers takes five separate
     * calls.
     */
    public ImageView getImgvMarker1() {
        return imgvMarker1;
    }

    public void setImgvMarker1(ImageView imgvMarker1) {
        this.imgvMarker1 = imgvMarker1;
    }

    public ImageView getImgvMarker2() {
        return imgvMarker2;
    }

    public void setImgvMarker2(ImageView imgvMarker2) {
        this.imgvMarker2 = imgvMarker2;
    }

    public ImageView getImgvMarker3() {
        return imgvMarker3;
    }

    public void setImgvMarker3(ImageView imgvMarker3) {
        this.imgvMarker3 = imgvMarker3;
    }

    public ImageView getImgvMarker4() {
        return imgvMarker4;
    }

    public void setImgvMarker4(ImageView imgvMarker4) {
        this.imgvMarker4 = imgvMarker4;
    }

    public ImageView getImgvMarker5() {
        return imgvMarker5;
    }

    public void setImgvMarker5(ImageView imgvMarker5) {
        this.imgvMarker5 = imgvMarker5;
    }

    /**
     * Recommend and same-return accessors follow the same numbering as their fields. Slot 2 of one
     * set is not linked to slot 2 of another by this class.
     */
    public TextView getTvRecommendMarker1() {
        return tvRecommendMarker1;
    }

    public void setTvRecommendMarker1(TextView tvRecommendMarker1) {
        this.tvRecommendMarker1 = tvRecommendMarker1;
    }

    public TextView getTvRecommendMarker2() {
        return tvRecommendMarker2;
    }

    public void setTvRecommendMarker2(TextView tvRecommendMarker2) {
        this.tvRecommendMarker2 = tvRecommendMarker2;
    }

    public TextView getTvRecommendMarker3() {
        return tvRecommendMarker3;
    }

    public void setTvRecommendMarker3(TextView tvRecommendMarker3) {
        this.tvRecommendMarker3 = tvRecommendMarker3;
    }

    public TextView getTvSameReturnMarker1() {
        return tvSameReturnMarker1;
    }

    public void setTvSameReturnMarker1(TextView tvSameReturnMarker1) {
        this.tvSameReturnMarker1 = tvSameReturnMarker1;
    }

    public TextView getTvSameReturnMarker2() {
        return tvSameReturnMarker2;
    }

    public void setTvSameReturnMarker2(TextView tvSameReturnMarker2) {
        this.tvSameReturnMarker2 = tvSameReturnMarker2;
    }

    public TextView getTvSameReturnMarker3() {
        return tvSameReturnMarker3;
    }

    public void setTvSameReturnMarker3(TextView tvSameReturnMarker3) {
        this.tvSameReturnMarker3 = tvSameReturnMarker3;
    }

    public TextView getTvTakeBranchName() {
        return tvTakeBranchName;
    }

    public void setTvTakeBranchName(TextView tvTakeBranchName) {
        this.tvTakeBranchName = tvTakeBranchName;
    }

    /**
     * Guide-line getters return FrameLayout containers, so any child views inside them are reached
     * through the returned layout.
     */
    public FrameLayout getGuideLine1() {
        return guideLine1;
    }

    public void setGuideLine1(FrameLayout guideLine1) {
        this.guideLine1 = guideLine1;
    }

    public FrameLayout getGuideLine2() {
        return guideLine2;
    }

    public void setGuideLine2(FrameLayout guideLine2) {
        this.guideLine2 = guideLine2;
    }

    public FrameLayout getGuideLine3() {
        return guideLine3;
    }

    public void setGuideLine3(FrameLayout guideLine3) {
        this.guideLine3 = guideLine3;
    }

    public TextView getTvPlaceName1() {
        return tvPlaceName1;
    }

    public void setTvPlaceName1(TextView tvPlaceName1) {
        this.tvPlaceName1 = tvPlaceName1;
    }

    public TextView getTvPlaceName2() {
        return tvPlaceName2;
    }

    public void setTvPlaceName2(TextView tvPlaceName2) {
        this.tvPlaceName2 = tvPlaceName2;
    }

    public TextView getTvTakeBranchName1() {
        return tvTakeBranchName1;
    }

    public void setTvTakeBranchName1(TextView tvTakeBranchName1) {
        this.tvTakeBranchName1 = tvTakeBranchName1;
    }

    public TextView getTvAvailableCarCountWithTakeCar() {
        return tvAvailableCarCountWithTakeCar;
    }

    public void setTvAvailableCarCountWithTakeCar(TextView tvAvailableCarCountWithTakeCar) {
        this.tvAvailableCarCountWithTakeCar = tvAvailableCarCountWithTakeCar;
    }

    public RelativeLayout getTripPlanRouterInfoView() {
        return tripPlanRouterInfoView;
    }

    public void setTripPlanRouterInfoView(RelativeLayout tripPlanRouterInfoView) {
        this.tripPlanRouterInfoView = tripPlanRouterInfoView;
    }

    /**
     * Accessor order does not follow field order. The accessors for tvTakeNoBranchDesc,
     * branchDetailsLayout, errorLayout, btReload and returnBranchHintLayout are placed last.
     */
    public TextView getTvTakeNoBranchDesc() {
        return tvTakeNoBranchDesc;
    }

    public void setTvTakeNoBranchDesc(TextView tvTakeNoBranchDesc) {
        this.tvTakeNoBranchDesc = tvTakeNoBranchDesc;
    }

    public FrameLayout getBranchDetailsLayout() {
        return branchDetailsLayout;
    }

    public void setBranchDetailsLayout(FrameLayout branchDetailsLayout) {
        this.branchDetailsLayout = branchDetailsLayout;
    }

    public LinearLayout getErrorLayout() {
        return errorLayout;
    }

    public void setErrorLayout(LinearLayout errorLayout) {
        this.errorLayout = errorLayout;
    }

    public Button getBtReload() {
        return btReload;
    }

    public void setBtReload(Button btReload) {
        this.btReload = btReload;
    }

    /**
     * Returns the container for the return-branch hint, which is a separate field from
     * tvReturnBranchHint. Setting this container leaves the stored text view reference unchanged.
     */
    public FrameLayout getReturnBranchHintLayout() {
        return returnBranchHintLayout;
    }

    public void setReturnBranchHintLayout(FrameLayout returnBranchHintLayout) {
        this.returnBranchHintLayout = returnBranchHintLayout;
    }
}
