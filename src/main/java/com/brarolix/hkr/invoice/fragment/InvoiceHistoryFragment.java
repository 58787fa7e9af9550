/*
 * Shows invoice history inside a pull-to-refresh layout. initView builds the view holder and
 * starts an automatic refresh, and initEvent registers this fragment as the refresh listener.
 * initData creates the presenter over an InvoiceHistoryImpl that wraps the holder, and each
 * refresh calls presenter.request. Load-more does nothing, so the history is a single page.
 */
package com.brarolix.hkr.invoice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.hkr.invoice.R;
import com.brarolix.hkr.invoice.presenter.InvoiceHistoryPresenter;
import com.brarolix.hkr.invoice.view.holder.InvoiceHistoryViewHolder;
import com.brarolix.hkr.invoice.view.impl.InvoiceHistoryImpl;

public class InvoiceHistoryFragment extends AbstractBaseFragment implements PullToRefreshLayout.OnRefreshListener {

    private View content;
    private InvoiceHistoryViewHolder viewHolder;
    private InvoiceHistoryPresenter presenter;

    @Override
    protected void initEvent() {
        viewHolder.getRefreshLayout().setOnRefreshListener(this);
        // Asks the layout to show a result indicator when a refresh finishes.
        viewHolder.getRefreshLayout().setShowRefreshResultEnable(true);
    }

    @Override
    protected void initView() {
        viewHolder = new InvoiceHistoryViewHolder(content);
        viewHolder.getRefreshLayout().autoRefresh();
    }

    @Override
    protected void initData() {
        InvoiceHistoryImpl impl = new InvoiceHistoryImpl(getActivity(),viewHolder);
        presenter = new InvoiceHistoryPresenter(content.getContext(),impl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_invoice_history, null);
        return content;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The presenter comes from initData, so a refresh that fires before initData runs would
        // hit a null presenter.
        presenter.request();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }


}
