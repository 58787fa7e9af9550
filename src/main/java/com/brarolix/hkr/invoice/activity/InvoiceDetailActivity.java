/*
 * Invoice detail screen rendered by a local HTML page in a WebView. init picks the page from the
 * invoice type in the intent and registers this activity as the JavaScript object "hkr". It also
 * builds a presenter that holds this activity as its fill page. When the page calls askData, the
 * presenter is asked for the detail of invoiceId, and fillPageWithRemoteData pushes the returned
 * data into the page. For WAIT_PAY a title-bar button opens a confirm dialog.
 */
package com.brarolix.hkr.invoice.activity;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.invoice.InvoiceDetailData;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.TConfirmDialog;
import com.prilanex.theme.event.JConfirmEvent;
import com.brarolix.hkr.invoice.R;
import com.brarolix.hkr.invoice.enu.InvoiceStatus;
import com.brarolix.hkr.invoice.presenter.InvoiceDetailPresenter;
import com.brarolix.hkr.invoice.view.InvoiceFillPage;
import com.brarolix.hkr.invoice.view.impl.InvoiceDetailViewImpl;
import com.brarolix.paymodule.enu.PaySourceType;

import rx.functions.Action1;

public class InvoiceDetailActivity extends PrilaNexBase implements JConfirmEvent, InvoiceFillPage {

    public static final String INVOICE_ID = "invoice_id";
    public static final String INVOICE_TYPE = "invoice_type";
    private static final String CANCEL = "cancel";
    /**
     * Fallback when the intent has no type extra; both init and initCancelButton use it.
     */
    private static final int DEFAULT_TYPE = 0x000010;

    private WebView webView;
    private String invoiceId;
    private int invoiceType;
    private InvoiceDetailPresenter presenter;
    private TConfirmDialog cancelDialog;

    /**
     * Called from page script as hkr.askData(). Such calls arrive off the main thread, so the
     * presenter request is posted to the UI thread.
     */
    @JavascriptInterface
    public void askData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.askDetail(invoiceId);
            }
        });
    }

    @JavascriptInterface
    public void confirmToPay(String info) {
    }

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.invoice_detail));
        // Stores the invoice pay source under "user_pay_type" in shared preferences each time this
        // screen opens.
        SharePreferencesUtil.put(this, "user_pay_type", PaySourceType.INVOICE.getName());
        invoiceId = getIntent().getStringExtra(INVOICE_ID);
        invoiceType = getIntent().getIntExtra(INVOICE_TYPE,DEFAULT_TYPE);
        initCancelButton();
        InvoiceDetailViewImpl impl = new InvoiceDetailViewImpl(this);
        presenter = new InvoiceDetailPresenter(this, impl);
        presenter.setFillPage(this);
        View.inflate(this, R.layout.fragment_create_invoice, (FrameLayout) findViewById(R.id.container));
        webView = (WebView) findViewById(R.id.webView);
        // Each known status loads its own asset page; a value that matches none of the four loads
        // the cancelled-invoice page.
        if (invoiceType == InvoiceStatus.WAIT_INVOICE.getCode()) {
            webView.loadUrl("file:///android_asset/BillAwait.html");
        } else if (invoiceType == InvoiceStatus.WAIT_PAY.getCode()) {
            webView.loadUrl("file:///android_asset/BilltoPay.html");
        } else if (invoiceType == InvoiceStatus.FINISH.getCode()) {
            webView.loadUrl("file:///android_asset/BillComplete.html");
        } else if (invoiceType == InvoiceStatus.AUDITING.getCode()) {
            webView.loadUrl("file:///android_asset/BillAuditing.html");
        } else {
            webView.loadUrl("file:///android_asset/BillCancel.html");
        }
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the page to call back through the hkr interface
        // registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF8");
        webView.addJavascriptInterface(this, "hkr");
    }

    private void showDialog() {
        String title = getResources().getString(R.string.invoice_cancel_create_notice);
        String confirmText = getResources().getString(R.string.invoice_cancel_create_sure);
        String cancelText = getResources().getString(R.string.invoice_cancel_create_cancel);
        cancelDialog.title(title).confirmText(confirmText).cancelText(cancelText).
                event(this).show(getSupportFragmentManager(), CANCEL);
    }

    private void initCancelButton() {
        // Both INVOICE_TYPE constants are "invoice_type", so this reads the same extra as init.
        // Only WAIT_PAY shows the button and creates cancelDialog.
        int invoiceType = getIntent().getIntExtra(InvoiceCreateActivity.INVOICE_TYPE,DEFAULT_TYPE);
        InvoiceStatus code = InvoiceStatus.get(invoiceType);
        if (code == InvoiceStatus.WAIT_PAY) {
            rightBtnText.setText(getResources().getString(R.string.invoice_cancel_create));
            rightBtnText.setVisibility(View.VISIBLE);
            cancelDialog = new TConfirmDialog();
            binding.clicks(rightBtnText, new Action1() {
                @Override
                public void call(Object o) {
                    InvoiceDetailActivity.this.showDialog();
                }
            });
        }
    }

    @Override
    public void executeCancel() {
        // Acts only while the dialog is showing, so a callback that arrives after dismissal does
        // nothing.
        if (cancelDialog.isVisible()) {
            cancelDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {
        // Confirm sends the request for the current invoiceId through the presenter before closing
        // the dialog.
        if (cancelDialog.isVisible()) {
            presenter.request(invoiceId);
            cancelDialog.dismiss();
        }
    }

    @Override
    public void executeMiddle() {

    }

    @Override
    public void fillPageWithRemoteData(InvoiceDetailData remoteData) {
        // The detail is serialized to JSON, and that string is JSON-encoded again so it lands in
        // the script as a quoted string literal; e.g. {"a":1} becomes fillPage("{\"a\":1}").
        String vehicleJson = new Gson().toJson(remoteData);
        webView.loadUrl("javascript:fillPage(" + new Gson().toJson(vehicleJson) + ")");
        removeCover();
    }
}
