/*
 * Handles the answer to a payment result query for the pay success screen. On success it reads the
 * discount amount from the payload. When that amount parses to a non-zero number, it shows the
 * ViewHolder's discount label with successDes, then " -¥", then the amount. On failure it asks the
 * PaySuccessPresenter to query again with the same paymentId, ViewHolder and successDes, so every
 * failure starts another request and this class sets no limit.
 */
package com.rental.pay.presenter.listener;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.pay.UpPayResultData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.presenter.PaySuccessPresenter;
import com.rental.pay.view.ViewHolder;

/**
 * 付款结果监听器,失败时重新查询
 */

public class UpPayResultListener implements OnGetDataListener<UpPayResultData> {

    private PaySuccessPresenter presenter;
    private ViewHolder viewHolder;
    private String paymentId;
    private String successDes;

    public UpPayResultListener(PaySuccessPresenter presenter, ViewHolder viewHolder, String paymentId, String successDes) {
        this.presenter = presenter;
        this.viewHolder = viewHolder;
        this.paymentId = paymentId;
        this.successDes = successDes;
    }

    @Override
    public void success(UpPayResultData data) {
        try {
            // A null payload, a null amount or a non-numeric amount throws here and lands in the
            // catch, leaving the label as it was; for example "0.00" parses to 0 and shows
            // nothing, while "5" gives successDes + " -¥5".
            if (0 != Double.parseDouble(data.getPayload().getDiscountAmt())) {
                String discount = successDes + " -¥" + data.getPayload().getDiscountAmt();
                TextView tvUpPayDiscount = viewHolder.getTvUpPayDiscount();
                tvUpPayDiscount.setVisibility(View.VISIBLE);
                // Reports the visibility change to VdsAgent as well as setting it on the view.
                VdsAgent.onSetViewVisibility((View) tvUpPayDiscount, View.VISIBLE);
                viewHolder.getTvUpPayDiscount().setText(discount);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fail(UpPayResultData baseEntityResult, String s) {
        presenter.getUpPayResult(paymentId, viewHolder, successDes);
    }

    @Override
    public void complete() {
    }
}
