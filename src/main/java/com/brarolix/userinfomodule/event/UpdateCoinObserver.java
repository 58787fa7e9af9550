/*
 * Rx observer that rewrites the coin balance text in the wallet view holder when an
 * UpdateCoinEvent has needUpdata true. Events without the flag are ignored, and so are completion
 * and errors.
 */
package com.brarolix.userinfomodule.event;

import android.content.Context;

import com.rental.theme.utils.FormatUtil;
import com.rental.userinfo.event.UpdateCoinEvent;
import com.brarolix.userinfomodule.R;
import com.rental.userinfo.view.holder.MyWalletViewHolder;

import rx.Observer;

public class UpdateCoinObserver implements Observer<UpdateCoinEvent> {

    private MyWalletViewHolder myWalletViewHolder;
    private Context context;

    public UpdateCoinObserver( MyWalletViewHolder myWalletViewHolder, Context context ) {
        this.myWalletViewHolder = myWalletViewHolder;
        this.context = context;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(UpdateCoinEvent updateCoinEvent) {
        if (updateCoinEvent.isNeedUpdata()){
            // The amount is formatted by FormatUtil with the pattern "0.00", and the unit string
            // resource is appended. The stored context is needed only for that resource lookup.
            myWalletViewHolder.getHkrCoinValue().setText(FormatUtil.formate(updateCoinEvent.getCoinAmount(), "0.00") +
                    context.getResources().getString(R.string.unit_per_conunt));
        }
    }
}
