package com.rental.pay.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rental.pay.R;

/**
 * Bank card row of the pay-way list (not offered yet: tapping it says so).
 */
public class BankPay {
    private View view;

    public BankPay(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.bank_pay, null);
    }

    public View getView() {
        return view;
    }
}
