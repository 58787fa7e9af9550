/*
 * Holds the WeChat Pay row of the pay-way list, inflated once when the object is built.
 */
package com.rental.pay.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rental.pay.R;

/**
 * WeChat Pay row of the pay-way list.
 */
public class WeChatPay {
    private View view;

    public WeChatPay(Context context) {
        // With a null parent, the layout root's layout_ attributes are ignored until the view is
        // added to a parent.
        view = LayoutInflater.from(context).inflate(R.layout.wechat_pay, null);
    }

    public View getView() {
        return view;
    }
}
