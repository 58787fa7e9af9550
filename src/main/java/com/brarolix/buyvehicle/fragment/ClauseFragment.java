/*
 * Shows the clause page in a web view and routes the user's choice. initView finds the web view
 * and two buttons, initData loads the page and copies orderId, storeId and payment from the host
 * activity's intent, and initEvent sets this fragment as the click listener for both buttons.
 * Agree forwards the three values in a Bundle to the earnestAction route, and refuse finishes the
 * host activity.
 */
package com.brarolix.buyvehicle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prilanex.theme.component.webview.IProgressWebView;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.buyvehicle.R;

import java.util.Objects;

public class ClauseFragment extends AbstractBaseFragment implements View.OnClickListener {

    private View view;
    private IProgressWebView webView;
    private Button btnAgree;
    private Button btnRefuse;
    private String orderId;
    private String storeId;
    private String payment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so layout parameters from the container are not applied to
        // the root view.
        view = inflater.inflate(R.layout.fragment_clause, null);
        return view;
    }

    @Override
    protected void initView() {
        webView = (IProgressWebView) view.findViewById(R.id.webview);
        btnAgree = (Button) view.findViewById(R.id.btn_agree);
        btnRefuse = (Button) view.findViewById(R.id.btn_refuse);
        
    }

    @Override
    protected void initData() {
        webView.setBackgroundColor(getContext().getResources().getColor(R.color.hkr_color_5));
        webView.loadUrl("http://files.example/help_center/1547704770932");
        // The values are null if the host activity was started without these extras; they are
        // forwarded unchecked, and EarnestPaymentActivity rejects empty ids on submit.
        orderId = getActivity().getIntent().getStringExtra("orderId");
        storeId = getActivity().getIntent().getStringExtra("storeId");
        payment = getActivity().getIntent().getStringExtra("payment");
    }

    @Override
    protected void initEvent() {
        btnAgree.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent.onClick receives each click before the id is checked.
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (R.id.btn_agree == i) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            bundle.putString("storeId", storeId);
            bundle.putString("payment", payment);
            Router.build("earnestAction").with(bundle).go(getContext());
        } else if (R.id.btn_refuse == i) {
            // requireNonNull throws a NullPointerException if the fragment is no longer attached
            // to an activity.
            Objects.requireNonNull(getActivity()).finish();

        }
    }
}
