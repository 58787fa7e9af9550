/*
 * Rx observer that resets the self-payment form after a successful payment. When a
 * PaySuccessBackEvent reports success, it hides the loading state, resets the presenter's picker,
 * and clears the view's amount input, remark and pay type. Events reporting failure do nothing,
 * and neither do completion or errors.
 */
package com.brarolix.userinfomodule.event;

import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.userinfo.presenter.SelfPaymentPresenter;
import com.rental.userinfo.view.ISelfPayView;

import rx.Observer;

public class PaySuccessBackObserver implements Observer<PaySuccessBackEvent> {

    private SelfPaymentPresenter presenter;
    private ISelfPayView view;

    public PaySuccessBackObserver(SelfPaymentPresenter presenter, ISelfPayView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(PaySuccessBackEvent paySuccessBackEvent) {
        if (paySuccessBackEvent.isPaySuccess()){
            view.hideLoading();
            presenter.resetPicker();
            view.resetInput();
            view.resetRemark();
            view.resetPayType();
        }
    }
}
