/*
 * Shows a two-column grid of issue check boxes whose labels come from a string array picked by
 * order type, and hands each checked-state change to the presenter. setParam stores the presenter
 * and type, onCreateView inflates the root kept in view, initView finds the recycler in that root,
 * and initData builds one item per label and installs an adapter that calls back into this
 * fragment. initData needs initView to have run first, and initView needs onCreateView, because
 * each reads the field the earlier step set.
 */
package com.rental.popularize.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.popularize.adapter.MultipleShoiceAdapter;
import com.rental.popularize.enu.OrderType;
import com.rental.popularize.presenter.FeedBackPresenter;
import com.rental.popularize.presenter.listener.OnIssueCheckedListener;
import com.rental.popularize.view.data.IssueUploadCheckBoxData;
import com.yhy.feedback.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of issue check boxes for one order type. Every change is forwarded to the presenter.
 */
public class MultipleChoiceFragment extends AbstractBaseFragment 
	implements OnIssueCheckedListener{
	
	/**
	 * Set only through setParam; onCheckedChange forwards every adapter callback to it.
	 */
	private FeedBackPresenter presenter;
	
	private RecyclerView recyclerView;
	/**
	 * Kept so initView can look up the recycler after onCreateView returns.
	 */
	private View view;
	private OrderType mOrderType;
	
	/**
	 * Must be called before initData. A null presenter makes onCheckedChange throw.
	 */
	public void setParam(FeedBackPresenter presenter, OrderType orderType) {
		this.presenter = presenter;
		mOrderType = orderType;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the view is not attached here and is returned for the
		// fragment system to add.
		view = inflater.inflate(R.layout.frag_multiple_choice,null);
		return view;
	}

	@Override
	protected void initView() {
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		// Two columns.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
				StaggeredGridLayoutManager.VERTICAL));

	}

	@Override
	protected void initData() {

		List<IssueUploadCheckBoxData> mList = new ArrayList<IssueUploadCheckBoxData>();
        String[] checkItemStrings = null;

        if(mOrderType == OrderType.RENTAL){
			checkItemStrings = getResources().getStringArray(R.array.rental_issue_upload_checked_item);
        }else if(mOrderType == OrderType.CHARGE){
			checkItemStrings = getResources().getStringArray(R.array.charge_issue_upload_checked_item);
		}else if(mOrderType == OrderType.BOOK){
			// BOOK reuses the rental issue items.
			checkItemStrings=getResources().getStringArray(R.array.rental_issue_upload_checked_item);
		}
		// A null or unmatched type yields an empty grid instead of failing.
		if(checkItemStrings == null){
			checkItemStrings = new String[0];
		}

		// Titles keep the array order; a three-entry array gives three items.
		for(int x=0; x<checkItemStrings.length; x++) {
			IssueUploadCheckBoxData cb = new IssueUploadCheckBoxData();
			cb.setTitle(checkItemStrings[x]);
			mList.add(cb);
		}

		MultipleShoiceAdapter adapter = new MultipleShoiceAdapter(getActivity(),mList);
		// Registering this fragment sends the adapter's checked list through onCheckedChange on to
		// the presenter.
		adapter.setOnIssueCheckedListener(this);
		recyclerView.setAdapter(adapter);

	}

	@Override
	protected void initEvent() {
	}

	@Override
	public void onCheckedChange(List<IssueUploadCheckBoxData> issueUploadCheckBoxDatas) {
		presenter.checkCheckedTag(issueUploadCheckBoxDatas);
	}
}
