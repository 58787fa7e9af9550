/*
 * Shows one invoice's details in a WebView, using a bundled HTML page chosen by the invoice status
 * passed in the intent. The page talks to native code through the "hkr" bridge: its askData call
 * makes the presenter fetch the detail, and the presenter returns the data through
 * fillPageWithRemoteData. That method serialises the data to JSON and runs it in the page's
 * fillPage function. For invoices waiting for payment, a right-hand cancel button opens a confirm
 * dialog whose confirm sends presenter.request with the invoice id.
 */
package com.rental.invoice.activity;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.invoice.InvoiceDetailData;
import com.rental.invoice.R;
import com.rental.invoice.enu.InvoiceStatus;
import com.rental.invoice.presenter.InvoiceDetailPresenter;
import com.rental.invoice.view.InvoiceFillPage;
import com.rental.invoice.view.impl.InvoiceDetailViewImpl;
import com.rental.pay.enu.PaySourceType;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.TConfirmDialog;
import com.rental.theme.event.JConfirmEvent;

import rx.functions.Action1;

public class InvoiceDetailActivity extends JStructsBase implements JConfirmEvent, InvoiceFillPage {
    public static final String INVOICE_ID = "invoice_id";
    public static final String INVOICE_TYPE = "invoice_type";
    /**
     * Used when the intent has no status extra; init and initCancelButton both read it with this
     * same default, so they always agree on the status.
     */
    private static final int DEFAULT_TYPE = 16;
    private static final String CANCEL = "cancel";
    private String invoiceId;
    private WebView webView;
    private InvoiceDetailPresenter presenter;
    private TConfirmDialog cancelDialog;
    private int invoiceType;

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.invoice_detail));
        // Records the invoice as the current pay source in shared preferences as soon as the
        // screen opens.
        SharePreferencesUtil.put(this, "user_pay_type", PaySourceType.INVOICE.getName());
        invoiceId = getIntent().getStringExtra(INVOICE_ID);
        invoiceType = getIntent().getIntExtra(INVOICE_TYPE, DEFAULT_TYPE);
        initCancelButton();
        presenter = new InvoiceDetailPresenter(this, new InvoiceDetailViewImpl(this));
        presenter.setFillPage(this);
        View.inflate(this, R.layout.fragment_create_invoice,
                (FrameLayout) findViewById(R.id.container));

        webView = findViewById(R.id.webView);
        // Each known status has its own asset page, and any status not matched here, including the
        // default, gets the cancelled page.
        if (invoiceType == InvoiceStatus.WAIT_INVOICE.getCode()) {
            webView.loadUrl("file:///android_asset/BillAwait.html");
            VdsAgent.loadUrl(webView, "file:///android_asset/BillAwait.html");
        } else if (invoiceType == InvoiceStatus.WAIT_PAY.getCode()) {
            webView.loadUrl("file:///android_asset/BilltoPay.html");
            VdsAgent.loadUrl(webView, "file:///android_asset/BilltoPay.html");
        } else if (invoiceType == InvoiceStatus.FINISH.getCode()) {
            webView.loadUrl("file:///android_asset/BillComplete.html");
            VdsAgent.loadUrl(webView, "file:///android_asset/BillComplete.html");
        } else if (invoiceType == InvoiceStatus.AUDITING.getCode()) {
            webView.loadUrl("file:///android_asset/BillAuditing.html");
            VdsAgent.loadUrl(webView, "file:///android_asset/BillAuditing.html");
        } else { //取消
            webView.loadUrl("file:///android_asset/BillCancel.html");
            VdsAgent.loadUrl(webView, "file:///android_asset/BillCancel.html");
        }

        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("UTF8");
        //原生与html互调
        webView.addJavascriptInterface(this, "hkr");
    }

    private void showDialog() {
        String content = getResources().getString(R.string.invoice_cancel_create_notice);
        String confirmText = getResources().getString(R.string.invoice_cancel_create_sure);
        String cancelText = getResources().getString(R.string.invoice_cancel_create_cancel);
        cancelDialog
                .title(content)
                .confirmText(confirmText)
                .cancelText(cancelText)
                .event(this)
                .show(getSupportFragmentManager(), CANCEL);
    }

    private void initCancelButton() {
        InvoiceStatus invoiceStatus = InvoiceStatus.get(getIntent().getIntExtra(INVOICE_TYPE, DEFAULT_TYPE));
        if (invoiceStatus == InvoiceStatus.WAIT_PAY) {
            rightBtnText.setText(getResources().getString(R.string.invoice_cancel_create));
            rightBtnText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rightBtnText, View.VISIBLE);
            // The dialog exists only for the waiting-for-payment status, and the executeCancel and
            // executeConfirm callbacks can only be reached through it.
            cancelDialog = new TConfirmDialog();
            binding.clicks(rightBtnText, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    showDialog();
                }
            });
        }
    }

    @Override
    public void executeCancel() {
        if (cancelDialog.isVisible()) {
            cancelDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {
        if (cancelDialog.isVisible()) {
            // The request is sent before the dialog is dismissed; the isVisible check means a
            // callback arriving after dismissal sends nothing.
            presenter.request(invoiceId);
            cancelDialog.dismiss();
        }
    }

    @Override
    public void fillPageWithRemoteData(InvoiceDetailData invoiceDetailData) {
        Gson gson = new Gson();
        String invoiceDetailJson = gson.toJson(invoiceDetailData);
        // The JSON is placed inside a single-quoted JavaScript string, so it goes through
        // escapeJsString first. For example, a backslash that Gson wrote as \ becomes \\, so the
        // page still receives the original JSON text.
        String script = "javascript:fillPage('" + escapeJsString(invoiceDetailJson) + "')";
        webView.loadUrl(script);
        VdsAgent.loadUrl(webView, script);
        removeCover();
    }

    private static String escapeJsString(String value) {
        // With null, the page is called as fillPage('').
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("%", "\\u0025")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    @JavascriptInterface
    public void askData(){
        // Bridge methods are called on a background thread, so the presenter call is moved onto
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.askDetail(invoiceId);
            }
        });
    }

    @JavascriptInterface
    public void confirmToPay(String detail){
    }

    @Override
    public void executeMiddle() {
    }
}
