/*
 * Shows the used-coupon list in a pull-to-refresh list with the same visibility gating as the
 * unused list, keyed on the stored "usedSuccess" flag. When onVisible does not auto-refresh, it
 * instead reports a page view through DataGrabHandler, carrying the currently loaded coupons and
 * their count. Refresh and load-more both request CouponListType.USED from the presenter.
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

public class CouponUsed extends AbstractBaseFragment implements PullToRefreshLayout.OnRefreshListener, OnRecycleViewItemClickListener {

    private View view;
    private PullToRefreshLayout refreshLayout;
    private JRecycleView recycleView;
    private CouponListPresenter presenter;
    /**
     * Held as the concrete class, whose getList is read in onVisible.
     */
    private CouponListViewImpl couponListView;
    private boolean isVisible;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_coupon_list, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the fragment being visible before setUserVisibleHint could reach an inflated
        // view.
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
    }

    @Override
    protected void initData() {
        // Needs refreshLayout and recycleView from initView.
        couponListView = new CouponListViewImpl(this, refreshLayout, recycleView, CouponListType.USED);
        presenter = new CouponListPresenter(getActivity(), couponListView);
        couponListView.setOnItemClickListener(this);
    }

    @Override
    public void click(Object o) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        presenter.request(CouponListType.USED);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        presenter.request(CouponListType.USED);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            isVisible =true;
            onVisible();
        }else {
            isVisible =false;
            // The hint may be cleared before the layout is inflated.
            if (view != null){
                refreshLayout.resetinit();
            }
        }
    }

    private void onVisible(){
        // The else branch runs when the fragment is hidden, not inflated, or the stored flag says
        // loading already finished.
        if (isVisible && view !=null && !loadFinish()){
            refreshLayout.autoRefresh();
        } else {
            // Without a loaded list there is nothing to report.
            if (couponListView == null || couponListView.getList() == null) {
                return;
            }
            List<CouponViewData> list = couponListView.getList();
            // Example: three loaded coupons give "3"; an empty list leaves "0".
            String couponNum = "0";
            if (list != null && list.size() > 0) {
                couponNum = String.valueOf(list.size());
            }
            // Keys and values pair by position: "couponIdList" gets the list itself, "couponNum"
            // the count string.
            String arg = getArg(new String[]{"couponIdList", "couponNum"},
                    new Object[]{list, couponNum});
            DataGrabHandler.getInstance().showUsedCouponListPageDataGrab(this, arg, "1003001000");
        }
    }

    /**
     * 检查一下菊花加载是否消失  没有的话刷新
     */
    private boolean loadFinish(){
        // Defaults to false, so with no stored value onVisible refreshes instead of reporting.
        return (boolean)SharePreferencesUtil.get(getContext(),"usedSuccess",false);
    }

    public void setBrowseDataGrabEnable(boolean setBrowseDataGrabEnable) {
        // Does nothing until initData has created the list view.
        if (couponListView!=null){
            couponListView.setBrowseDataGrabEnable(setBrowseDataGrabEnable);
        }
    }

}
