/*
 * Sets up the trip-planning screen: build inflates the layout into the activity's container,
 * holder supplies the view holder, and init hides the title bar, binds the route, branch, marker,
 * distance and error views into the holder, then creates the view implementation and presenter and
 * hands both to the activity. Calls must follow that order, since init reads the activity and
 * holder and onClick needs the view implementation that init creates. Clicks go either to that
 * implementation (back, locate, customer service) or to the activity (branch content, reload).
 */
package com.rental.periodicrental.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.periodicrental.R;
import com.rental.periodicrental.activity.TripPlanningActivity;
import com.rental.periodicrental.holder.TripPlanningViewHolder;
import com.rental.periodicrental.presenter.TripPlanningPresenter;
import com.rental.periodicrental.view.ITripPlanningView;
import com.rental.periodicrental.view.impl.TripPlanningImpl;

public class TripPlanningViewBinding implements View.OnClickListener{

    private TripPlanningViewHolder viewHolder;
    private TripPlanningActivity activity;
    private ITripPlanningView tripPlanningView;

    /**
     * First step: keeps the activity and inflates the trip layout into its container frame so
     * later lookups by id succeed.
     */
    public TripPlanningViewBinding build(TripPlanningActivity activity){
        this.activity = activity;
        FrameLayout containerView = activity.findViewById(R.id.container);
        View.inflate(activity,R.layout.activity_trip_planning_layout,containerView);
        return this;
    }

    public TripPlanningViewBinding holder(TripPlanningViewHolder viewHolder){
        this.viewHolder = viewHolder;
        return this;
    }

    /**
     * Expects build and holder to have run; every lookup goes through the activity, so each id
     * must exist in the inflated layout or the setter receives null.
     */
    public TripPlanningViewBinding init(){

        //隐藏标题
        FrameLayout titleBar = activity.getTitleBar();
        titleBar.setVisibility(View.GONE);
        // The tracking agent is told of each visibility change alongside the real call.
        VdsAgent.onSetViewVisibility(titleBar, View.GONE);
        viewHolder.setBtBack((ImageView)activity.findViewById(R.id.bt_back));
        viewHolder.setBtService((ImageView)activity.findViewById(R.id.iv_card_custom_service));
        viewHolder.setBtLocation((ImageView)activity.findViewById(R.id.iv_card_location));
        viewHolder.setTripPlanRouterLayout((FrameLayout)activity.findViewById(R.id.trip_plan_router_layout));
        viewHolder.setBtSelectCar((Button)activity.findViewById(R.id.bt_select_car));
        viewHolder.setBtLookBranch((Button)activity.findViewById(R.id.bt_look_branch));
        viewHolder.setRouterInfoLayout((RelativeLayout)activity.findViewById(R.id.router_info_layout));
        viewHolder.setNoTakeBranchLayout((LinearLayout)activity.findViewById(R.id.no_take_branch_layout));
        viewHolder.setTvReturnBranchHint((TextView)activity.findViewById(R.id.tv_return_branch_hint));
        viewHolder.setTvTakeBranchName((TextView)activity.findViewById(R.id.tv_take_branch_name));
        viewHolder.setTvTakeBranchName1((TextView)activity.findViewById(R.id.tv_take_branch_name_1));
        viewHolder.setTvAvailableCarCountWithTakeCar((TextView)activity.findViewById(R.id.tv_available_car_count_take_car));
        viewHolder.setTripPlanRouterInfoView((RelativeLayout)activity.findViewById(R.id.trip_plan_router_info_view));
        viewHolder.setTvTakeNoBranchDesc((TextView)activity.findViewById(R.id.tv_no_take_branch_desc));

        viewHolder.setBranchDetailsLayout((FrameLayout) activity.findViewById(R.id.branch_details_layout));

        viewHolder.setErrorLayout((LinearLayout) activity.findViewById(R.id.error_layout));
        viewHolder.setBtReload((Button)activity.findViewById(R.id.bt_reload));

        viewHolder.setReturnBranchHintLayout((FrameLayout)activity.findViewById(R.id.return_branch_hint_layout));


        // Five marker images, three distance labels, three each of recommend and same-return
        // labels, three guide lines and two place names are bound by index for the view
        // implementation to fill.
        viewHolder.setImgvMarker1((ImageView)activity.findViewById(R.id.imgv_marker_1));
        viewHolder.setImgvMarker2((ImageView)activity.findViewById(R.id.imgv_marker_2));
        viewHolder.setImgvMarker3((ImageView)activity.findViewById(R.id.imgv_marker_3));
        viewHolder.setImgvMarker4((ImageView)activity.findViewById(R.id.imgv_marker_4));
        viewHolder.setImgvMarker5((ImageView)activity.findViewById(R.id.imgv_marker_5));

        viewHolder.setTvDistanceAndTime1((TextView)activity.findViewById(R.id.tv_distance_time_1));
        viewHolder.setTvDistanceAndTime2((TextView)activity.findViewById(R.id.tv_distance_time_2));
        viewHolder.setTvDistanceAndTime3((TextView)activity.findViewById(R.id.tv_distance_time_3));

        viewHolder.setTvRecommendMarker1((TextView)activity.findViewById(R.id.tv_recommend_marker_1));
        viewHolder.setTvRecommendMarker2((TextView)activity.findViewById(R.id.tv_recommend_marker_2));
        viewHolder.setTvRecommendMarker3((TextView)activity.findViewById(R.id.tv_recommend_marker_3));

        viewHolder.setTvSameReturnMarker1((TextView)activity.findViewById(R.id.tv_same_return_marker_1));
        viewHolder.setTvSameReturnMarker2((TextView)activity.findViewById(R.id.tv_same_return_marker_2));
        viewHolder.setTvSameReturnMarker3((TextView)activity.findViewById(R.id.tv_same_return_marker_3));

        viewHolder.setGuideLine1((FrameLayout)activity.findViewById(R.id.guide_line_1));
        viewHolder.setGuideLine2((FrameLayout)activity.findViewById(R.id.guide_line_2));
        viewHolder.setGuideLine3((FrameLayout)activity.findViewById(R.id.guide_line_3));

        viewHolder.setTvPlaceName1((TextView)activity.findViewById(R.id.tv_place_name_1));
        viewHolder.setTvPlaceName2((TextView)activity.findViewById(R.id.tv_place_name_2));

        // The view implementation gets the holder after every setter above has run, and the
        // presenter is built on that same instance, so both work on one set of views.
        tripPlanningView = new TripPlanningImpl(viewHolder,activity);
        activity.setTripPlanningView(tripPlanningView);
        activity.setPresenter(new TripPlanningPresenter(activity,tripPlanningView));

        // The route info view is registered too, but onClick has no branch for it, so its clicks
        // reach only the tracking call.
        viewHolder.getTripPlanRouterInfoView().setOnClickListener(this);
        viewHolder.getBtBack().setOnClickListener(this);
        viewHolder.getBtLocation().setOnClickListener(this);
        viewHolder.getBtService().setOnClickListener(this);
        viewHolder.getBtSelectCar().setOnClickListener(this);
        viewHolder.getBtLookBranch().setOnClickListener(this);
        viewHolder.getBtReload().setOnClickListener(this);

        return this;

    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // Views are matched by reference against the holder, and the first match wins.
        if(viewHolder.getBtBack() == v){

            tripPlanningView.finish();

        }else if(viewHolder.getBtLocation() == v){

            tripPlanningView.location();

        }else if(viewHolder.getBtService() == v){

            tripPlanningView.openCustomService();

        }else if(viewHolder.getBtSelectCar() == v){

            // Select car and look at branch both open the branch content for the take-car branch
            // id that the view implementation holds.
            activity.showBranchContent(tripPlanningView.getBranchIdWithTakeCar());

        }else if(viewHolder.getBtLookBranch() == v){

            activity.showBranchContent(tripPlanningView.getBranchIdWithTakeCar());

        }else if(viewHolder.getBtReload() == v){

            // Reload, from the error layout, is handled by the activity.
            activity.reLoad();
        }

    }
}
