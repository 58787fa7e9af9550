/*
 * Pairs a vehicle id with its battery SOC; Gson serializes a list of these for analytics. The
 * setters return this so each entry can be built in one chained expression.
 */
package com.rental.branch.data;

public class GrabVehicleListData {

    /**
     *当前车辆电量 SOC值
     */
    private int soc;
    /**
     * 车辆ID
     */
    private String vehicleId;

    public String getVehicleId() {
        return vehicleId;
    }

    public GrabVehicleListData setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
        return this;
    }

    public int getSoc() {
        return soc;
    }

    public GrabVehicleListData setSoc(int soc) {
        this.soc = soc;
        return this;
    }
}
