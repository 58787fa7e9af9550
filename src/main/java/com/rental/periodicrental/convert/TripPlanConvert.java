/*
 * Flattens a planned trip into the TripPlanningRouterData shown on the route card. The take-car
 * branch, an optional separate return branch, the destination, and the walking and driving legs
 * are copied field by field. Float and long distances and durations are truncated to int, so
 * 1234.7 becomes 1234.
 */
package com.rental.periodicrental.convert;

import com.rental.map.view.data.MapBranchViewData;
import com.rental.periodicrental.data.TripData;
import com.rental.periodicrental.view.impl.TripPlanningImpl;
import com.rental.theme.view.data.PoiData;

import java.util.List;

public class TripPlanConvert {

    public TripPlanningImpl.TripPlanningRouterData buildCardData(boolean enable, int distance, int size,
                                                                 MapBranchViewData takeShop,
                                                                 MapBranchViewData returnShop,
                                                                 PoiData destData,
                                                                 List<TripData> walkList,
                                                                 TripData tripData) {
        TripPlanningImpl.TripPlanningRouterData routerData = new TripPlanningImpl.TripPlanningRouterData();
        routerData.setSearchDistance(distance);
        routerData.setTakeBranchEnable(enable);
        // When taking a car is disabled only the search distance and the flag are set; the other
        // arguments are not read, so they may be null.
        if (!enable) {
            return routerData;
        }
        // From here takeShop, destData and tripData must be non-null and walkList non-empty; its
        // first entry is the walk to the take-car branch.
        routerData.setReturnCarBranchCount(size);
        // A null returnShop means the car goes back to the branch it was taken from.
        routerData.setSamePlaceReturnCar(returnShop == null);
        routerData.setBranchNameWithTakeCar(takeShop.getName());
        routerData.setBranchIdWithTakeCar(takeShop.getBranchId());
        routerData.setReturnFlag(takeShop.getReturnFlag());
        routerData.setAvailableCarCountWithTakeCar(takeShop.getCar());
        routerData.setWalkDistanceToTakeCarBranch((int) walkList.get(0).getDistance());
        routerData.setWalkDurationToTakeCarBranch((int) walkList.get(0).getDuration());
        routerData.setDestinationName(destData.getName());
        if (routerData.isSamePlaceReturnCar()) {
            routerData.setBranchNameWithReturnCar(takeShop.getName());
            // In the same-place case tripData fills both the outbound and the return drive legs
            // with the same values.
            routerData.setDriveDistanceWithTakeToDest((int) tripData.getDistance());
            routerData.setDriveDurationWithTakeToDest((int) tripData.getDuration());
            routerData.setDriveDistanceWithDestToReturn((int) tripData.getDistance());
            routerData.setDriveDurationWithDestToReturn((int) tripData.getDuration());
        } else {
            routerData.setBranchNameWithReturnCar(returnShop.getName());
            // 自驾距离由取车点到还车点的驾车距离构成
            routerData.setDriveDistanceWithTakeToReturn((int) tripData.getDistance());
            routerData.setDriveDurationWithTakeToReturn((int) tripData.getDuration());
            // The last walk entry is the walk from the return branch to the destination; with a
            // single entry it is the same leg as the walk to the take-car branch.
            int returnIndex = walkList.size() - 1;
            routerData.setWalkDistanceWithReturnToDest((int) walkList.get(returnIndex).getDistance());
            routerData.setWalkDurationWithReturnToDest((int) walkList.get(returnIndex).getDuration());
        }
        return routerData;
    }

}
