/*
 * Holds a vehicle record as plain nested beans. VehicleData binds ResponseDataBean to PayloadBean,
 * and each PayloadBean carries identifiers plus two nested objects: a VehicleModeBean for model
 * details and a VehicleRealtime for power and position. The classes share no state and need no
 * call order; each field is read and written only through its own getter and setter. Lombok
 * generates equals, hashCode and toString for the three nested classes from their declared fields,
 * so adding a field changes equality and printed output automatically.
 */
package com.soltevio.netmodule.bean.order;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.ResponseDataBean;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 车辆信息对象
 */
public class VehicleData extends ResponseDataBean<VehicleData.PayloadBean> {

    /**
     * callSuper = true makes equals and hashCode also depend on whatever BaseSlideListItemData
     * compares, so two payloads with identical fields here can still be unequal; toString has no
     * callSuper and prints only the fields declared in this class.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class PayloadBean extends BaseSlideListItemData {


        private String evdevId;
        private String vno;
        private String vin;
        private String vehicleModeId;
        /**
         * This is a boxed Integer, so it stays null when never set, and unboxing it to int in a
         * caller would throw NullPointerException.
         */
        private Integer findVehicleModuleType;
        private String findVehicleDevId;
        /**
         * Both nested objects stay null until set, so callers can reach fields of vehicleMode and
         * vehicleRealtime only after a null check.
         */
        private VehicleModeBean vehicleMode;
        private VehicleRealtime vehicleRealtime;


        public String getEvdevId() {
            return evdevId;
        }


        public void setEvdevId(String evdevId) {
            this.evdevId = evdevId;
        }
        public String getVno() {
            return vno;
        }

        public void setVno(String vno) {
            this.vno = vno;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getVehicleModeId() {
            return vehicleModeId;
        }

        public void setVehicleModeId(String vehicleModeId) {
            this.vehicleModeId = vehicleModeId;
        }

        public Integer getFindVehicleModuleType() {
            return findVehicleModuleType;
        }

        public void setFindVehicleModuleType(Integer findVehicleModuleType) {
            this.findVehicleModuleType = findVehicleModuleType;
        }

        public String getFindVehicleDevId() {
            return findVehicleDevId;
        }

        public void setFindVehicleDevId(String findVehicleDevId) {
            this.findVehicleDevId = findVehicleDevId;
        }

        public VehicleModeBean getVehicleMode() {
            return vehicleMode;
        }

        public void setVehicleMode(VehicleModeBean vehicleMode) {
            this.vehicleMode = vehicleMode;
        }
        /**
         * 终端车辆实时定位信息
         * @return    VehicleRealtime
         */
        public VehicleRealtime getVehicleRealtime() {
            return vehicleRealtime;
        }

        public void setVehicleRealtime(VehicleRealtime vehicleRealtime) {
            this.vehicleRealtime = vehicleRealtime;
        }

    }

    /**
     * callSuper = false because the class extends only Object, so equality compares just the
     * fields declared below.
     */
    @EqualsAndHashCode(callSuper = false)
    @ToString
    public static class VehicleModeBean{


        private String vehicleModelName;
        private String pictureUrl;
        private String vehicleColor;
        private String seatsNumber;
        private String vehicleModelStr;
        /**
         * As a primitive int, an unset value reads as 0, unlike the neighbouring boxed Integer
         * fields, which read as null.
         */
        private int mileageWarning;
        private Integer maxMileage;
        private String aerCost;
        private Integer aerSupport;
        private Integer aerUseFlag;
        private String usePicUrl;

        /**
         * Only pictureUrl, seatsNumber and vehicleModelStr start as empty strings, so their
         * getters return "" rather than null unless a setter later passes null; every other String
         * and Integer field starts as null.
         */
        public VehicleModeBean(){
            this.pictureUrl  = "";
            this.seatsNumber  = "";
            this.vehicleModelStr  = "";
        }

        public String getVehicleModelName() {
            return vehicleModelName;
        }

        public void setVehicleModelName(String vehicleModelName) {
            this.vehicleModelName = vehicleModelName;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getVehicleColor() {
            return vehicleColor;
        }

        public void setVehicleColor(String vehicleColor) {
            this.vehicleColor = vehicleColor;
        }

        public String getSeatsNumber() {
            return seatsNumber;
        }

        public void setSeatsNumber(String seatsNumber) {
            this.seatsNumber = seatsNumber;
        }

        public String getVehicleModelStr() {
            return vehicleModelStr;
        }

        public void setVehicleModelStr(String vehicleModelStr) {
            this.vehicleModelStr = vehicleModelStr;
        }

        public int getMileageWarning() {
            return mileageWarning;
        }

        public void setMileageWarning(int mileageWarning) {
            this.mileageWarning = mileageWarning;
        }

        public Integer  getMaxMileage() {
            return maxMileage;
        }

        public void setMaxMileage(Integer  maxMileage) {
            this.maxMileage = maxMileage;
        }

        public String getAerCost() {
            return aerCost;
        }

        public void setAerCost(String aerCost) {
            this.aerCost = aerCost;
        }

        public Integer getAerSupport() {
            return aerSupport;
        }

        public void setAerSupport(Integer aerSupport) {
            this.aerSupport = aerSupport;
        }

        public Integer getAerUseFlag() {
            return aerUseFlag;
        }

        public void setAerUseFlag(Integer aerUseFlag) {
            this.aerUseFlag = aerUseFlag;
        }

        public String getUsePicUrl() {
            return usePicUrl;
        }

        public void setUsePicUrl(String usePicUrl) {
            this.usePicUrl = usePicUrl;
        }
    }


    /**
     * 终端车辆实时定位信息：电量、纬度、经度
     */
    @EqualsAndHashCode(callSuper = false)
    @ToString
    public static class VehicleRealtime{
       /**
        * Power and coordinates are kept as text, so any numeric use needs parsing by the caller,
        * which must also cope with null or non-numeric content.
        */
       private  String power;
       private  String latitude;
       private  String longitude;

        public void setPower(String power) {
            this.power = power;
        }
        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }
        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
        public String getPower() {
            return power;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

    }
}
