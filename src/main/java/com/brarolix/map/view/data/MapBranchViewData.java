/*
 * Holds one branch shown as a map point or slide-list item: identity, location, distance text,
 * vehicle and space counts, status flags, pictures, rail data and rental or test-drive support.
 * Almost every setter returns this, so a mapper can fill an instance in one chained expression;
 * setPictureList returns void and must be called as its own statement. Most fields are also
 * public, so code may read or write them directly, and the setters only assign, with no checking
 * or conversion. Instances are Serializable with popView left out, and toString dumps every field
 * for logging.
 */
package com.brarolix.map.view.data;

import android.view.View;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.PictureList;
import com.soltevio.netmodule.bean.branch.RentalBranchData;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the public and private instance fields, including pictureList and
 * railList with their elements, so PictureList and Rail objects must themselves be Serializable or
 * writeObject throws NotSerializableException.
 */
public class MapBranchViewData extends BaseSlideListItemData implements Serializable{
    public static final int OFF_LINE = 2;
    /**
     * Set explicitly so serialized instances stay readable after the class changes; altering this
     * value makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4688565498810187706L;
    public String branchId;
    public int kind ;
    /**
     * Starts as the empty string, while the other String fields start null, so getName returns ""
     * rather than null until setName stores something else, null included.
     */
    public String name = "";
    public String address;
    /**
     * originalDistance, endDistance and distance are kept as text and nothing here parses or
     * compares them, so any arithmetic or sorting by distance must convert them first; endDistance
     * has no getter and is read through the field or toString.
     */
    public String originalDistance;
    public String endDistance;
    public String distance;
    /**
     * Coordinates are strings too, so code that needs numeric latitude and longitude must parse
     * them itself.
     */
    public String lat;
    public String lng;
    //是否支持不同网点归还
    public int returnFlag;
    /**
     * car and pile are plain ints, so a value of 0 cannot be told apart from one that was never
     * set.
     */
    public int car;
    public int pile;
    //状态(0：开通，1：即将开通，2：停用)
    public int status;
    //是否营业，1，营业中，2，未营业
    public int onlineType;
    //1为省市区选择网点
    public int type;
    public int operateFlag;
	//归还方式（1：营业时间内可还车；0：时选时不选）
    public int returnMode;

    /**
     * Transient because an Android View is not Serializable; an instance read back from a stream
     * has popView null, and any caller that needs it must set it again.
     */
    public transient View popView;
    public int dispatchRuleFlag;
    //取车是否有红包 0无1有
    public int redPacketsSendPickUp;
    //还车是否有红包 0无1有
    public int redPacketsSendReturn;
    //归还站车位剩余数量
    public int spaceCount;

    public String branchNo;

    /**
     * Private unlike most of the flags above, so it is reached only through getVehicleRemindFlag
     * and setVehicleRemindFlag.
     */
    private int vehicleRemindFlag;


    //(网点图片)
    private List<PictureList> pictureList;
    /**
     * Like pictureList, it starts null and its setter stores the given reference as is, so readers
     * must null-check before iterating and later changes to the passed list show up here.
     */
    private List<RentalBranchData.PayLoad.Rail> railList;
    /**
     * Public with no setter or getter and false by default, so it is written and read only through
     * the field.
     */
    public boolean isDarwRail = false;
    private int railFlag;

    //是否支持租车预约
    private boolean supportRentalReservation;
    //是否支持试驾立即租车
    private boolean supportTestDriveImmediately;
    //是否支持试驾预约
    private boolean supportTestDriveReservation;
    // 可供试驾的车辆数量
    private int availableTestDriveVehicles;

    /**
     * The three support values are booleans and default to false when the source never sets them,
     * while the int flags default to 0.
     */
    public boolean isSupportRentalReservation() {
        return supportRentalReservation;
    }

    public MapBranchViewData setSupportRentalReservation(boolean supportRentalReservation) {
        this.supportRentalReservation = supportRentalReservation;
        return this;
    }

    public boolean isSupportTestDriveImmediately() {
        return supportTestDriveImmediately;
    }

    public MapBranchViewData setSupportTestDriveImmediately(boolean supportTestDriveImmediately) {
        this.supportTestDriveImmediately = supportTestDriveImmediately;
        return this;
    }

    public boolean isSupportTestDriveReservation() {
        return supportTestDriveReservation;
    }

    public MapBranchViewData setSupportTestDriveReservation(boolean supportTestDriveReservation) {
        this.supportTestDriveReservation = supportTestDriveReservation;
        return this;
    }

    public int getRailFlag() {
        return railFlag;
    }

    public MapBranchViewData setRailFlag(int railFlag) {
        this.railFlag = railFlag;
        return this;
    }

    public List<PictureList> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PictureList> pictureList) {
        this.pictureList = pictureList;
    }

    public MapBranchViewData setRedPacketsSendPickUp(int redPacketsSendPickUp) {
        this.redPacketsSendPickUp = redPacketsSendPickUp;
        return this;
    }

    public MapBranchViewData setRedPacketsSendReturn(int redPacketsSendReturn) {
        this.redPacketsSendReturn = redPacketsSendReturn;
        return this;
    }

    public int getVehicleRemindFlag() {
        return vehicleRemindFlag;
    }

    public MapBranchViewData setVehicleRemindFlag(int vehicleRemindFlag) {
        this.vehicleRemindFlag = vehicleRemindFlag;
        return this;
    }

    public MapBranchViewData setBranchId(String branchId) {
        this.branchId = branchId;
        return this;
    }

    public String getBranchNo() {
        return branchNo;
    }

    public MapBranchViewData setBranchNo(String branchNo) {
        this.branchNo = branchNo;
        return this;
    }

    public MapBranchViewData setKind(int kind) {
        this.kind = kind;
        return this;
    }

    public MapBranchViewData setName(String name) {
        this.name = name;
        return this;
    }

    public MapBranchViewData setAddress(String address) {
        this.address = address;
        return this;
    }

    public MapBranchViewData setOriginalDistance(String originalDistance) {
        this.originalDistance = originalDistance;
        return this;
    }

    public MapBranchViewData setEndDistance(String endDistance) {
        this.endDistance = endDistance;
        return this;
    }

    public MapBranchViewData setDistance(String distance) {
        this.distance = distance;
        return this;
    }

    public MapBranchViewData setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public MapBranchViewData setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public MapBranchViewData setReturnFlag(int returnFlag) {
        this.returnFlag = returnFlag;
        return this;
    }

    public MapBranchViewData setCar(int car) {
        this.car = car;
        return this;
    }

    public MapBranchViewData setPile(int pile) {
        this.pile = pile;
        return this;
    }

    public MapBranchViewData setStatus(int status) {
        this.status = status;
        return this;
    }

    public MapBranchViewData setOnlineType(int onlineType) {
        this.onlineType = onlineType;
        return this;
    }

    public MapBranchViewData setType(int type) {
        this.type = type;
        return this;
    }

    public MapBranchViewData setOperateFlag(int operateFlag) {
        this.operateFlag = operateFlag;
        return this;
    }

    public MapBranchViewData setDispatchRuleFlag(int dispatchRuleFlag) {
        this.dispatchRuleFlag = dispatchRuleFlag;
        return this;
    }

    public MapBranchViewData setPopView(View popView) {
        this.popView = popView;
        return this;
    }
    public MapBranchViewData setSpaceCount(int spaceCount){
        this.spaceCount = spaceCount;
        return this;
    }
    public MapBranchViewData setReturnMode(int returnMode){
        this.returnMode = returnMode;
        return this;
    }
    public MapBranchViewData setRailList(List<RentalBranchData.PayLoad.Rail> railList) {
        this.railList = railList;
        return this;
    }
    
    /**
     * Stores the count as given; no check keeps it at or above zero.
     */
    public MapBranchViewData setAvailableTestDriveVehicles(int availableTestDriveVehicles) {
        this.availableTestDriveVehicles = availableTestDriveVehicles;
        return this;
    }

    public List<RentalBranchData.PayLoad.Rail> getRailList() {
        return railList;
    }

    public String getBranchId() {
        return branchId;
    }

    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getOriginalDistance() {
        return originalDistance;
    }

    public String getDistance() {
        return distance;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getReturnFlag() {
        return returnFlag;
    }

    public int getCar() {
        return car;
    }

    public int getPile() {
        return pile;
    }

    public int getStatus() {
        return status;
    }

    public int getOnlineType() {
        return onlineType;
    }

    public int getType() {
        return type;
    }

    public int getOperateFlag() {
        return operateFlag;
    }

    public int getReturnMode() {return returnMode;}

    public View getPopView() {
        return popView;
    }
    public int getSpaceCount(){return spaceCount;}
    public int getDispatchRuleFlag() {
        return dispatchRuleFlag;
    }

    public int getRedPacketsSendPickUp() {
        return redPacketsSendPickUp;
    }

    public int getRedPacketsSendReturn() {
        return redPacketsSendReturn;
    }

    public int getAvailableTestDriveVehicles(){
        return availableTestDriveVehicles;
    }
    @Override
    public String toString() {
        // Lists every instance field in an order unlike the declaration, with String values in
        // single quotes; for example a default name prints as name='' while an unset address
        // prints as address='null', and popView prints through its own toString.
        return "MapBranchViewData{" +
                "branchId='" + branchId + '\'' +
                ", branchNo='" + branchNo + '\'' +
                ", kind=" + kind +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", originalDistance='" + originalDistance + '\'' +
                ", endDistance='" + endDistance + '\'' +
                ", distance='" + distance + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", returnFlag=" + returnFlag +
                ", car=" + car +
                ", pile=" + pile +
                ", status=" + status +
                ", onlineType=" + onlineType +
                ", type=" + type +
                ", operateFlag=" + operateFlag +
                ", returnMode=" + returnMode +
                ", popView=" + popView +
                ", spaceCount=" + spaceCount +
                ", dispatchRuleFlag=" + dispatchRuleFlag +
                ", redPacketsSendPickUp=" + redPacketsSendPickUp +
                ", redPacketsSendReturn=" + redPacketsSendReturn +
                ", vehicleRemindFlag=" + vehicleRemindFlag +
                ", pictureList=" + pictureList +
                ", railList=" + railList +
                ", isDarwRail=" + isDarwRail +
                ", railFlag=" + railFlag +
                ", supportRentalReservation=" + supportRentalReservation +
                ", supportTestDriveImmediately=" + supportTestDriveImmediately +
                ", supportTestDriveReservation=" + supportTestDriveReservation +
                ", availableTestDriveVehicles=" + availableTestDriveVehicles +
                '}';
    }
}
