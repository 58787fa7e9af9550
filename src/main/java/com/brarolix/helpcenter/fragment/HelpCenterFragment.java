/*
 * Sets up the help-center list screen on top of the inherited list fragment: initData wraps the
 * inherited recycler and refresh layout in a HelpCenterViewImpl, builds a presenter around it and
 * starts a refresh, and each pull-down refresh then asks that presenter to fetch the list again.
 */
package com.brarolix.helpcenter.fragment;

import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.fragment.AbstractBaseListFragment;
import com.brarolix.helpcenter.activity.HelpCenterActivity;
import com.brarolix.helpcenter.presenter.HelpCenterPresenter;
import com.brarolix.helpcenter.view.impl.HelpCenterViewImpl;

/**
 * 帮助中心列表页
 */
public class HelpCenterFragment extends AbstractBaseListFragment {

    private HelpCenterPresenter helpCenterPresenter;

    @Override
    protected void initData() {
        // The host activity must be a HelpCenterActivity, otherwise this cast throws
        // ClassCastException.
        HelpCenterActivity context = (HelpCenterActivity) getActivity();
        HelpCenterViewImpl helpCenterView = new HelpCenterViewImpl(context, recycleView, refreshLayout);
        helpCenterPresenter = new HelpCenterPresenter(context.getApplicationContext(), helpCenterView);
        // Runs only after the presenter is assigned, because onRefresh dereferences it.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        helpCenterPresenter.request();
    }

    /**
     * Left empty: the list comes in one request, and the view turns pull-up off after each load.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

}
