/*
 * Sets up the return-shop selection screen and routes its taps. Callers chain build, holder and
 * init in that order. build inflates the layout into the activity's container, holder supplies the
 * view holder, and init fills the holder from that layout, creates the SelectReturnShopImpl view
 * over it and registers this object as click listener. onClick matches the tapped view against the
 * holder's views by identity, records the tap through DataGrabHandler where one applies, then
 * hands the action to the view object. getSelectReturnShopView returns null until init has run.
 */
package com.brarolix.periodicrental.binding;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanex.theme.component.FlowGroupView;
import com.prilanex.theme.view.data.PoiData;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.periodicrental.R;
import com.brarolix.periodicrental.activity.SelectReturnShopActivity;
import com.brarolix.periodicrental.holder.SelectReturnShopViewHolder;
import com.brarolix.periodicrental.view.ISelectReturnShopView;
import com.brarolix.periodicrental.view.impl.SelectReturnShopImpl;

public class SelectReturnShopViewBinding implements View.OnClickListener {

    private SelectReturnShopActivity activity;

    private ISelectReturnShopView selectReturnShopView;

    private SelectReturnShopViewHolder viewHolder;

    /**
     * Must run before init, which looks up views that exist only once this layout has been added
     * to the container.
     */
    public SelectReturnShopViewBinding build(SelectReturnShopActivity activity){
        this.activity=activity;
        View.inflate(activity, R.layout.activity_select_return_shop, (FrameLayout) activity.findViewById(R.id.container));
        return this;
    }

    public SelectReturnShopViewBinding holder(SelectReturnShopViewHolder viewHolder){
        this.viewHolder=viewHolder;
        return this;
    }

    /**
     * Hides the activity's own title bar, because the inflated layout carries its own title views,
     * then binds each view id to the holder; poiData only supplies the name shown in the
     * destination field.
     */
    public SelectReturnShopViewBinding init(PoiData poiData){
        FrameLayout toolBar=activity.getTitleBar();
        toolBar.setVisibility(View.GONE);

        viewHolder.setTitleLayout(activity.findViewById(R.id.layout_title));
        viewHolder.setBack(activity.findViewById(R.id.layout_back));
        viewHolder.setBtnService(activity.findViewById(R.id.iv_card_custom_service));
        viewHolder.setBtnLocation(activity.findViewById(R.id.iv_card_location));
        viewHolder.setDestinationTitle((TextView)activity.findViewById(R.id.et_destination_title));
        viewHolder.setCardView((CardView)activity.findViewById(R.id.select_return_shop_card));
        viewHolder.setAddress((TextView)activity.findViewById(R.id.address));
        viewHolder.setName((TextView)activity.findViewById(R.id.name));
        viewHolder.setShopStatusTxt((TextView)activity.findViewById(R.id.brachStatusTxt));
        viewHolder.setShopStatus(activity.findViewById(R.id.brachStatus));
        viewHolder.setTypeMarker(activity.findViewById(R.id.typeMarker));
        viewHolder.setDispatch_cost_icon((TextView)activity.findViewById(R.id.dispatch_cost_icon));
        viewHolder.setFlowView((FlowGroupView) activity.findViewById(R.id.flowView));
        viewHolder.setLayoutShopInfo((LinearLayout)activity.findViewById(R.id.shop_info_extend_layout));
        viewHolder.setToOverall((LinearLayout) activity.findViewById(R.id.toOverall));
        viewHolder.setBtnSelectReturnShop((Button)activity.findViewById(R.id.btn_select_return_shop));

        // Created after the holder is filled, so the implementation receives a holder whose views
        // are already set.
        selectReturnShopView=new SelectReturnShopImpl(activity,viewHolder);

        viewHolder.getBack().setOnClickListener(this);
        viewHolder.getDestinationTitle().setOnClickListener(this);
        viewHolder.getBtnLocation().setOnClickListener(this);
        viewHolder.getBtnService().setOnClickListener(this);
        viewHolder.getBtnSelectReturnShop().setOnClickListener(this);

        // The destination field only shows the chosen place's name here; tapping it closes the
        // screen instead of editing.
        viewHolder.getDestinationTitle().setText(poiData.getName());

        return this;
    }

    public ISelectReturnShopView getSelectReturnShopView(){
        return selectReturnShopView;
    }

    @Override
    public void onClick(View view) {
        // Back and the destination field both close the screen; they differ only in which event is
        // recorded first.
        if (view == viewHolder.getBack()) {
            DataGrabHandler.getInstance().clickSelectReturnShopBackBtn(activity);
            selectReturnShopView.finish();
            return;
        }

        if (view == viewHolder.getDestinationTitle()) {
            DataGrabHandler.getInstance().focusSelectReturnShopEditText(activity);
            selectReturnShopView.finish();
            return;
        }

        if (view == viewHolder.getBtnLocation()) {
            DataGrabHandler.getInstance().clickSelectReturnShopLocationBtn(activity);
            selectReturnShopView.location();
            return;
        }

        // The service and location buttons each record their own event before delegating.
        if (view == viewHolder.getBtnService()) {
            DataGrabHandler.getInstance().clickSelectReturnShopServiceBtn(activity);
            selectReturnShopView.openCustomService();
            return;
        }
        // Confirming the shop sends the selection without recording an event; any other view falls
        // through unhandled.
        if (view == viewHolder.getBtnSelectReturnShop()){
            selectReturnShopView.sendReturnShopInfo();
            return;
        }
    }
}
