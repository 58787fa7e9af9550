/*
 * Shows the invoice history list with pull-to-refresh. initView builds the view holder and starts
 * an automatic refresh. initData wraps the holder in InvoiceHistoryImpl and gives it to a new
 * InvoiceHistoryPresenter. initEvent registers this fragment as the refresh listener. Each refresh
 * calls presenter.request(); pulling up to load more does nothing.
 */
package com.rental.invoice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rental.invoice.R;
import com.rental.invoice.presenter.InvoiceHistoryPresenter;
import com.rental.invoice.view.holder.InvoiceHistoryViewHolder;
import com.rental.invoice.view.impl.InvoiceHistoryImpl;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.fragment.AbstractBaseFragment;

public class InvoiceHistoryFragment extends AbstractBaseFragment
        implements PullToRefreshLayout.OnRefreshListener {

    private View content;
    private InvoiceHistoryViewHolder viewHolder;
    private InvoiceHistoryPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_invoice_history, null);
        return content;
    }

    @Override
    protected void initView() {
        // The holder finds the refresh layout inside the inflated content, so content must come
        // from onCreateView first.
        viewHolder = new InvoiceHistoryViewHolder(content);
        viewHolder.getRefreshLayout().autoRefresh();
    }

    @Override
    protected void initData() {
        // initData uses viewHolder, so it depends on initView having already run.
        InvoiceHistoryImpl view = new InvoiceHistoryImpl(getActivity(), viewHolder);
        presenter = new InvoiceHistoryPresenter(content.getContext(), view);

    }

    @Override
    protected void initEvent() {
        // onRefresh calls the presenter, so refreshes only work once initData has created it.
        viewHolder.getRefreshLayout().setOnRefreshListener(this);
        viewHolder.getRefreshLayout().setShowRefreshResultEnable(true);
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        presenter.request();
    }

    /**
     * Loading more is ignored; the whole history comes from the single request call.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout view) {

    }

}
