/*
 * Shows the unused and not-yet-started coupon list in a pull-to-refresh list and reloads it when
 * the fragment becomes visible or a coupon exchange succeeds. The fields view and isVisible gate
 * onVisible, which auto-refreshes only when the fragment is shown, already inflated and the stored
 * "unUsedSuccess" flag is false. Pull-to-refresh and load-more both go to the presenter with the
 * same list type, and the presenter reports back through couponListView. An RxBus subscription to
 * ExchangeSuccessEvent is opened in initEvent and released in onDestroy.
 */
package com.brarolix.coupon.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.coupon.R;
import com.brarolix.coupon.enu.CouponListType;
import com.brarolix.coupon.event.ExchangeSuccessEvent;
import com.brarolix.coupon.presenter.CouponListPresenter;
import com.brarolix.coupon.view.ICouponListView;
import com.brarolix.coupon.view.impl.CouponListViewImpl;

import rx.Observer;
import rx.Subscription;

public class CouponUnUsed extends AbstractBaseFragment implements PullToRefreshLayout.OnRefreshListener, OnRecycleViewItemClickListener{

    private View view;
    private PullToRefreshLayout refreshLayout;
    private JRecycleView recycleView;
    private CouponListPresenter presenter;
    private ICouponListView couponListView;
    private boolean isVisible;
    private Subscription exchangeSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied; the root is
        // kept in a field because initView and setUserVisibleHint read it.
        view = inflater.inflate(R.layout.frag_coupon_list, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUserVisibleHint can arrive before the view exists, and onVisible then returns early,
        // so visibility is checked again here once the view is in place.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    protected void initView() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recycleView = view.findViewById(R.id.recycleView);
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setShowRefreshResultEnable(true);
        // Dropping any earlier subscription keeps a repeated initEvent from stacking observers,
        // which would make one event trigger several refreshes.
        if (exchangeSubscription != null) {
            exchangeSubscription.unsubscribe();
        }
        exchangeSubscription = RxBus.getInstance().toObserverable(ExchangeSuccessEvent.class)
                .subscribe(new Observer<ExchangeSuccessEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ExchangeSuccessEvent exchangeSuccessEvent) {
                        // Failed exchanges are ignored; only a successful one reloads the list
                        // through the refresh layout.
                        if (exchangeSuccessEvent.isSuccess()){
                            refreshLayout.autoRefresh();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Reads the refreshLayout and recycleView fields, so initView must already have run; the
        // type fixes which coupon list this fragment loads.
        couponListView = new CouponListViewImpl(this, refreshLayout, recycleView, CouponListType.UNUSED_AND_NOTSTART);
        presenter = new CouponListPresenter(getActivity(), couponListView);
        couponListView.setOnItemClickListener(this);
        // Browse data grabbing starts enabled; setBrowseDataGrabEnable can change it later.
        couponListView.setBrowseDataGrabEnable(true);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        presenter.request(CouponListType.UNUSED_AND_NOTSTART);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more sends the same request as refresh; this fragment holds no paging state of its
        // own.
        presenter.request(CouponListType.UNUSED_AND_NOTSTART);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Set before onVisible, which reads it.
            isVisible =true;
            onVisible();
        }else {
            isVisible =false;
            // Guards the case where the hint is cleared before onCreateView has inflated the
            // layout.
            if (view != null){
                refreshLayout.resetinit();
            }
        }
    }

    @Override
    public void click(Object o) {

    }

    @Override
    public void onDestroy() {
        // Unsubscribed before super.onDestroy so no exchange event reaches a destroyed fragment;
        // nulling it lets a later initEvent skip the unsubscribe.
        if (exchangeSubscription != null) {
            exchangeSubscription.unsubscribe();
            exchangeSubscription = null;
        }
        super.onDestroy();
    }

    private void onVisible(){
        // Example: visible, inflated and flag false leads to autoRefresh; if the flag is true, or
        // the fragment is hidden or not inflated, nothing happens.
        if (!(isVisible && view !=null)){
            return;
        }
        if (loadFinish() ==false){
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 检查一下菊花加载是否消失  没有的话刷新
     */
    private boolean loadFinish(){
        // Defaults to false, so with no stored value the list is auto-refreshed.
        return (boolean)SharePreferencesUtil.get(getContext(),"unUsedSuccess",false);
    }

    public void setBrowseDataGrabEnable(boolean setBrowseDataGrabEnable) {
        // couponListView exists only after initData, so calls made earlier are dropped.
        if (couponListView!=null){
            couponListView.setBrowseDataGrabEnable(setBrowseDataGrabEnable);
        }
    }
}
