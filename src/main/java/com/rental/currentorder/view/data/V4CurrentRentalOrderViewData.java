/*
 * Holds the display state of one current rental order as a mutable bean: vehicle, fees, pick-up
 * and return shops, Bluetooth, coupon, guide and price-rule data, each read and written through
 * its own getter and setter. Most setters return this so a mapper can fill the object in one
 * chain; the others return void and end such a chain. getStartRentalShopInfo is the only getter
 * that computes anything: it builds a BranchInfo from the separate start-shop, vehicle-position,
 * rail, red-packet and intention-shop fields, so those fields must be set before it is called.
 * Lists and nested response objects are stored by reference.
 */
package com.rental.currentorder.view.data;

import android.text.Spanned;

import com.soltevio.netmodule.bean.branch.RentalBranchData;
import com.soltevio.netmodule.bean.coupon.CouponsOfferData;
import com.soltevio.netmodule.bean.order.ActionListBean;
import com.soltevio.netmodule.bean.order.AppStyle;
import com.soltevio.netmodule.bean.order.NewV4RentalCurrentOrderInfoData;
import com.soltevio.netmodule.bean.order.V4RentalCurrentOrderInfoData;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.model.BranchInfo;

import java.util.List;

/**
 * 订单信息展示
 */
public class V4CurrentRentalOrderViewData {
    /**
     * Kept as text with no parsing or range check here; its setter returns void, so it cannot sit
     * inside a setter chain.
     */
    private String offset;//倒计时
    // 0-未开始, 1-待取车, 2-进行中, 3-待还车, 4-待支付, 5-已支付, 6-审核失败
    private RentalOrderStatus orderStatus;
    /**
     * Stored as a plain string; nothing in this class parses or checks its format, so the caller
     * decides it.
     */
    private String bookTime;
    /**
     * Set through a chainable setter and read back unchanged; nothing here validates it or checks
     * it for null.
     */
    private String orderId;
    /**
     * Its getter and setter sit apart in the file, with setCityId after getBluetoothKey, but they
     * read and write only this field.
     */
    private String cityId;
    /**
     * A primitive, so it reads false until setCheaper is called; that setter returns void.
     */
    private boolean cheaper;//是否显示更省钱
    /**
     * This id, vehicleModel, vehicleModelName and vehicleModelStr are four independent fields with
     * their own accessors; nothing here keeps them consistent with one another.
     */
    private String vehicleModeId; //车型id
    private String vehicleModel;
    private String vehicleModelName;//车型名称
    /**
     * Separate from vehicleModelName, so a view showing both has to set both.
     */
    private String vehicleModelStr;//车型信息
    private String pictureUrl;//车型图片
    /**
     * Kept as a string, not a number, so a caller doing arithmetic on it must parse it first.
     */
    private String seatsNumber;//车型座位数
    /**
     * Passed through unchanged; nothing in this class formats or checks it.
     */
    private String vno;//车牌
    private String vin;//车架号
    /**
     * The only float among the vehicle figures; runningMileage and power are strings. It reads 0
     * until set.
     */
    private float vehicleMileage;//里程 (公里)
    /**
     * Text, unlike vehicleMileage, so it can hold whatever display form the mapper produces.
     */
    private String runningMileage;//续航里程
    private String power;//电池电量
    /**
     * Independent of vehicleModeId; neither field is derived from the other.
     */
    private String vehicleId; // 车辆id
    /**
     * Copied into BranchInfo.vehicleLon by getStartRentalShopInfo, so the car's position travels
     * with the start-shop object rather than the end-shop one.
     */
    private String vehicleLon;
    /**
     * Copied into BranchInfo.vehicleLat in the same step as vehicleLon; both are strings and are
     * not parsed here.
     */
    private String vehicleLat;

    /**
     * Stored as a string with a chainable setter; no clock is read in this class.
     */
    private String currentTime;//当前时间
    /**
     * Despite its name, the field comment describes it as a rental duration; it is stored and
     * returned as a plain string.
     */
    private String evedId;//租赁时长

    /**
     * A primitive flag set through a void setter; it is not derived from whether
     * realTimeRentalCost or spendsTime hold values.
     */
    private boolean haveRealTimeInfo;
    /**
     * Set independently of spendsTime; nothing here compares a duration to one minute.
     */
    private boolean lessThanOneMinute;
    /**
     * Preformatted text; this class does no money arithmetic on it or on any other cost field.
     */
    private String realTimeRentalCost;
    /**
     * Text set through a chainable setter; its unit and format come from the caller.
     */
    private String spendsTime;

    /**
     * Set through a chainable setter, while originalAmount below uses a void setter.
     */
    private String rentalCost; // 预估租车费用  不知后结算不显示
    /**
     * Its setter returns void, so it has to be set outside any setter chain.
     */
    private String originalAmount;//在线路产生的费用
    /**
     * This group of cost, unit-price, hour and cap values is held as strings with chainable
     * setters; no fee is computed from them here.
     */
    private String aerCost;//飞行器费用
    private String aerUnitPrice;//飞行器计费价格
    private String aerHour;//飞行器免费时间
    private String aerCostMaxInTime;//飞行器免费时段内最大费用
    /**
     * aerSupport and aerUsed are ints that read 0 until set; no meaning is given to other values
     * in this class.
     */
    private int aerSupport;
    private int aerUsed;
    /**
     * These rental-shop names have void setters and are separate from startShopName and
     * endShopName below; getStartRentalShopInfo reads startShopName, not this field.
     */
    private String startRentalShopName;
    private String endRentalShopName;
    /**
     * Becomes BranchInfo.branchId in getStartRentalShopInfo.
     */
    private String startRentalShopId;
    /**
     * None of the end-shop fields from here down are read by any method in this class;
     * endRentalShopInfo is stored separately through its own setter.
     */
    private String endRentalShopId;//还车门店id
    /**
     * Copied to BranchInfo.name when the start-shop object is built.
     */
    private String startShopName;
    private String endShopName;//门店名称
    /**
     * Copied to BranchInfo.address when the start-shop object is built.
     */
    private String startShopAddress;
    private String endShopAddress;//门店地址
    /**
     * Becomes BranchInfo.lng; the latitude field below becomes BranchInfo.lat. Both stay strings.
     */
    private String startShopLon;
    private String endShopLon;//门店经度
    private String startShopLat;
    private String endShopLat;//门店维度
    /**
     * getStartRentalShopInfo writes this one value into both BranchInfo.type and
     * BranchInfo.status.
     */
    private int startShopStatus;
    private int endShopStatus;//门店状态 正常值1
    /**
     * Copied to BranchInfo.returnFlag; the end-shop comment describes the 1 and 0 values for that
     * side.
     */
    private int startShopReturnFlag;
    private int endShopReturnFlag;//还车标识 1自还车 0不可还
    /**
     * Becomes BranchInfo.lineType in getStartRentalShopInfo.
     */
    private int startOnlineType;
    /**
     * The field comment gives its meaning; it reads false until setHaveBillingRule is called.
     */
    private boolean haveBillingRule; //true 查看计费规则 false 不显示计费规则
    /**
     * The caller's list is stored by reference, so later changes to that list show through
     * getOperationList.
     */
    private List<V4RentalCurrentOrderInfoData.Operation> operationList;
    //有效的通过userorder_action_list 传过来的
    private List<ActionListBean> actionList;
    /**
     * priceRuleList and priceRuleHtml are two independent forms of the price rules; setting one
     * does not fill the other.
     */
    private List<AppStyle> priceRuleList;
    /**
     * An android.text.Spanned, so it is ready to assign to a TextView without further HTML
     * parsing.
     */
    private Spanned priceRuleHtml;

    /**
     * Stored and returned unchanged; findVehicleModuleType is a separate field and is not derived
     * from it.
     */
    private String findVehicleDevId;
    /**
     * Separate from backTypeStart and backTypeEnd; nothing here derives one from the others.
     */
    private int backTypeValue;
    private boolean havePeakValleyPrice; //是否显示峰谷价
    /**
     * The bookTip name, description and picture fields are filled independently, each with a
     * chainable setter.
     */
    private String bookTipName;
    private String bookTipDescription;
    private String bookTipBasePicUrl;
    /**
     * Its getter and setter are the first accessor pair in the class; it is independent of
     * usePicUrl and bookTipBasePicUrl.
     */
    private String shopPicUrl;
    private String usePicUrl;
    /**
     * The field comment lists 1 and 2; the int reads 0 until set, and nothing here checks the
     * range.
     */
    private int bookTipType;//当前展示的使用攻略的类型   1.切换Tab页展示车辆信息 2.直接展示车辆信息
    /**
     * Overwritten with a fresh object on every call to getStartRentalShopInfo, so a value stored
     * through its setter lasts only until that next call.
     */
    private BranchInfo startRentalShopInfo;//门店信息
    /**
     * These four Bluetooth strings are stored as given and never combined or checked here.
     */
    private String blueToothName;
    private String blueToothKey;
    private String blueToothPassword;
    private String blueToothType;
    /**
     * Distinct from blueToothKey, which differs only in letter case; each has its own accessor
     * pair, so writing one leaves the other unchanged.
     */
    private String bluetoothKey;
    /**
     * mileageWarning and maxMileage are ints that read 0 until set; nothing in this class compares
     * vehicleMileage with them.
     */
    private int mileageWarning;
    private int maxMileage;
    /**
     * The field comment lists 0, 1 and 2; 0 is also the Java default, so an unset value reads as
     * 0.
     */
    private int findVehicleModuleType;//0:表示模块未显示,1:表示查找车辆可用,2:表示不可用，灰色
    /**
     * This value and the return one below are copied into the BranchInfo built by
     * getStartRentalShopInfo.
     */
    private int redPacketsSendPickUp;//取车红包
    private int redPacketsSendReturn;//还车红包
    /**
     * Spelled without the second o, and copied into BranchInfo.dispatchSupportFlag, which is
     * spelled in full.
     */
    private int dispatchSupprtFlag;//是否开通自由还，1开通，其他不开通

    /**
     * Handed by reference to BranchInfo.railList, so the start-shop object and this field share
     * one list.
     */
    private List<RentalBranchData.PayLoad.Rail> startRailList;
    /**
     * Unlike startRailList, not read by any method in this class.
     */
    private List<RentalBranchData.PayLoad.Rail> endRailList;
    /**
     * A plain stored value, unlike the start-shop object, and null until setEndRentalShopInfo is
     * called.
     */
    private BranchInfo endRentalShopInfo;
    /**
     * The display text and the raw value below are two independent strings set by the caller; no
     * distance is computed here.
     */
    private String rentalShopDistance;//门店到用户当前位置的距离
    private String rentalShopDistanceValue;
    /**
     * A boolean kept separately from the int mileageWarning; neither is derived from the other.
     */
    private boolean waringMilleag;
    /**
     * The field comment lists return types 1 to 6; the int reads 0 until set, and no range check
     * exists here.
     */
    private int backTypeStart;//起点类型 backType 还车类型(1 路线还车 2 原地还车 3 自由还车 4, 5 前端半自定义, 6 前端全自定义)
    /**
     * Kept separate from backTypeStart; the restriction in the field comment is not enforced by
     * this class.
     */
    private int backTypeEnd;//终点类型,终点就不能自由还了
    /**
     * Set apart from haveCouponsOfferInfoEnable; the flag is not derived from whether this object
     * is null.
     */
    private CouponsOfferData couponsOfferData;//优惠券信息数据
    /**
     * Reads false until set through its void setter.
     */
    private boolean haveCouponsOfferInfoEnable;//是否有优惠券数据

    /**
     * Stored by reference through a chainable setter, like the other nested response objects.
     */
    private V4RentalCurrentOrderInfoData.ValuationData valuationData;//保险信息

    //意向门店
    private NewV4RentalCurrentOrderInfoData.IntentionRentalShop intentionRentalShop;

    public String getShopPicUrl() {
        return shopPicUrl;
    }

    public V4CurrentRentalOrderViewData setShopPicUrl(String shopPicUrl) {
        this.shopPicUrl = shopPicUrl;
        return this;
    }

    public String getBookTipBasePicUrl() {
        return bookTipBasePicUrl;
    }

    public V4CurrentRentalOrderViewData setBookTipBasePicUrl(String bookTipBasePicUrl) {
        this.bookTipBasePicUrl = bookTipBasePicUrl;
        return this;
    }

    public String getBookTipDescription() {
        return bookTipDescription;
    }

    public V4CurrentRentalOrderViewData setBookTipDescription(String bookTipDescription) {
        this.bookTipDescription = bookTipDescription;
        return this;
    }

    public String getBookTipName() {
        return bookTipName;
    }

    public V4CurrentRentalOrderViewData setBookTipName(String bookTipName) {
        this.bookTipName = bookTipName;
        return this;
    }

    public int getBookTipType() {
        return bookTipType;
    }

    public V4CurrentRentalOrderViewData setBookTipType(int bookTipType) {
        this.bookTipType = bookTipType;
        return this;
    }

    public String getUsePicUrl() {
        return usePicUrl;
    }

    public V4CurrentRentalOrderViewData setUsePicUrl(String usePicUrl) {
        this.usePicUrl = usePicUrl;
        return this;
    }

    public String getBlueToothName() {
        return blueToothName;
    }

    public V4CurrentRentalOrderViewData setBlueToothName(String blueToothName) {
        this.blueToothName = blueToothName;
        return this;
    }

    public String getBlueToothKey() {
        return blueToothKey;
    }

    public V4CurrentRentalOrderViewData setBlueToothKey(String blueToothKey) {
        this.blueToothKey = blueToothKey;
        return this;
    }

    public String getBlueToothPassword() {
        return blueToothPassword;
    }

    public V4CurrentRentalOrderViewData setBlueToothPassword(String blueToothPassword) {
        this.blueToothPassword = blueToothPassword;
        return this;
    }

    public String getBlueToothType() {
        return blueToothType;
    }

    public V4CurrentRentalOrderViewData setBlueToothType(String blueToothType) {
        this.blueToothType = blueToothType;
        return this;
    }

    public int getRedPacketsSendPickUp() {
        return redPacketsSendPickUp;
    }

    public V4CurrentRentalOrderViewData setRedPacketsSendPickUp(int redPacketsSendPickUp) {
        this.redPacketsSendPickUp = redPacketsSendPickUp;
        return this;
    }

    public int getRedPacketsSendReturn() {
        return redPacketsSendReturn;
    }

    public V4CurrentRentalOrderViewData setRedPacketsSendReturn(int redPacketsSendReturn) {
        this.redPacketsSendReturn = redPacketsSendReturn;
        return this;
    }

    public int getDispatchSupprtFlag() {
        return dispatchSupprtFlag;
    }

    public V4CurrentRentalOrderViewData setDispatchSupprtFlag(int dispatchSupprtFlag) {
        this.dispatchSupprtFlag = dispatchSupprtFlag;
        return this;
    }

    /**
     * Its setter sits further down the file and returns this.
     */
    public RentalOrderStatus getOrderStatus() {
        return orderStatus;
    }

    public int getFindVehicleModuleType() {
        return findVehicleModuleType;
    }

    public V4CurrentRentalOrderViewData setFindVehicleModuleType(int findVehicleModuleType) {
        this.findVehicleModuleType = findVehicleModuleType;
        return this;
    }

    public String getFindVehicleDevId() {
        return findVehicleDevId;
    }

    public V4CurrentRentalOrderViewData setFindVehicleDevId(String findVehicleDevId) {
        this.findVehicleDevId = findVehicleDevId;
        return this;
    }

    public V4RentalCurrentOrderInfoData.ValuationData getValuationData() {
        return valuationData;
    }

    public V4CurrentRentalOrderViewData setValuationData(V4RentalCurrentOrderInfoData.ValuationData valuationData) {
        this.valuationData = valuationData;
        return this;
    }

    public List<RentalBranchData.PayLoad.Rail> getStartRailList() {
        return startRailList;
    }

    public V4CurrentRentalOrderViewData setStartRailList(List<RentalBranchData.PayLoad.Rail> startRailList) {
        this.startRailList = startRailList;
        return this;
    }

    public List<RentalBranchData.PayLoad.Rail> getEndRailList() {
        return endRailList;
    }

    public V4CurrentRentalOrderViewData setEndRailList(List<RentalBranchData.PayLoad.Rail> endRailList) {
        this.endRailList = endRailList;
        return this;
    }

    /***
     * 0未删除, 1已删除
     */
    private int deleteStatus;

    /**
     * Returns the raw int; the field comment describes 0 and 1, and other values pass through
     * unchanged.
     */
    public int getDeleteStatus() {
        return deleteStatus;
    }

    /**
     * Returns void, unlike most setters in this class.
     */
    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    /**
     * Accepts null; no status check happens here.
     */
    public V4CurrentRentalOrderViewData setOrderStatus(RentalOrderStatus orderStatus) {
        this.orderStatus = orderStatus;
        return this;
    }

    /**
     * Null until setPriceRuleHtml is called; this class never fills it from priceRuleList.
     */
    public Spanned getPriceRuleHtml() {
        return priceRuleHtml;
    }

    public void setPriceRuleHtml(Spanned priceRuleHtml) {
        this.priceRuleHtml = priceRuleHtml;
    }

    /**
     * Returns only backTypeValue; backTypeStart and backTypeEnd have their own getters.
     */
    public int getBackTypeValue() {
        return backTypeValue;
    }

    public void setBackTypeValue(int backTypeValue) {
        this.backTypeValue = backTypeValue;
    }

    public boolean isCheaper() {
        return cheaper;
    }

    public void setCheaper(boolean cheaper) {
        this.cheaper = cheaper;
    }

    public boolean isHavePeakValleyPrice() {
        return havePeakValleyPrice;
    }

    public void setHavePeakValleyPrice(boolean havePeakValleyPrice) {
        this.havePeakValleyPrice = havePeakValleyPrice;
    }

    public String getBookTime() {
        return bookTime;
    }

    public V4CurrentRentalOrderViewData setBookTime(String bookTime) {
        this.bookTime = bookTime;
        return this;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public V4CurrentRentalOrderViewData setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        return this;
    }

    public String getVehicleModelName() {
        return vehicleModelName;
    }

    public V4CurrentRentalOrderViewData setVehicleModelName(String vehicleModelName) {
        this.vehicleModelName = vehicleModelName;
        return this;
    }

    public String getVehicleModeId() {
        return vehicleModeId;
    }

    public V4CurrentRentalOrderViewData setVehicleModeId(String vehicleModeId) {
        this.vehicleModeId = vehicleModeId;
        return this;
    }

    public String getVno() {
        return vno;
    }

    public V4CurrentRentalOrderViewData setVno(String vno) {
        this.vno = vno;
        return this;
    }

    public String getVin() {
        return vin;
    }

    public V4CurrentRentalOrderViewData setVin(String vin) {
        this.vin = vin;
        return this;
    }

    /**
     * A float, so a caller wanting whole kilometres must round it.
     */
    public float getVehicleMileage() {
        return vehicleMileage;
    }

    public V4CurrentRentalOrderViewData setVehicleMileage(float vehicleMileage) {
        this.vehicleMileage = vehicleMileage;
        return this;
    }

    public String getRunningMileage() {
        return runningMileage;
    }

    public V4CurrentRentalOrderViewData setRunningMileage(String runningMileage) {
        this.runningMileage = runningMileage;
        return this;
    }

    public boolean isHaveRealTimeInfo() {
        return haveRealTimeInfo;
    }

    public void setHaveRealTimeInfo(boolean haveRealTimeInfo) {
        this.haveRealTimeInfo = haveRealTimeInfo;
    }

    public String getSpendsTime() {
        return spendsTime;
    }

    public V4CurrentRentalOrderViewData setSpendsTime(String spendsTime) {
        this.spendsTime = spendsTime;
        return this;
    }

    public String getRealTimeRentalCost() {
        return realTimeRentalCost;
    }

    public V4CurrentRentalOrderViewData setRealTimeRentalCost(String realTimeRentalCost) {
        this.realTimeRentalCost = realTimeRentalCost;
        return this;
    }

    /**
     * Read independently of realTimeRentalCost and spendsTime.
     */
    public boolean isLessThanOneMinute() {
        return lessThanOneMinute;
    }

    public void setLessThanOneMinute(boolean lessThanOneMinute) {
        this.lessThanOneMinute = lessThanOneMinute;
    }

    public String getRentalCost() {
        return rentalCost;
    }

    public V4CurrentRentalOrderViewData setRentalCost(String rentalCost) {
        this.rentalCost = rentalCost;
        return this;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(String originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getStartRentalShopName() {
        return startRentalShopName;
    }

    public void setStartRentalShopName(String startRentalShopName) {
        this.startRentalShopName = startRentalShopName;
    }

    public String getEndRentalShopName() {
        return endRentalShopName;
    }

    public void setEndRentalShopName(String endRentalShopName) {
        this.endRentalShopName = endRentalShopName;
    }

    public String getCityId() {
        return cityId;
    }

    /**
     * Reads the lower-case bluetoothKey, not the blueToothKey returned by getBlueToothKey.
     */
    public String getBluetoothKey() {
        return bluetoothKey;
    }

    public V4CurrentRentalOrderViewData setBluetoothKey(String bluetoothKey) {
        this.bluetoothKey = bluetoothKey;
        return this;
    }

    /**
     * Chainable, although it sits apart from getCityId in the file.
     */
    public V4CurrentRentalOrderViewData setCityId(String cityId) {
        this.cityId = cityId;
        return this;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public List<ActionListBean> getActionList() {
        return actionList;
    }

    public void setActionList(List<ActionListBean> actionList) {
        this.actionList = actionList;
    }

    public List<AppStyle> getPriceRuleList() {
        return priceRuleList;
    }

    public void setPriceRuleList(List<AppStyle> priceRuleList) {
        this.priceRuleList = priceRuleList;
    }

    /**
     * Builds a new BranchInfo on every call from the start-shop fields, the vehicle position,
     * startRailList, the red-packet and dispatch flags and, when present, the intention shop's id,
     * then stores it in startRentalShopInfo and returns it. Two calls therefore return different
     * objects, and a BranchInfo given to setStartRentalShopInfo is replaced by the next call.
     */
    public BranchInfo getStartRentalShopInfo() {
        // A new instance on each call means fields left unset below keep BranchInfo's own defaults
        // rather than values from an earlier call.
        startRentalShopInfo = new BranchInfo();
        startRentalShopInfo.branchId = startRentalShopId;
        startRentalShopInfo.name = startShopName;
        startRentalShopInfo.address = startShopAddress;
        startRentalShopInfo.lat = startShopLat;
        startRentalShopInfo.lng = startShopLon;
        // startShopStatus feeds type here and status further down, so both always hold the same
        // number.
        startRentalShopInfo.type = startShopStatus;
        startRentalShopInfo.returnFlag = startShopReturnFlag;
        startRentalShopInfo.lineType = startOnlineType;
        // The vehicle position is attached to the start-shop object, so a reader of BranchInfo
        // gets the shop and the car's location together.
        startRentalShopInfo.vehicleLat = vehicleLat;
        startRentalShopInfo.vehicleLon = vehicleLon;
        // The list is shared, not copied, so changes to startRailList after this call show in the
        // returned object.
        startRentalShopInfo.railList = startRailList;
        startRentalShopInfo.status = startShopStatus;
        startRentalShopInfo.dispatchSupportFlag = dispatchSupprtFlag;
        startRentalShopInfo.redPacketsSendPickUp = redPacketsSendPickUp;
        startRentalShopInfo.redPacketsSendReturn = redPacketsSendReturn;
        // When no intention shop was set, intentionRentalShopId is left at its default on the
        // fresh object instead of being read from null.
        if (intentionRentalShop != null) {
            startRentalShopInfo.intentionRentalShopId = intentionRentalShop.getId();
        }
        return startRentalShopInfo;
    }

    /**
     * The stored value lasts only until the next getStartRentalShopInfo call, which replaces it.
     */
    public void setStartRentalShopInfo(BranchInfo startRentalShopInfo) {
        this.startRentalShopInfo = startRentalShopInfo;
    }

    /**
     * Returns exactly what setEndRentalShopInfo stored; the end-shop id, name, address and
     * coordinate fields are not used to build it.
     */
    public BranchInfo getEndRentalShopInfo() {
        return endRentalShopInfo;
    }

    public void setEndRentalShopInfo(BranchInfo endRentalShopInfo) {
        this.endRentalShopInfo = endRentalShopInfo;
    }

    /**
     * Returns the display text; getRentalShopDistanceValue returns the separate raw string.
     */
    public String getRentalShopDistance() {
        return rentalShopDistance;
    }

    public void setRentalShopDistance(String rentalShopDistance) {
        this.rentalShopDistance = rentalShopDistance;
    }

    public String getRentalShopDistanceValue() {
        return rentalShopDistanceValue;
    }

    public void setRentalShopDistanceValue(String rentalShopDistanceValue) {
        this.rentalShopDistanceValue = rentalShopDistanceValue;
    }

    /**
     * Returns the boolean flag, not the int from getMileageWarning.
     */
    public boolean isWaringMilleag() {
        return waringMilleag;
    }

    public void setWaringMilleag(boolean waringMilleag) {
        this.waringMilleag = waringMilleag;
    }

    public int getBackTypeStart() {
        return backTypeStart;
    }

    public void setBackTypeStart(int backTypeStart) {
        this.backTypeStart = backTypeStart;
    }

    public int getBackTypeEnd() {
        return backTypeEnd;
    }

    public void setBackTypeEnd(int backTypeEnd) {
        this.backTypeEnd = backTypeEnd;
    }

    public String getSeatsNumber() {
        return seatsNumber;
    }

    public V4CurrentRentalOrderViewData setSeatsNumber(String seatsNumber) {
        this.seatsNumber = seatsNumber;
        return this;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public V4CurrentRentalOrderViewData setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
        return this;
    }

    public String getVehicleModelStr() {
        return vehicleModelStr;
    }

    public V4CurrentRentalOrderViewData setVehicleModelStr(String vehicleModelStr) {
        this.vehicleModelStr = vehicleModelStr;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public V4CurrentRentalOrderViewData setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getEvedId() {
        return evedId;
    }

    public V4CurrentRentalOrderViewData setEvedId(String evedId) {
        this.evedId = evedId;
        return this;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public V4CurrentRentalOrderViewData setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
        return this;
    }

    public List<V4RentalCurrentOrderInfoData.Operation> getOperationList() {
        return operationList;
    }

    public V4CurrentRentalOrderViewData setOperationList(List<V4RentalCurrentOrderInfoData.Operation> operationList) {
        this.operationList = operationList;
        return this;
    }

    public int getMaxMileage() {
        return maxMileage;
    }

    public V4CurrentRentalOrderViewData setMaxMileage(int maxMileage) {
        this.maxMileage = maxMileage;
        return this;
    }

    public int getMileageWarning() {
        return mileageWarning;
    }

    public V4CurrentRentalOrderViewData setMileageWarning(int mileageWarning) {
        this.mileageWarning = mileageWarning;
        return this;
    }

    public String getStartRentalShopId() {
        return startRentalShopId;
    }

    public V4CurrentRentalOrderViewData setStartRentalShopId(String startRentalShopId) {
        this.startRentalShopId = startRentalShopId;
        return this;
    }

    public String getStartShopName() {
        return startShopName;
    }

    public V4CurrentRentalOrderViewData setStartShopName(String startShopName) {
        this.startShopName = startShopName;
        return this;
    }

    public String getStartShopAddress() {
        return startShopAddress;
    }

    public V4CurrentRentalOrderViewData setStartShopAddress(String startShopAddress) {
        this.startShopAddress = startShopAddress;
        return this;
    }

    public String getStartShopLon() {
        return startShopLon;
    }

    public V4CurrentRentalOrderViewData setStartShopLon(String startShopLon) {
        this.startShopLon = startShopLon;
        return this;
    }

    public String getStartShopLat() {
        return startShopLat;
    }

    public V4CurrentRentalOrderViewData setStartShopLat(String startShopLat) {
        this.startShopLat = startShopLat;
        return this;
    }

    public int getStartShopStatus() {
        return startShopStatus;
    }

    public V4CurrentRentalOrderViewData setStartShopStatus(int startShopStatus) {
        this.startShopStatus = startShopStatus;
        return this;
    }

    public int getStartShopReturnFlag() {
        return startShopReturnFlag;
    }

    public V4CurrentRentalOrderViewData setStartShopReturnFlag(int startShopReturnFlag) {
        this.startShopReturnFlag = startShopReturnFlag;
        return this;
    }

    public String getEndRentalShopId() {
        return endRentalShopId;
    }

    public V4CurrentRentalOrderViewData setEndRentalShopId(String endRentalShopId) {
        this.endRentalShopId = endRentalShopId;
        return this;
    }

    public String getEndShopName() {
        return endShopName;
    }

    public V4CurrentRentalOrderViewData setEndShopName(String endShopName) {
        this.endShopName = endShopName;
        return this;
    }

    public String getEndShopAddress() {
        return endShopAddress;
    }

    public V4CurrentRentalOrderViewData setEndShopAddress(String endShopAddress) {
        this.endShopAddress = endShopAddress;
        return this;
    }

    public String getEndShopLon() {
        return endShopLon;
    }

    public V4CurrentRentalOrderViewData setEndShopLon(String endShopLon) {
        this.endShopLon = endShopLon;
        return this;
    }

    public String getEndShopLat() {
        return endShopLat;
    }

    public V4CurrentRentalOrderViewData setEndShopLat(String endShopLat) {
        this.endShopLat = endShopLat;
        return this;
    }

    public int getEndShopStatus() {
        return endShopStatus;
    }

    public V4CurrentRentalOrderViewData setEndShopStatus(int endShopStatus) {
        this.endShopStatus = endShopStatus;
        return this;
    }

    public int getEndShopReturnFlag() {
        return endShopReturnFlag;
    }

    public V4CurrentRentalOrderViewData setEndShopReturnFlag(int endShopReturnFlag) {
        this.endShopReturnFlag = endShopReturnFlag;
        return this;
    }

    public boolean isHaveBillingRule() {
        return haveBillingRule;
    }

    public V4CurrentRentalOrderViewData setHaveBillingRule(boolean haveBillingRule) {
        this.haveBillingRule = haveBillingRule;
        return this;
    }

    public int getStartOnlineType() {
        return startOnlineType;
    }

    public V4CurrentRentalOrderViewData setStartOnlineType(int startOnlineType) {
        this.startOnlineType = startOnlineType;
        return this;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public V4CurrentRentalOrderViewData setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
        return this;
    }

    public String getPower() {
        return power;
    }

    /**
     * Returns void, so power cannot be set inside a setter chain.
     */
    public void setPower(String power) {
        this.power = power;
    }

    public String getAerCost() {
        return aerCost;
    }

    public V4CurrentRentalOrderViewData setAerCost(String aerCost) {
        this.aerCost = aerCost;
        return this;
    }

    public String getAerUnitPrice() {
        return aerUnitPrice;
    }

    public V4CurrentRentalOrderViewData setAerUnitPrice(String aerUnitPrice) {
        this.aerUnitPrice = aerUnitPrice;
        return this;
    }

    public String getAerHour() {
        return aerHour;
    }

    public V4CurrentRentalOrderViewData setAerHour(String aerHour) {
        this.aerHour = aerHour;
        return this;
    }

    public String getAerCostMaxInTime() {
        return aerCostMaxInTime;
    }

    public V4CurrentRentalOrderViewData setAerCostMaxInTime(String aerCostMaxInTime) {
        this.aerCostMaxInTime = aerCostMaxInTime;
        return this;
    }

    public int getAerSupport() {
        return aerSupport;
    }

    public V4CurrentRentalOrderViewData setAerSupport(int aerSupport) {
        this.aerSupport = aerSupport;
        return this;
    }

    public int getAerUsed() {
        return aerUsed;
    }

    public V4CurrentRentalOrderViewData setAerUsed(int aerUsed) {
        this.aerUsed = aerUsed;
        return this;
    }

    public String getVehicleLon() {
        return vehicleLon;
    }

    public V4CurrentRentalOrderViewData setVehicleLon(String vehicleLon) {
        this.vehicleLon = vehicleLon;
        return this;
    }

    public String getVehicleLat() {
        return vehicleLat;
    }

    public V4CurrentRentalOrderViewData setVehicleLat(String vehicleLat) {
        this.vehicleLat = vehicleLat;
        return this;
    }

    /**
     * Reports only the stored flag; it does not check couponsOfferData for null.
     */
    public boolean isHaveCouponsOfferInfoEnable() {
        return haveCouponsOfferInfoEnable;
    }

    public void setHaveCouponsOfferInfoEnable(boolean haveCouponsOfferInfoEnable) {
        this.haveCouponsOfferInfoEnable = haveCouponsOfferInfoEnable;
    }

    public CouponsOfferData getCouponsOfferData() {
        return couponsOfferData;
    }

    public void setCouponsOfferData(CouponsOfferData couponsOfferData) {
        this.couponsOfferData = couponsOfferData;
    }

    /**
     * May return null; getStartRentalShopInfo checks for that before reading the id.
     */
    public NewV4RentalCurrentOrderInfoData.IntentionRentalShop getIntentionRentalShop() {
        return intentionRentalShop;
    }

    /**
     * Should be called before getStartRentalShopInfo for the intention shop's id to reach the
     * BranchInfo it builds.
     */
    public V4CurrentRentalOrderViewData setIntentionRentalShop(NewV4RentalCurrentOrderInfoData.IntentionRentalShop intentionRentalShop) {
        this.intentionRentalShop = intentionRentalShop;
        return this;
    }
}
