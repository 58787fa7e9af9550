/*
 * Holds one coupon's display fields as a plain bean with no logic of its own: each getter returns
 * what its setter stored, and fields never set keep Java defaults (null, 0 or false).
 */
package com.rental.coupon.view.data;

/**
 * One coupon as the lists show it. Times are epoch milliseconds (start as text, end as a number).
 */
public class CouponViewData {
    private int status;
    private String id;
    /**
     * Money and discount are kept as text, so any arithmetic on them needs parsing first.
     */
    private String money;
    private String type;
    private String couponName;
    private String description;
    /**
     * Kept separately from description; nothing here keeps the two in step, so the flag can be
     * true while description is null.
     */
    private boolean haveDescription;
    private String startTime;
    /**
     * A boxed Long, so it can be null; unboxing it into a long, for example to compare with the
     * current time, throws a NullPointerException when it was never set.
     */
    private Long endTime;
    private String creatTime;
    private String code;
    /**
     * ListViewImplUtil.setLoadMoreAble reads this flag only from a list's first item to switch
     * pull-up loading on or off, so the flag on later items has no effect there.
     */
    private boolean canLoadMore;
    private String useType;
    private String discount;
    private int couponType;
    private boolean canClick;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isHaveDescription() {
        return haveDescription;
    }

    public void setHaveDescription(boolean haveDescription) {
        this.haveDescription = haveDescription;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
