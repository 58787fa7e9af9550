/*
 * View model for an order that is charging: it turns on the animation, labels the order button
 * with the finish-charging text, and uses the charging-now title and the billing caption, while
 * both buttons stay visible as the base sets them.
 */
package com.rental.chargeorder.viewmodel;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.rental.chargeorder.R;
import com.rental.chargeorder.view.data.CurrentChargeOrderViewData;

/**
 * 充电中
 */
public class ChargingViewModel extends CurrentChargeOrderBaseViewModel {
    public ChargingViewModel(CurrentChargeOrderViewData data, Context context) {
        super(data, context);
    }

    @Override
    public String chargeOrderButtonText() {
        return context.getResources().getString(R.string.current_charge_finish_charge);
    }

    @Override
    public Spanned orderStatusTitleText() {
        return Html.fromHtml(DEFAULT_FONT_COLOR + context.getResources().getString(R.string.current_charge_charging_now) + DEFAULT_FONT);
    }

    /**
     * Of the shown view models only this one returns true; the others keep the base's false, so
     * the GIF appears just in the charging state.
     */
    @Override
    public boolean showGif() {
        return true;
    }

    @Override
    public String chargeCostDescribe() {
        return context.getResources().getString(R.string.current_charge_billing);
    }
}
