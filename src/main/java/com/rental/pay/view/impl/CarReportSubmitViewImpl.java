/*
 * Shows the report submission result. Loading and error display are passed to the
 * CarReportFragment. On success it asks the OnCloseActivityListener to close the activity and
 * posts a HideEvaluateEvent whose hide flag is always true.
 */
package com.rental.pay.view.impl;

import android.content.Context;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.rental.pay.fragment.CarReportFragment;
import com.rental.pay.view.IFinishPayView;
import com.rental.theme.event.HideEvaluateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 评估订车状况页-提交本单检查报告
 *
 * @desc 提交本单检查报告处理
 */

public class CarReportSubmitViewImpl implements IFinishPayView<EmptyData> {

    private Context context;

    private CarReportFragment fragment;

    private OnCloseActivityListener listener;

    public CarReportSubmitViewImpl(Context context, CarReportFragment fragment, OnCloseActivityListener listener) {
        this.context = context;
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public void showLoading() {
        fragment.showLoading();
    }

    @Override
    public void showNetError(String message) {
        // The message argument is not passed on; the fragment shows its own error state.
        fragment.showNetError();
    }

    @Override
    public void showContent(EmptyData baseEntityResult) {
        listener.closeActivity();

        // Posted after closeActivity, so the close request is made before EventBus subscribers
        // learn the button should hide.
        HideEvaluateEvent event = new HideEvaluateEvent();
        event.setHideBtn(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Callback through which the owner of this view closes its activity after a successful
     * submission.
     */
    public interface OnCloseActivityListener {
        void closeActivity();
    }
}
