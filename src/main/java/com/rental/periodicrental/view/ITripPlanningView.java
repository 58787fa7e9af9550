/*
 * Declares what a trip-planning presenter can ask of its screen: loading and error states, a
 * branch detail card, a route panel filled from TripPlanningImpl.TripPlanningRouterData, a
 * dispatch-cost dialog given a list of text lines, and a vehicle list. It also answers queries for
 * whether the card may show, the route panel height and the pick-up branch id.
 */
package com.rental.periodicrental.view;

import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.rental.branch.view.data.ShopAndVehicleData;
import com.rental.periodicrental.view.impl.TripPlanningImpl;

import java.util.ArrayList;

public interface ITripPlanningView {

    void showLoading();

    void hideLoading();

    /**
     * 结束当前页面
     */
    void finish();

    void openCustomService();

    void location();

    void closeBranchDetailsCard();

    void showNetError();

    void showErrorLayout();

    boolean branchDetailsCardShowEnable();

    void openBranchDetailsCard( ShopAndVehicleData shopAndVehicleData );

    void showTripPlanningRouterView();

    void initTripPlanningRouterView(TripPlanningImpl.TripPlanningRouterData data,boolean createFlag);

    void hideTripPlanningRouterView();

    int getTripPlanningRouterViewHeight( boolean isTripPlanningBusinessHubView );

    void showDispatchCostDilaog( ArrayList<String> list );

    String getBranchIdWithTakeCar();

    void showVehicleList( BranchVehicleListData bean );
}
