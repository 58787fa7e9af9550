/*
 * Hosts a local HTML invoice form in a WebView and bridges it to native code through a JavaScript
 * interface named "hkr". The page calls askData to request the total, and fillPage sends it back
 * by evaluating a fillPage JS call; setFormData also pushes the total directly. confirmToPay
 * parses the submitted form JSON and builds an order-id-to-type map from the state that
 * setOrderIDS stored. The presenter reports back through the InvoiceCreateView callbacks, and
 * createSuccess posts a CloseInvoiceEvent on EventBus.
 */
package com.brarolix.hkr.invoice.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.hkr.invoice.R;
import com.brarolix.hkr.invoice.activity.InvoiceCreateActivity;
import com.brarolix.hkr.invoice.event.CloseInvoiceEvent;
import com.brarolix.hkr.invoice.presenter.InvoiceCreatePresenter;
import com.brarolix.hkr.invoice.view.InvoiceCreateView;
import com.brarolix.hkr.invoice.view.data.InvoiceFormData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InvoiceCreateFragment extends AbstractBaseFragment implements InvoiceCreateView{

    private View content;
    private WebView webView;
    private List<String> orderIds;
    private String totalPrice;
    private int type;
    private InvoiceCreatePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; content is kept so that initView can find the WebView.
        content = inflater.inflate(R.layout.fragment_create_invoice,null);
        return content;
    }

    @Override
    protected void initEvent() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        webView = (WebView) content.findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/CreateBill.html");
        VdsAgent.loadUrl((View) webView, "file:///android_asset/CreateBill.html");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF8");
        // Exposes this fragment to page script under the name hkr; only methods marked
        // @JavascriptInterface can be called from JS.
        webView.addJavascriptInterface(this,"hkr");
    }

    @Override
    protected void initData() {
        presenter = new InvoiceCreatePresenter(getContext(),this);
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread because confirmToPay, which the WebView calls off the UI thread,
        // reaches this method, and addCover touches views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((InvoiceCreateActivity)getActivity()).addCover();
            }
        });
    }

    /**
     * Casts the host activity, so this fragment must live in InvoiceCreateActivity or a
     * ClassCastException follows.
     */
    @Override
    public void hideLoading() {
        ((InvoiceCreateActivity)getActivity()).removeCover();
    }

    @Override
    public void showErrorMsg(String message) {

    }

    @Override
    public void showNetError() {
        new JMessageNotice(getContext(),getActivity().getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void complete() {
        ((InvoiceCreateActivity)getActivity()).removeCover();
    }

    /**
     * Page script calls this on a WebView background thread, so fillPage, which calls
     * webView.loadUrl, is moved to the UI thread.
     */
    @JavascriptInterface
    public void askData() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InvoiceCreateFragment.this.fillPage();
            }
        });
    }

    @JavascriptInterface
    public void confirmToPay(String params){
        Gson gson = new Gson();
        // Gson maps the JSON string onto InvoiceFormData; malformed JSON throws
        // JsonSyntaxException.
        InvoiceFormData data = gson.fromJson(params,InvoiceFormData.class);

        Map map = new HashMap();
        // Every order id maps to the same type. orderIds must be set through setOrderIDS before
        // the form is submitted, because a null list fails here.
        for (String s:orderIds) {
            map.put(s,type);
        }

        showLoading();

    }

    private void fillPage(){
        // totalPrice is put inside a single-quoted JS string with a 元 suffix, so "88.00" becomes
        // fillPage('88.00元'); if totalPrice is unset, the text null appears.
        String js = "javascript:fillPage('"+totalPrice+"元')";
        webView.loadUrl(js);
        VdsAgent.loadUrl((View) webView, js);
    }

    /**
     * Stores the total for later askData calls and also pushes it to the page right away.
     */
    public void setFormData(String totalPrice){
        this.totalPrice = totalPrice;
        fillPage();
    }

    public void setOrderIDS(int type,List<String> orderIds){
        this.orderIds = orderIds;
        this.type = type;
    }

    @Override
    public void createSuccess() {
        new JMessageNotice(getContext(),"发票申请提交成功").show();
        CloseInvoiceEvent closeInvoiceEvent = new CloseInvoiceEvent();
        closeInvoiceEvent.close = true;
        // Posts on the default EventBus with close set to true.
        EventBus.getDefault().post(closeInvoiceEvent);
    }


}
