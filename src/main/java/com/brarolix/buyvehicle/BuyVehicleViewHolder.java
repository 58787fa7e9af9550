/*
 * Carries the three widgets of the earnest payment screen so the binder can fill them once and the
 * view implementation can read them later. Each field stays null until BuyVehicleBindViews.binding
 * runs.
 */
package com.brarolix.buyvehicle;

import android.widget.Button;
import android.widget.TextView;

public class BuyVehicleViewHolder {

    private TextView title;
    private Button submit;
    private TextView paymentAmount;

    public TextView getTitle() {
        return title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public Button getSubmit() {
        return submit;
    }

    public void setSubmit(Button submit) {
        this.submit = submit;
    }

    public TextView getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(TextView paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
