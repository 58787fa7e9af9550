/*
 * Shows search results as a branch list and a position list, plus an empty-state layer. All views
 * are looked up once in the constructor. Tapping a branch posts a QuickRentalEvent with its id and
 * data. Tapping a position posts a SearchPositionEvent with its lat and lng, and first shows a
 * notice when noResult is set. Either tap then calls the click listener with null; the same
 * listener, cast to SearchWindow, adds and removes the loading cover. showList shows or hides each
 * list by whether its data is non-empty and picks one of three empty-state outcomes.
 */
package com.brarolix.hkr.view.impl;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.SearchWindow;
import com.brarolix.hkr.adapter.BranchResultAdapter;
import com.brarolix.hkr.adapter.PositionResultAdapter;
import com.brarolix.hkr.view.ISearchBranchListView;
import com.rental.map.event.QuickRentalEvent;
import com.rental.map.event.SearchPositionEvent;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.CustomListView;
import com.rental.theme.utils.ListViewUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索
 *
 */
public class SearchBranchListViewImpl implements ISearchBranchListView{
	private ListView branchList;
	private CustomListView posList;
	private BranchResultAdapter branchResultAdapter;
	private PositionResultAdapter positionResultAdapter;
	/**
	 * Set true by showList whenever the branch data is empty, or through setNoResult; showList
	 * itself only ever sets it to true.
	 */
	private boolean noResult;
	private TextView notice;
	private ImageView imgvNoticeIcon;
	private View emptyLayer;
	private TextView tvMoreHint;
	private View spaceLayout;
	private SearchWindow window;

	public SearchBranchListViewImpl(View convertView, final Context context, final OnRecycleViewItemClickListener clickEvent){
		// The listener must also be a SearchWindow, or the constructor throws ClassCastException.
		window = (SearchWindow)clickEvent;
		emptyLayer = convertView.findViewById(R.id.empty);
		notice=(TextView)convertView.findViewById(R.id.nofindresult_tv);
		imgvNoticeIcon=(ImageView) convertView.findViewById(R.id.imageView1);
		branchList=(ListView)convertView.findViewById(R.id.branchList);
		posList=(CustomListView)convertView.findViewById(R.id.posList);
		tvMoreHint = (TextView) convertView.findViewById(R.id.tv_more_hint);
		spaceLayout = convertView.findViewById(R.id.space_layout);
		branchResultAdapter=new BranchResultAdapter(context);
		positionResultAdapter=new PositionResultAdapter(context);
		
		// The more-results hint starts hidden; showList reveals it only when at least one list has
		// data.
		tvMoreHint.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(tvMoreHint, View.GONE);
		spaceLayout.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(spaceLayout, View.VISIBLE);

		branchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
				VdsAgent.onItemClick(this, parent, view, pos, id);
				// Branch adapter items must be MapBranchViewData, or this cast throws.
				MapBranchViewData data=(MapBranchViewData)branchResultAdapter.getItem(pos);

				QuickRentalEvent event=new QuickRentalEvent();
				event.branchId=data.branchId;
				event.target=data;

				EventBus.getDefault().post(event);

				// The listener receives null, not the tapped item; the item travels only in the
				// posted event.
				clickEvent.click(null);
			}
		});
		posList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
				VdsAgent.onItemClick(this, parent, view, pos, id);
				// The notice is only informative; the position event below is still posted.
				if(noResult) {
					// SWITCH_BIZ_TYPE 1 picks the app_nousecar_here text; any other value picks
					// app_nofreepile_here.
					if (AppContext.SWITCH_BIZ_TYPE == 1) {
						String str = context.getResources().getString(R.string.app_nousecar_here);
						JMessageNotice messageNotice = new JMessageNotice(context, str);
						messageNotice.show();
					} else {
						String str = context.getResources().getString(R.string.app_nofreepile_here);
						JMessageNotice messageNotice = new JMessageNotice(context, str);
						messageNotice.show();
					}
				}
				// Position items are string maps; a missing "lat" or "lng" key leaves that event
				// field null.
				HashMap<String, String> item=(HashMap<String, String>)positionResultAdapter.getItem(pos);
				SearchPositionEvent positionEvent= new SearchPositionEvent();
				positionEvent.lat = item.get("lat");
				positionEvent.lng = item.get("lng");
				EventBus.getDefault().post(positionEvent);
				
				clickEvent.click(null);
			}
		});
	}
	
	@Override
	public void showList(List<MapBranchViewData> listData,List<HashMap<String,String>> positionData, boolean isrenting){
		// b and p become true when the branch data or the position data, respectively, is null or
		// empty.
		boolean b,p;
		if(listData!=null && !listData.isEmpty()){
			branchList.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(branchList, View.VISIBLE);
			branchResultAdapter.setData(listData);
			branchList.setFocusableInTouchMode(false);
			branchList.setFocusable(false);
			branchList.setAdapter(branchResultAdapter);
			new ListViewUtil().setListViewHeightBasedOnChildren(branchList);
			spaceLayout.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(spaceLayout, View.VISIBLE);
			b=false;
		} else {
			branchList.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(branchList, View.GONE);
			// Marks the state so later position taps show the notice.
			noResult = true;
			spaceLayout.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(spaceLayout, View.GONE);
			b=true;
		}
		//插入位置列表
		if(positionData!=null && !positionData.isEmpty()){
			posList.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(posList, View.VISIBLE);
			positionResultAdapter.setSearchList(positionData);
			posList.setAdapter(positionResultAdapter);
			posList.setFocusableInTouchMode(false);
			posList.setFocusable(false);
			new ListViewUtil().setListViewHeightBasedOnChildren(posList);
			p=false;
		} else {
			posList.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(posList, View.GONE);
			p=true;
		}
		// Both empty and not renting shows a business-type-specific message; both empty while
		// renting (for example, showList(null, null, true)) shows the generic no-result text; any
		// data hides the empty layer and shows the hint.
		if(b&&p &&!isrenting){
			emptyLayer.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(emptyLayer, View.VISIBLE);
			if (AppContext.SWITCH_BIZ_TYPE == 1) {
				notice.setText(R.string.app_nousecar_here);
				imgvNoticeIcon.setBackgroundResource(R.mipmap.icon_empty_car_data);
			} else {
				notice.setText(R.string.app_nofreepile_here);
				imgvNoticeIcon.setBackgroundResource(R.mipmap.icon_empty_nofreepile_data);
			}
		} else if(b&&p){
			emptyLayer.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(emptyLayer, View.VISIBLE);
			notice.setText(R.string.app_noresult);
			imgvNoticeIcon.setBackgroundResource(R.mipmap.icon_empty_data);
		} else {
			emptyLayer.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(emptyLayer, View.GONE);
			tvMoreHint.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(tvMoreHint, View.VISIBLE);
		}
	}
	
	@Override
	public void hasNoResult(){
		// Passing isrenting false makes an all-empty result show the business-type-specific
		// message and sets noResult.
		showList(null,null,false);
	}
	
	@Override
	public void setKeyWord(String key) {
		// Both adapters receive the same keyword.
		branchResultAdapter.setKeyWord(key);
		positionResultAdapter.setKeyWord(key);
		
	}

	@Override
	public void setNoResult(boolean noResult) {
		this.noResult = noResult;
	}

	@Override
	public void showLoading() {
		window.addCover();
	}

	@Override
	public void hideLoading() {
		window.removeCover();
	}

	/**
	 * Does nothing; the adapters and lists keep their current contents.
	 */
	@Override
	public void clear() {
	}
}
