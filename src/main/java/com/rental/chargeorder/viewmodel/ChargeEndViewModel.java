/*
 * View model for an order whose charging has ended: it keeps the base model's data and command
 * button, hides the order button, and swaps in the finished-charging title and the billing
 * caption.
 */
package com.rental.chargeorder.viewmodel;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.rental.chargeorder.R;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;

/**
 * 充电结束
 */
public class ChargeEndViewModel extends CurrentChargeOrderBaseViewModel {

    public ChargeEndViewModel(CurrentChargeOrderViewData data, Context context) {
        super(data, context);
    }

    @Override
    public boolean isCommandOrderButtonShow() {
        return false;
    }

    @Override
    public Spanned orderStatusTitleText() {
        // The title text is wrapped in the shared font tag pair, so Html.fromHtml renders it in
        // the colour set by DEFAULT_FONT_COLOR.
        return Html.fromHtml(DEFAULT_FONT_COLOR + context.getResources().getString(R.string.current_charge_finish_charge_now) + DEFAULT_FONT);
    }

    @Override
    public String chargeCostDescribe() {
        return context.getResources().getString(R.string.current_charge_billing);
    }
}
