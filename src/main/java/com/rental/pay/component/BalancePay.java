/*
 * Builds the balance payment row: an available-amount line and an optional description, which is
 * hidden at first. setValue formats the amount into the can_use string resource and keeps the
 * final text for getFormaterText. setDesc shows or hides the description.
 */
package com.rental.pay.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.pay.R;

public class BalancePay {
    private View view;
    private TextView value;
    private TextView tvBalanceDesc;
    /**
     * Holds the last text written by setValue; it is null until setValue is called.
     */
    private String formaterText;
    private Context context;

    public BalancePay(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.balance_pay, null);
        value = view.findViewById(R.id.value);
        tvBalanceDesc = view.findViewById(R.id.tv_balance_desc);
        tvBalanceDesc.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvBalanceDesc, View.GONE);
    }


    public View getView() {
        return view;
    }

    public void setValue(String va) {
        String canUse = context.getResources().getString(R.string.can_use);
        String string = String.format(canUse, va);

        // Only an exact empty string is swapped for "0.00"; any other value, including null, is
        // passed to the format as it is.
        if (!"".equals(va)) {
            value.setText(string);
        } else {
            string = String.format(canUse, "0.00");
            value.setText(string);
        }

        // Saved after the branch so it matches the text shown, including the "0.00" fallback.
        formaterText = string;
    }

    public void setDesc(String desc) {
        // Both null and empty hide the line with GONE, so it takes no space; any other text makes
        // it visible.
        if (TextUtils.isEmpty(desc)) {
            tvBalanceDesc.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvBalanceDesc, View.GONE);
        } else {
            tvBalanceDesc.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvBalanceDesc, View.VISIBLE);
            tvBalanceDesc.setText(desc);
        }

    }

    public String getFormaterText() {
        return formaterText;
    }
}
