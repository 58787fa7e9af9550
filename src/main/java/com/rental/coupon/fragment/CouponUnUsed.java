/*
 * A tab that lists coupons which are unused or not yet started, with pull-to-refresh. It uses the
 * same hooks as the other coupon tabs: a CouponListViewImpl for UNUSED_AND_NOTSTART, and a
 * CouponListPresenter serving both refresh and load-more. It also listens on EventBus for
 * ExchangeSuccessEvent and auto refreshes after a successful exchange. Browse data grabbing is
 * enabled from the start. Unlike the expired and used tabs, it sends no report when shown after
 * loading.
 */
package com.rental.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.coupon.R;
import com.rental.coupon.enu.CouponListType;
import com.rental.coupon.event.ExchangeSuccessEvent;
import com.rental.coupon.presenter.CouponListPresenter;
import com.rental.coupon.view.ICouponListView;
import com.rental.coupon.view.impl.CouponListViewImpl;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.fragment.AbstractBaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CouponUnUsed extends AbstractBaseFragment implements PullToRefreshLayout.OnRefreshListener, OnRecycleViewItemClickListener {
    private PullToRefreshLayout    refreshLayout;
    private JRecycleView           recycleView;
    private CouponListPresenter    presenter;
    private ICouponListView couponListView;
    private View                   view;
    private boolean                isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_coupon_list, null);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getUserVisibleHint()){
            onVisible();
        }
    }

    @Override
    protected void initView() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recycleView = view.findViewById(R.id.recycleView);
        // Registers with EventBus here and unregisters in onDestroy. If initView ran twice without
        // onDestroy in between, EventBus would throw for the second registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setShowRefreshResultEnable(true);
    }

    @Subscribe
    public void exchangeSuccessEvent(ExchangeSuccessEvent exchangeSuccessEvent){
        if(exchangeSuccessEvent.isSuccess()){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initData() {
        couponListView = new CouponListViewImpl(this, refreshLayout, recycleView, CouponListType.UNUSED_AND_NOTSTART);
        presenter = new CouponListPresenter(getActivity(), couponListView);
        couponListView.setOnItemClickListener(this);
        // This tab turns grabbing on at creation; setBrowseDataGrabEnable below lets the host
        // change it later.
        couponListView.setBrowseDataGrabEnable(true);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Refresh and load-more send the identical request for this list type.
        presenter.request(CouponListType.UNUSED_AND_NOTSTART);
    }
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        presenter.request(CouponListType.UNUSED_AND_NOTSTART);
    }

    @Override
    public void click(Object o) {

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isVisible=true;
            onVisible();
        }else {
            isVisible=false;
            if(view!=null){
                // The view check prevents touching refreshLayout when the hint arrives before the
                // view is inflated.
                refreshLayout.resetinit();
            }
        }
    }
    private void onVisible(){
        // Refreshes only while the tab is visible, the view exists, and "unUsedSuccess" is not yet
        // set. Otherwise it does nothing.
        if(isVisible && view!=null && !loadFinish()) {
            refreshLayout.autoRefresh();
        }
    }
    private boolean loadFinish(){
        // A missing "unUsedSuccess" entry defaults to false; the cast assumes any stored value is
        // a Boolean.
        return  (boolean)SharePreferencesUtil.get(getContext(),"unUsedSuccess",false);
    }

    public void setBrowseDataGrabEnable(boolean enable){
        // A call made before initData creates the list view has no effect.
        if(couponListView!=null){
            couponListView.setBrowseDataGrabEnable(enable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed fragment and could still
        // deliver exchange events to it.
        EventBus.getDefault().unregister(this);
    }
}
