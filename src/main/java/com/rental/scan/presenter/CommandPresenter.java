package com.rental.scan.presenter;

import android.content.Context;

/**
 * Base of the presenters that send a command after a scan (start a charge); a command that made
 * an order leads on to that order.
 */
public abstract class CommandPresenter {

    protected Context context;

    public CommandPresenter(Context context) {
        this.context = context;
    }

    protected abstract void toMyOrder();
}
