/*
 * Hosts a local HTML invoice form in a WebView and links it to native code. The page calls askData
 * and confirmToPay through the JavaScript object named "hkr". Native code pushes the total price
 * into the page by running a JavaScript fillPage call. Callers must supply the order ids and type
 * through setOrderIDS, and the price through setFormData, after the view exists. The presenter
 * callbacks control a loading cover on the host activity, which must be an InvoiceCreateActivity
 * because of the casts.
 */
package com.rental.invoice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.invoice.R;
import com.rental.invoice.activity.InvoiceCreateActivity;
import com.rental.invoice.event.CloseInvoiceEvent;
import com.rental.invoice.presenter.InvoiceCreatePresenter;
import com.rental.invoice.view.InvoiceCreateView;
import com.rental.invoice.view.data.InvoiceFormData;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.fragment.AbstractBaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InvoiceCreateFragment extends AbstractBaseFragment
        implements InvoiceCreateView {

    private View content;
    private List<String> orderIds;
    private String totalPrice;
    private int type;
    private WebView webView;
    private InvoiceCreatePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_create_invoice, null);
        return content;
    }

    @Override
    protected void initView() {
        webView = content.findViewById(R.id.webView);
        // The form is bundled as an app asset; the VdsAgent.loadUrl call on the next line gets the
        // same URL.
        webView.loadUrl("file:///android_asset/CreateBill.html");
        VdsAgent.loadUrl((View) webView, "file:///android_asset/CreateBill.html");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF8");
        // Exposes this fragment to page scripts as window.hkr; only methods marked
        // @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(this, "hkr");
    }

    @Override
    protected void initData() {
        presenter = new InvoiceCreatePresenter(getContext(), this);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Called by the page to request its data. Bridge calls arrive off the main thread, so fillPage
     * is posted to the UI thread before it touches the WebView.
     */
    @JavascriptInterface
    public void askData() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fillPage();
            }
        });
    }

    /**
     * Called by the page with the form as a JSON string, which Gson parses into InvoiceFormData.
     * It needs orderIds from setOrderIDS, or the loop throws on null.
     */
    @JavascriptInterface
    public void confirmToPay(String arg) {
        Gson gson = new Gson();
        InvoiceFormData formData = gson.fromJson(arg, InvoiceFormData.class);
        // Every order id maps to the same invoice type; duplicate ids collapse into one map entry.
        Map<String, Integer> ids = new HashMap<>();
        for (String e : orderIds) {
            ids.put(e, type);
        }
        // showLoading moves to the UI thread itself, because this bridge method runs on a
        // background thread.
        showLoading();

    }

    private void fillPage() {
        // Builds a javascript: URL that calls the page's fillPage with the price plus "元". For
        // example, "12.50" becomes fillPage('12.50元'), and a null price gives 'null元'.
        String script = "javascript:fillPage('" + totalPrice + "元')";
        webView.loadUrl(script);
        VdsAgent.loadUrl((View) webView, script);

    }

    /**
     * Stores the price and pushes it into the page at once; webView must already be set by
     * initView.
     */
    public void setFormData(String totalPrice) {
        this.totalPrice = totalPrice;
        fillPage();
    }

    /**
     * The type is stored next to the ids and paired with each of them when confirmToPay runs.
     */
    public void setOrderIDS(int type, List<String> ids) {
        orderIds = ids;
        this.type = type;
    }

    /**
     * Shows a success notice, then posts a CloseInvoiceEvent with close set to true so that
     * subscribers can close the invoice screens.
     */
    @Override
    public void createSuccess() {
        new JMessageNotice(getContext(), "发票申请提交成功").show();
        CloseInvoiceEvent event = new CloseInvoiceEvent();
        event.close = true;
        EventBus.getDefault().post(event);
    }

    @Override
    public void showLoading() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((InvoiceCreateActivity) getActivity()).addCover();
            }
        });
    }

    /**
     * hideLoading and complete both remove the host activity's cover.
     */
    @Override
    public void hideLoading() {
        ((InvoiceCreateActivity) getActivity()).removeCover();
    }

    @Override
    public void showNetError() {
        new JMessageNotice(getContext(), getActivity().getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void complete() {
        ((InvoiceCreateActivity) getActivity()).removeCover();
    }
}
