/*
 * Wires the select-return-shop screen. build inflates the layout into the activity's container,
 * holder stores the view holder, and init hides the activity title bar, binds every view into the
 * holder, creates the SelectReturnShopImpl that carries out the screen's actions, and shows the
 * POI name. Clicks are matched by identity against the holder's views; all but the confirm button
 * first report a DataGrabHandler event, then delegate to the ISelectReturnShopView. Calls must run
 * build, holder and init in that order, and getSelectReturnShopView returns null before init.
 */
package com.rental.periodicrental.binding;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.log.handler.DataGrabHandler;
import com.rental.periodicrental.R;
import com.rental.periodicrental.activity.SelectReturnShopActivity;
import com.rental.periodicrental.holder.SelectReturnShopViewHolder;
import com.rental.periodicrental.view.ISelectReturnShopView;
import com.rental.periodicrental.view.impl.SelectReturnShopImpl;
import com.rental.theme.component.FlowGroupView;
import com.rental.theme.view.data.PoiData;

public class SelectReturnShopViewBinding implements View.OnClickListener
{
	private SelectReturnShopActivity      activity;
	private SelectReturnShopViewHolder    viewHolder;
	private ISelectReturnShopView         selectReturnShopView;

	public SelectReturnShopViewBinding build(SelectReturnShopActivity activity)
	{
		this.activity = activity;
		View.inflate(this.activity, R.layout.activity_select_return_shop, (FrameLayout) this.activity.findViewById(R.id.container));
		return this;
	}

	public SelectReturnShopViewBinding holder(SelectReturnShopViewHolder viewHolder)
	{
		this.viewHolder = viewHolder;
		return this;
	}

	public SelectReturnShopViewBinding init(PoiData poiData)
	{
		// The activity's shared title bar is hidden; this layout supplies its own title and back
		// views, bound below.
		FrameLayout frameLayout = activity.getTitleBar();
		frameLayout.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
		viewHolder.setTitleLayout(activity.findViewById(R.id.layout_title));
		viewHolder.setBack(activity.findViewById(R.id.layout_back));
		viewHolder.setBtnService(activity.findViewById(R.id.iv_card_custom_service));
		viewHolder.setBtnLocation(activity.findViewById(R.id.iv_card_location));
		viewHolder.setDestinationTitle((TextView) activity.findViewById(R.id.et_destination_title));
		viewHolder.setCardView((CardView) activity.findViewById(R.id.select_return_shop_card));
		viewHolder.setAddress((TextView) activity.findViewById(R.id.address));
		viewHolder.setName((TextView) activity.findViewById(R.id.name));
		viewHolder.setShopStatusTxt((TextView) activity.findViewById(R.id.brachStatusTxt));
		viewHolder.setShopStatus(activity.findViewById(R.id.brachStatus));
		viewHolder.setTypeMarker(activity.findViewById(R.id.typeMarker));
		viewHolder.setDispatch_cost_icon((TextView) activity.findViewById(R.id.dispatch_cost_icon));
		viewHolder.setFlowView((FlowGroupView) activity.findViewById(R.id.flowView));
		viewHolder.setLayoutShopInfo((LinearLayout) activity.findViewById(R.id.shop_info_extend_layout));
		viewHolder.setToOverall((LinearLayout) activity.findViewById(R.id.toOverall));
		viewHolder.setBtnSelectReturnShop((Button) activity.findViewById(R.id.btn_select_return_shop));
		// Created after the holder is filled and before any listener is registered, so onClick
		// never finds it null.
		selectReturnShopView = new SelectReturnShopImpl(activity, viewHolder);
		viewHolder.getBack().setOnClickListener(this);
		viewHolder.getDestinationTitle().setOnClickListener(this);
		viewHolder.getBtnLocation().setOnClickListener(this);
		viewHolder.getBtnService().setOnClickListener(this);
		viewHolder.getBtnSelectReturnShop().setOnClickListener(this);

		// poiData must not be null; its name fills the destination title.
		viewHolder.getDestinationTitle().setText(poiData.getName());
		return this;
	}
	public ISelectReturnShopView getSelectReturnShopView()
	{
		return selectReturnShopView;
	}

	@Override
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		if (v == viewHolder.getBack())
		{
			DataGrabHandler.getInstance().clickSelectReturnShopBackBtn(activity);
			// Back and a tap on the destination title both close the screen, each after reporting
			// its own event.
			selectReturnShopView.finish();
		}
		else if (v == viewHolder.getDestinationTitle())
		{
			DataGrabHandler.getInstance().focusSelectReturnShopEditText(activity);
			selectReturnShopView.finish();
		}
		else if (v == viewHolder.getBtnLocation())
		{
			DataGrabHandler.getInstance().clickSelectReturnShopLocationBtn(activity);
			// The location and service buttons delegate to the view implementation after their
			// events.
			selectReturnShopView.location();
		}
		else if (v == viewHolder.getBtnService())
		{
			DataGrabHandler.getInstance().clickSelectReturnShopServiceBtn(activity);
			selectReturnShopView.openCustomService();
		}
		else if (v == viewHolder.getBtnSelectReturnShop())
		{
			// Confirming the shop reports no event here and only sends the shop info.
			selectReturnShopView.sendReturnShopInfo();
		}
	}

}
