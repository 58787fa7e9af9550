/*
 * Holds the data for one branch: ids, name, address, coordinates and distances as strings, counts,
 * integer flags, picture and rail lists, three support booleans and the map marker view. Callers
 * fill it through setters, and all but setPictureList return this so calls can chain. They read it
 * back through getters or the public fields directly. No method checks, converts or copies a
 * value, so each getter returns exactly what was last stored. The object can go through Java
 * serialization, apart from the marker view, which is transient.
 */
package com.rental.map.view.data;

import android.view.View;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.PictureList;
import com.soltevio.netmodule.bean.branch.RentalBranchData;

import java.io.Serializable;
import java.util.List;

/**
 * Many fields are both public and reachable through setters, and each setter only assigns. Writing
 * a field directly therefore has the same effect as calling its setter.
 */
public class MapBranchViewData extends BaseSlideListItemData implements Serializable {

    /**
     * 联网类型：离线
     */
    public static final int OFF_LINE = 2;

    /**
     * A fixed value keeps earlier serialized instances readable after compatible changes to the
     * class. Changing it makes reading those earlier forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4688565498810187706L;

    public String branchId;   //门店id
    public String branchNo;                //门店编号

    /* 门店种类 */
    public int kind;

    /**
     * Starts as an empty string, so getName returns an empty string rather than null until setName
     * is called. Calling setName(null) still stores null.
     */
    public String name = "";    //门店名称
    public String address;      //地址

    /**
     * All three distances are kept as strings in whatever format the caller supplies. Nothing here
     * parses or compares them.
     */
    public String originalDistance;   //原始距离
    /**
     * Has a setter but no getter, so it is read through the public field.
     */
    public String endDistance;         //终点的还车距离，当有起终点时候
    public String distance;     //最终距离

    /**
     * lat and lng stay strings here, and a null or malformed value is not rejected. Any conversion
     * to numbers has to happen where they are used.
     */
    public String lat;  //纬度
    public String lng;  //经度

    public int returnFlag;  //还车方式

    public int car;  //车辆数量

    public int pile;  //桩数量

    public int status;      //门店状态
    public int onlineType;  //联网类型，值为 OFF_LINE 时显示离线，其他值均显示在线
    public int type;        //门店类型
    public int operateFlag;
    public int returnMode;
    /**
     * Transient because a View is not Serializable. It is skipped on serialization and is null in
     * any deserialized copy, so the marker view has to be set again on such a copy.
     */
    public transient View popView;    //地图mark对应view
    public int spaceCount;
    public int dispatchRuleFlag;
    public int redPacketsSendPickUp;
    public int redPacketsSendReturn;
    /**
     * Private, unlike most fields, so it is reached only through getVehicleRemindFlag and
     * setVehicleRemindFlag.
     */
    private int vehicleRemindFlag;
    /**
     * Written out along with this object, so the list and every PictureList in it must be
     * Serializable. Otherwise writing throws NotSerializableException.
     */
    private List<PictureList> pictureList;

    /**
     * The same serialization rule as pictureList applies: the list and each Rail must be
     * Serializable.
     */
    private List<RentalBranchData.PayLoad.Rail> railList;
    /**
     * Has no accessor methods. It starts false, is read and written only as a public field, and
     * appears in toString.
     */
    public boolean isDarwRail = false;
    private int railFlag;
    private boolean supportRentalReservation;
    private boolean supportTestDriveImmediately;
    private boolean supportTestDriveReservation;

    /**
     * Private and exposed through getAvailableTestDriveVehicles and its chaining setter; 0 until
     * set.
     */
    private int availableTestDriveVehicles;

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

    /**
     * Returns void, unlike most setters here, so it cannot be used in a chained call. It stores
     * the caller's list itself, not a copy.
     */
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

    /**
     * Keeps a reference to a live View, and through it the view's Context, for as long as this
     * object is referenced.
     */
    public MapBranchViewData setPopView(View popView) {
        this.popView = popView;
        return this;
    }

    public MapBranchViewData setSpaceCount(int spaceCount) {
        this.spaceCount = spaceCount;
        return this;
    }

    public MapBranchViewData setReturnMode(int returnMode) {
        this.returnMode = returnMode;
        return this;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list show up through
     * getRailList.
     */
    public MapBranchViewData setRailList(List<RentalBranchData.PayLoad.Rail> railList) {
        this.railList = railList;
        return this;
    }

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

    public int getReturnMode() {
        return returnMode;
    }

    public View getPopView() {
        return popView;
    }

    public int getSpaceCount() {
        return spaceCount;
    }

    public int getDispatchRuleFlag() {
        return dispatchRuleFlag;
    }

    public int getRedPacketsSendPickUp() {
        return redPacketsSendPickUp;
    }

    public int getRedPacketsSendReturn() {
        return redPacketsSendReturn;
    }

    public int getAvailableTestDriveVehicles() {
        return availableTestDriveVehicles;
    }

    @Override
    public String toString() {
        // Builds one string from every field, including popView through View.toString and both
        // lists through their own toString, so the output can be long. Null strings and lists
        // print as null.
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
