/*
 * Fills the detail screen of a cancelled rental order in MyOrderRentalActivity as an
 * IMyOrderRentalView with two showViews overloads, one for the older MyOrderRentalViewData and one
 * for V4MyOrderRentalViewData. Both overloads load the car picture, append a status row built from
 * orderType to the data's action list, bind that list through an adapter made once in the
 * constructor, and reveal the scroll view. The V4 path also shows an optional share red-packet
 * picture and a payment-info list that uses the listener given to the constructor. It also
 * attaches a click handler that opens BottomPopupWindow with the order's share data. Loading is
 * shown through the activity's cover, which is removed when data or an error arrives.
 */
package com.rental.histotyorder.view.impl;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.soltevio.netmodule.bean.order.ActionListBean;
import com.soltevio.netmodule.bean.order.V4RentalCurrentOrderInfoData;
import com.rental.histotyorder.R;
import com.rental.histotyorder.activity.MyOrderRentalActivity;
import com.rental.histotyorder.adapter.MyOrderActionListAdapter;
import com.rental.histotyorder.adapter.RentalOrderPaymentInfoAdapter;
import com.rental.histotyorder.adapter.V4MyOrderActionListAdapter;
import com.rental.histotyorder.enu.MyOrderRentalStatus;
import com.rental.currentorder.util.ScreenUtil;
import com.rental.histotyorder.view.IMyOrderRentalView;
import com.rental.histotyorder.view.data.MyOrderRentalViewData;
import com.rental.histotyorder.view.data.V4MyOrderRentalViewData;
import com.rental.histotyorder.view.holder.MyOrderRentalViewHolder;
import com.rental.log.handler.DataGrabHandler;
import com.rental.popularize.activity.BottomPopupWindow;
import com.rental.popularize.data.ShareConvertData;
import com.rental.theme.component.DampingScrollview;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.ListViewUtil;

import rx.subscriptions.CompositeSubscription;

public class MyRentalOrderCancelViewImpl implements IMyOrderRentalView {

    /**
     * Car and red-packet pictures share this box; each load converts both values with
     * ScreenUtil.dip2px before passing them to Glide's override.
     */
    private static final int PIC_WIDTH = 120, PIC_HEIGHT = 60;

    private MyOrderRentalActivity activity;

    private MyOrderRentalViewHolder viewHolder;

    /**
     * There is one action adapter per data version: the legacy showViews uses this one and the V4
     * overload uses v4Adapter, and each is reused across calls.
     */
    private MyOrderActionListAdapter adapter;

    private V4MyOrderActionListAdapter v4Adapter;

    /**
     * Used only to look up the status name through MyOrderRentalStatus.get, which is shown as the
     * last action row.
     */
    private int orderType;

    /**
     * Sent with both share analytics reports and passed as the order_id extra of the share popup.
     */
    private String orderId;

    /**
     * Not used directly here; it is handed to each new RentalOrderPaymentInfoAdapter in the V4
     * showViews.
     */
    private RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> itemClickListener;


    public MyRentalOrderCancelViewImpl(MyOrderRentalActivity activity,
                                       MyOrderRentalViewHolder viewHolder,
                                       int orderType,
                                       String orderId,
                                       RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> itemClickListener) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.orderType = orderType;
        this.orderId = orderId;
        adapter = new MyOrderActionListAdapter(activity);
        v4Adapter = new V4MyOrderActionListAdapter(activity);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void showLoading() {
        activity.addCover();
    }

    @Override
    public void hideLoading() {
        activity.removeCover();
    }

    @Override
    public void showViews(MyOrderRentalViewData viewData) {
        hideLoading();
        viewHolder.getTvCarVno().setText(viewData.getVno());
        viewHolder.getTvCarModel().setText(viewData.getCarModel());
        Glide.with(activity).load(viewData.getCarPicUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .override(ScreenUtil.dip2px(activity, PIC_WIDTH), ScreenUtil.dip2px(activity, PIC_HEIGHT))
                .into(viewHolder.getIvCarPic());
        // A synthetic row is appended to the data's own list, not to a copy. It holds the status
        // name in the time slot and the order_status label as its name, so it renders as the last
        // entry. Calling showViews twice with the same object appends the row twice.
        ActionListBean action = new ActionListBean();
        action.setTime(MyOrderRentalStatus.get(orderType).getName());
        action.setActionName(activity.getResources().getString(R.string.order_status));
        viewData.getListAction().add(action);
        adapter.setData(viewData.getListAction());
        viewHolder.getListAction().setAdapter(adapter);
        // Called after setAdapter so it works on the adapter just attached.
        new ListViewUtil().setListViewHeightBasedOnChildren(viewHolder.getListAction());
        // Focuses the car picture so initial focus sits on it rather than on the action list
        // inside the scroll view.
        viewHolder.getIvCarPic().setFocusable(true);
        viewHolder.getIvCarPic().setFocusableInTouchMode(true);
        viewHolder.getIvCarPic().requestFocus();
        DampingScrollview scrollview = viewHolder.getScrollview();
        scrollview.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) scrollview, View.VISIBLE);
    }

    @Override
    public void showNetError() {
        hideLoading();
        new JMessageNotice(activity, activity.getResources().getString(R.string.net_error)).show();
        FrameLayout noDataView = viewHolder.getNoDataView();
        noDataView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) noDataView, View.VISIBLE);
    }

    @Override
    public void complete() {
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        return activity.getCompositeSubscription();
    }

    @Override
    public void showViews(V4MyOrderRentalViewData viewData) {
        hideLoading();
        viewHolder.getTvCarVno().setText(viewData.getVno());
        // Model and colour are joined with no separator, so the colour text follows the model text
        // immediately.
        viewHolder.getTvCarModel().setText(viewData.getCarModel() + viewData.getCarColor());
        Glide.with(activity).load(viewData.getCarPicUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .override(ScreenUtil.dip2px(activity, PIC_WIDTH), ScreenUtil.dip2px(activity, PIC_HEIGHT))
                .into(viewHolder.getIvCarPic());
        // The red-packet picture is made visible, loaded and reported to DataGrabHandler only when
        // its URL is neither null nor empty. Otherwise its visibility is left as it was.
        if (!TextUtils.isEmpty(viewData.getHistoryOrderImageUrl())) {
            viewHolder.getIvShareRuleRedPacketPic().setVisibility(View.VISIBLE);
            Glide.with(activity).load(viewData.getHistoryOrderImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .override(ScreenUtil.dip2px(activity, PIC_WIDTH), ScreenUtil.dip2px(activity, PIC_HEIGHT))
                    .into(viewHolder.getIvShareRuleRedPacketPic());
            DataGrabHandler.getInstance().showShareRuleRedPacket(orderId);
        }
        // Builds the same status row as the legacy path, but as the V4 Operation type, appended to
        // the V4 data's own list.
        V4RentalCurrentOrderInfoData.Operation action = new V4RentalCurrentOrderInfoData.Operation();
        action.setTime(MyOrderRentalStatus.get(orderType).getName());
        action.setActionName(activity.getResources().getString(R.string.order_status));
        viewData.getListAction().add(action);
        v4Adapter.setData(viewData.getListAction());
        viewHolder.getListAction().setAdapter(v4Adapter);
        new ListViewUtil().setListViewHeightBasedOnChildren(viewHolder.getListAction());
        viewHolder.getIvCarPic().setFocusable(true);
        viewHolder.getIvCarPic().setFocusableInTouchMode(true);
        viewHolder.getIvCarPic().requestFocus();
        DampingScrollview scrollview = viewHolder.getScrollview();
        scrollview.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) scrollview, View.VISIBLE);

        //显示支付信息view
        if (null != viewData.getPaymentInfo() && viewData.getPaymentInfo().size() > 0) {
            // This branch is reached only when the payment list is non-null and has at least one
            // entry; a null or empty list takes the else branch, which hides the card with GONE.
            CardView paymentInfoLayout = viewHolder.getPaymentInfoLayout();
            paymentInfoLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) paymentInfoLayout, View.VISIBLE);
            RecyclerView rlvPayment = viewHolder.getRlvPayment();
            // A new layout manager and a new adapter are created on every call, and the adapter
            // receives the click listener given to the constructor.
            rlvPayment.setLayoutManager(new LinearLayoutManager(activity));
            RentalOrderPaymentInfoAdapter paymentInfoAdapter = new RentalOrderPaymentInfoAdapter(2, viewData.getPaymentInfo());
            paymentInfoAdapter.setItemClickListener(itemClickListener);
            rlvPayment.setAdapter(paymentInfoAdapter);
            paymentInfoAdapter.notifyDataSetChanged();
        } else {
            CardView paymentInfoLayout = viewHolder.getPaymentInfoLayout();
            paymentInfoLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) paymentInfoLayout, View.GONE);
        }

        // Attaches the red-packet click handler on every call, whether or not the picture was made
        // visible above.
        initEvent(viewData);
    }

    /**
     * Each call replaces the previous listener, and the new one captures this viewData, so a click
     * always uses the data from the latest V4 showViews.
     */
    private void initEvent(V4MyOrderRentalViewData viewData) {
        viewHolder.getIvShareRuleRedPacketPic().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The extras carry share_red_packet set to true, the order id, the share rule id,
                // and a ShareConvertData built from the same view data.
                Intent intent = new Intent(activity, BottomPopupWindow.class);
                intent.putExtra("share_red_packet", true);
                intent.putExtra("order_id", orderId);
                intent.putExtra("order_share_rule_id", viewData.getOrderShareRuleId());
                intent.putExtra("order_share_content", convertShareRuleData(viewData));
                activity.startActivity(intent);
                // The static field is set in the same click handler right after startActivity,
                // which only queues the launch, so it already holds this activity by the time the
                // popup activity is created.
                BottomPopupWindow.shareRedPacketView = activity;
                // Reports the click to DataGrabHandler with the same orderId used when the
                // picture's display was reported.
                DataGrabHandler.getInstance().clickShareRuleRedPacket(orderId);
            }
        });
    }

    /**
     * Copies the four share fields (URL, title, description and image) one to one, without
     * checking or defaulting any of them.
     */
    private ShareConvertData convertShareRuleData(V4MyOrderRentalViewData orderRentalViewData) {
        ShareConvertData shareConvertData = new ShareConvertData();
        shareConvertData.setShareUrl(orderRentalViewData.getShareUrl());
        shareConvertData.setShareTitle(orderRentalViewData.getShareTitle());
        shareConvertData.setShareDescription(orderRentalViewData.getShareDescription());
        shareConvertData.setShareImage(orderRentalViewData.getShareImage());
        return shareConvertData;
    }
}
