/*
 * Carries the data of a response about a vehicle command: a String shortMoney value and one rental
 * order object, plus an inner RentalOrderEntity class tree that mirrors an order's fields, its
 * billing details, its start and end shops, its action list and its vehicle record. Nothing here
 * computes or checks anything, since each setter stores its argument as given and each getter
 * returns the stored field. The values therefore stay exactly what a caller or a deserializer put
 * in. Every nested type is a non-static inner class, so each instance needs an instance of the
 * class that encloses it. Many fields are typed with the equally named nested types of
 * RentalOrderResult rather than the ones declared here.
 */
package com.soltevio.netmodule.bean.scan;

import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.order.RentalOrderResult;

import java.util.List;

/**
 * Passes itself as the type argument of ResponseDataBean, so any member the parent declares in
 * terms of that type parameter is typed as VehicleCommandData in this class.
 */
public class VehicleCommandData extends ResponseDataBean<VehicleCommandData> {
    /**
     * Kept as a String rather than a number, so no parsing or rounding happens here. The text
     * comes back exactly as set and is null until setShortMoney is called.
     */
    private String shortMoney;
    /**
     * Typed as the imported RentalOrderResult.RentalOrderEntity, not as the RentalOrderEntity
     * declared inside this class. The two share a simple name but are unrelated types, so an
     * instance of the nested class below cannot be stored in this field.
     */
    private RentalOrderResult.RentalOrderEntity rentalOrder;


    /**
     * No null or format check, so passing null simply clears the value that getShortMoney returns.
     */
    public void setShortMoney(String shortMoney) {
        this.shortMoney = shortMoney;
    }

    /**
     * Keeps the caller's object itself rather than a copy. Changes the caller later makes to that
     * order object are therefore visible through getRentalOrder.
     */
    public void setRentalOrder(RentalOrderResult.RentalOrderEntity rentalOrder) {
        this.rentalOrder = rentalOrder;
    }


    public String getShortMoney() {
        return shortMoney;
    }

    /**
     * Returns null when setRentalOrder was never called. Reading a nested field through the result
     * without checking for null then throws a NullPointerException.
     */
    public RentalOrderResult.RentalOrderEntity getRentalOrder() {
        return rentalOrder;
    }

    /**
     * Non-static inner class, so an instance can only be created from an existing
     * VehicleCommandData, as in outer.new RentalOrderEntity(), and it holds a reference to that
     * outer object. It mirrors many fields of RentalOrderResult.RentalOrderEntity and reuses that
     * class's nested types for its object and list fields.
     */
    public class RentalOrderEntity {
        private String updateBy;

        /**
         * A long here, while both shop entities below hold their updateDate as a String. Copying a
         * value between them needs an explicit conversion in one direction or the other.
         */
        private long updateDate;

        private String orderId;

        /**
         * Like every primitive field in this class, it starts at 0 until a setter runs. A 0 read
         * back therefore cannot be told apart from an explicitly stored zero.
         */
        private long payTime;

        private long firstUnitBilling;

        /**
         * Held as a plain long with no constants or checks in this class. Any meaning given to
         * particular status values lives with the callers that compare them.
         */
        private long orderStatus;

        private String remarks;

        /**
         * The element type is RentalOrderResult.RentalOrderEntity.AppStylesEntity, not the
         * AppStylesEntity declared near the end of this class. The field is null until set, so
         * callers iterating it need a null check.
         */
        private List<RentalOrderResult.RentalOrderEntity.AppStylesEntity> appStyles;

        /**
         * Sits beside startMileage, vehicleStartMileage and vehicleEndMileage, all longs set
         * independently. Nothing here derives one from another or compares them.
         */
        private long endMileage;

        private String source;

        private String delFlag;

        private String couponId;

        private String billingTemplateId;

        /**
         * Uses the vehicle type nested in RentalOrderResult, so the VehicleEntity declared further
         * down in this class cannot be assigned here.
         */
        private RentalOrderResult.RentalOrderEntity.VehicleEntity vehicle;

        private long mileageAddBilling;

        private String terminateDesc;

        /**
         * Stored as a String although duration-like fields such as bookTime are longs. Any
         * arithmetic on it needs parsing by the caller, and parsing null or non-numeric text
         * throws.
         */
        private String spendsTime;

        private long startMileage;

        private String vehicleId;

        /**
         * The time-related cost is a String while mileageCost and rentalCost are longs. Combining
         * them requires converting this one first.
         */
        private String timeCost;

        /**
         * A String, not a boolean, so the stored text is returned as set. Testing it means
         * comparing text, which also has to cope with null.
         */
        private String isCheaper;

        private long mileageUnitBilling;

        private String hkcoin;

        private long createDate;

        /**
         * A long, so the stored number passes through unchanged. Unlike the String money fields of
         * BillingInfoEntity, it can be added or compared without parsing.
         */
        private long couponAmount;

        private long billingEndTime;

        /**
         * Typed with RentalOrderResult's nested shop type rather than the EndRentalShopEntity
         * declared below, even though the two declare matching field names.
         */
        private RentalOrderResult.RentalOrderEntity.EndRentalShopEntity endRentalShop;

        private long actualPayment;

        private long mileageCost;

        private String cumulativeTime;

        private String createBy;

        /**
         * A String even though startMileage and endMileage are longs. A distance derived from
         * those longs would have to be formatted before it could be stored here.
         */
        private String runningMileage;

        /**
         * Holds RentalOrderResult's nested action type. The list keeps whatever order it was
         * given, since nothing here sorts or filters it.
         */
        private List<RentalOrderResult.RentalOrderEntity.ActionListEntity> actionList;

        private long bookTime;

        private String endRentalShopId;

        private String startRentalShopId;

        /**
         * References RentalOrderResult's nested billing type, so the BillingInfoEntity declared
         * inside this class is a separate type that cannot be stored here.
         */
        private RentalOrderResult.RentalOrderEntity.BillingInfoEntity billingInfo;

        /**
         * The user id is a long while orderId and vehicleId are Strings. Code that joins these ids
         * has to handle the two representations.
         */
        private long userId;

        /**
         * Like endRentalShop, this field uses the type nested in RentalOrderResult, not the
         * StartRentalShopEntity declared at the end of this class.
         */
        private RentalOrderResult.RentalOrderEntity.StartRentalShopEntity startRentalShop;
        private long vehicleStartMileage;
        /**
         * Declared as a long, while BillingInfoEntity below has an originalAmount field that is a
         * String. The two are separate values that nothing here keeps in step.
         */
        private long originalAmount;
        /**
         * Stored as text exactly as set, with no encoding or validation in this class.
         */
        private String bluetoothKey;
        /**
         * A String rather than a boolean, so its value is returned as the raw text that was set.
         */
        private String firstOrder;
        private long vehicleEndMileage;
        private long rentalCost;

        /**
         * The accessors below follow one plain pattern: each setter assigns its argument and each
         * getter returns the field. There is no validation, copying or side effect anywhere in
         * this class.
         */
        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(long updateDate) {
            this.updateDate = updateDate;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public long getFirstUnitBilling() {
            return firstUnitBilling;
        }

        public void setFirstUnitBilling(long firstUnitBilling) {
            this.firstUnitBilling = firstUnitBilling;
        }

        public long getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(long orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * Returns the stored list reference itself. Adding or removing elements through the
         * returned list changes this object's contents too.
         */
        public List<RentalOrderResult.RentalOrderEntity.AppStylesEntity> getAppStyles() {
            return appStyles;
        }

        /**
         * Stores the caller's list without copying it, so the caller and this object share one
         * list afterwards.
         */
        public void setAppStyles(List<RentalOrderResult.RentalOrderEntity.AppStylesEntity> appStyles) {
            this.appStyles = appStyles;
        }

        public long getEndMileage() {
            return endMileage;
        }

        public void setEndMileage(long endMileage) {
            this.endMileage = endMileage;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getBillingTemplateId() {
            return billingTemplateId;
        }

        public void setBillingTemplateId(String billingTemplateId) {
            this.billingTemplateId = billingTemplateId;
        }

        /**
         * Returns null until setVehicle runs. Callers chaining into the vehicle's nested realtime
         * or mode objects need a null check at each level.
         */
        public RentalOrderResult.RentalOrderEntity.VehicleEntity getVehicle() {
            return vehicle;
        }

        public void setVehicle(RentalOrderResult.RentalOrderEntity.VehicleEntity vehicle) {
            this.vehicle = vehicle;
        }

        public long getMileageAddBilling() {
            return mileageAddBilling;
        }

        public void setMileageAddBilling(long mileageAddBilling) {
            this.mileageAddBilling = mileageAddBilling;
        }

        public String getTerminateDesc() {
            return terminateDesc;
        }

        public void setTerminateDesc(String terminateDesc) {
            this.terminateDesc = terminateDesc;
        }

        public String getSpendsTime() {
            return spendsTime;
        }

        public void setSpendsTime(String spendsTime) {
            this.spendsTime = spendsTime;
        }

        public long getMileageUnitBilling() {
            return mileageUnitBilling;
        }

        public void setMileageUnitBilling(long mileageUnitBilling) {
            this.mileageUnitBilling = mileageUnitBilling;
        }

        public long getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(long couponAmount) {
            this.couponAmount = couponAmount;
        }

        public long getBillingEndTime() {
            return billingEndTime;
        }

        public void setBillingEndTime(long billingEndTime) {
            this.billingEndTime = billingEndTime;
        }

        public long getActualPayment() {
            return actualPayment;
        }

        public void setActualPayment(long actualPayment) {
            this.actualPayment = actualPayment;
        }

        public long getMileageCost() {
            return mileageCost;
        }

        public void setMileageCost(long mileageCost) {
            this.mileageCost = mileageCost;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getRunningMileage() {
            return runningMileage;
        }

        public void setRunningMileage(String runningMileage) {
            this.runningMileage = runningMileage;
        }

        /**
         * Hands out the live list, so sorting it in place also reorders the list held by this
         * order.
         */
        public List<RentalOrderResult.RentalOrderEntity.ActionListEntity> getActionList() {
            return actionList;
        }

        public void setActionList(List<RentalOrderResult.RentalOrderEntity.ActionListEntity> actionList) {
            this.actionList = actionList;
        }

        public long getBookTime() {
            return bookTime;
        }

        public void setBookTime(long bookTime) {
            this.bookTime = bookTime;
        }

        public String getEndRentalShopId() {
            return endRentalShopId;
        }

        public void setEndRentalShopId(String endRentalShopId) {
            this.endRentalShopId = endRentalShopId;
        }

        public String getStartRentalShopId() {
            return startRentalShopId;
        }

        public void setStartRentalShopId(String startRentalShopId) {
            this.startRentalShopId = startRentalShopId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public RentalOrderResult.RentalOrderEntity.StartRentalShopEntity getStartRentalShop() {
            return startRentalShop;
        }

        public void setStartRentalShop(RentalOrderResult.RentalOrderEntity.StartRentalShopEntity startRentalShop) {
            this.startRentalShop = startRentalShop;
        }

        /**
         * Reads a field declared below the accessor pair. Java allows methods to refer to fields
         * declared later in the class body.
         */
        public long getAddUnitBilling() {
            return addUnitBilling;
        }

        public void setAddUnitBilling(long addUnitBilling) {
            this.addUnitBilling = addUnitBilling;
        }

        /**
         * Has no initializer, so its position after the methods changes nothing: it starts at 0
         * like the other long fields.
         */
        private long addUnitBilling;


        public long getStartMileage() {
            return startMileage;
        }

        public void setStartMileage(long startMileage) {
            this.startMileage = startMileage;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public String getTimeCost() {
            return timeCost;
        }

        public void setTimeCost(String timeCost) {
            this.timeCost = timeCost;
        }

        /**
         * Returns text rather than a boolean, and null if never set.
         */
        public String getIsCheaper() {
            return isCheaper;
        }

        public void setIsCheaper(String isCheaper) {
            this.isCheaper = isCheaper;
        }

        public String getHkcoin() {
            return hkcoin;
        }

        public void setHkcoin(String hkcoin) {
            this.hkcoin = hkcoin;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public RentalOrderResult.RentalOrderEntity.EndRentalShopEntity getEndRentalShop() {
            return endRentalShop;
        }

        public void setEndRentalShop(RentalOrderResult.RentalOrderEntity.EndRentalShopEntity endRentalShop) {
            this.endRentalShop = endRentalShop;
        }

        public String getCumulativeTime() {
            return cumulativeTime;
        }

        public void setCumulativeTime(String cumulativeTime) {
            this.cumulativeTime = cumulativeTime;
        }

        public void setVehicleStartMileage(long vehicleStartMileage) {
            this.vehicleStartMileage = vehicleStartMileage;
        }

        public long getVehicleStartMileage() {
            return vehicleStartMileage;
        }

        public void setOriginalAmount(long originalAmount) {
            // Accepts any long, including negatives, because no range check is made.
            this.originalAmount = originalAmount;
        }

        public long getOriginalAmount() {
            return originalAmount;
        }

        /**
         * Stores the billing object reference as is. Later edits to that object through another
         * reference also show up here.
         */
        public void setBillingInfo(RentalOrderResult.RentalOrderEntity.BillingInfoEntity billingInfo) {
            this.billingInfo = billingInfo;
        }

        public RentalOrderResult.RentalOrderEntity.BillingInfoEntity getBillingInfo() {
            return billingInfo;
        }

        /**
         * Another field declared among the methods and initialized to 0. Its partner
         * billingEndTime is set separately, and nothing here compares the two.
         */
        private long billingStartTime;

        public void setBillingStartTime(long billingStartTime) {
            this.billingStartTime = billingStartTime;
        }

        public long getBillingStartTime() {
            return billingStartTime;
        }

        /**
         * Keeps the exact text passed in, including null.
         */
        public void setBluetoothKey(String bluetoothKey) {
            this.bluetoothKey = bluetoothKey;
        }

        public String getBluetoothKey() {
            return bluetoothKey;
        }

        public void setFirstOrder(String firstOrder) {
            this.firstOrder = firstOrder;
        }

        public String getFirstOrder() {
            return firstOrder;
        }

        /**
         * Independent of endMileage and vehicleStartMileage, because nothing in this class
         * computes one mileage value from another.
         */
        public void setVehicleEndMileage(long vehicleEndMileage) {
            this.vehicleEndMileage = vehicleEndMileage;
        }

        public long getVehicleEndMileage() {
            return vehicleEndMileage;
        }

        public void setRentalCost(long rentalCost) {
            this.rentalCost = rentalCost;
        }

        public long getRentalCost() {
            return rentalCost;
        }

        /**
         * An inner class of an inner class, so creating one requires a RentalOrderEntity, which in
         * turn requires a VehicleCommandData. Only startTime and endTime are longs, and the other
         * billing fields are Strings stored unparsed.
         */
        public class BillingInfoEntity {
            private String costMileage;
            private String costMileageMoney;
            private String addTime;
            private String addTimeMoney;
            private String initTimeMoney;
            private String initMileageMoney;
            /**
             * Element type is the price template nested in RentalOrderResult's billing type, not
             * the PeakValleyPriceTemplatesEntity declared inside this class.
             */
            private List<RentalOrderResult.RentalOrderEntity.BillingInfoEntity.PeakValleyPriceTemplatesEntity> peakValleyPriceTemplates;
            /**
             * Like the other cost and money fields here, this is text. Summing values such as
             * costTimeMoney and costMileageMoney requires parsing each one, for example with new
             * BigDecimal, which throws on null or non-numeric input.
             */
            private String costTimeMoney;
            private String originalAmount;
            private String billingType;
            private String costTime;
            private String initMileage;
            /**
             * A long here, while the price template's startTime further down is a String, so the
             * two cannot be compared directly.
             */
            private long startTime;
            private String addMileage;
            private long endTime;
            private String addMileageMoney;
            private String initTime;

            public void setCostMileage(String costMileage) {
                this.costMileage = costMileage;
            }

            public String getCostMileage() {
                return costMileage;
            }

            public void setCostMileageMoney(String costMileageMoney) {
                this.costMileageMoney = costMileageMoney;
            }

            public String getCostMileageMoney() {
                return costMileageMoney;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTimeMoney(String addTimeMoney) {
                this.addTimeMoney = addTimeMoney;
            }

            public String getAddTimeMoney() {
                return addTimeMoney;
            }

            public void setInitTimeMoney(String initTimeMoney) {
                this.initTimeMoney = initTimeMoney;
            }

            public String getInitTimeMoney() {
                return initTimeMoney;
            }

            public void setInitMileageMoney(String initMileageMoney) {
                this.initMileageMoney = initMileageMoney;
            }

            public String getInitMileageMoney() {
                return initMileageMoney;
            }

            public void setPeakValleyPriceTemplates(List<RentalOrderResult.RentalOrderEntity.BillingInfoEntity.PeakValleyPriceTemplatesEntity> peakValleyPriceTemplates) {
                this.peakValleyPriceTemplates = peakValleyPriceTemplates;
            }

            public List<RentalOrderResult.RentalOrderEntity.BillingInfoEntity.PeakValleyPriceTemplatesEntity> getPeakValleyPriceTemplates() {
                return peakValleyPriceTemplates;
            }

            public void setCostTimeMoney(String costTimeMoney) {
                this.costTimeMoney = costTimeMoney;
            }

            public String getCostTimeMoney() {
                return costTimeMoney;
            }

            /**
             * This originalAmount takes a String, while RentalOrderEntity's field of the same name
             * is a long. Moving a value between them needs Long.parseLong or String.valueOf.
             */
            public void setOriginalAmount(String originalAmount) {
                this.originalAmount = originalAmount;
            }

            public String getOriginalAmount() {
                return originalAmount;
            }

            /**
             * The billing type is free text that this class neither interprets nor restricts.
             */
            public void setBillingType(String billingType) {
                this.billingType = billingType;
            }

            public String getBillingType() {
                return billingType;
            }

            public void setCostTime(String costTime) {
                this.costTime = costTime;
            }

            public String getCostTime() {
                return costTime;
            }

            public void setInitMileage(String initMileage) {
                this.initMileage = initMileage;
            }

            public String getInitMileage() {
                return initMileage;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setAddMileage(String addMileage) {
                this.addMileage = addMileage;
            }

            public String getAddMileage() {
                return addMileage;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setAddMileageMoney(String addMileageMoney) {
                this.addMileageMoney = addMileageMoney;
            }

            public String getAddMileageMoney() {
                return addMileageMoney;
            }

            public void setInitTime(String initTime) {
                this.initTime = initTime;
            }

            public String getInitTime() {
                return initTime;
            }

            /**
             * Nested three levels deep, so an instance needs enclosing VehicleCommandData,
             * RentalOrderEntity and BillingInfoEntity objects. Every one of its fields is a
             * String.
             */
            public class PeakValleyPriceTemplatesEntity {
                private String cumulativeTime;
                private String price;
                /**
                 * Time values here are text, unlike the long startTime and endTime of the
                 * enclosing billing class, so ordering templates by time needs parsing first.
                 */
                private String startTime;
                private String endTime;
                /**
                 * Kept apart from price, since nothing here derives realPrice from price or checks
                 * how they relate.
                 */
                private String realPrice;

                public void setCumulativeTime(String cumulativeTime) {
                    this.cumulativeTime = cumulativeTime;
                }

                public String getCumulativeTime() {
                    return cumulativeTime;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getPrice() {
                    return price;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setRealPrice(String realPrice) {
                    this.realPrice = realPrice;
                }

                public String getRealPrice() {
                    return realPrice;
                }
            }
        }

        /**
         * Same field names and types as StartRentalShopEntity at the end of this class, yet the
         * two are unrelated types. Neither can be assigned to the other, and shared logic has to
         * handle each separately.
         */
        public class EndRentalShopEntity {
            private String createBy;
            private String updateDate;
            private String areaId;
            private String introPictureUrl;
            /**
             * Coordinates are Strings, so numeric use needs parsing such as Double.parseDouble,
             * which throws a NullPointerException when the field was never set.
             */
            private String latitude;
            private String discountId;
            /**
             * The return window bounds returnStime and returnEtime are stored as text and never
             * checked against each other.
             */
            private String returnEtime;
            private String delFlag;
            private String type;
            /**
             * The lot, car and lotNumber counts are ints, so each defaults to 0 and holds up to
             * 2,147,483,647.
             */
            private int lot;
            private String returnFlag;
            private String thirdPatyId;
            private String updateBy;
            private String onlineType;
            private String rentalShopId;
            private String status;
            private String operateFlag;
            private String remarks;
            private String returnStime;
            private String longitude;
            private String address;
            private String street;
            private String description;
            private int car;
            private String cityId;
            /**
             * The dates of this shop are Strings, unlike the long createDate and updateDate of the
             * order and vehicle.
             */
            private String createDate;
            private int lotNumber;
            private String name;

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public String getAreaId() {
                return areaId;
            }

            public void setIntroPictureUrl(String introPictureUrl) {
                this.introPictureUrl = introPictureUrl;
            }

            public String getIntroPictureUrl() {
                return introPictureUrl;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setDiscountId(String discountId) {
                this.discountId = discountId;
            }

            public String getDiscountId() {
                return discountId;
            }

            public void setReturnEtime(String returnEtime) {
                this.returnEtime = returnEtime;
            }

            public String getReturnEtime() {
                return returnEtime;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getType() {
                return type;
            }

            public void setLot(int lot) {
                this.lot = lot;
            }

            public int getLot() {
                return lot;
            }

            public void setReturnFlag(String returnFlag) {
                this.returnFlag = returnFlag;
            }

            public String getReturnFlag() {
                return returnFlag;
            }

            public void setThirdPatyId(String thirdPatyId) {
                this.thirdPatyId = thirdPatyId;
            }

            public String getThirdPatyId() {
                return thirdPatyId;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public void setOnlineType(String onlineType) {
                this.onlineType = onlineType;
            }

            public String getOnlineType() {
                return onlineType;
            }

            public void setRentalShopId(String rentalShopId) {
                this.rentalShopId = rentalShopId;
            }

            public String getRentalShopId() {
                return rentalShopId;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus() {
                return status;
            }

            public void setOperateFlag(String operateFlag) {
                this.operateFlag = operateFlag;
            }

            public String getOperateFlag() {
                return operateFlag;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setReturnStime(String returnStime) {
                this.returnStime = returnStime;
            }

            public String getReturnStime() {
                return returnStime;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddress() {
                return address;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public String getStreet() {
                return street;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getDescription() {
                return description;
            }

            /**
             * Accepts any int, including negative values, because the setter does not check its
             * argument.
             */
            public void setCar(int car) {
                this.car = car;
            }

            public int getCar() {
                return car;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getCityId() {
                return cityId;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setLotNumber(int lotNumber) {
                this.lotNumber = lotNumber;
            }

            public int getLotNumber() {
                return lotNumber;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

        }

        /**
         * Each entry pairs a time and an action name, both as text. The order of entries comes
         * from the list they are placed in.
         */
        public class ActionListEntity {
            private String time;
            private String actionName;

            /**
             * Stores the time text unparsed, so its format is whatever the source supplied.
             */
            public void setTime(String time) {
                this.time = time;
            }

            public String getTime() {
                return time;
            }

            public void setActionName(String actionName) {
                this.actionName = actionName;
            }

            public String getActionName() {
                return actionName;
            }

        }

        /**
         * Here valuationRuleId is an int, while the AppStylesEntity nested in VehicleEntity stores
         * it as a long. Copying from that class into this one needs a narrowing cast.
         */
        public class AppStylesEntity {
            private String color;
            private int valuationRuleId;
            private String title;
            private String content;

            public void setColor(String color) {
                this.color = color;
            }

            public String getColor() {
                return color;
            }

            /**
             * Takes an int, so a long id from the vehicle-level style must be cast, and values
             * above 2,147,483,647 would wrap.
             */
            public void setValuationRuleId(int valuationRuleId) {
                this.valuationRuleId = valuationRuleId;
            }

            public int getValuationRuleId() {
                return valuationRuleId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle() {
                return title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent() {
                return content;
            }

        }

        /**
         * Holds the vehicle record with its own nested style, billing, mode and realtime types.
         * Its object and list fields point at the RentalOrderResult versions of those types.
         */
        public class VehicleEntity {
            private String devId;
            private String updateBy;
            /**
             * A long, matching the order's updateDate but not the shops' String dates.
             */
            private long updateDate;
            private String engineNo;
            private long factoryTime;
            /**
             * Typed with the vehicle-level style class from RentalOrderResult, which differs from
             * the order-level style type used by RentalOrderEntity.appStyles.
             */
            private List<RentalOrderResult.RentalOrderEntity.VehicleEntity.AppStylesEntity> appStyles;
            private String delFlag;
            private String createBy;
            /**
             * Points at the vehicle-level billing type nested in RentalOrderResult, a different
             * type from the one used by RentalOrderEntity.billingInfo.
             */
            private RentalOrderResult.RentalOrderEntity.VehicleEntity.BillingInfoEntity billingInfo;
            /**
             * The mode id is stored here and again inside vehicleMode. Setting one does not update
             * the other.
             */
            private String vehicleModeId;
            private String faultType;
            private String vin;
            private RentalOrderResult.RentalOrderEntity.VehicleEntity.VehicleModeEntity vehicleMode;
            /**
             * The order also stores a vehicleId of its own, and the two Strings are not linked.
             */
            private String vehicleId;
            /**
             * Null until set, so reading its mileage or status requires checking it first.
             */
            private RentalOrderResult.RentalOrderEntity.VehicleEntity.VehicleRealtimeEntity vehicleRealtime;
            private String evdevId;
            private String remarks;
            private String vno;
            private long createDate;

            public void setDevId(String devId) {
                this.devId = devId;
            }

            public String getDevId() {
                return devId;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setEngineNo(String engineNo) {
                this.engineNo = engineNo;
            }

            public String getEngineNo() {
                return engineNo;
            }

            public void setFactoryTime(long factoryTime) {
                this.factoryTime = factoryTime;
            }

            public long getFactoryTime() {
                return factoryTime;
            }

            public void setAppStyles(List<RentalOrderResult.RentalOrderEntity.VehicleEntity.AppStylesEntity> appStyles) {
                this.appStyles = appStyles;
            }

            public List<RentalOrderResult.RentalOrderEntity.VehicleEntity.AppStylesEntity> getAppStyles() {
                return appStyles;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setBillingInfo(RentalOrderResult.RentalOrderEntity.VehicleEntity.BillingInfoEntity billingInfo) {
                this.billingInfo = billingInfo;
            }

            public RentalOrderResult.RentalOrderEntity.VehicleEntity.BillingInfoEntity getBillingInfo() {
                return billingInfo;
            }

            public void setVehicleModeId(String vehicleModeId) {
                this.vehicleModeId = vehicleModeId;
            }

            public String getVehicleModeId() {
                return vehicleModeId;
            }

            public void setFaultType(String faultType) {
                this.faultType = faultType;
            }

            public String getFaultType() {
                return faultType;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

            public String getVin() {
                return vin;
            }

            public void setVehicleMode(RentalOrderResult.RentalOrderEntity.VehicleEntity.VehicleModeEntity vehicleMode) {
                this.vehicleMode = vehicleMode;
            }

            public RentalOrderResult.RentalOrderEntity.VehicleEntity.VehicleModeEntity getVehicleMode() {
                return vehicleMode;
            }

            public void setVehicleId(String vehicleId) {
                this.vehicleId = vehicleId;
            }

            public String getVehicleId() {
                return vehicleId;
            }

            public void setVehicleRealtime(RentalOrderResult.RentalOrderEntity.VehicleEntity.VehicleRealtimeEntity vehicleRealtime) {
                this.vehicleRealtime = vehicleRealtime;
            }

            public RentalOrderResult.RentalOrderEntity.VehicleEntity.VehicleRealtimeEntity getVehicleRealtime() {
                return vehicleRealtime;
            }

            public void setEvdevId(String evdevId) {
                this.evdevId = evdevId;
            }

            public String getEvdevId() {
                return evdevId;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setVno(String vno) {
                this.vno = vno;
            }

            public String getVno() {
                return vno;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public long getCreateDate() {
                return createDate;
            }

            /**
             * Status-like readings are ints. Like the other nested types, this class needs an
             * enclosing VehicleEntity instance to be created.
             */
            public class VehicleRealtimeEntity {
                /**
                 * An int, while the order's mileage fields are longs. Casting a long such as
                 * 3000000000L to int yields -1294967296, because the value wraps around.
                 */
                private int vehicleMileage;
                private int maintainFlag;
                private String id;
                /**
                 * Any int is accepted, and there is no range check.
                 */
                private int power;
                private String rentalId;
                /**
                 * An int, while the order's orderStatus is a long, so comparing the two widens
                 * this value to long.
                 */
                private int vehicleStatus;

                public void setVehicleMileage(int vehicleMileage) {
                    this.vehicleMileage = vehicleMileage;
                }

                public int getVehicleMileage() {
                    return vehicleMileage;
                }

                public void setMaintainFlag(int maintainFlag) {
                    this.maintainFlag = maintainFlag;
                }

                public int getMaintainFlag() {
                    return maintainFlag;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getId() {
                    return id;
                }

                public void setPower(int power) {
                    this.power = power;
                }

                public int getPower() {
                    return power;
                }

                public void setRentalId(String rentalId) {
                    this.rentalId = rentalId;
                }

                public String getRentalId() {
                    return rentalId;
                }

                public void setVehicleStatus(int vehicleStatus) {
                    this.vehicleStatus = vehicleStatus;
                }

                public int getVehicleStatus() {
                    return vehicleStatus;
                }

            }

            /**
             * Its nine String fields match, in name and type, fields of
             * RentalOrderEntity.BillingInfoEntity. It lacks the cost fields, originalAmount,
             * startTime, endTime and the price template list.
             */
            public class BillingInfoEntity {
                private String addTime;
                private String addMileage;
                private String billingType;
                private String initMileage;
                private String initMileageMoney;
                private String addTimeMoney;
                private String addMileageMoney;
                private String initTime;
                private String initTimeMoney;

                /**
                 * Stores text as given, and no numeric parsing happens here.
                 */
                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public String getAddTime() {
                    return addTime;
                }

                public void setAddMileage(String addMileage) {
                    this.addMileage = addMileage;
                }

                public String getAddMileage() {
                    return addMileage;
                }

                public void setBillingType(String billingType) {
                    this.billingType = billingType;
                }

                public String getBillingType() {
                    return billingType;
                }

                public void setInitMileage(String initMileage) {
                    this.initMileage = initMileage;
                }

                public String getInitMileage() {
                    return initMileage;
                }

                public void setInitMileageMoney(String initMileageMoney) {
                    this.initMileageMoney = initMileageMoney;
                }

                public String getInitMileageMoney() {
                    return initMileageMoney;
                }

                public void setAddTimeMoney(String addTimeMoney) {
                    this.addTimeMoney = addTimeMoney;
                }

                public String getAddTimeMoney() {
                    return addTimeMoney;
                }

                public void setAddMileageMoney(String addMileageMoney) {
                    this.addMileageMoney = addMileageMoney;
                }

                public String getAddMileageMoney() {
                    return addMileageMoney;
                }

                public void setInitTime(String initTime) {
                    this.initTime = initTime;
                }

                public String getInitTime() {
                    return initTime;
                }

                public void setInitTimeMoney(String initTimeMoney) {
                    this.initTimeMoney = initTimeMoney;
                }

                public String getInitTimeMoney() {
                    return initTimeMoney;
                }

            }

            /**
             * Here valuationRuleId is a long, so it can hold values beyond the int range of the
             * order-level style class.
             */
            public class AppStylesEntity {
                private long valuationRuleId;
                private String color;
                private String title;
                private String content;

                /**
                 * Accepts the full long range.
                 */
                public void setValuationRuleId(long valuationRuleId) {
                    this.valuationRuleId = valuationRuleId;
                }

                public long getValuationRuleId() {
                    return valuationRuleId;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public String getColor() {
                    return color;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTitle() {
                    return title;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getContent() {
                    return content;
                }

            }

            /**
             * Describes a vehicle mode. Its numeric fields (vehicleColor, deposit, seatsNumber,
             * maxMileage, vehicleModel) are ints, and the rest are Strings.
             */
            public class VehicleModeEntity {
                /**
                 * A String like the order's billingTemplateId, but the two fields are separate
                 * copies with nothing linking them.
                 */
                private String billingTemplateId;
                private int vehicleColor;
                private String cityId;
                private int deposit;
                private int seatsNumber;
                private String pictureUrl;
                private String discountId;
                /**
                 * maxMileage is an int while mileageWarning is a String, so comparing them needs
                 * parsing the latter first.
                 */
                private int maxMileage;
                /**
                 * vehicleModelStr, vehicleModelName and the int vehicleModel are three independent
                 * fields, and none is derived from another here.
                 */
                private String vehicleModelStr;
                private String vehicleModelName;
                private String vehicleModeId;
                private String mileageWarning;
                private int vehicleModel;

                public void setVehicleColor(int vehicleColor) {
                    this.vehicleColor = vehicleColor;
                }

                public int getVehicleColor() {
                    return vehicleColor;
                }

                public void setSeatsNumber(int seatsNumber) {
                    this.seatsNumber = seatsNumber;
                }

                public int getSeatsNumber() {
                    return seatsNumber;
                }

                public void setPictureUrl(String pictureUrl) {
                    this.pictureUrl = pictureUrl;
                }

                public String getPictureUrl() {
                    return pictureUrl;
                }

                public void setMaxMileage(int maxMileage) {
                    this.maxMileage = maxMileage;
                }

                public int getMaxMileage() {
                    return maxMileage;
                }

                public void setVehicleModelStr(String vehicleModelStr) {
                    this.vehicleModelStr = vehicleModelStr;
                }

                public String getVehicleModelStr() {
                    return vehicleModelStr;
                }

                public void setCityId(String cityId) {
                    this.cityId = cityId;
                }

                public String getCityId() {
                    return cityId;
                }

                public void setVehicleModelName(String vehicleModelName) {
                    this.vehicleModelName = vehicleModelName;
                }

                public String getVehicleModelName() {
                    return vehicleModelName;
                }

                public void setBillingTemplateId(String billingTemplateId) {
                    this.billingTemplateId = billingTemplateId;
                }

                public String getBillingTemplateId() {
                    return billingTemplateId;
                }

                public void setVehicleModeId(String vehicleModeId) {
                    this.vehicleModeId = vehicleModeId;
                }

                public String getVehicleModeId() {
                    return vehicleModeId;
                }

                public void setMileageWarning(String mileageWarning) {
                    this.mileageWarning = mileageWarning;
                }

                public String getMileageWarning() {
                    return mileageWarning;
                }

                public void setVehicleModel(int vehicleModel) {
                    this.vehicleModel = vehicleModel;
                }

                public int getVehicleModel() {
                    return vehicleModel;
                }

                /**
                 * Takes an int, so the deposit cannot hold fractions and defaults to 0.
                 */
                public void setDeposit(int deposit) {
                    this.deposit = deposit;
                }

                public int getDeposit() {
                    return deposit;
                }

                public void setDiscountId(String discountId) {
                    this.discountId = discountId;
                }

                public String getDiscountId() {
                    return discountId;
                }

            }
        }

        /**
         * Mirrors EndRentalShopEntity field for field, as a separate inner type that needs an
         * enclosing RentalOrderEntity instance to be created.
         */
        public class StartRentalShopEntity {

            private String createBy;
            private String updateDate;
            private String areaId;
            private String introPictureUrl;
            /**
             * Latitude and longitude are text here as well, and they are null until set.
             */
            private String latitude;
            private String discountId;
            private String returnEtime;
            private String delFlag;
            private String type;
            /**
             * The count fields lot, car and lotNumber are ints that default to 0.
             */
            private int lot;
            private String returnFlag;
            private String thirdPatyId;
            private String updateBy;
            private String onlineType;
            private String rentalShopId;
            private String status;
            private String operateFlag;
            private String remarks;
            private String returnStime;
            private String longitude;
            private String address;
            private String street;
            private String description;
            private int car;
            private String cityId;
            private String createDate;
            private int lotNumber;
            private String name;

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public String getAreaId() {
                return areaId;
            }

            public void setIntroPictureUrl(String introPictureUrl) {
                this.introPictureUrl = introPictureUrl;
            }

            public String getIntroPictureUrl() {
                return introPictureUrl;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setDiscountId(String discountId) {
                this.discountId = discountId;
            }

            public String getDiscountId() {
                return discountId;
            }

            /**
             * The return window end is stored as given, and nothing compares it with returnStime.
             */
            public void setReturnEtime(String returnEtime) {
                this.returnEtime = returnEtime;
            }

            public String getReturnEtime() {
                return returnEtime;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getType() {
                return type;
            }

            public void setLot(int lot) {
                this.lot = lot;
            }

            public int getLot() {
                return lot;
            }

            public void setReturnFlag(String returnFlag) {
                this.returnFlag = returnFlag;
            }

            public String getReturnFlag() {
                return returnFlag;
            }

            public void setThirdPatyId(String thirdPatyId) {
                this.thirdPatyId = thirdPatyId;
            }

            public String getThirdPatyId() {
                return thirdPatyId;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public void setOnlineType(String onlineType) {
                this.onlineType = onlineType;
            }

            public String getOnlineType() {
                return onlineType;
            }

            public void setRentalShopId(String rentalShopId) {
                this.rentalShopId = rentalShopId;
            }

            public String getRentalShopId() {
                return rentalShopId;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus() {
                return status;
            }

            public void setOperateFlag(String operateFlag) {
                this.operateFlag = operateFlag;
            }

            public String getOperateFlag() {
                return operateFlag;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setReturnStime(String returnStime) {
                this.returnStime = returnStime;
            }

            public String getReturnStime() {
                return returnStime;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddress() {
                return address;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public String getStreet() {
                return street;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getDescription() {
                return description;
            }

            public void setCar(int car) {
                this.car = car;
            }

            public int getCar() {
                return car;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getCityId() {
                return cityId;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getCreateDate() {
                return createDate;
            }

            /**
             * Stores any int without checking it against lot or car.
             */
            public void setLotNumber(int lotNumber) {
                this.lotNumber = lotNumber;
            }

            public int getLotNumber() {
                return lotNumber;
            }

            /**
             * Stores the name text as given, including null or empty strings.
             */
            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

        }

    }


}
