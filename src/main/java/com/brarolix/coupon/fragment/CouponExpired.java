/*
 * Lists expired coupons with pull-to-refresh. The initView, initEvent and initData hooks bind the
 * layout, register this fragment as the refresh listener, and create a CouponListViewImpl and
 * CouponListPresenter for EXPIRED. Refresh and load-more both send the same EXPIRED request.
 * Visibility controls loading: on becoming visible, the fragment auto-refreshes while the
 * "expiredSuccess" preference is false, and otherwise records a browse event for the coupons
 * already shown.
 */
package com.brarolix.coupon.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.coupon.R;
import com.brarolix.coupon.enu.CouponListType;
import com.brarolix.coupon.presenter.CouponListPresenter;
import com.brarolix.coupon.view.data.CouponViewData;
import com.brarolix.coupon.view.impl.CouponListViewImpl;
import com.brarolix.logmodule.handler.DataGrabHandler;

import java.util.List;

public class CouponExpired extends AbstractBaseFragment implements PullToRefreshLayout.OnRefreshListener, OnRecycleViewItemClickListener {

    private PullToRefreshLayout refreshLayout;
    private JRecycleView recycleView;
    private CouponListViewImpl couponListView;
    private CouponListPresenter presenter;
    private View view;
    /**
     * Holds the last setUserVisibleHint value. onVisible checks it together with view, so loading
     * waits for both visibility and an inflated layout.
     */
    private boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_coupon_list, null);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the hint arrived while view was still null, onVisible did nothing at that point; this
        // repeats the check now that the view exists.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    protected void initView() {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        recycleView = (JRecycleView) view.findViewById(R.id.recycleView);
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setShowRefreshResultEnable(true);
    }

    @Override
    protected void initData() {
        // The presenter is built around this view impl, and both onRefresh and onLoadMore call it,
        // so these must exist before a refresh fires.
        couponListView = new CouponListViewImpl(this, refreshLayout, recycleView, CouponListType.EXPIRED);
        presenter = new CouponListPresenter(this.getContext(), couponListView);

        couponListView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        presenter.request(CouponListType.EXPIRED);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        presenter.request(CouponListType.EXPIRED);
    }

    @Override
    public void click(Object body) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            if (view != null) {
                // When hidden, the refresh layout is reset. The view check keeps this from running
                // before the layout is inflated.
                refreshLayout.resetinit();
            }
        }
    }

    private void onVisible() {
        // After the expiredSuccess flag becomes true, returning to the tab skips reloading and
        // instead sends the browse event with the current list.
        if (isVisible && view != null && (!loadFinish())) {
            refreshLayout.autoRefresh();
        } else {
            //手动浏览埋点
            if (couponListView != null && couponListView.getList() != null) {
                List<CouponViewData> selectList = couponListView.getList();
                // couponNum stays 0 for an empty list; a list of three items sends "3", and the
                // list itself goes under couponIdList.
                int couponNum = 0;
                if (selectList != null && selectList.size() > 0) {
                    couponNum = selectList.size();
                }
                String couponids = getArg(new String[]{"couponIdList", "couponNum"}, new Object[]{selectList, String.valueOf(couponNum)});
                DataGrabHandler.getInstance().showExpiredCouponListPageDataGrab(this, couponids, "1003001000");
            }
        }
    }

    private boolean loadFinish() {
        // Reads the shared preference "expiredSuccess", defaulting to false. The cast expects the
        // value to have been stored as a Boolean.
        return (Boolean) SharePreferencesUtil.get(getContext(), "expiredSuccess", false);
    }

    /***
     * 设置浏览埋点是否允许上传
     * @param isHidden
     */
    public void setBrowseDataGrabEnable(boolean isHidden) {
        // couponListView is null before initData, in which case the call is ignored.
        if (couponListView != null)
            couponListView.setBrowseDataGrabEnable(isHidden);
    }
}
