/*
 * Loads payment records into a pull-to-refresh list. initData sets the paging fields and builds
 * the view and presenter, then starts a refresh. Refresh and load-more each request one page
 * through the presenter, so initData must run before either callback.
 */
package com.rental.userinfo.fragment;

import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.fragment.AbstractBaseListFragment;
import com.rental.userinfo.presenter.PaymentRecordPresenter;
import com.rental.userinfo.view.impl.PaymentRecordViewImpl;

/**
 * Paged payment records, 12 per page, with pages counted from 0.
 */
public class PaymentRecordFragment extends AbstractBaseListFragment {

    private static final int DEFAULT_SIZE = 12;
    private static final int DEFAULT_CURRENT = 0;

    private PaymentRecordPresenter presenter;

    @Override
    protected void initData() {
        pageSize = DEFAULT_SIZE;
        currentPage = DEFAULT_CURRENT;
        PaymentRecordViewImpl viewImpl = new PaymentRecordViewImpl(getContext(), refreshLayout, recycleView);
        presenter = new PaymentRecordPresenter(view.getContext(), viewImpl);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshLayout layout) {
        // Refresh restarts at page 0. Each load-more adds one, so the third load-more asks for
        // page 3.
        currentPage = DEFAULT_CURRENT;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout layout) {
        // The page number advances before the request, so each load-more asks for the page after
        // the last one requested.
        currentPage += 1;
        presenter.show(pageSize, currentPage);
    }
}
