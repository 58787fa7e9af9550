/*
 * Serializable holder for one vehicle entry in a list view, mixing public fields read directly
 * with private fields behind getters and setters. It carries position, pricing, range, fragrance
 * and aer values, plus a nested peak/valley price row type. Most values start null or zero until a
 * caller fills them, while two lists start as empty ArrayLists.
 */
package com.brarolix.hkr.branchmodule.view.data;

import com.soltevio.netmodule.bean.branch.CardVehicleList;
import com.soltevio.netmodule.bean.order.AppStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VehicleListViewData implements Serializable{
	/**
	 * Changing this value stops Java serialization from reading instances written with the old
	 * one.
	 */
	private static final long serialVersionUID = 331446485901082119L;
	public int type = 1;// 0:位置只有车型  1:具体车辆  默认为具体车辆,兼容网约车
	public String vehicleId;
	public String picture;
	public String carModel;
	public String seatStruct;
	public String plateNumberValue;
	public String continueJourneyValue;
	/**
	 * Boxed so that null can be told apart from a value of zero.
	 */
	public Integer maxJourneyValue;// 最大续航
	public String initTimeMoney;
	public String addTimeMoney;
	public String initMileageMoney;
	public String addMileageMoney;
	private String fragranceDevId;
	private String vehicleModelID;   //车型ID
	private double latitude;   //纬度
	private double longitude;   //经度
	private int direction;   //方向(0-未知,1-北, 2-东, 3-南, 4-西)
	public String initTime;
	public String initMileage;
	/**
	 * Starts empty and has no setter, so callers add rows to the list returned by the getter.
	 */
	private List<PeakValleyPriceTemplates> peakValleyPriceTemplates = new ArrayList<>();
	/**
	 * Unlike appStyleList, this one is null until setAppStyles is called.
	 */
	private List<CardVehicleList.PayloadBean.AppStylesBean> appStyles;
	/**
	 * Boxed, like carSize and currentCar, so null stays distinct from zero.
	 */
	private Integer mileageWarning;//（百公里耗油）不为空时，里程预警使用该值，为空时则用州端配置
	private Integer carSize;//车辆尺寸
	private Integer currentCar;

	private List<AppStyle> appStyleList = new ArrayList<>();

	private int fragranceFlag;// 是否支持香氛测试:0-不支持,1-支持

	private int fragranceCostFlag;// 香氛价格是否从州端获取: 0-香氛价格取字典表固定价格, 1-香氛价格取州端接口 .默认是0

	private String aerCost;// 每小时圈存费用: 0-不收费，其他-每多少分钟收取1元
	private String aerSupport;// 是否支持圈存(1-是，0-否)
	private String aerUnitPrice;// 单价（元/时间）
	private String aerHour;// 时间段
	private String aerCostMaxInTime;// 圈存单日最高费用


	/**
	 * Returns 0.0 until set, since the field is a primitive double.
	 */
	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Returns 0 until set, which the field comment lists as unknown.
	 */
	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it are kept in this object.
	 */
	public List<PeakValleyPriceTemplates> getPeakValleyPriceTemplates() {
		return peakValleyPriceTemplates;
	}


	public List<CardVehicleList.PayloadBean.AppStylesBean> getAppStyles() {
		return appStyles;
	}

	public void setAppStyles(List<CardVehicleList.PayloadBean.AppStylesBean> appStyles) {
		this.appStyles = appStyles;
	}

	/**
	 * Must be Serializable because instances sit in a list held by the serializable outer class.
	 */
	public static class PeakValleyPriceTemplates implements Serializable{

		private static final long serialVersionUID = -8354014255963394667L;
		public String startTime;
		public String endTime;
		public String realPrice;

	}

	public Integer getMileageWarning() {
		return mileageWarning;
	}

	public void setMileageWarning(Integer mileageWarning) {
		this.mileageWarning = mileageWarning;
	}

	public Integer getCarSize() {
		return carSize;
	}

	public void setCarSize(Integer carSize) {
		this.carSize = carSize;
	}

	public Integer getCurrentCar() {
		return currentCar;
	}

	public void setCurrentCar(Integer currentCar) {
		this.currentCar = currentCar;
	}

	public List<AppStyle> getAppStyleList() {
		return appStyleList;
	}

	/**
	 * Replaces the default empty list; passing null makes getAppStyleList return null.
	 */
	public void setAppStyleList(List<AppStyle> appStyleList) {
		this.appStyleList = appStyleList;
	}

	/**
	 * Returns 0 when never set, which matches the default described on the field.
	 */
	public int getFragranceCostFlag() {
		return fragranceCostFlag;
	}

	public void setFragranceCostFlag(int fragranceCostFlag) {
		this.fragranceCostFlag = fragranceCostFlag;
	}

	public Integer getMaxJourneyValue() {
		return maxJourneyValue;
	}

	public void setMaxJourneyValue(Integer maxJourneyValue) {
		this.maxJourneyValue = maxJourneyValue;
	}

	/**
	 * Held as text and null until set.
	 */
	public String getAerCost() {
		return aerCost;
	}

	public void setAerCost(String aerCost) {
		this.aerCost = aerCost;
	}

	public String getAerSupport() {
		return aerSupport;
	}

	public void setAerSupport(String aerSupport) {
		this.aerSupport = aerSupport;
	}

	public String getVehicleModelID() {
		return vehicleModelID;
	}

	public void setVehicleModelID(String vehicleModelID) {
		this.vehicleModelID = vehicleModelID;
	}

	public int getFragranceFlag() {
		return fragranceFlag;
	}

	public void setFragranceFlag(int fragranceFlag) {
		this.fragranceFlag = fragranceFlag;
	}

	public String getFragranceDevId() {
		return fragranceDevId;
	}

	public void setFragranceDevId(String fragranceDevId) {
		this.fragranceDevId = fragranceDevId;
	}

	public String getAerUnitPrice() {
		return aerUnitPrice;
	}

	public void setAerUnitPrice(String aerUnitPrice) {
		this.aerUnitPrice = aerUnitPrice;
	}

	public String getAerHour() {
		return aerHour;
	}

	public void setAerHour(String aerHour) {
		this.aerHour = aerHour;
	}

	public String getAerCostMaxInTime() {
		return aerCostMaxInTime;
	}

	public void setAerCostMaxInTime(String aerCostMaxInTime) {
		this.aerCostMaxInTime = aerCostMaxInTime;
	}
}
