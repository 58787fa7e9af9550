/*
 * Passes a scanned coupons reply straight to the listener. The success code gives success; any
 * other code gives fail with the reply itself and an empty message. onError forwards the
 * exception's message, and onCompleted forwards to listener.complete.
 */
package com.rental.scan.observer;

import com.soltevio.netmodule.bean.scan.ScanCouponsData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;

import rx.Observer;

public class QrCouponsObserver implements Observer<ScanCouponsData>{


    private OnGetDataListener<ScanCouponsData> listener;

    public QrCouponsObserver(OnGetDataListener<ScanCouponsData> listener)
    {
        this.listener = listener;
    }
    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        listener.fail(null,e.getMessage());
    }

    @Override
    public void onNext(ScanCouponsData scanCouponsData) {

        if(scanCouponsData.getCode() == ServerCode.CODE_SUCCESS.getCode())
        {
            listener.success(scanCouponsData);

        }else
        {
            // The reply is passed along here, so the listener can inspect the code itself.
            listener.fail(scanCouponsData,"");
        }
    }
}
