/*
 * Passes the loaded car-report questionnaire template to the result page view: success shows the
 * template, failure shows the network error message.
 */
package com.rental.pay.presenter.listener;

import com.soltevio.netmodule.bean.pay.CarReportTemplateData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.view.IFinishPayView;

/**
 * Questionnaire template of the car report, shown by the result page.
 */
public class CarReportRequestListener implements OnGetDataListener<CarReportTemplateData> {
    private IFinishPayView<CarReportTemplateData> view;

    public CarReportRequestListener(IFinishPayView<CarReportTemplateData> view) {
        this.view = view;
    }

    @Override
    public void success(CarReportTemplateData data) {
        view.showContent(data);
    }

    @Override
    public void fail(CarReportTemplateData data, String msg) {
        // The message can be empty, for example when an observer fails with a transport error
        // rather than a server answer.
        view.showNetError(msg);
    }

    /**
     * Nothing needs to happen at completion, because success or fail has already updated the view.
     */
    @Override
    public void complete() {
    }
}
