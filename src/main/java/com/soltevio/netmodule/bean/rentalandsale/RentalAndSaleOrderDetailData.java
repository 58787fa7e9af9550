/*
 * Carries the payload of one rental-or-purchase order detail response: the outer class only binds
 * the generic response base to PayloadBean, and PayloadBean holds the order's own fields plus
 * nested beans for the vehicle, a log entry, the finance product, the purchase financial plan, the
 * chosen color, optional extras and a package. Every nested type is a plain holder with getters
 * and setters. No method computes, validates or cross-checks anything, so all derived amounts
 * arrive already filled in. Values can be set in any order, and any field left unset keeps its
 * Java default: null for objects and 0 for int.
 */
package com.soltevio.netmodule.bean.rentalandsale;

import com.soltevio.netmodule.bean.ResponseDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * Description ：租购终订单查看详情
 */
public class RentalAndSaleOrderDetailData extends ResponseDataBean<RentalAndSaleOrderDetailData.PayloadBean> {

    /**
     * Root of the detail data; the nested beans hang off its fields and share no state with each
     * other. Java default serialization of a PayloadBean writes every non-transient field it
     * reaches, so each nested bean, each List implementation and the borrowed package type must be
     * Serializable at write time or a NotSerializableException is thrown. With no serialVersionUID
     * declared, the JVM derives one from the class shape, so adding, removing or retyping a field
     * changes it.
     */
    public static class PayloadBean implements Serializable {

        /**
         * Primitive int, so an order whose id was never set reads as 0 rather than null.
         */
        private int id;
        /**
         * An unset value reads as 0, which is none of the listed codes, so code that branches on 1
         * and 2 falls through for it.
         */
        private int orderNode;  //订单类型 1：租赁 2：购车
        private int orderStatus;  //订单状态  1- 新订单 2-退订 3-完成
        /**
         * Set independently of orderStatus; nothing here keeps the text and the numeric code
         * consistent.
         */
        private String orderStatusShow;  //订单状态描述
        /**
         * Kept as raw text; nothing here parses it, so its format is whatever the setter received.
         */
        private String createDateTime;
        private String tradeNo;
        private OrderVehicleInfoVOBean orderVehicleInfoVO; //车描述信息：
        private OrderLogVOBean orderLogVO;  //租赁须知|购车说明
        private OrderProductVOBean orderProductVO;
        /**
         * May be null when not set, for example on a rental order if the data omits it, so read it
         * with a null check.
         */
        private FinaicalPlanBean finaicalPlan; //每月需支付费用、首付款及其他开支、年度供给（购车专用）
        private VehicleSaleColorBean vehicleSaleColor;//颜色描述
        /**
         * Holds several extras, unlike vehicleSaleColor and vehicleSalePackage, which hold one
         * object each; it is null, not empty, until set.
         */
        private List<VehicleSaleOptionalBean> vehicleSaleOptional;
        /**
         * Reuses the package bean nested in VehicleValueDetailListData instead of declaring its
         * own, so any change to that type also changes this field.
         */
        private VehicleValueDetailListData.PayloadBean.VehicleSalePackageListBean vehicleSalePackage;

        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * bean's state.
         */
        public List<VehicleSaleOptionalBean> getVehicleSaleOptional() {
            return vehicleSaleOptional;
        }

        /**
         * Stores the caller's list reference without copying; later changes the caller makes to
         * that list show through this bean.
         */
        public void setVehicleSaleOptional(List<VehicleSaleOptionalBean> vehicleSaleOptional) {
            this.vehicleSaleOptional = vehicleSaleOptional;
        }

        public VehicleValueDetailListData.PayloadBean.VehicleSalePackageListBean getVehicleSalePackage() {
            return vehicleSalePackage;
        }

        public void setVehicleSalePackage(VehicleValueDetailListData.PayloadBean.VehicleSalePackageListBean vehicleSalePackage) {
            this.vehicleSalePackage = vehicleSalePackage;
        }

        public VehicleSaleColorBean getVehicleSaleColor() {
            return vehicleSaleColor;
        }

        public void setVehicleSaleColor(VehicleSaleColorBean vehicleSaleColor) {
            this.vehicleSaleColor = vehicleSaleColor;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrderNode() {
            return orderNode;
        }

        public void setOrderNode(int orderNode) {
            this.orderNode = orderNode;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusShow() {
            return orderStatusShow;
        }

        public void setOrderStatusShow(String orderStatusShow) {
            this.orderStatusShow = orderStatusShow;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public OrderVehicleInfoVOBean getOrderVehicleInfoVO() {
            return orderVehicleInfoVO;
        }

        public void setOrderVehicleInfoVO(OrderVehicleInfoVOBean orderVehicleInfoVO) {
            this.orderVehicleInfoVO = orderVehicleInfoVO;
        }

        public OrderLogVOBean getOrderLogVO() {
            return orderLogVO;
        }

        public void setOrderLogVO(OrderLogVOBean orderLogVO) {
            this.orderLogVO = orderLogVO;
        }

        public OrderProductVOBean getOrderProductVO() {
            return orderProductVO;
        }

        public void setOrderProductVO(OrderProductVOBean orderProductVO) {
            this.orderProductVO = orderProductVO;
        }

        public FinaicalPlanBean getFinaicalPlan() {
            return finaicalPlan;
        }

        public void setFinaicalPlan(FinaicalPlanBean finaicalPlan) {
            this.finaicalPlan = finaicalPlan;
        }

        /**
         * Flat display data for the ordered vehicle; colorName and color are separate strings, so
         * a name and a color value can be carried side by side.
         */
        public static class OrderVehicleInfoVOBean implements Serializable {

            private String vehicleName;
            private String vehicleSeries;
            private String vehicleModel;
            private String colorName;
            private String color;
            private String firstImage;
            private String financeProductName;
            /**
             * Whole-number int, so a fractional monthly amount cannot be held, and an unset value
             * reads as 0.
             */
            private int financeProductMonthlyRental;

            public String getVehicleName() {
                return vehicleName;
            }

            public void setVehicleName(String vehicleName) {
                this.vehicleName = vehicleName;
            }

            public String getVehicleSeries() {
                return vehicleSeries;
            }

            public void setVehicleSeries(String vehicleSeries) {
                this.vehicleSeries = vehicleSeries;
            }

            public String getVehicleModel() {
                return vehicleModel;
            }

            public void setVehicleModel(String vehicleModel) {
                this.vehicleModel = vehicleModel;
            }

            public String getColorName() {
                return colorName;
            }

            public void setColorName(String colorName) {
                this.colorName = colorName;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getFirstImage() {
                return firstImage;
            }

            public void setFirstImage(String firstImage) {
                this.firstImage = firstImage;
            }

            public String getFinanceProductName() {
                return financeProductName;
            }

            public void setFinanceProductName(String financeProductName) {
                this.financeProductName = financeProductName;
            }

            public int getFinanceProductMonthlyRental() {
                return financeProductMonthlyRental;
            }

            public void setFinanceProductMonthlyRental(int financeProductMonthlyRental) {
                this.financeProductMonthlyRental = financeProductMonthlyRental;
            }
        }

        /**
         * A single log entry, not a list, so at most one status record per order detail is held
         * here.
         */
        public static class OrderLogVOBean implements Serializable {

            private int id;
            /**
             * Raw numeric status with no mapping defined in this class; read it together with
             * logDescribe for display text.
             */
            private int currentStatus;
            private String createdTime;
            private String logDescribe;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCurrentStatus() {
                return currentStatus;
            }

            public void setCurrentStatus(int currentStatus) {
                this.currentStatus = currentStatus;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public String getLogDescribe() {
                return logDescribe;
            }

            public void setLogDescribe(String logDescribe) {
                this.logDescribe = logDescribe;
            }
        }


        /**
         * Finance product terms for the order: amounts are ints, while the rent term and the
         * tail-instalment flag are strings, so they need different handling by callers.
         */
        public static class OrderProductVOBean implements Serializable {

            /**
             * Each entry pairs a month count with an amount; the list is null until set and is not
             * sorted or de-duplicated here.
             */
            private List<StagingPlansBean> stagingPlans;
            private List<String> remarks;
            private String financeProductType;
            /**
             * Text rather than a number, unlike StagingPlansBean.month, so it must be parsed
             * before any arithmetic with it.
             */
            private String financeProductRentTime; //融资租赁“新购”、融资租赁“续租”租期
            /**
             * Arrives precomputed; for example, by the field's formula a 3000 monthly rent at 30%
             * gives 900, but nothing in this class performs or checks that product.
             */
            private int financeProductDownPayment; //首付款=月租*首付﹪
            private int financeProductServiceCharge; //维修费用=*﹪月租
            private int financeProductGuaranteeDeposit; //维保押金=*﹪月租
            /**
             * Also precomputed; with a 3000 monthly rent, a 10% rate and a 36-month term, the
             * formula gives 3000 × 0.10 × 36 = 10800, which is far above a single month's rent.
             */
            private int financeProductTailMoney; //尾款=*﹪月租*租期
            /**
             * A String holding a code such as "1" or "0", so compare it with equals; == on Strings
             * compares references and can fail for equal text.
             */
            private String financeProductTailInstalmentFlag; //是否支持尾款分期 1 是 0 否

            public String getFinanceProductType() {
                return financeProductType;
            }

            public void setFinanceProductType(String financeProductType) {
                this.financeProductType = financeProductType;
            }

            public String getFinanceProductRentTime() {
                return financeProductRentTime;
            }

            public void setFinanceProductRentTime(String financeProductRentTime) {
                this.financeProductRentTime = financeProductRentTime;
            }

            public int getFinanceProductDownPayment() {
                return financeProductDownPayment;
            }

            public void setFinanceProductDownPayment(int financeProductDownPayment) {
                this.financeProductDownPayment = financeProductDownPayment;
            }

            public int getFinanceProductServiceCharge() {
                return financeProductServiceCharge;
            }

            public void setFinanceProductServiceCharge(int financeProductServiceCharge) {
                this.financeProductServiceCharge = financeProductServiceCharge;
            }

            public int getFinanceProductGuaranteeDeposit() {
                return financeProductGuaranteeDeposit;
            }

            public void setFinanceProductGuaranteeDeposit(int financeProductGuaranteeDeposit) {
                this.financeProductGuaranteeDeposit = financeProductGuaranteeDeposit;
            }

            public int getFinanceProductTailMoney() {
                return financeProductTailMoney;
            }

            public void setFinanceProductTailMoney(int financeProductTailMoney) {
                this.financeProductTailMoney = financeProductTailMoney;
            }

            public String getFinanceProductTailInstalmentFlag() {
                return financeProductTailInstalmentFlag;
            }

            public void setFinanceProductTailInstalmentFlag(String financeProductTailInstalmentFlag) {
                this.financeProductTailInstalmentFlag = financeProductTailInstalmentFlag;
            }

            public List<String> getRemarks() {
                return remarks;
            }

            public void setRemarks(List<String> remarks) {
                this.remarks = remarks;
            }

            public List<StagingPlansBean> getStagingPlans() {
                return stagingPlans;
            }

            public void setStagingPlans(List<StagingPlansBean> stagingPlans) {
                this.stagingPlans = stagingPlans;
            }

            /**
             * One instalment option; nothing enforces positive months or amounts or a unique month
             * across the list.
             */
            public static class StagingPlansBean implements Serializable {
                private int month;
                private int amount;

                public int getMonth() {
                    return month;
                }

                public void setMonth(int month) {
                    this.month = month;
                }

                public int getAmount() {
                    return amount;
                }

                public void setAmount(int amount) {
                    this.amount = amount;
                }
            }
        }

        /**
         * Financial plan amounts are all stored as Strings, unlike the int amounts in
         * OrderProductVOBean, so callers must parse them before arithmetic and handle null and
         * non-numeric text themselves.
         */
        public static class FinaicalPlanBean implements Serializable {

            private String stagingMonth;
            private String salePrice;
            /**
             * Stored as text with no format fixed here, so whether it holds a fraction or a
             * percentage depends entirely on the value set.
             */
            private String downPaymentRatio;  //首付款比例
            private String downPaymentPrice;  //首付款
            private String tail;  //尾款
            private String tailDes;  //是否支持分期尾款产品描述
            private String securityDeposit;
            private String purchaseCostRate;
            private String serviceFee;
            private String firstYearInsurance;
            private String installationFee;
            private String returnServiceFee;
            private String performanceBond;
            private String vehicleSaleId;
            /**
             * Per-period supply rows; null until set, and the order of entries is simply the order
             * of the list given to the setter.
             */
            private List<AnnualSupplyBean> annualSupply;

            public String getTailDes() {
                return tailDes;
            }

            public void setTailDes(String tailDes) {
                this.tailDes = tailDes;
            }

            public String getPerformanceBond() {
                return performanceBond;
            }

            public void setPerformanceBond(String performanceBond) {
                this.performanceBond = performanceBond;
            }

            public String getDownPaymentPrice() {
                return downPaymentPrice;
            }

            public void setDownPaymentPrice(String downPaymentPrice) {
                this.downPaymentPrice = downPaymentPrice;
            }

            public String getFirstYearInsurance() {
                return firstYearInsurance;
            }

            public void setFirstYearInsurance(String firstYearInsurance) {
                this.firstYearInsurance = firstYearInsurance;
            }

            public String getInstallationFee() {
                return installationFee;
            }

            public void setInstallationFee(String installationFee) {
                this.installationFee = installationFee;
            }

            public String getPurchaseCostRate() {
                return purchaseCostRate;
            }

            public void setPurchaseCostRate(String purchaseCostRate) {
                this.purchaseCostRate = purchaseCostRate;
            }

            public String getReturnServiceFee() {
                return returnServiceFee;
            }

            public void setReturnServiceFee(String returnServiceFee) {
                this.returnServiceFee = returnServiceFee;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public String getSecurityDeposit() {
                return securityDeposit;
            }

            public void setSecurityDeposit(String securityDeposit) {
                this.securityDeposit = securityDeposit;
            }

            public String getServiceFee() {
                return serviceFee;
            }

            public void setServiceFee(String serviceFee) {
                this.serviceFee = serviceFee;
            }

            public String getStagingMonth() {
                return stagingMonth;
            }

            public void setStagingMonth(String stagingMonth) {
                this.stagingMonth = stagingMonth;
            }

            public String getTail() {
                return tail;
            }

            public void setTail(String tail) {
                this.tail = tail;
            }

            public String getVehicleSaleId() {
                return vehicleSaleId;
            }

            public void setVehicleSaleId(String vehicleSaleId) {
                this.vehicleSaleId = vehicleSaleId;
            }

            public List<AnnualSupplyBean> getAnnualSupply() {
                return annualSupply;
            }

            public void setAnnualSupply(List<AnnualSupplyBean> annualSupply) {
                this.annualSupply = annualSupply;
            }

            public String getDownPaymentRatio() {
                return downPaymentRatio;
            }

            public void setDownPaymentRatio(String downPaymentRatio) {
                this.downPaymentRatio = downPaymentRatio;
            }

            /**
             * One row of the yearly supply: month is an int, while the amount is text, so a row
             * can carry an already formatted value; title and tip are free display text.
             */
            public static class AnnualSupplyBean implements Serializable {
                private int month;
                private String monthlySupply;
                private String tip;
                private String title;

                public int getMonth() {
                    return month;
                }

                public void setMonth(int month) {
                    this.month = month;
                }

                public String getMonthlySupply() {
                    return monthlySupply;
                }

                public void setMonthlySupply(String monthlySupply) {
                    this.monthlySupply = monthlySupply;
                }

                public String getTip() {
                    return tip;
                }

                public void setTip(String tip) {
                    this.tip = tip;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * Uses boxed Integer fields, unlike the int fields elsewhere in this payload, so an absent
         * value stays null instead of reading as 0.
         */
        public static class VehicleSaleColorBean implements Serializable {
            /**
             * id (int, optional): ID ,
             * vehicleSaleId (int, optional): 车款ID ,
             * name (string, optional): 颜色名称 ,
             * color (string, optional): 颜色 ,
             * type (int, optional): 颜色类型(1:标准,2:选装) ,
             * colorPrice (int, optional): 颜色额外加价
             */

            private Integer id;
            private Integer vehicleSaleId;
            private String name;
            private String color;
            private Integer type;
            /**
             * Assigning getColorPrice() to an int auto-unboxes it and throws a
             * NullPointerException when the price was never set.
             */
            private Integer colorPrice;

            /**
             * Builds a debug string in which the String fields are wrapped in single quotes and
             * the Integer fields are not; for example, an unset name prints as name='null' and an
             * unset type prints as type=null.
             */
            @Override
            public String toString() {
                return "VehicleSaleColorBean{" +
                        "id=" + id +
                        ", vehicleSaleId=" + vehicleSaleId +
                        ", name='" + name + '\'' +
                        ", color='" + color + '\'' +
                        ", type=" + type +
                        ", colorPrice=" + colorPrice +
                        '}';
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getVehicleSaleId() {
                return vehicleSaleId;
            }

            public void setVehicleSaleId(Integer vehicleSaleId) {
                this.vehicleSaleId = vehicleSaleId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public Integer getColorPrice() {
                return colorPrice;
            }

            public void setColorPrice(Integer colorPrice) {
                this.colorPrice = colorPrice;
            }
        }

        /**
         * Every field is a String, including the ids and the price, so this vehicleSaleId cannot
         * be compared directly with VehicleSaleColorBean's Integer vehicleSaleId without a
         * conversion.
         */
        public static class VehicleSaleOptionalBean implements Serializable {

            private String id;
            private String vehicleSaleId;
            private String optionalName;
            private String price;
            private String description;

            @Override
            public String toString() {
                // All five values are quoted, so an unset field prints as 'null' and looks the
                // same as a field holding the text null.
                return "VehicleSaleOptionalBean{" +
                        "id='" + id + '\'' +
                        ", vehicleSaleId='" + vehicleSaleId + '\'' +
                        ", optionalName='" + optionalName + '\'' +
                        ", price='" + price + '\'' +
                        ", description='" + description + '\'' +
                        '}';
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVehicleSaleId() {
                return vehicleSaleId;
            }

            public void setVehicleSaleId(String vehicleSaleId) {
                this.vehicleSaleId = vehicleSaleId;
            }

            public String getOptionalName() {
                return optionalName;
            }

            public void setOptionalName(String optionalName) {
                this.optionalName = optionalName;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
