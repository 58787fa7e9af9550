/*
 * A tab that lists used coupons with pull-to-refresh. The initView, initEvent and initData hooks
 * connect the refresh layout to a CouponListViewImpl for USED and to a CouponListPresenter, which
 * handles refresh and load-more alike. Becoming visible auto refreshes while the "usedSuccess"
 * preference is unset. Otherwise, becoming visible sends the held list to DataGrabHandler as a
 * used-list page report. Becoming hidden resets the refresh layout.
 */
package com.rental.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.coupon.R;
import com.rental.coupon.enu.CouponListType;
import com.rental.coupon.presenter.CouponListPresenter;
import com.rental.coupon.view.data.CouponViewData;
import com.rental.coupon.view.impl.CouponListViewImpl;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.fragment.AbstractBaseFragment;

import java.util.List;

public class CouponUsed extends AbstractBaseFragment implements PullToRefreshLayout.OnRefreshListener, OnRecycleViewItemClickListener {
    private PullToRefreshLayout    refreshLayout;
    private JRecycleView           recycleView;
    private CouponListPresenter    presenter;
    private CouponListViewImpl couponListView;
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
        // Covers a tab that is already visible at creation. An earlier hint would have reached
        // onVisible with a null view and done nothing.
        if(getUserVisibleHint()){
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
        couponListView = new CouponListViewImpl(this, refreshLayout, recycleView, CouponListType.USED);
        presenter = new CouponListPresenter(getActivity(), couponListView);
        couponListView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Refresh and load-more issue the same call, with no paging argument passed from this
        // class.
        presenter.request(CouponListType.USED);
    }
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        presenter.request(CouponListType.USED);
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
                // Guarded by view so that a hint change before onCreateView does not reach
                // refreshLayout.
                refreshLayout.resetinit();
            }
        }
    }

    private void onVisible(){
        // Auto refresh happens only when visible, inflated and not yet marked loaded; any other
        // case goes to the reporting branch.
        if(isVisible && view!=null && !loadFinish()) {
            refreshLayout.autoRefresh();
        }else{
            // The report needs an existing list view with a non-null list. couponNum is the list
            // size, e.g. two used coupons give "2", and 0 for an empty list. The list object is
            // passed whole as couponIdList.
            if(couponListView!=null && couponListView.getList()!=null) {
                List<CouponViewData> datas = couponListView.getList();
                int couponNum=0;
                if(datas!=null && datas.size() > 0){
                    couponNum = datas.size();
                }
                String couponArg = getArg(new String[]{"couponIdList", "couponNum"},
                        new Object[]{datas,String.valueOf(couponNum)});
                DataGrabHandler.getInstance().showUsedCouponListPageDataGrab(this, couponArg, "1003001000");
            }
        }
    }

    private boolean loadFinish(){
        // Defaults to false when "usedSuccess" was never stored; the cast expects a Boolean value.
        return  (boolean)SharePreferencesUtil.get(getContext(),"usedSuccess",false);
    }

    public void setBrowseDataGrabEnable(boolean enable){
        // Ignored until initData has built the list view.
        if(couponListView!=null){
            couponListView.setBrowseDataGrabEnable(enable);
        }
    }
}
