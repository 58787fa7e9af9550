/*
 * Shows the billing rules as a list inside a DialogFragment. onCreateView inflates the layout,
 * then init reads the rule list from the arguments, wraps it in a BillRuleAdapter and finds the
 * ListView. Only after init returns is the adapter attached, since data is null before that. The
 * close button dismisses the fragment.
 */
package com.rental.chargeorder.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.chargeorder.R;
import com.rental.chargeorder.adapter.BillRuleAdapter;

import java.util.List;

/**
 * 收费规则dialog
 */

public class BillingRuleDialog extends DialogFragment implements View.OnClickListener{

    public static final String CHARGE_RULES = "charge_rules";

    private BillRuleAdapter adapter;

    private View dialog;

    private ListView data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog = inflater.inflate(R.layout.comp_billing_rule,container,false);
        init();
        data.setAdapter(adapter);
        return dialog;
    }

    private void init() {
        // Requires the fragment's arguments to carry a Serializable List under CHARGE_RULES. The
        // raw List goes to the adapter without element type checks.
        List charge_rules = (List) getArguments().getSerializable(CHARGE_RULES);
        adapter = new BillRuleAdapter(dialog.getContext());
        adapter.setBillRule(charge_rules);
        data = (ListView) dialog.findViewById(R.id.data);

        dialog.findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before the close check, so every click is
        // recorded, not only close.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.close){
            dismiss();
        }
    }

}
