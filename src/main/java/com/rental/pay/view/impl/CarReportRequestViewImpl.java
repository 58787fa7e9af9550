/*
 * Shows the result of the car report template request inside a JStructsBase activity: loading adds
 * the activity's cover, and both the error and the content path remove it. On content, a non-null
 * template is turned into JSON with Gson and sent with orderId and fromPage to the "carReport"
 * route. A HideEvaluateEvent is then posted on the default EventBus, with the hide flag false when
 * a template arrived and true when it was null. The one-argument constructor leaves orderId null
 * and fromPage 0, so those are the values routed.
 */
package com.rental.pay.view.impl;

import android.os.Bundle;

import com.chenenyu.router.Router;
import com.google.gson.Gson;
import com.soltevio.netmodule.bean.pay.CarReportTemplateData;
import com.rental.pay.R;
import com.rental.pay.view.IFinishPayView;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.HideEvaluateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 评估订车状况页-请求订车状况检查数据
 */

public class CarReportRequestViewImpl implements IFinishPayView<CarReportTemplateData> {
    private JStructsBase activity;

    private String orderId;

    //来源页面,随报告一起传给报告页
    private int fromPage;

    public CarReportRequestViewImpl(JStructsBase activity){
        this.activity = activity;
    }

    public CarReportRequestViewImpl(JStructsBase activity, String orderId, int fromPage){
        this.activity = activity;
        this.orderId = orderId;
        this.fromPage = fromPage;
    }

    @Override
    public void showLoading() {
        activity.addCover();
    }

    @Override
    public void showNetError(String message) {
        // The cover is removed before the notice, and the message argument is ignored in favour of
        // the fixed net_error string.
        activity.removeCover();

        new JMessageNotice(activity, activity.getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void showContent(CarReportTemplateData baseEntityResult) {
        activity.removeCover();

        HideEvaluateEvent event = new HideEvaluateEvent();
        if(baseEntityResult != null) {
            event.setHideBtn(false);

            Gson gson = new Gson();

            Bundle bundle = new Bundle();
            bundle.putString("reportInfo", gson.toJson(baseEntityResult));
            bundle.putString("orderId", orderId);
            bundle.putInt("fromPage",fromPage);
            Router.build("carReport").with(bundle).go(activity);
        }else{
            event.setHideBtn(true);
        }

        // Posted in both branches, after navigation has been started when there was a template.
        EventBus.getDefault().post(event);
    }
}
