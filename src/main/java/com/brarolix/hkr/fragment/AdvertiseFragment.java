/*
 * Lists adverts in a pull-to-refresh list, and each refresh, including the one started
 * automatically after setup, asks an AdvertisePresenter to load and show them.
 */
package com.brarolix.hkr.fragment;

import com.brarolix.hkr.presenter.AdvertisePresenter;
import com.brarolix.hkr.view.impl.AdvertiseViewImpl;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.fragment.AbstractBaseListFragment;

public class AdvertiseFragment extends AbstractBaseListFragment {

    private AdvertisePresenter presenter;

    @Override
    protected void initData() {
        AdvertiseViewImpl advertiseView = new AdvertiseViewImpl(this, refreshLayout, recycleView);
        presenter = new AdvertisePresenter(view.getContext(), advertiseView);

        // The refresh callback calls presenter.show(), so the presenter is built before this.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        presenter.show();
    }

}
