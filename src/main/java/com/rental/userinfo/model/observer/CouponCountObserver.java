/*
 * Converts a user-coupons response into a coupon count and coupon list for the listener. The last
 * response is kept in a field that the private checks read, and a converter built once in the
 * constructor turns that response into list items. Success with a payload and total pages gives
 * the payload's total count as text, and the no-data code gives a count of "0" with no list.
 * Anything else, and any stream error, reports failure with an empty message.
 */
package com.rental.userinfo.model.observer;

import com.soltevio.netmodule.bean.coupon.UserCouponsData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.coupon.model.data.CouponListConvert;
import com.rental.userinfo.view.data.CouponCountViewData;

import rx.Observer;

public class CouponCountObserver implements Observer<UserCouponsData> {
    private OnGetDataListener<CouponCountViewData> listener;
    private UserCouponsData data;
    private CouponListConvert convert;

    public CouponCountObserver(OnGetDataListener<CouponCountViewData> listener) {
        this.listener = listener;
        convert = new CouponListConvert();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null, "");
    }

    @Override
    public void onNext(final UserCouponsData data) {
        // Must run before the checks below, because isRequestSuccess and isHaveTotalPages read
        // this.data, not their argument.
        this.data = data;
        CouponCountViewData viewData = new CouponCountViewData();
        if (isHaveTotalPages(data)) {
            // The count comes from getTotalCount, while the gate above only checks getTotalPages;
            // for example, a total count of 12 becomes the string "12".
            viewData.setCouponCount(Integer.toString(data.getPayload().getTotalCount()));
            viewData.setCouponViewDatas(convert.convertData(this.data));
            listener.success(viewData);
        }else if(this.data.getCode() == ServerCode.CODE_NO_DATA.getCode()){
            viewData.setCouponCount("0");
            listener.success(viewData);
        }else{
            listener.fail(null, "");
        }
    }

    private static boolean isDataSuccess(UserCouponsData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(UserCouponsData data) {
        return isDataSuccess(data) && this.data.getCode() == ServerCode.CODE_SUCCESS.getCode();
    }

    private boolean isHaveTotalPages(UserCouponsData data) {
        return isRequestSuccess(data) && JudgeNullUtil.isObjectNotNull(this.data.getPayload().getTotalPages());
    }
}
