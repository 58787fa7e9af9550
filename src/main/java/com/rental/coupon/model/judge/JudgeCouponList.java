/*
 * Null and success checks on a coupon-list response and on one entry of it, so callers can test
 * before reading fields. The checks are chained. isDataSuccess needs a response with a payload.
 * isRequestSuccess also needs the success code. isHaveList also needs a non-null list. Each field
 * check also needs the entry and that field to be non-null. Response and entry are fixed at
 * construction, so one instance judges one entry.
 */
package com.rental.coupon.model.judge;

import com.soltevio.netmodule.bean.coupon.UserCouponsData;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;

public class JudgeCouponList {

    private UserCouponsData netData;
    /**
     * The entry that the field checks read; when it is null every field check returns false.
     */
    private UserCouponsData.PayloadBean.ListBean listData;

    public JudgeCouponList(UserCouponsData netData, UserCouponsData.PayloadBean.ListBean listData) {
        this.netData = netData;
        this.listData = listData;
    }

    public boolean isDataSuccess() {
        return (JudgeNullUtil.isObjectNotNull(netData) && JudgeNullUtil.isObjectNotNull(netData.getPayload()));
    }

    public boolean isRequestSuccess() {
        return isDataSuccess()
                && netData.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    public boolean isHaveList() {
        return isRequestSuccess()
                && JudgeNullUtil.isObjectNotNull(netData.getPayload().getList());
    }

    /**
     * A field present on the entry still reads false if the response failed or carries no list,
     * because isHaveList is checked first.
     */
    public boolean isHaveStatus() {
        return isHaveList() && listData != null && JudgeNullUtil.isObjectNotNull(listData.getStatus());
    }

    public boolean isHaveMoney() {
        return isHaveList() && listData != null && JudgeNullUtil.isObjectNotNull(listData.getAmount());
    }

    public boolean isHaveCouponName() {
        return isHaveList() && listData != null && JudgeNullUtil.isObjectNotNull(listData.getCouponName());
    }

    public boolean isHaveCouponDesc() {
        return isHaveList() && listData != null && JudgeNullUtil.isObjectNotNull(listData.getDescription());
    }

    public boolean isHaveStartTime() {
        return isHaveList() && listData != null && JudgeNullUtil.isObjectNotNull(listData.getIndateStart());
    }

    public boolean isHaveEndTime() {
        return isHaveList() && listData != null && JudgeNullUtil.isObjectNotNull(listData.getIndateEnd());
    }

    public boolean isHaveCreatTime() {
        return isHaveList() && listData != null && JudgeNullUtil.isObjectNotNull(listData.getCreatedAt());
    }

    public boolean isHaveCode() {
        return isHaveList() && listData != null && JudgeNullUtil.isObjectNotNull(listData.getCode());
    }

    public boolean isHaveUseType() {
        return isHaveList() && listData != null && JudgeNullUtil.isObjectNotNull(listData.getUseType());
    }

    public boolean isHaveCouponId() {
        return isHaveList() && listData != null && JudgeNullUtil.isObjectNotNull(listData.getId());
    }

    /**
     * Pages count from zero. With totalPages 5, pages 0 to 3 can load more and page 4 cannot.
     * currentPageNo must parse as an int, since parseInt throws before the list check runs.
     */
    public boolean isCanLoadMore(String currentPageNo) {
        int currentPage = Integer.parseInt(currentPageNo);
        return isHaveList() && (currentPage < Integer.valueOf(netData.getPayload().getTotalPages() - 1));
    }

    public boolean isHaveDiscount() {
        return isHaveList() && listData != null && JudgeNullUtil.isObjectNotNull(listData.getDiscount());
    }

    public boolean isHaveCouponType() {
        return isHaveList() && listData != null && JudgeNullUtil.isObjectNotNull(listData.getCouponType());
    }
}
