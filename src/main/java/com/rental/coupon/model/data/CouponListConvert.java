/*
 * Builds CouponViewData items from two response shapes through one shared field mapping. The two
 * differ in how they decide that a description shows and whether paging is judged. convertData
 * asks JudgeCouponList for each item and, once setQueryMap has supplied a map, uses the current
 * page. convertDataWithRental uses neither, so setQueryMap only matters before convertData.
 */
package com.rental.coupon.model.data;

import com.soltevio.netmodule.bean.coupon.UserCouponsData;
import com.soltevio.netmodule.bean.coupon.UserCouponsDataWithRental;
import com.rental.coupon.model.judge.JudgeCouponList;
import com.rental.coupon.view.data.CouponViewData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Coupon list responses to view items, in response order. Numbers that are missing or not numeric
 * become 0; "canLoadMore" needs the query map's "currentPage".
 */
public class CouponListConvert {
    private Map<String, String> queryMap;

    public void setQueryMap(Map<String, String> queryMap) {
        this.queryMap = queryMap;
    }

    public List<CouponViewData> convertData(UserCouponsData data) {
        List<CouponViewData> result = new ArrayList<>();
        if (data.getPayload().getList() == null) {
            return result;
        }
        for (UserCouponsData.PayloadBean.ListBean bean : data.getPayload().getList()) {
            JudgeCouponList judge = new JudgeCouponList(data, bean);
            CouponViewData viewData = toViewData(bean);
            // Both the judge's flag and a non-empty text are needed; thanks to the short-circuit
            // &&, length() is read only when the judge reports a description.
            viewData.setHaveDescription(judge.isHaveCouponDesc() && bean.getDescription().length() > 0);
            // Without a map or its currentPage entry, canLoadMore is never set on the item.
            if (queryMap != null && queryMap.get("currentPage") != null) {
                viewData.setCanLoadMore(judge.isCanLoadMore(queryMap.get("currentPage")));
            }
            result.add(viewData);
        }
        return result;
    }

    public List<CouponViewData> convertDataWithRental(UserCouponsDataWithRental data) {
        List<CouponViewData> result = new ArrayList<>();
        if (data.getPayload().getList() == null) {
            return result;
        }
        for (UserCouponsData.PayloadBean.ListBean bean : data.getPayload().getList()) {
            CouponViewData viewData = toViewData(bean);
            // Unlike convertData, this checks for a null description itself instead of asking a
            // judge.
            viewData.setHaveDescription(bean.getDescription() != null && bean.getDescription().length() > 0);
            result.add(viewData);
        }
        return result;
    }

    private static CouponViewData toViewData(UserCouponsData.PayloadBean.ListBean bean) {
        CouponViewData viewData = new CouponViewData();
        viewData.setStatus(toInt(bean.getStatus()));
        viewData.setId(bean.getId());
        viewData.setMoney(bean.getAmount());
        viewData.setType(bean.getName());
        viewData.setCouponName(bean.getCouponName());
        viewData.setDescription(bean.getDescription());
        viewData.setStartTime(bean.getIndateStart());
        // The end time arrives as text and is parsed to a long: " 42 " is trimmed and gives 42,
        // while "abc" or null give 0.
        viewData.setEndTime(toLong(bean.getIndateEnd()));
        viewData.setCreatTime(bean.getCreatedAt());
        viewData.setCode(bean.getCode());
        viewData.setUseType(bean.getUseType());
        viewData.setDiscount(bean.getDiscount());
        viewData.setCouponType(toInt(bean.getCouponType()));
        return viewData;
    }

    private static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Narrowing by cast wraps values outside the int range instead of failing: "3" gives 3, "x"
     * gives 0, and "4294967297" gives 1.
     */
    private static int toInt(String value) {
        return (int) toLong(value);
    }
}
