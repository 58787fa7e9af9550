/*
 * Receives the coupon-list response from an RxJava stream and hands the caller's listener either a
 * list of CouponViewData or a failure. onNext stores the response in a field, validates it, then
 * builds one view object per list item. Each item is checked through its own JudgeData, and
 * success is called once with the whole list. Stream errors and invalid responses both reach fail
 * with a null first argument.
 */
package com.brarolix.coupon.model.observer;

import com.soltevio.netmodule.bean.coupon.UserCouponsData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.coupon.model.judge.JudgeData;
import com.brarolix.coupon.util.CouponCode;
import com.brarolix.coupon.view.data.CouponViewData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
* Description : 优惠券列表观察者
*/

public class CouponListObserver implements Observer<UserCouponsData>{
    private OnGetDataListener<List<CouponViewData>> listener;
    private UserCouponsData data;
    private Map<String,String> queryMap;
    private static final int DEFAULT_CODE = 999;
    private static final String DEFAULT_ID = "000000";

    public CouponListObserver(OnGetDataListener<List<CouponViewData>> listener) {
        this.listener = listener;
    }

    /**
     * Only observers built with a query map fill the can-load-more flag; the map must then hold a
     * numeric currentPage entry, or building the list throws IllegalArgumentException.
     */
    public CouponListObserver(OnGetDataListener<List<CouponViewData>> listener, Map<String, String> queryMap) {
        this.listener = listener;
        this.queryMap = queryMap;
    }

    @Override
    public void onCompleted() { }
    @Override
    public void onError(Throwable e) {
        listener.fail(null,e.getLocalizedMessage());
    }

    @Override
    public void onNext(UserCouponsData userCouponsData) {
        // The field must be set before the check, because isRequestSuccess and isHaveList read
        // this.data rather than their argument.
        data = userCouponsData;
        if(isHaveList(userCouponsData)){
            dealWithData(listener);
        }else{
            // A null response, null payload, non-zero code or null list all end here with an empty
            // message.
            listener.fail(null,"");
        }
    }

    private void dealWithData(OnGetDataListener<List<CouponViewData>> listener) {
        CouponViewData couponViewData;
        List<CouponViewData> list = new ArrayList<>();
        for(UserCouponsData.PayloadBean.ListBean listBean : data.getPayload().getList()){
            couponViewData = new CouponViewData();
            JudgeData Judge = new JudgeData(data,listBean);
            fillViewData(couponViewData,Judge,listBean);
            list.add(couponViewData);
        }
        listener.success(list);
    }

    /**
     * Status and id fall back to DEFAULT_CODE and DEFAULT_ID when missing; the other fields are
     * copied as they come, null included, and only the description gets a presence flag.
     */
    private void fillViewData(CouponViewData couponViewData, JudgeData Judge,UserCouponsData.PayloadBean.ListBean listBean) {
        if(Judge.isHaveStatus()){
            couponViewData.setStatus(Judge.getStatus(listBean.getStatus()));
        }else {
            couponViewData.setStatus(DEFAULT_CODE);
        }

        if(Judge.isHaveId()){
            couponViewData.setId(listBean.getId());
        }else {
            couponViewData.setId(DEFAULT_ID);
        }

        couponViewData.setMoney(listBean.getAmount());
        couponViewData.setType(listBean.getName());
        couponViewData.setStartTime(listBean.getIndateStart());
        couponViewData.setCreatTime(listBean.getCreatedAt());
        couponViewData.setEndTime(listBean.getIndateEnd());
        couponViewData.setHaveDescription(Judge.isHaveDescription());
        couponViewData.setDescription(listBean.getDescription());
        couponViewData.setCode(listBean.getCode());
        // Every item gets the same flag, since it depends only on the page number and the
        // response's total pages.
        if(queryMap!=null){
            couponViewData.setCanLoadMore(Judge.isCanLoadMore(queryMap.get("currentPage")));
        }
        couponViewData.setUseType(Judge.getUseTypeLabel());
    }

    private boolean isDataSuccess(UserCouponsData data){
        return JudgeNullUtil.isObjectNotNull(data)&&JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(UserCouponsData data){
        return isDataSuccess(data)&&this.data.getCode() == CouponCode.CODE_SUCCESS.getCode();
    }

    private boolean isHaveList(UserCouponsData data){
        return isRequestSuccess(data)&&JudgeNullUtil.isObjectNotNull(this.data.getPayload().getList());
    }
}
