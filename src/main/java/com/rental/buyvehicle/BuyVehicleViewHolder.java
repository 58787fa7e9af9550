/*
 * Holds the title text, payment amount text and submit button views; setters fill them and getters
 * hand back the same references.
 */
package com.rental.buyvehicle;

import android.widget.Button;
import android.widget.TextView;

public class BuyVehicleViewHolder {
    private TextView title;
    private TextView paymentAmount;
    private Button submit;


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
