/*
 * Runs the reservation payment flow against PayBookOrderModel and reports back to the payment
 * view. Each of the four requests shows loading first, and both the success and fail callbacks
 * hide it before passing on the result or message; complete does nothing. The two confirm calls
 * read the chosen pay way, and payOrderConfirm also reads the coupon id, from shared preferences.
 * They serialise a PayBookOrderParam with Gson into a JSON request body. The price calculation
 * passes the coupon id as an argument instead.
 */
package com.rental.currentorder.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.CalculatePriceData;
import com.soltevio.netmodule.bean.order.ReservationPayOrderData;
import com.soltevio.netmodule.bean.order.ReservationPayOrderDetailData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.model.PayBookOrderModel;
import com.rental.currentorder.model.param.PayBookOrderParam;
import com.rental.currentorder.view.IPayBookOrderNewView;
import com.rental.pay.type.PayWayType;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayBookOrderPresenter {
    private Context mContext;
    private IPayBookOrderNewView mPayBookOrderView;
    private PayBookOrderModel mPayBookOrderNewModel;


    /**
     * The model is created once here and reused by all four requests.
     */
    public PayBookOrderPresenter(Context context, IPayBookOrderNewView payBookOrderView) {
        this.mContext = context;
        this.mPayBookOrderView = payBookOrderView;
        this.mPayBookOrderNewModel = new PayBookOrderModel(mContext);
    }

    /**
     * 预约单支付数据
     *
     * @param resOrderId
     */
    public void payOrderDetail(String resOrderId) {
        mPayBookOrderView.showLoading();
        mPayBookOrderNewModel.payOrderDetail(resOrderId,
                new OnGetDataListener<ReservationPayOrderDetailData.PayloadBean>() {
                    @Override
                    public void complete() {
                    }

                    @Override
                    public void success(ReservationPayOrderDetailData.PayloadBean payloadBean) {
                        mPayBookOrderView.hideLoading();
                        mPayBookOrderView.successData(payloadBean);
                    }

                    @Override
                    public void fail(ReservationPayOrderDetailData.PayloadBean payloadBean, String resultMsg) {
                        mPayBookOrderView.hideLoading();
                        // The view gets only the result message; the failure payload is ignored.
                        mPayBookOrderView.errorData(resultMsg);
                    }
                });
    }

    /**
     * 预约单确认支付
     *
     * @param orderId
     * @param totalPrice
     */
    public void payOrderConfirm(String orderId, String totalPrice, String hkCoinStr) {
        mPayBookOrderView.showLoading();
        // The stored pay way code defaults to NONE's code when nothing is saved, and
        // PayWayType.get turns the code back into the enum.
        PayWayType currentPayWayType= PayWayType.get((Integer) SharePreferencesUtil.get(mContext,"pay_way", PayWayType.NONE.getCode()));
        PayBookOrderParam param = new PayBookOrderParam();
        param.setOrderId(orderId);
        param.setAmount(totalPrice);
        param.setUseHkCoin(hkCoinStr);
        String couponId = (String) SharePreferencesUtil.get(mContext, "couponId", "");
        // A stored coupon id of "000000" is sent as null. Gson omits null fields by default, so
        // the request then carries no coupon id.
        param.setCouponId("000000".equals(couponId)?null:couponId);
        // Payment source is set here only for ALI and WECHAT; for any other pay way this method
        // does not set it.
        if (currentPayWayType == PayWayType.ALI || currentPayWayType == PayWayType.WECHAT) {
            param.setPaymentSource(currentPayWayType.getCode());
        }

        // The whole param object becomes the JSON body, and the media type declares UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        mPayBookOrderNewModel.payOrderConfirm(new OnGetDataListener<ReservationPayOrderData.PayloadBean>() {
            @Override
            public void complete() {

            }

            @Override
            public void success(ReservationPayOrderData.PayloadBean bean) {
                mPayBookOrderView.hideLoading();
                mPayBookOrderView.paySuccess(bean);
            }

            @Override
            public void fail(ReservationPayOrderData.PayloadBean bean, String msg) {
                mPayBookOrderView.hideLoading();
                mPayBookOrderView.errorData(msg);
            }
        }, requestBody, currentPayWayType == PayWayType.BALANCE);
    }


    /**
     * 费用支付确认
     */
    public void pushFeePayConfirm(String orderId, String totalPrice) {
        mPayBookOrderView.showLoading();
        PayWayType currentPayWayType= PayWayType.get((Integer) SharePreferencesUtil.get(mContext,"pay_way", PayWayType.NONE.getCode()));
        PayBookOrderParam param = new PayBookOrderParam();
        param.setOrderId(orderId);
        param.setAmount(totalPrice);
        // Unlike payOrderConfirm, this always sets the payment source, so with no saved pay way
        // NONE's code is sent.
        param.setPaymentSource(currentPayWayType.getCode());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        mPayBookOrderNewModel.pushFeePayConfirm(new OnGetDataListener<ReservationPayOrderData.PayloadBean>() {
            @Override
            public void complete() {

            }

            @Override
            public void success(ReservationPayOrderData.PayloadBean bean) {
                mPayBookOrderView.hideLoading();
                mPayBookOrderView.paySuccess(bean);
            }

            @Override
            public void fail(ReservationPayOrderData.PayloadBean bean, String msg) {
                mPayBookOrderView.hideLoading();
                mPayBookOrderView.errorData(msg);
            }
        }, requestBody);
    }
    /**
     * 根据优惠卷计算价格
     */
    public void calculatePriceByCoupon(String orderId,boolean isUseCoupon) {
        mPayBookOrderView.showLoading();
        // 优惠卷ID为"000000"或不使用优惠卷时传空
        String couponId = (String) SharePreferencesUtil.get(mContext, "couponId", "");
        // With isUseCoupon false the coupon id is null whatever is stored; for example, a stored
        // "A1" with isUseCoupon true sends "A1".
        String couponIdParam = "000000".equals(couponId)||!isUseCoupon ?null:couponId;
        mPayBookOrderNewModel.calculatePriceByCoupon(new OnGetDataListener<CalculatePriceData.PayloadBean>() {
            @Override
            public void complete() {

            }

            @Override
            public void success(CalculatePriceData.PayloadBean bean) {
                mPayBookOrderView.hideLoading();
                // isUseCoupon is passed back to the view together with the calculated price.
                mPayBookOrderView.updatePayPrice(bean,isUseCoupon);
            }

            @Override
            public void fail(CalculatePriceData.PayloadBean bean, String msg) {
                mPayBookOrderView.hideLoading();
                // On failure the view gets only the message, and updatePayPrice is not called.
                mPayBookOrderView.errorData(msg);
            }
        }, orderId, couponIdParam);
    }



}
