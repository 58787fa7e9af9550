/*
 * Describes one page of vehicle records as plain getter and setter classes nested inside a class
 * that extends ResponseDataBean with PayloadBean as its type argument. PayloadBean carries paging
 * counters and a list of ListBean entries. Each ListBean carries identity and timestamp fields
 * plus three nested objects: VehicleModeBean, VehicleRealtimeBean and BillingInfoBean, the last of
 * which holds a list of PeakValleyPriceTemplatesBean rows. No method computes or checks anything,
 * so every value, null included, passes through as set. Every nested class is non-static, so each
 * instance needs an instance of the class enclosing it.
 */
package com.soltevio.netmodule.bean.branch;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.order.AppStyle;

import java.util.List;

public class VehicleList extends ResponseDataBean<VehicleList.PayloadBean> {

    /**
     * Declared without static, so each PayloadBean holds a hidden reference to an enclosing
     * VehicleList and is built by hand as response.new PayloadBean(). The same rule repeats at
     * every level below, so building a PeakValleyPriceTemplatesBean by hand takes a chain of four
     * outer instances: VehicleList, PayloadBean, ListBean and BillingInfoBean.
     */
    public class PayloadBean {

        /**
         * The paging counters are Integer wrappers, so a counter that was never set reads as null
         * rather than 0. Unboxing one into an int, as in int p = payload.getCurrentPage(), throws
         * NullPointerException when it is null.
         */
        private Integer currentPage;
        private Integer totalPages;
        private Integer totalCount;
        /**
         * The field starts as null, and nothing here swaps a missing list for an empty one, so a
         * loop over getList() must check for null first.
         */
        private List<ListBean> list;

        public Integer getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(Integer currentPage) {
            this.currentPage = currentPage;
        }

        public Integer getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(Integer totalPages) {
            this.totalPages = totalPages;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Returns the stored list object itself, not a copy, so adding or removing entries through
         * the result changes this payload.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's reference, so later changes the caller makes to that list are visible
         * through getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the page's list. Because it is a non-static inner class of PayloadBean, it
         * can only be created by hand as payload.new ListBean().
         */
        public class ListBean {

            /**
             * createDate, updateDate and factoryTime are Long wrappers, so each is null until set.
             * The code fixes no unit or epoch for them, so readers must know how the values were
             * produced.
             */
            private Long createDate;
            private String createBy;
            private Long updateDate;
            private String updateBy;
            /**
             * Held as text with no accepted values checked, so a comparison must match the exact
             * string stored.
             */
            private String delFlag;
            private String vehicleId;
            private String vin;
            private String evdevId;
            private String devId;
            /**
             * Declared as Object, so it keeps whatever runtime type it was given. Callers must
             * test that type with instanceof before casting, or a cast can throw
             * ClassCastException.
             */
            private Object faultType;
            private String vno;
            private String engineNo;
            private Long factoryTime;
            /**
             * This id is separate from vehicleMode.vehicleModeId. No code here copies one into the
             * other or checks that they agree, so either may be set while the other is null.
             */
            private String vehicleModeId;
            /**
             * The three nested objects are independent and each may be null. A chain such as
             * item.getVehicleMode().getDeposit() therefore needs a null check at each step.
             */
            private VehicleModeBean vehicleMode;
            private VehicleRealtimeBean vehicleRealtime;
            private BillingInfoBean billingInfo;
            private List<AppStyle> appStyles;

            public Long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(Long createDate) {
                this.createDate = createDate;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public Long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(Long updateDate) {
                this.updateDate = updateDate;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public String getVehicleId() {
                return vehicleId;
            }

            public void setVehicleId(String vehicleId) {
                this.vehicleId = vehicleId;
            }

            public String getVin() {
                return vin;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

            public String getEvdevId() {
                return evdevId;
            }

            public void setEvdevId(String evdevId) {
                this.evdevId = evdevId;
            }

            public String getDevId() {
                return devId;
            }

            public void setDevId(String devId) {
                this.devId = devId;
            }

            public Object getFaultType() {
                return faultType;
            }

            public void setFaultType(Object faultType) {
                this.faultType = faultType;
            }

            public String getVno() {
                return vno;
            }

            public void setVno(String vno) {
                this.vno = vno;
            }

            public String getEngineNo() {
                return engineNo;
            }

            public void setEngineNo(String engineNo) {
                this.engineNo = engineNo;
            }

            public Long getFactoryTime() {
                return factoryTime;
            }

            public void setFactoryTime(Long factoryTime) {
                this.factoryTime = factoryTime;
            }

            public String getVehicleModeId() {
                return vehicleModeId;
            }

            public void setVehicleModeId(String vehicleModeId) {
                this.vehicleModeId = vehicleModeId;
            }

            public VehicleModeBean getVehicleMode() {
                return vehicleMode;
            }

            public void setVehicleMode(VehicleModeBean vehicleMode) {
                this.vehicleMode = vehicleMode;
            }

            public VehicleRealtimeBean getVehicleRealtime() {
                return vehicleRealtime;
            }

            public void setVehicleRealtime(VehicleRealtimeBean vehicleRealtime) {
                this.vehicleRealtime = vehicleRealtime;
            }

            public BillingInfoBean getBillingInfo() {
                return billingInfo;
            }

            public void setBillingInfo(BillingInfoBean billingInfo) {
                this.billingInfo = billingInfo;
            }

            /**
             * The field is named appStyles, but its accessors are getAppStyleList and
             * setAppStyleList. Tools that read fields see a property named appStyles, while tools
             * that follow getter and setter names see appStyleList, so renaming either side
             * changes which key maps here.
             */
            public List<AppStyle> getAppStyleList() {
                return appStyles;
            }

            /**
             * Stores the given reference without copying it, so later edits to that list show
             * through getAppStyleList.
             */
            public void setAppStyleList(List<AppStyle> appStyles) {
                this.appStyles = appStyles;
            }

            /**
             * Model details attached to one ListBean. It can be created by hand only as item.new
             * VehicleModeBean().
             */
            public class VehicleModeBean {

                private String vehicleModeId;
                private String pictureUrl;
                /**
                 * Unlike the other createDate fields in this file, this one is a primitive long.
                 * When no value is set it reads as 0, not null, so a zero cannot be told apart
                 * from a missing value.
                 */
                private long createDate;
                private String cityId;
                private String vehicleModelName;
                /**
                 * vehicleModel is an Integer, while vehicleModelStr and vehicleModelName are
                 * Strings. Nothing here derives one from another, so each must be set on its own.
                 */
                private Integer vehicleModel;
                private Integer seatsNumber;
                private Integer maxMileage;
                /**
                 * Held as Double, a binary floating-point type, so an amount such as 0.1 is stored
                 * only approximately, and sums of deposits can drift by tiny fractions.
                 */
                private Double deposit;
                /**
                 * Typed Object like faultType, so a caller must test the runtime type before using
                 * the value as an id.
                 */
                private Object discountId;
                private String billingTemplateId;
                private String vehicleModelStr;
                private String aerCost;
                private String aerSupport;
                /**
                 * maxMileage and mileageWarning are separate Integer values. Nothing here compares
                 * them, so any pair is accepted as set.
                 */
                private Integer mileageWarning;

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

                /**
                 * Returns a primitive long, so callers get 0 for an unset value, where the
                 * createDate getters in ListBean and VehicleRealtimeBean return null.
                 */
                public long getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(long createDate) {
                    this.createDate = createDate;
                }

                public String getVehicleModeId() {
                    return vehicleModeId;
                }

                public void setVehicleModeId(String vehicleModeId) {
                    this.vehicleModeId = vehicleModeId;
                }

                public String getVehicleModelName() {
                    return vehicleModelName;
                }

                public void setVehicleModelName(String vehicleModelName) {
                    this.vehicleModelName = vehicleModelName;
                }

                public String getCityId() {
                    return cityId;
                }

                public void setCityId(String cityId) {
                    this.cityId = cityId;
                }

                public Integer getVehicleModel() {
                    return vehicleModel;
                }

                public void setVehicleModel(Integer vehicleModel) {
                    this.vehicleModel = vehicleModel;
                }

                public Integer getSeatsNumber() {
                    return seatsNumber;
                }

                public void setSeatsNumber(Integer seatsNumber) {
                    this.seatsNumber = seatsNumber;
                }

                public Integer getMaxMileage() {
                    return maxMileage;
                }

                public void setMaxMileage(Integer maxMileage) {
                    this.maxMileage = maxMileage;
                }

                public String getPictureUrl() {
                    return pictureUrl;
                }

                public void setPictureUrl(String pictureUrl) {
                    this.pictureUrl = pictureUrl;
                }

                public Double getDeposit() {
                    return deposit;
                }

                public void setDeposit(Double deposit) {
                    this.deposit = deposit;
                }

                public Object getDiscountId() {
                    return discountId;
                }

                public void setDiscountId(Object discountId) {
                    this.discountId = discountId;
                }

                public String getBillingTemplateId() {
                    return billingTemplateId;
                }

                public void setBillingTemplateId(String billingTemplateId) {
                    this.billingTemplateId = billingTemplateId;
                }

                public String getVehicleModelStr() {
                    return vehicleModelStr;
                }

                public void setVehicleModelStr(String vehicleModelStr) {
                    this.vehicleModelStr = vehicleModelStr;
                }

                public Integer getMileageWarning() {
                    return mileageWarning;
                }

                public void setMileageWarning(Integer mileageWarning) {
                    this.mileageWarning = mileageWarning;
                }
            }

            /**
             * Status readings attached to one ListBean. It can be created by hand only as item.new
             * VehicleRealtimeBean().
             */
            public class VehicleRealtimeBean {

                private Long createDate;
                private String rentalId;
                /**
                 * A bare Integer code. The class defines no constants for its values and accepts
                 * any Integer or null.
                 */
                private Integer vehicleStatus;
                /**
                 * Mileage is kept as text while power is an Integer, so comparing mileage with
                 * VehicleModeBean.maxMileage needs parsing first. For example,
                 * Integer.parseInt("120") gives 120, but "12.5" or null throws
                 * NumberFormatException.
                 */
                private String vehicleMileage;
                private Integer power;
                /**
                 * An unset flag is null, so unboxing it in a condition such as if
                 * (rt.getMaintainFlag() == 1) throws NullPointerException.
                 */
                private Integer maintainFlag;

                public Long getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(Long createDate) {
                    this.createDate = createDate;
                }

                public String getRentalId() {
                    return rentalId;
                }

                public void setRentalId(String rentalId) {
                    this.rentalId = rentalId;
                }

                public Integer getVehicleStatus() {
                    return vehicleStatus;
                }

                public void setVehicleStatus(Integer vehicleStatus) {
                    this.vehicleStatus = vehicleStatus;
                }

                public String getVehicleMileage() {
                    return vehicleMileage;
                }

                public void setVehicleMileage(String vehicleMileage) {
                    this.vehicleMileage = vehicleMileage;
                }

                public Integer getPower() {
                    return power;
                }

                public void setPower(Integer power) {
                    this.power = power;
                }

                public Integer getMaintainFlag() {
                    return maintainFlag;
                }

                public void setMaintainFlag(Integer maintainFlag) {
                    this.maintainFlag = maintainFlag;
                }
            }

            /**
             * Pricing data for one ListBean. Every amount, count and type field is a String, so
             * any arithmetic needs parsing by the caller. The class does no calculation:
             * costTimeMoney and costMileageMoney are stored as given, not derived from the init
             * and add fields.
             */
            public class BillingInfoBean {

                private String initTime;
                private String initTimeMoney;
                private String addTime;
                private String addTimeMoney;
                private String costTimeMoney;
                private String initMileage;
                private String initMileageMoney;
                private String addMileage;
                private String addMileageMoney;
                private String costMileageMoney;
                /**
                 * No allowed values are checked here. Branching on it means comparing exact
                 * strings, and calling equals on a null field throws unless the constant is on the
                 * left.
                 */
                private String billingType;
                /**
                 * Stored with no link to the other amounts; nothing here adds the time and mileage
                 * costs into it.
                 */
                private String originalAmount;
                /**
                 * May be null or empty. The getter returns this same list object, so edits made
                 * through it change the bean.
                 */
                private List<PeakValleyPriceTemplatesBean> peakValleyPriceTemplates;

                public String getInitTime() {
                    return initTime;
                }

                public void setInitTime(String initTime) {
                    this.initTime = initTime;
                }

                public String getInitTimeMoney() {
                    return initTimeMoney;
                }

                public void setInitTimeMoney(String initTimeMoney) {
                    this.initTimeMoney = initTimeMoney;
                }

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public String getAddTimeMoney() {
                    return addTimeMoney;
                }

                public void setAddTimeMoney(String addTimeMoney) {
                    this.addTimeMoney = addTimeMoney;
                }

                public String getCostTimeMoney() {
                    return costTimeMoney;
                }

                public void setCostTimeMoney(String costTimeMoney) {
                    this.costTimeMoney = costTimeMoney;
                }

                public String getInitMileage() {
                    return initMileage;
                }

                public void setInitMileage(String initMileage) {
                    this.initMileage = initMileage;
                }

                public String getInitMileageMoney() {
                    return initMileageMoney;
                }

                public void setInitMileageMoney(String initMileageMoney) {
                    this.initMileageMoney = initMileageMoney;
                }

                public String getAddMileage() {
                    return addMileage;
                }

                public void setAddMileage(String addMileage) {
                    this.addMileage = addMileage;
                }

                public String getAddMileageMoney() {
                    return addMileageMoney;
                }

                public void setAddMileageMoney(String addMileageMoney) {
                    this.addMileageMoney = addMileageMoney;
                }

                public String getCostMileageMoney() {
                    return costMileageMoney;
                }

                public void setCostMileageMoney(String costMileageMoney) {
                    this.costMileageMoney = costMileageMoney;
                }

                public String getBillingType() {
                    return billingType;
                }

                public void setBillingType(String billingType) {
                    this.billingType = billingType;
                }

                public String getOriginalAmount() {
                    return originalAmount;
                }

                public void setOriginalAmount(String originalAmount) {
                    this.originalAmount = originalAmount;
                }

                public List<PeakValleyPriceTemplatesBean> getPeakValleyPriceTemplates() {
                    return peakValleyPriceTemplates;
                }

                public void setPeakValleyPriceTemplates(List<PeakValleyPriceTemplatesBean> peakValleyPriceTemplates) {
                    this.peakValleyPriceTemplates = peakValleyPriceTemplates;
                }

                /**
                 * One timed price row inside BillingInfoBean. It can be created by hand only as
                 * billing.new PeakValleyPriceTemplatesBean().
                 */
                public class PeakValleyPriceTemplatesBean {
                    /**
                     * startTime and endTime are free text. Nothing here parses them, orders rows
                     * or checks that ranges do not overlap, so a caller that picks a row by time
                     * must parse and compare the strings itself.
                     */
                    private String startTime;
                    private String endTime;
                    private String price;
                    /**
                     * price and realPrice are separate strings with no relation enforced. Neither
                     * is computed from the other or from cumulativeTime.
                     */
                    private String realPrice;
                    private String cumulativeTime;

                    public String getStartTime() {
                        return startTime;
                    }

                    public void setStartTime(String startTime) {
                        this.startTime = startTime;
                    }

                    public String getEndTime() {
                        return endTime;
                    }

                    public void setEndTime(String endTime) {
                        this.endTime = endTime;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public String getRealPrice() {
                        return realPrice;
                    }

                    public void setRealPrice(String realPrice) {
                        this.realPrice = realPrice;
                    }

                    public String getCumulativeTime() {
                        return cumulativeTime;
                    }

                    public void setCumulativeTime(String cumulativeTime) {
                        this.cumulativeTime = cumulativeTime;
                    }
                }
            }
        }
    }
}
