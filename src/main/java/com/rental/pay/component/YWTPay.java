package com.rental.pay.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rental.pay.R;

/**
 * YWT (web payment) row of the pay-way list.
 */
public class YWTPay {
    private View view;

    public YWTPay(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.ywt_pay, null);
    }

    public View getView() {
        return view;
    }
}
