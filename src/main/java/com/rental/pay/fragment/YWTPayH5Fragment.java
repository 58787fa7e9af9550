/*
 * Loads a payment page in a web view inside YWTPayH5Activity by POSTing the request data from the
 * fragment arguments to the URL also taken from them. YWTWebViewClient receives this fragment as
 * its IYWTPage together with the shared web listener. The listener refreshes the activity's close
 * view and title. ywtPaySuccessful routes to paySuccess and closes the activity. initData and
 * initEvent both use the web view found in initView.
 */
package com.rental.pay.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.Router;
import com.rental.pay.R;
import com.rental.pay.activity.YWTPayH5Activity;
import com.rental.pay.customwebview.YWTWebViewClient;
import com.rental.pay.type.PayWayType;
import com.rental.pay.type.YWTPayParamKeyName;
import com.rental.pay.view.IYWTPage;
import com.rental.theme.component.webview.IProgressWebView;
import com.rental.theme.component.webview.OnIWebViewListener;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.tencent.smtt.sdk.DownloadListener;

/**
 * 需要跳转webview的支付方式
 */
public class YWTPayH5Fragment extends AbstractBaseFragment implements IYWTPage {

    private Bundle bundle;

    private View view;//view
    private IProgressWebView onNetPayH5WebView;//webview
    private YWTPayH5Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_net_pay_h5, null);
        bundle = getArguments();
        // The cast requires the host to be YWTPayH5Activity, because the listener calls its
        // refreshView and setTitle.
        activity = (YWTPayH5Activity) getActivity();
        return view;
    }

    @Override
    protected void initView() {
        onNetPayH5WebView = (IProgressWebView) view.findViewById(R.id.webview);
        onNetPayH5WebView.setWebViewClient(new YWTWebViewClient(this, mOnIWebViewListener));
    }

    private OnIWebViewListener mOnIWebViewListener = new OnIWebViewListener() {

        @Override
        public void onRefreshCloseView() {//显示或关闭右侧textView,刷新右侧textView
            activity.refreshView();
        }

        @Override
        public void onRefreshTitleView(String title) {//跟新标题
            // A null or empty title falls back to the pay_ywt_pay string.
            activity.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.pay_ywt_pay) : title);
        }

        @Override
        public void onOverrideUrl(String url) {//拦截页面跳转回调

        }
    };

    @Override
    protected void initData() {
        // The body is the single form field jsonRequestData followed by the data string from the
        // arguments, sent as bytes in the platform default charset.
        StringBuilder postData = new StringBuilder();
        postData.append("jsonRequestData=").
                append(bundle.getString(YWTPayParamKeyName.DATA_KEYNAME.getCodeName()));
        onNetPayH5WebView.postUrl(bundle.getString(YWTPayParamKeyName.URL_KEYNAME.getCodeName()), postData.toString().getBytes());
    }

    @Override
    protected void initEvent() {
        // Downloads are handed to another app through ACTION_VIEW. When no app can handle the
        // URL, the download is skipped.
        onNetPayH5WebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app can view this link; the download is skipped.
                }
            }
        });
        onNetPayH5WebView.setIWebViewListener(mOnIWebViewListener);
    }

    /**
     * YWT 支付成功后回调
     */
    @Override
    public void ywtPaySuccessful() {
        // A new Bundle for the success page, while this.bundle still refers to the fragment
        // arguments; price, payment_id and order_id are copied from those arguments.
        Bundle bundle = new Bundle();
        bundle.putString("pay_type", String.valueOf(PayWayType.YWT.getCode()));
        bundle.putString("price", this.bundle.getString("price"));
        bundle.putString("payment_id", this.bundle.getString("payment_id"));
        bundle.putString("order_id", this.bundle.getString("order_id"));

        Router.build("paySuccess").with(bundle).go(this);
        // The host activity is finished right after routing, so the payment page is closed once
        // the success page opens.
        getActivity().finish();
    }

    /**
     * 获取WebView
     */
    public IProgressWebView getWebView() {
        return onNetPayH5WebView;
    }
}
