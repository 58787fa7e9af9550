/*
 * Loads pages of data through a PeccancyPresenter, ten per page. It starts from page 0 on pull to
 * refresh and on each resume, and moves one page forward on load more. Every request first calls
 * addCover on the host activity.
 */
package com.rental.userinfo.fragment;

import android.content.Context;

import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.fragment.AbstractBaseListFragment;
import com.rental.userinfo.activity.PeccancyActivity;
import com.rental.userinfo.presenter.PeccancyPresenter;
import com.rental.userinfo.view.impl.PeccancyViewImpl;

public class PeccancyFragment extends AbstractBaseListFragment {

    private PeccancyPresenter presenter;
    private PeccancyActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PeccancyActivity; the cast fails for any other activity.
        this.activity = (PeccancyActivity) getActivity();
    }

    @Override
    protected void initData() {
        pageSize = 10;
        currentPage = 0;
        activity.addCover();
        PeccancyViewImpl viewImpl = new PeccancyViewImpl(activity, refreshLayout, recycleView);
        presenter = new PeccancyPresenter(activity, viewImpl);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshLayout layout) {
        activity.addCover();
        currentPage = 0;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout layout) {
        activity.addCover();
        // Pages are zero-based, so the third load more after a refresh asks for page 3 with size
        // 10.
        currentPage += 1;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.addCover();
        // Resetting here means returning to the screen drops pages added by load more and requests
        // page 0 again.
        currentPage  = 0;
        presenter.show(pageSize, currentPage);
    }
}
