/*
 * Rx observer that finishes the MyWalletActivity it was built with when a CloseWalletEvent has
 * isClosePage true. Events with the flag false are ignored, and so are completion and errors.
 */
package com.brarolix.userinfomodule.event;

import com.rental.theme.event.CloseWalletEvent;
import com.rental.userinfo.activity.MyWalletActivity;

import rx.Observer;

public class CloseWalletObserver implements Observer<CloseWalletEvent> {

    private MyWalletActivity myWalletActivity;

    public CloseWalletObserver( MyWalletActivity myWalletActivity ) {
        this.myWalletActivity = myWalletActivity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(CloseWalletEvent closeWalletEvent) {
        if (closeWalletEvent.isClosePage()){
            myWalletActivity.finish();
        }
    }
}
