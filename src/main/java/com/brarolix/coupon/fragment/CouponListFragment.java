/*
 * Shows a paged coupon list in a pull-to-refresh layout and hands every load to
 * CouponListPresenter, using the coupon type read from the hosting activity. initView finds the
 * widgets and initEvent registers this fragment for refresh and load-more. initData builds the
 * view and presenter and starts an automatic refresh, using the refresh layout set by initView. A
 * refresh restarts at page 0, and load-more asks for the next page of 12.
 */
package com.brarolix.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.coupon.R;
import com.brarolix.coupon.activity.CouponCenterActivity;
import com.brarolix.coupon.enu.COUPONTYPE;
import com.brarolix.coupon.presenter.CouponListPresenter;
import com.brarolix.coupon.view.impl.CouponListViewImpl;

public class CouponListFragment extends AbstractBaseFragment
		implements PullToRefreshLayout.OnRefreshListener, OnRecycleViewItemClickListener
{
	public static final String COUPON_TYPE = "coupon_type";

	private View view;
	private PullToRefreshLayout refreshLayout;
	private JRecycleView recycleView;

	private CouponListPresenter presenter;
	private static final int DEFAULT_CURRENT = 0;
	private static final int DEFAULT_SIZE = 12;
	private int currentPage;
	private int pageSize;
	private COUPONTYPE couponType;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.frag_coupon_list, null);
		return view;
	}

	@Override
	protected void initView()
	{
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
		recycleView = (JRecycleView) view.findViewById(R.id.recycleView);
	}

	@Override
	protected void initEvent()
	{
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setShowRefreshResultEnable(true);
	}

	@Override
	protected void initData()
	{
		pageSize  = DEFAULT_SIZE;
		currentPage = DEFAULT_CURRENT;

		// Throws ClassCastException unless the fragment sits in a CouponCenterActivity.
		CouponCenterActivity activity = (CouponCenterActivity)getActivity();
		couponType = activity.getCouponType();

		CouponListViewImpl couponListView = new CouponListViewImpl(getContext(), refreshLayout, recycleView);
		presenter = new CouponListPresenter(getActivity(), couponListView);

		couponListView.setOnItemClickListener(this);
		refreshLayout.autoRefresh();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
	{
		currentPage = DEFAULT_CURRENT;
		presenter.request(pageSize, currentPage, couponType);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
	{
		// Pages count from 0, so after a refresh the first load-more requests page 1 and the next
		// requests page 2, each with pageSize 12.
		currentPage++;
		presenter.request(pageSize, currentPage, couponType);
	}

	@Override
	public void click(Object o)
	{
		// Item clicks select a coupon only in SELECT mode; the clicked object must be an Integer
		// or the cast throws.
		if(couponType == COUPONTYPE.SELECT)
		{
			presenter.setSelect((Integer)o);
		}
	}
}
