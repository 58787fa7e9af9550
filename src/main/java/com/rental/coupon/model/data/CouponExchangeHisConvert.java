/*
 * Turns an exchange history response into view items, copying each record's creation time, code
 * and coupon description unchanged.
 */
package com.rental.coupon.model.data;

import com.soltevio.netmodule.bean.coupon.CouponExchangeHisData;
import com.rental.coupon.view.data.CouponExchangeHisViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Exchange records to view items, in response order; no list gives an empty list.
 */
public class CouponExchangeHisConvert {

    public List<CouponExchangeHisViewData> convertData(CouponExchangeHisData data) {
        List<CouponExchangeHisViewData> result = new ArrayList<>();
        // data and its payload must not be null; only the list inside them is checked here.
        if (data.getPayload().getList() == null) {
            return result;
        }
        for (CouponExchangeHisData.PayloadBean.ListBean bean : data.getPayload().getList()) {
            CouponExchangeHisViewData viewData = new CouponExchangeHisViewData();
            viewData.setCreatedAt(bean.getCreatedAt());
            viewData.setCode(bean.getCode());
            viewData.setCouponDesc(bean.getCouponDesc());
            result.add(viewData);
        }
        return result;
    }
}
