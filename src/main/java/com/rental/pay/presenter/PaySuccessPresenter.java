/*
 * Connects the pay-success screen to PaySuccessModel: each method passes the model a listener
 * object that wraps the given view, so results reach the view through those listener classes. Most
 * methods call showLoading first; the order-action and red-packet requests are skipped when their
 * key is empty.
 */
package com.rental.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.soltevio.netmodule.bean.app.AdInfoData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.pay.CarReportTemplateData;
import com.soltevio.netmodule.bean.pay.PayCompleteActionsData;
import com.rental.pay.model.PaySuccessModel;
import com.rental.pay.presenter.listener.CarReportRequestListener;
import com.rental.pay.presenter.listener.CarReportSubmitListener;
import com.rental.pay.presenter.listener.PayCompleteActionsListener;
import com.rental.pay.presenter.listener.PayCompleteAdsListener;
import com.rental.pay.presenter.listener.ReceiveShareRedPacketListener;
import com.rental.pay.presenter.listener.UpPayResultListener;
import com.rental.pay.view.IFinishPayView;
import com.rental.pay.view.ViewHolder;
import com.rental.pay.view.impl.ReceiveRedPacketViewImpl;

public class PaySuccessPresenter {
    private PaySuccessModel model;
    /**
     * Request budget for getUpPayResult. With the post-decrement, calls see 3, 2 and 1 and send a
     * request; the fourth sees 0 and does nothing. The counter is never reset.
     */
    private int upPayResultTime = 3;
    public PaySuccessPresenter(Context context) {
        this.model = new PaySuccessModel(context);
    }

    public void getCarReportTemplate(final IFinishPayView<CarReportTemplateData> view) {
        view.showLoading();
        model.requestCarReportTemplate(new CarReportRequestListener(view));
    }

    public void submitCarReport(IFinishPayView<EmptyData> view, String submitData) {
        // Unlike the other requests, this one does not call showLoading before submitting.
        model.submit(new CarReportSubmitListener(view), submitData);
    }

    public void getPayCompleteAction(IFinishPayView<PayCompleteActionsData> view, String orderId) {
        // An empty or null order id returns before showLoading, so the view gets no loading state
        // and no callback.
        if(TextUtils.isEmpty(orderId)) return;
        view.showLoading();
        model.requestPayCompleteActions(new PayCompleteActionsListener(view), orderId);
    }

    public void getPayCompleteAds(IFinishPayView<AdInfoData> view, String positionKey) {
        view.showLoading();
        model.requestPayCompleteAds(new PayCompleteAdsListener(view), positionKey);
    }

    public void receiveShareRedPacket(ReceiveRedPacketViewImpl view, String sn, String remark, int shareResult) {
        if(TextUtils.isEmpty(sn)) return;
        view.showLoading();
        model.requestShareRedPacket(new ReceiveShareRedPacketListener(view), sn, remark, shareResult);
    }

    public void getUpPayResult(final String tn, final ViewHolder vh, final String payId) {
        if((upPayResultTime--)>0) {
            // The listener receives this presenter along with the transaction number and payment
            // id, so the result can be checked again within the remaining budget.
            model.requestUpPayResult(tn, new UpPayResultListener(this,vh,tn,payId));
        }
    }
}
