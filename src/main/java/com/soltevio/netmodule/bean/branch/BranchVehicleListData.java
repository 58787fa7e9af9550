/*
 * Models a vehicle-list response. The generic response base is typed to carry a list of
 * BranchVehicleDetail, and each detail holds the nested model, package, add-on and cost-estimate
 * objects declared alongside it. Lombok @Data generates the accessors, equals, hashCode and
 * toString, so the classes carry data only.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class BranchVehicleListData extends ResponseDataBean<List<BranchVehicleListData.BranchVehicleDetail>> implements Serializable{
  /**
   * callSuper = true makes equals and hashCode also compare the fields inherited from
   * BaseSlideListItemData. Two details with identical own fields but different inherited state are
   * therefore unequal.
   */
  @Data
  @EqualsAndHashCode(callSuper = true)
  public static class BranchVehicleDetail extends BaseSlideListItemData implements Serializable {

    private String vehicleId;
    private VehicleModelData vehicleModelData;
    private float vehicleMileage;
    private double latitude;
    private double longitude;
    private int direction;
    private String vin;
    private String vno;
    private FragranceData fragranceData;
    private CouponComboConfAppResult couponComboConfAppResult;
    private AerData aerData;
    private List<ValuationData> valuationData;
    /**
     * Defaults to true when never set. Lombok names the accessors isAgreeAgreement() and
     * setAgreeAgreement(), dropping the is prefix on the setter.
     */
    private boolean isAgreeAgreement = true;
    private RentalShopScanResult rentalShopScanResult;
    private int soc;
    private String disinfectDesc;
    private String disinfectDescV2;
    private int disinfectFlag;
    /**
     * Boxed, so it stays null until assigned, unlike the int fields here, whose default is 0.
     */
    private Integer useType;
    private int valuationPackageId;
    private EstimatedCostVO estimatedCost;

    private List<BookValuationRuleData.PayloadBean.ValuationRulesVOSBean> valuationRulesData;


  }

  //车辆估价
  @Data
  public static class EstimatedCostVO implements Serializable{
    private String time;
    private String mileage;
    private String timeCost;
    private String mileageCost;
    /**
     * Held as a double, while every other amount in this class is a string.
     */
    private double minimumCharge;
    private String rentalCost;
    private String couponAmount;
    private String hkCoinAmount;
    private String discountedAmount;
    private String aerCost;
    private String finalCost;
  }


  /**
   * Declared non-static, as are several classes below, so each instance needs an enclosing
   * BranchVehicleListData to be created.
   */
  @Data
  public class RentalShopScanResult implements Serializable
  {
    private long id;
    private String name;
    private int returnFlag;

  }

  @Data
  public class FragranceData implements Serializable {
    private int fragranceFlag;
    private int fragranceCostFlag;
  }

  @Data
  public class AerData implements Serializable {
    private int aerSupport;
    private String aerUnitPrice;
    private String aerHour;
    private String aerCostMaxInTime;
  }

  @Data
  public static class CouponComboConfAppResult implements Serializable {
    private int id;
    private String title;
    private String subTitle;
  }

  @Data
  public class VehicleModelData implements Serializable {
    private String vehicleModelName;
    private String vehicleModelId;
    private String vehicleModel;
    private String pictureUrl;
    private String vehicleColor;
    private float mileageWarning;
    private float maxMileage;
    private String seatsNumber;
  }

  @Data
  public class ValuationData implements Serializable {
    private String id;
    private String mainTitle;
    private String subTitle;
    private String currentPricePackage;
    private String listPricePackage;
    private String invalidPricePackage;
    private String label;
    private List<Label> labels;
    /**
     * Lombok generates isChecked() and setChecked() for this field, and likewise isExpanded() and
     * setExpanded() for the next one.
     */
    private boolean isChecked;
    private boolean isExpanded;
    private double minimumCharge;
    private int disabledFlg;
    private List<String> useTimeBucketList;
    private int valuationPackageId;
    private int estimatedFlag;

  }

  @Data
  public class Label implements Serializable {
    private String label;
    private String labelDescribe;
    private String color;
  }

}
