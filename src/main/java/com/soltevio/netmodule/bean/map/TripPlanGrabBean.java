/*
 * Lombok bean adding nested trip-plan details (addresses, rental names, distances, times) to
 * DataGrabUserBean; equals and hashCode also compare inherited fields.
 */
package com.soltevio.netmodule.bean.map;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TripPlanGrabBean extends DataGrabUserBean {
    private ExtendedParameters extendedParameters;

    @Data
    public static class ExtendedParameters {
        private String startAddress;
        private String endAddress;
        private String pickupRentalName;
        private String returnRentalName;
        /**
         * Distances and times are held as plain strings, so no unit or format is checked here.
         */
        private String startDistance;
        private String startTime;
        private String endDistance;
        private String endTime;
        private String distanceBetweenRental;
        private String timebetweenRental;
        private String pickupRentalVehicleNum;
    }
}
