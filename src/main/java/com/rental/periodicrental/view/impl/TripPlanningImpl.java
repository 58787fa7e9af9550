/*
 * Binds a trip-planning screen's views from a route data object. The constructor measures the
 * route panel and the no-pickup-branch layout once, caches their heights and hides every section.
 * initTripPlanningRouterView runs on the UI thread and does its work only the first time. It fills
 * either the no-pickup layout or a five-row walk/drive route with its hints, then shows or hides
 * the outer panel. The branch details card is built on first open; while it is open the route
 * panel is hidden, and closing it brings the panel back. The state set here (pickup flag, pickup
 * branch id, card-shown flag) is read back by callers through getters, and the nested
 * TripPlanningRouterData carries the distances, durations, names and flags.
 */
package com.rental.periodicrental.view.impl;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.rental.branch.card.BranchVehiclePageCard;
import com.rental.branch.view.data.ShopAndVehicleData;
import com.rental.currentorder.enu.CustomServiceFromActivityType;
import com.rental.map.utils.MapUtils;
import com.rental.periodicrental.R;
import com.rental.periodicrental.activity.TripPlanningActivity;
import com.rental.periodicrental.holder.TripPlanningViewHolder;
import com.rental.periodicrental.view.ITripPlanningView;
import com.rental.theme.card.CardCallBack;
import com.rental.theme.component.DispatchCostDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 行程规划 插卡层
 */
public class TripPlanningImpl implements ITripPlanningView {
    // 距离、步行时间或开车时间
    private static final String WALK_TIME_AND_DISTANCE = "步行%s（约%s）";
    /**
     * This and the walk format above each have two %s slots. Callers pass
     * MapUtils.getFriendlyLength first and MapUtils.getFriendlyTime second, and the result is set
     * as plain text, not HTML.
     */
    private static final String DRIVE_TIME_AND_DISTANCE = "开车约%s（约%s）";
    // 附近还车网点提示语
    private static final String RETURN_BRANCH_HINT_ENABLE = "目的地附近<font color='#32C699'>%s</font>内有<font color='#32C699'>%s</font>个还车网点";
    /**
     * The two return-branch hints contain font tags, so they go through
     * setHtmlFormatDataForTextView to render as colour. The enabled form takes the distance text
     * and then the count, so a count of 3 lands in the second green span; this form takes only the
     * distance.
     */
    private static final String RETURN_BRANCH_HINT_UNENABLE = "目的地附近<font color='#32C699'>%s</font>内暂无还车网点";
    // 取车网点描述
    private static final String NO_TAKE_BRANCH_DESC =  "您附近%s内，暂无取车网点";
    // 取车网点可用车辆
    private static final String TAKE_BRANCH_CAR_UNENABLE = "暂无车辆可用";
    /**
     * Only the count is substituted, inside a font tag, so this needs the HTML setter. The
     * unavailable text above has no slots and is set directly.
     */
    private static final String TAKE_BRANCH_CAR_ENABLE = "<font color='#24BB5C'>%s</font>辆车可用";

    /**
     * Supplies every view this class touches; all show/hide helpers read and write visibility
     * through it.
     */
    private TripPlanningViewHolder viewHolder;
    /**
     * Used as the Context for inflation and notices, as the source of the fragment manager, and
     * for the cover, location and finish calls.
     */
    private TripPlanningActivity activity;
    /**
     * Stays null until the first openBranchDetailsCard creates it; branchDetailsCardShowEnable
     * checks for that null.
     */
    private BranchVehiclePageCard branchVehicleListCard;
    // 路线信息布局高度
    private int mTripPlanningRouterViewHeight;
    // 无取车网点布局高度
    private int mNoTakeBranchLayoutViewHeight;
    // 只初始化一次
    private boolean initializeOnlyOnceEnable = true;
    // 标识是否有取车网点
    private boolean mTakeBranchEnable = false;
    /**
     * Created once and reused; each showDispatchCostDilaog call replaces its arguments and confirm
     * event before showing it.
     */
    private DispatchCostDialog dispatchCostDialog;
    /**
     * Copied from the route data during the one-time init, so it is null until that runnable has
     * executed.
     */
    private String branchIdWithTakeCar;
    /**
     * Set true only in the card's show callback and false only in its hide callback, so it changes
     * when those callbacks run, not when show or hide is called.
     */
    private boolean branchVehicleListCardShowEnable;

    /**
     * Heights are measured here, before any data is bound, so they describe the layouts as
     * inflated. getTripPlanningRouterViewHeight returns these cached values and never measures
     * again. Everything is then hidden, so no section shows until initTripPlanningRouterView runs.
     */
    public TripPlanningImpl(TripPlanningViewHolder viewHolder,TripPlanningActivity activity){
        this.viewHolder = viewHolder;
        this.activity = activity;
        // 测量后虚拟int[]数组=[width,height]
        int[] tripPlanningRouterViewVirtual = ScreenUtil.measureView(viewHolder.getTripPlanRouterInfoView());
        // Index 1 is the height; the width at index 0 is not kept.
        mTripPlanningRouterViewHeight = tripPlanningRouterViewVirtual[1];
        // Measured separately because the no-pickup layout replaces the route info when there is
        // no pickup branch, and callers ask for the matching height.
        int[] notakeBranchLayoutVirtual = ScreenUtil.measureView(viewHolder.getNoTakeBranchLayout());
        mNoTakeBranchLayoutViewHeight = notakeBranchLayoutVirtual[1];
        // 全部隐藏
        hideAll();
    }

    /**
     * Reflects the one init that ran; it stays false before init and when the data reported no
     * pickup branch.
     */
    public boolean isTakeBranchEnable() {
        return mTakeBranchEnable;
    }

    @Override
    public void showLoading() {
        // Delegates to the activity's cover; hideLoading removes it, so the two calls are meant to
        // be paired.
        activity.addCover();
    }

    @Override
    public void hideLoading() {
        activity.removeCover();
    }

    /**
     * 在主线程中初始化路线信息，只执行一次
     */
    @Override
    public void initTripPlanningRouterView(final TripPlanningRouterData tripPlanningRouterData,
                                           final boolean showEnable) {
        // The whole body is posted to the UI thread because it changes views, so callers may
        // invoke this from any thread. The data object is read only when the runnable executes,
        // not at call time.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first runnable to execute does any work. Later calls are ignored even
                // with different data or showEnable, and nothing in this class sets the flag back
                // to true.
                if(!initializeOnlyOnceEnable){
                    return;
                }
                // Resets every section so that only the ones chosen below end up visible; the
                // outer panel is handled separately at the end.
                hideAll();
                // Cleared before any binding, so a later call will not retry even if this pass
                // stops partway.
                initializeOnlyOnceEnable = false;
                // Stored before the branch test, so the id is kept even when there is no pickup
                // branch.
                branchIdWithTakeCar = tripPlanningRouterData.getBranchIdWithTakeCar();
                // 1.无取车网点
                if(!tripPlanningRouterData.isTakeBranchEnable()){
                    mTakeBranchEnable = false;
                    // The search distance fills the single slot. The route and hint sections stay
                    // hidden from hideAll, so only the no-pickup layout, plus the outer panel if
                    // requested, becomes visible.
                    setFormatDataForTextView(viewHolder.getTvTakeNoBranchDesc(),NO_TAKE_BRANCH_DESC,
                            MapUtils.fromatDistance(tripPlanningRouterData.getSearchDistance()));
                    showNotHaveTakeBranchLayout();
                    // showEnable controls only the outer panel; which inner section is visible is
                    // already decided.
                    if(showEnable){
                        showTripPlanRouterLayout();
                    }else {
                        hideTripPlanRouterLayout();
                    }
                    // Returning here skips all route binding, so the route markers and texts keep
                    // whatever the layout gave them.
                    return;
                }
                // From here on the full route is bound, and getTripPlanningRouterViewHeight
                // callers should pass true.
                mTakeBranchEnable = true;
                // 2.目的地附近还车网点
                if(tripPlanningRouterData.getReturnCarBranchCount()>0){
                    // A count above zero picks the hint with a count. Zero or a negative count
                    // falls to the distance-only hint.
                    setHtmlFormatDataForTextView(viewHolder.getTvReturnBranchHint(),RETURN_BRANCH_HINT_ENABLE,
                            MapUtils.fromatDistance(tripPlanningRouterData.getSearchDistance()),
                            tripPlanningRouterData.getReturnCarBranchCount());
                }else {
                    setHtmlFormatDataForTextView(viewHolder.getTvReturnBranchHint(),RETURN_BRANCH_HINT_UNENABLE,
                            MapUtils.fromatDistance(tripPlanningRouterData.getSearchDistance()));
                }
                // 3.路线信息
                // 起点
                viewHolder.getImgvMarker1().setImageResource(R.mipmap.ic_starting_point);
                // First leg: a walk from the current position to the pickup branch, with length in
                // the first slot and time in the second.
                setFormatDataForTextView(viewHolder.getTvDistanceAndTime1(),WALK_TIME_AND_DISTANCE,
                        MapUtils.getFriendlyLength(tripPlanningRouterData.getWalkDistanceToTakeCarBranch()),
                        MapUtils.getFriendlyTime(tripPlanningRouterData.getWalkDurationToTakeCarBranch()));
                // 虚线
                View.inflate(activity,R.layout.trip_planning_walk_router_layout,viewHolder.getGuideLine1());
                // (取车网点)取车终点
                viewHolder.getImgvMarker2().setBackgroundResource(R.mipmap.ic_take_point);
                // Pickup branch row: the recommend marker is always shown. The same-return marker
                // shows only when returnFlag is exactly 1, so 0, 2 or any other value hides it.
                viewHolder.getTvTakeBranchName().setText(tripPlanningRouterData.getBranchNameWithTakeCar());
                viewHolder.getTvRecommendMarker1().setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.getTvRecommendMarker1(), View.VISIBLE);
                viewHolder.getTvSameReturnMarker1().
                        setVisibility(tripPlanningRouterData.getReturnFlag()==1?View.VISIBLE:View.GONE);
                // Each visibility change is followed by VdsAgent.onSetViewVisibility with the same
                // value; keep the two together when editing.
                VdsAgent.onSetViewVisibility(viewHolder.getTvSameReturnMarker1(),
                        tripPlanningRouterData.getReturnFlag()==1?View.VISIBLE:View.GONE);
                /** 分为相同还车网点和不相同还车网点 **/
                // 开车
                viewHolder.getGuideLine2().setBackgroundResource(R.mipmap.ic_driver_router);
                // With a different return branch the rows run pickup, drive, return branch, walk,
                // destination. With the same place they run pickup, drive, destination, drive,
                // return branch. So rows 3 and 4 swap roles and the third leg becomes a drive.
                if(!tripPlanningRouterData.isSamePlaceReturnCar()){
                    // The second leg reads the take-to-return fields here and the
                    // take-to-destination fields in the else branch.
                    setFormatDataForTextView(viewHolder.getTvDistanceAndTime2(),DRIVE_TIME_AND_DISTANCE,
                            MapUtils.getFriendlyLength(tripPlanningRouterData.getDriveDistanceWithTakeToReturn()),
                            MapUtils.getFriendlyTime(tripPlanningRouterData.getDriveDurationWithTakeToReturn()));
                    // 还车网点
                    viewHolder.getImgvMarker3().setBackgroundResource(R.mipmap.ic_return_point);
                    // The return branch row follows the same rules as the pickup row: recommend
                    // shown, same-return shown only for returnFlag 1.
                    viewHolder.getTvPlaceName1().setText(tripPlanningRouterData.getBranchNameWithReturnCar());
                    viewHolder.getTvRecommendMarker2().setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.getTvRecommendMarker2(), View.VISIBLE);
                    viewHolder.getTvSameReturnMarker2().
                            setVisibility(tripPlanningRouterData.getReturnFlag()==1?View.VISIBLE:View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getTvSameReturnMarker2(),
                            tripPlanningRouterData.getReturnFlag()==1?View.VISIBLE:View.GONE);
                    // 步行
                    View.inflate(activity,R.layout.trip_planning_walk_router_layout
                            ,viewHolder.getGuideLine3());
                    // Third leg: a walk from the return branch to the destination.
                    setFormatDataForTextView(viewHolder.getTvDistanceAndTime3(),WALK_TIME_AND_DISTANCE,
                            MapUtils.getFriendlyLength(tripPlanningRouterData.getWalkDistanceWithReturnToDest()),
                            MapUtils.getFriendlyTime(tripPlanningRouterData.getWalkDurationWithReturnToDest()));
                    // 终点
                    viewHolder.getImgvMarker4().setImageResource(R.mipmap.ic_end_point);
                    viewHolder.getImgvMarker4().setBackgroundColor(Color.WHITE);
                    // The destination name is wrapped in the fixed end-point label. The
                    // destination row carries neither marker, so both are hidden.
                    viewHolder.getTvPlaceName2().setText("终点（"+ tripPlanningRouterData.getDestinationName() +"）");
                    viewHolder.getTvRecommendMarker3().setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getTvRecommendMarker3(), View.GONE);
                    viewHolder.getTvSameReturnMarker3().setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getTvSameReturnMarker3(), View.GONE);
                }else {
                    // For a same-place return, the drive goes from pickup straight to the
                    // destination first.
                    setFormatDataForTextView(viewHolder.getTvDistanceAndTime2(),DRIVE_TIME_AND_DISTANCE,
                            MapUtils.getFriendlyLength(tripPlanningRouterData.getDriveDistanceWithTakeToDest()),
                            MapUtils.getFriendlyTime(tripPlanningRouterData.getDriveDurationWithTakeToDest()));
                    // 终点
                    viewHolder.getImgvMarker3().setImageResource(R.mipmap.ic_end_point);
                    viewHolder.getTvPlaceName1().setText("终点（"+ tripPlanningRouterData.getDestinationName() +"）");
                    viewHolder.getTvRecommendMarker2().setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getTvRecommendMarker2(), View.GONE);
                    viewHolder.getTvSameReturnMarker2().setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getTvSameReturnMarker2(), View.GONE);
                    // 开车
                    viewHolder.getGuideLine3().setBackgroundResource(R.mipmap.ic_driver_router);
                    setFormatDataForTextView(viewHolder.getTvDistanceAndTime3(),DRIVE_TIME_AND_DISTANCE,
                            MapUtils.getFriendlyLength(tripPlanningRouterData.getDriveDistanceWithDestToReturn()),
                            MapUtils.getFriendlyTime(tripPlanningRouterData.getDriveDurationWithDestToReturn()));
                    // 还车网点
                    viewHolder.getImgvMarker4().setBackgroundResource(R.mipmap.ic_return_point);
                    // The return branch is the last row here, with recommend shown and same-return
                    // tied to returnFlag 1.
                    viewHolder.getTvPlaceName2().setText(tripPlanningRouterData.getBranchNameWithReturnCar());
                    viewHolder.getTvRecommendMarker3().setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.getTvRecommendMarker3(), View.VISIBLE);
                    viewHolder.getTvSameReturnMarker3().
                            setVisibility(tripPlanningRouterData.getReturnFlag()==1?View.VISIBLE:View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getTvSameReturnMarker3(),
                            tripPlanningRouterData.getReturnFlag()==1?View.VISIBLE:View.GONE);
                }
                // 取车网点圆点标记
                viewHolder.getImgvMarker5().setBackgroundResource(R.mipmap.ic_take_point);
                // 取车网点1
                viewHolder.getTvTakeBranchName1().setText(tripPlanningRouterData.getBranchNameWithTakeCar());
                // With at least one car, the select-car button replaces the look-branch button,
                // and the count fills the green span; 2 gives the 2 in colour. Zero or less swaps
                // the buttons and shows the fixed no-car text.
                if(tripPlanningRouterData.getAvailableCarCountWithTakeCar()>0){
                    viewHolder.getBtSelectCar().setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.getBtSelectCar(), View.VISIBLE);
                    viewHolder.getBtLookBranch().setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getBtLookBranch(), View.GONE);
                    setHtmlFormatDataForTextView(viewHolder.getTvAvailableCarCountWithTakeCar(),TAKE_BRANCH_CAR_ENABLE,
                            tripPlanningRouterData.getAvailableCarCountWithTakeCar());
                }else {
                    viewHolder.getBtSelectCar().setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.getBtSelectCar(), View.GONE);
                    viewHolder.getBtLookBranch().setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.getBtLookBranch(), View.VISIBLE);
                    viewHolder.getTvAvailableCarCountWithTakeCar().setText(TAKE_BRANCH_CAR_UNENABLE);
                }
                // The route info and return hint sections become visible only on this path; the
                // no-pickup layout stays hidden from hideAll.
                showRouterInfoLayout();
                showReturnBranchHintLayout();
                if(showEnable){
                    showTripPlanRouterLayout();
                }else {
                    hideTripPlanRouterLayout();
                }

            }
        });
    }

    /**
     * Only toggles the outer panel; its inner content is whatever the one-time init left there.
     */
    @Override
    public void showTripPlanningRouterView() {
        showTripPlanRouterLayout();
    }

    @Override
    public void hideTripPlanningRouterView() {
        hideTripPlanRouterLayout();
    }

    @Override
    public void finish() {
        activity.finish();
    }

    @Override
    public void openCustomService() {
        Bundle bundle = new Bundle();
        // Tells the opened screen it came from this one by passing the enum's code under
        // fromActivityType.
        bundle.putInt("fromActivityType", CustomServiceFromActivityType.FROM_RETURN_TRIP_PLANNING.getCode());
        // Navigates by the route name customServiceActivity through Router, using the activity as
        // the starting context.
        Router.build("customServiceActivity").with(bundle).go(activity);
    }

    @Override
    public void location() {
        activity.location();
    }

    @Override
    public void openBranchDetailsCard(final ShopAndVehicleData branchVehicleData) {
        // The first open builds the card with the activity's fragment manager and clears the
        // container. It then adds the card view filling the container, with bottom gravity, and
        // keeps it GONE until show is called.
        if(branchVehicleListCard==null){
            branchVehicleListCard = new BranchVehiclePageCard(activity, activity.getSupportFragmentManager(), 1);
            viewHolder.getBranchDetailsLayout().removeAllViews();
            View view = branchVehicleListCard.getContentView();
            FrameLayout.LayoutParams lap = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lap.gravity = Gravity.BOTTOM;// 浮贴底部
            view.setLayoutParams(lap);
            viewHolder.getBranchDetailsLayout().addView(view);
            branchVehicleListCard.getContentView().setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(branchVehicleListCard.getContentView(), View.GONE);
        }
        // Data is set before show, then again in the callback after setParameters, so the card has
        // it both before showing and once it has been given the fragment manager and activity.
        branchVehicleListCard.setBranchVehicleDataList(branchVehicleData);
        // The route panel stays hidden while the card is open; closeBranchDetailsCard restores it.
        hideTripPlanRouterLayout();
        branchVehicleListCard.show(new CardCallBack() {
            @Override
            public void doAfter() {
                branchVehicleListCardShowEnable = true;
                branchVehicleListCard.setParameters(activity.getSupportFragmentManager(), activity,activity);
                branchVehicleListCard.setBranchVehicleDataList(branchVehicleData);
            }
        });
    }

    @Override
    public void closeBranchDetailsCard() {
        // Does nothing if the card was never opened. Otherwise the flag is cleared and the route
        // panel reappears only when the hide callback runs.
        if (branchVehicleListCard != null) {
            branchVehicleListCard.hide(new CardCallBack() {
                @Override
                public void doAfter() {
                    branchVehicleListCardShowEnable = false;
                    showTripPlanRouterLayout();
                }
            });
        }
    }

    @Override
    public String getBranchIdWithTakeCar() {
        // Null until the one-time init has run on the UI thread.
        return branchIdWithTakeCar;
    }

    @Override
    public void showErrorLayout() {
        // Only makes the error section visible; the other sections are left as they are.
        showNetErrorLayout();
    }

    @Override
    public void showVehicleList(BranchVehicleListData branchVehicleListData) {
        // Expects openBranchDetailsCard to have created the card before any list arrives.
        branchVehicleListCard.refreshVehicleList(branchVehicleListData);
    }

    @Override
    public int getTripPlanningRouterViewHeight(boolean takeBranchEnable) {
        // Passing true returns the route panel height and false the no-pickup layout height, both
        // cached in the constructor. Passing isTakeBranchEnable() matches whichever section init
        // showed.
        return takeBranchEnable==true?mTripPlanningRouterViewHeight:mNoTakeBranchLayoutViewHeight;
    }

    @Override
    public void showNetError() {
        // Skipped when the activity is null or already finishing, so no notice is attached to a
        // closing screen.
        if(activity!=null&&!activity.isFinishing()){
            JMessageNotice messageNotice = new JMessageNotice(activity, activity.getString(R.string.net_error));
            messageNotice.show();
        }
    }

    @Override
    public void showDispatchCostDilaog(ArrayList<String> dispatchCostArrayList) {
        // Created on first use; later calls reuse the same instance and only replace its
        // arguments.
        if(dispatchCostDialog==null){
            dispatchCostDialog = new DispatchCostDialog();
        }
        Bundle bundle = new Bundle();
        // The rules list travels in the fragment arguments under the key dispatchCostRules.
        bundle.putStringArrayList("dispatchCostRules",dispatchCostArrayList);
        dispatchCostDialog.setArguments(bundle);
        // Only confirm acts, by dismissing the dialog; cancel and middle do nothing.
        dispatchCostDialog.setEvent(new JConfirmEvent() {
            @Override
            public void executeConfirm() {
                dispatchCostDialog.dismiss();
            }

            @Override
            public void executeCancel() {
            }

            @Override
            public void executeMiddle() {
            }
        });

        dispatchCostDialog.setTitle("调度费");
        dispatchCostDialog.setConfirm("知道了");
        dispatchCostDialog.show(activity.getSupportFragmentManager(),"");
    }

    @Override
    public boolean branchDetailsCardShowEnable() {
        // Returns false before the card exists, and after that the flag driven by the show and
        // hide callbacks.
        if(branchVehicleListCard==null){
            return false;
        }
        return branchVehicleListCardShowEnable;
    }

    // 隐藏所有的UI布局
    private void hideAll() {
        // Leaves the outer trip-plan panel alone; callers decide its visibility separately.
        hideReturnBranchHintLayout();
        hideRouterInfoLayout();
        hideNotHaveTakeBranchLayout();
        hideNetErrorLayout();
    }

    /**
     * Each show/hide helper changes visibility only when it differs from the target, so the paired
     * VdsAgent call fires only on a real change.
     */
    private void showTripPlanRouterLayout(){
        if(viewHolder.getTripPlanRouterLayout().getVisibility()!=View.VISIBLE){
            viewHolder.getTripPlanRouterLayout().setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.getTripPlanRouterLayout(), View.VISIBLE);
        }
    }

    private void hideTripPlanRouterLayout(){
        if(viewHolder.getTripPlanRouterLayout().getVisibility()!=View.GONE){
            viewHolder.getTripPlanRouterLayout().setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.getTripPlanRouterLayout(), View.GONE);
        }
    }

    private void showRouterInfoLayout(){
        if(viewHolder.getRouterInfoLayout().getVisibility()!=View.VISIBLE){
            viewHolder.getRouterInfoLayout().setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.getRouterInfoLayout(), View.VISIBLE);
        }
    }

    private void hideRouterInfoLayout(){
        if(viewHolder.getRouterInfoLayout().getVisibility()!= View.GONE){
            viewHolder.getRouterInfoLayout().setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.getRouterInfoLayout(), View.GONE);
        }
    }

    private void showNotHaveTakeBranchLayout(){
        if(viewHolder.getNoTakeBranchLayout().getVisibility()!= View.VISIBLE){
            viewHolder.getNoTakeBranchLayout().setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.getNoTakeBranchLayout(), View.VISIBLE);
        }
    }

    private void hideNotHaveTakeBranchLayout(){
        if(viewHolder.getNoTakeBranchLayout().getVisibility()!= View.GONE){
            viewHolder.getNoTakeBranchLayout().setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.getNoTakeBranchLayout(), View.GONE);
        }
    }

    private void showNetErrorLayout(){
        if(viewHolder.getErrorLayout().getVisibility()!= View.VISIBLE){
            viewHolder.getErrorLayout().setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.getErrorLayout(), View.VISIBLE);
        }
    }

    private void hideNetErrorLayout(){
        if(viewHolder.getErrorLayout().getVisibility()!= View.GONE){
            viewHolder.getErrorLayout().setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.getErrorLayout(), View.GONE);
        }
    }

    private void showReturnBranchHintLayout(){
        if(viewHolder.getReturnBranchHintLayout().getVisibility()!= View.VISIBLE){
            viewHolder.getReturnBranchHintLayout().setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.getReturnBranchHintLayout(), View.VISIBLE);
        }
    }

    private void hideReturnBranchHintLayout(){
        if(viewHolder.getReturnBranchHintLayout().getVisibility()!= View.GONE){
            viewHolder.getReturnBranchHintLayout().setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.getReturnBranchHintLayout(), View.GONE);
        }
    }

    private void setHtmlFormatDataForTextView(TextView textView,String text, Object... args){
        // String.format runs first, so the args are placed inside the HTML before parsing. From
        // API 24 (N) the mode-taking fromHtml is used with legacy mode; older levels use the
        // one-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(String.format(text,args),Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(String.format(text,args)));
        }
    }

    private void setFormatDataForTextView(TextView textView,String text, Object... args){
        // Plain text only, so any HTML tags in the format would appear literally.
        textView.setText(String.format(text,args));
    }

    //路线信息实体类
    public static class TripPlanningRouterData {
        /**
         * Distances and durations are raw ints turned into display text by
         * MapUtils.getFriendlyLength and getFriendlyTime; which drive and walk legs are read
         * depends on isSamePlaceReturnCar.
         */
        private int walkDistanceToTakeCarBranch; // 从当前所在位置到取车网点的步行距离
        private int walkDurationToTakeCarBranch; // 从当前所在位置到取车网点的步行时间
        private int driveDistanceWithTakeToReturn; // 从取车网点到还车网点的开车距离
        private int driveDurationWithTakeToReturn; // 从取车网点到还车网点的开车时间
        private int driveDistanceWithTakeToDest; // 从取车网点到目的地的开车距离
        private int driveDurationWithTakeToDest; // 从取车网点到目的地的开车时间
        private int walkDistanceWithReturnToDest; // 从还车网点到目的地的步行距离
        private int walkDurationWithReturnToDest; // 从还车网点到目的地的步行时间
        private int driveDistanceWithDestToReturn; // 从目的地到还车网点的开车距离
        private int driveDurationWithDestToReturn; // 从目的地到还车网点的开车时间
        /**
         * When false, init binds only the search distance and stops, ignoring every other field
         * here.
         */
        private boolean takeBranchEnable; // 是否有取车网点
        private String branchIdWithTakeCar; // 取车网点ID
        private String branchNameWithTakeCar; // 取车网点名称
        private int availableCarCountWithTakeCar; // 取车网点可用车辆数目
        private String locationWithMe; // 当前位置
        private String branchNameWithReturnCar; // 还车网点名称
        private String destinationName; // 目的地
        /**
         * Chooses between the two route layouts in init. True reads the take-to-destination and
         * destination-to-return fields; false reads the take-to-return and return-to-destination
         * ones.
         */
        private boolean isSamePlaceReturnCar; // 取还是否同一网点
        private int returnCarBranchCount; // 目的地附近还车网点数量
        /**
         * Formatted with MapUtils.fromatDistance and used by both return hints and by the
         * no-pickup text.
         */
        private int searchDistance; // 网点搜索距离
        private int returnFlag; // 还车标识，为1时显示同网点还车标记

        public int getSearchDistance() {
            return searchDistance;
        }

        public void setSearchDistance(int searchDistance) {
            this.searchDistance = searchDistance;
        }

        public int getReturnCarBranchCount() {
            return returnCarBranchCount;
        }

        public void setReturnCarBranchCount(int returnCarBranchCount) {
            this.returnCarBranchCount = returnCarBranchCount;
        }

        public boolean isSamePlaceReturnCar() {
            return isSamePlaceReturnCar;
        }

        public void setSamePlaceReturnCar(boolean samePlaceReturnCar) {
            isSamePlaceReturnCar = samePlaceReturnCar;
        }

        public String getLocationWithMe() {
            return locationWithMe;
        }

        public void setLocationWithMe(String locationWithMe) {
            this.locationWithMe = locationWithMe;
        }

        public String getBranchNameWithTakeCar() {
            return branchNameWithTakeCar;
        }

        public void setBranchNameWithTakeCar(String branchNameWithTakeCar) {
            this.branchNameWithTakeCar = branchNameWithTakeCar;
        }

        public int getAvailableCarCountWithTakeCar() {
            return availableCarCountWithTakeCar;
        }

        public void setAvailableCarCountWithTakeCar(int availableCarCountWithTakeCar) {
            this.availableCarCountWithTakeCar = availableCarCountWithTakeCar;
        }

        public int getWalkDistanceToTakeCarBranch() {
            return walkDistanceToTakeCarBranch;
        }

        public void setWalkDistanceToTakeCarBranch(int walkDistanceToTakeCarBranch) {
            this.walkDistanceToTakeCarBranch = walkDistanceToTakeCarBranch;
        }

        public int getWalkDurationToTakeCarBranch() {
            return walkDurationToTakeCarBranch;
        }

        public void setWalkDurationToTakeCarBranch(int walkDurationToTakeCarBranch) {
            this.walkDurationToTakeCarBranch = walkDurationToTakeCarBranch;
        }

        public String getBranchNameWithReturnCar() {
            return branchNameWithReturnCar;
        }

        public void setBranchNameWithReturnCar(String branchNameWithReturnCar) {
            this.branchNameWithReturnCar = branchNameWithReturnCar;
        }

        public String getDestinationName() {
            return destinationName;
        }

        public void setDestinationName(String destinationName) {
            this.destinationName = destinationName;
        }

        public int getDriveDistanceWithTakeToReturn() {
            return driveDistanceWithTakeToReturn;
        }

        public void setDriveDistanceWithTakeToReturn(int driveDistanceWithTakeToReturn) {
            this.driveDistanceWithTakeToReturn = driveDistanceWithTakeToReturn;
        }

        public int getDriveDurationWithTakeToReturn() {
            return driveDurationWithTakeToReturn;
        }

        public void setDriveDurationWithTakeToReturn(int driveDurationWithTakeToReturn) {
            this.driveDurationWithTakeToReturn = driveDurationWithTakeToReturn;
        }

        public int getWalkDistanceWithReturnToDest() {
            return walkDistanceWithReturnToDest;
        }

        public void setWalkDistanceWithReturnToDest(int walkDistanceWithReturnToDest) {
            this.walkDistanceWithReturnToDest = walkDistanceWithReturnToDest;
        }

        public int getWalkDurationWithReturnToDest() {
            return walkDurationWithReturnToDest;
        }

        public void setWalkDurationWithReturnToDest(int walkDurationWithReturnToDest) {
            this.walkDurationWithReturnToDest = walkDurationWithReturnToDest;
        }

        public int getDriveDistanceWithTakeToDest() {
            return driveDistanceWithTakeToDest;
        }

        public void setDriveDistanceWithTakeToDest(int driveDistanceWithTakeToDest) {
            this.driveDistanceWithTakeToDest = driveDistanceWithTakeToDest;
        }

        public int getDriveDurationWithTakeToDest() {
            return driveDurationWithTakeToDest;
        }

        public void setDriveDurationWithTakeToDest(int driveDurationWithTakeToDest) {
            this.driveDurationWithTakeToDest = driveDurationWithTakeToDest;
        }

        public int getDriveDistanceWithDestToReturn() {
            return driveDistanceWithDestToReturn;
        }

        public void setDriveDistanceWithDestToReturn(int driveDistanceWithDestToReturn) {
            this.driveDistanceWithDestToReturn = driveDistanceWithDestToReturn;
        }

        public int getDriveDurationWithDestToReturn() {
            return driveDurationWithDestToReturn;
        }

        public void setDriveDurationWithDestToReturn(int driveDurationWithDestToReturn) {
            this.driveDurationWithDestToReturn = driveDurationWithDestToReturn;
        }

        public boolean isTakeBranchEnable() {
            return takeBranchEnable;
        }

        public void setTakeBranchEnable(boolean takeBranchEnable) {
            this.takeBranchEnable = takeBranchEnable;
        }

        public String getBranchIdWithTakeCar() {
            return branchIdWithTakeCar;
        }

        public void setBranchIdWithTakeCar(String branchIdWithTakeCar) {
            this.branchIdWithTakeCar = branchIdWithTakeCar;
        }

        public int getReturnFlag() {
            return returnFlag;
        }

        public void setReturnFlag(int returnFlag) {
            this.returnFlag = returnFlag;
        }
    }

}
