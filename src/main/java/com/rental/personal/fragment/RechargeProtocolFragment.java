/*
 * Displays the recharge agreement in a WebView. The WebView is found in initView. On the first
 * onStart after the view exists, a RechargeProtocolPresenter is built over a ProtocolViewImpl
 * wrapping that WebView and asked for the agreement URL. onDestroyView drops the presenter, so a
 * rebuilt view gets a fresh one. The IMyWelletView loading callbacks do nothing here.
 */
package com.rental.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rental.personal.R;
import com.rental.personal.presenter.RechargeProtocolPresenter;
import com.rental.personal.view.IMyWelletView;
import com.rental.personal.view.impl.ProtocolViewImpl;
import com.rental.theme.fragment.AbstractBaseFragment;

public class RechargeProtocolFragment extends AbstractBaseFragment implements IMyWelletView {
    private Context mContext;
    private View view;
    private WebView webView;
    private RechargeProtocolPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.framgent_recharge_protocol, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs before onStart, so mContext is set before the presenter is built
        // with it.
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        webView = (WebView) view.findViewById(R.id.webView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground. The null check limits it to one
        // presenter and one URL request per view.
        if (presenter == null) {
            // Needs the webView found in initView; a null webView here would leave the wrapper
            // without a page to load into.
            presenter = new RechargeProtocolPresenter(new ProtocolViewImpl(getContext(), webView), mContext);
            presenter.requestProtocolUrl();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this reset, a recreated view would keep a presenter bound to the old WebView and
        // never request the URL again.
        presenter = null;
    }

    @Override
    protected void initData() {
    }

    /**
     * No loading indicator is shown for this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
