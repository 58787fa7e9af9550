package com.rental.userinfo.view.holder;

import android.widget.TextView;

/**
 * The deposit return page's views: the deposit shown and the return button.
 */
public class ReturnDepositViewHolder {
    private TextView deposi;
    private TextView renturnDeposiButton;

    public TextView getDeposi() {
        return deposi;
    }

    public void setDeposi(TextView deposi) {
        this.deposi = deposi;
    }

    public TextView getRenturnDeposiButton() {
        return renturnDeposiButton;
    }

    public void setRenturnDeposiButton(TextView renturnDeposiButton) {
        this.renturnDeposiButton = renturnDeposiButton;
    }
}
