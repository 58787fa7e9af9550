/*
 * Shows the deposit agreement page in a web view and lets the user accept or decline it. initData
 * reads the order id, store id and payment from the host activity's intent, and accepting forwards
 * those three values in a bundle to the "earnestAction" route. Declining finishes the host
 * activity. initView must run before initData and initEvent, since both use the views it looks up.
 */
package com.rental.buyvehicle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.buyvehicle.R;
import com.rental.theme.component.webview.IProgressWebView;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.utils.FileUtil;

import java.util.Objects;

/**
 * @Dec 协议页
 */
public class ClauseFragment extends AbstractBaseFragment implements View.OnClickListener {

    private IProgressWebView webView;
    private View view;
    private Button btnAgree;
    private Button btnRefuse;
    private String orderId;
    private String storeId;
    private String payment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the kept root is what initView searches for the web view and
        // both buttons.
        view = inflater.inflate(R.layout.fragment_clause, null);
        return view ;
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
        webView.loadUrl(FileUtil.onFilesHost("http://files.rental.example/help_center/1547704770932"));
        // Read from the host activity's intent, not from fragment arguments, so an absent extra
        // stays null and is forwarded as null on accept.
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
    public void onClick(View v) {
        // VdsAgent is told about every click before the id is checked.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (R.id.btn_agree == id) {
            //我已阅读并同意定金协议
            Bundle bundle = new Bundle();
            bundle.putString("orderId",orderId);
            bundle.putString("storeId",storeId);
            bundle.putString("payment",payment);
            Router.build("earnestAction").with(bundle).go(getContext());
        } else if (R.id.btn_refuse == id) {
            //我不接受定金协议
            Objects.requireNonNull(getActivity()).finish();
        }
    }
}
