/*
 * Shows the charge rules passed in its arguments as a list inside a dialog. onCreateView inflates
 * the layout, and init then reads the rule list, builds and fills the adapter, finds the ListView
 * and wires the close button. Only after that is the adapter attached. Tapping close dismisses the
 * dialog.
 */
package com.brarolix.calculationrules.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brarolix.calculationrules.R;
import com.brarolix.calculationrules.adapter.BillRuleAdapter;
import com.brarolix.calculationrules.view.data.GetChargeRulesViewData;

import java.util.List;

public class BillingRuleDialog extends DialogFragment implements View.OnClickListener {
    public static final String CHARGE_RULES = "charge_rules";
    private ListView data;
    private BillRuleAdapter adapter;
    private View dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog = inflater.inflate(R.layout.comp_billing_rule, container, false);
        // init uses the inflated dialog's context and views, so it must come after the inflate
        // call; data is only assigned inside init, so setAdapter must come after it.
        init();
        data.setAdapter(adapter);
        return dialog;
    }

    private void init() {
        Bundle bundle = getArguments();
        // The caller must set arguments holding a serializable List under CHARGE_RULES before
        // showing the dialog; the unchecked cast trusts that the stored type matches.
        List<GetChargeRulesViewData> rule = (List<GetChargeRulesViewData>) bundle.getSerializable(CHARGE_RULES);
        adapter = new BillRuleAdapter(dialog.getContext());
        adapter.setBillRule(rule);
        data = (ListView) dialog.findViewById(R.id.data);
        dialog.findViewById(R.id.close).setOnClickListener(this);
    }



    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the close view has this listener, but the id check keeps other clicks from
        // dismissing the dialog.
        if (v.getId() == R.id.close) {
            dismiss();
        }
    }
}
