/*
 * Binds order-history data to a pull-to-refresh list and opens the matching screen when an order
 * row is tapped. A refresh goes through showList, which drops the adapter and builds a new one in
 * updateListData. A load-more page goes through showMoreList, which appends to listData and
 * refreshes the existing adapter in loadMoreListData. hasNoResult sends failed or empty loads into
 * one of those two paths. The load-more path needs showList to have run first, because only
 * updateListData creates the adapter.
 */
package com.rental.histotyorder.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.rental.histotyorder.R;
import com.rental.histotyorder.activity.MyOrderBookActivity;
import com.rental.histotyorder.activity.MyOrderChargeActivity;
import com.rental.histotyorder.activity.MyOrderRentalActivity;
import com.rental.histotyorder.adapter.HistoryOrderListAdapter;
import com.rental.histotyorder.adapter.RentalOrderPaymentInfoAdapter;
import com.rental.histotyorder.enu.OrderStatus;
import com.rental.histotyorder.enu.RefreshStatus;
import com.rental.histotyorder.model.bean.DetailParam;
import com.rental.histotyorder.view.IHistoryOrderListView;
import com.rental.histotyorder.view.data.HistoryOrderListViewData;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.EventCommand;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.JudgeNullUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryOrderListViewImpl implements IHistoryOrderListView, OnRecycleViewItemClickListener {

    /**
     * The hosting activity, used for the adapter, navigation and the error notice; click() may
     * finish it.
     */
    private Activity context;
    private PullToRefreshLayout refreshLayout;
    /**
     * Rows shown so far; showList empties it and showMoreList appends each new page to it.
     */
    private List<HistoryOrderListViewData> listData = new ArrayList<>();
    private JRecycleView recycleView;
    private HistoryOrderListAdapter adapter;
    /**
     * Chooses both the adapter's row style and which detail screen click() opens.
     */
    private OrderStatus ordertype;
    private RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> paymentItemClickListener;

    public HistoryOrderListViewImpl(Activity context, PullToRefreshLayout refreshLayout, JRecycleView recycleView, OrderStatus ordertype) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.recycleView = recycleView;
        this.ordertype = ordertype;
        recycleView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Same as the first constructor, but also passes a payment-row listener to the adapter; with
     * the first constructor that listener stays null.
     */
    public HistoryOrderListViewImpl(Activity context, PullToRefreshLayout refreshLayout, JRecycleView recycleView, OrderStatus ordertype,
                                    RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> paymentItemClickListener) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.recycleView = recycleView;
        this.ordertype = ordertype;
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        this.paymentItemClickListener = paymentItemClickListener;
    }

    /**
     * 展示数据
     *
     * @param list 数据源
     */
    @Override
    public void showList(List<HistoryOrderListViewData> list) {

        if (recycleView.getVisibility() == View.GONE) {
            recycleView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) recycleView, View.VISIBLE);
        }
        // Pull-up loading is allowed only when the page has rows and its first row says more can
        // load, so a page of zero rows turns it off.
        if (list != null) {
            if (listData != null) listData.clear();
            refreshLayout.refreshFinish(true);
            recycleView.setPullUpEnable(!isListEmpty(list) && list.get(0).isCanLoadMore());
        } else {
            refreshLayout.refreshFinish(true);
            recycleView.setPullUpEnable(false);
        }
        // Clearing the adapter makes updateListData build a new one, so a refresh never reuses the
        // old row set.
        adapter = null;
        updateListData(list);
    }

    /**
     * 展示更多数据
     *
     * @param list 数据源
     */
    @Override
    public void showMoreList(List<HistoryOrderListViewData> list) {
        if (list != null) {
            // The flag comes from the first row of the new page, so each page decides whether
            // another pull-up is allowed.
            recycleView.setPullUpEnable(!isListEmpty(list) && list.get(0).isCanLoadMore());
            listData.addAll(list);
            loadMoreListData(listData);
        }
    }

    /**
     * 无数据的页面显示
     *
     * @param list 源数据
     * @param type 刷新的类型
     */
    @Override
    public void hasNoResult(List<HistoryOrderListViewData> list, RefreshStatus type) {
        // A null list means the request failed, so the network-error notice shows; an empty list
        // means there is simply no data and shows no notice.
        if (list == null)
            new JMessageNotice(context, context.getString(R.string.net_error)).show();
        if (type == RefreshStatus.REFRESH)
            showList(null);
        else {
            // showMoreList ignores null, so this only clears the load-more spinner, with false as
            // the result.
            showMoreList(null);
            refreshLayout.loadMoreFinish(false);
        }
    }

    /**
     * 更新列表视图
     *
     * @param listData 数据源
     */
    private void updateListData(List<HistoryOrderListViewData> listData) {
        if (adapter == null) {
            adapter = new HistoryOrderListAdapter(context, this, paymentItemClickListener, ordertype);
            // Read after showList has set pull-up, so the "no more" footer shows exactly when
            // pull-up is off.
            adapter.setShowNoMore(!recycleView.isPullUpEnable());
            // The field takes the passed list itself, so later load-more pages are appended to the
            // caller's list object. The adapter is attached only while the field is null or empty,
            // which showList's clear ensures for a non-null list.
            if (this.listData == null || this.listData.isEmpty()) {
                this.listData = listData;
                if (isListEmpty(listData))
                    adapter.setDataList(null);
                else
                    adapter.setDataList(this.listData);
                recycleView.setAdapter(adapter);
            }
        }
    }

    /**
     * 加载更多列表数据
     *
     * @param list 数据源
     */
    private void loadMoreListData(List<HistoryOrderListViewData> list) {
        // Called only from showMoreList after a refresh, since it uses the adapter without a null
        // check.
        adapter.setShowNoMore(!recycleView.isPullUpEnable());
        adapter.setDataList(list);
        adapter.notifyDataSetChanged();
        refreshLayout.loadMoreFinish(true);
    }


    /**
     * 判断列表是否为非空对象且无元素
     */
    private boolean isListEmpty(List<HistoryOrderListViewData> listData) {
        // A null list counts as not empty here, so callers check for null on their own.
        return JudgeNullUtil.isObjectNotNull(listData) && listData.isEmpty();
    }

    /**
     * 列表条目点击处理
     *
     * @param data 订单详情参数
     */
    @Override
    public void click(Object data) {
        // Rows are expected to pass a DetailParam; any other type fails this cast.
        DetailParam detailParam = (DetailParam) data;
        if (ordertype == OrderStatus.SHARE) {
            // For shared orders, order type 3 opens the payment route keyed by "orderId"; any
            // other type opens the map route, passing the same id as "requestId" with fromType 2.
            if (detailParam.getOrderType() == 3) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", detailParam.getOrderId());
                Router.build("shareCarPayActivity").with(bundle).go(context);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("requestId", detailParam.getOrderId());
                bundle.putInt("fromType", 2);
                Router.build("shareCarMapActivity").with(bundle).go(context);
            }
        } else {
            Intent intent = null;
            if (ordertype == OrderStatus.RENTAL || ordertype == OrderStatus.TEST_DRIVE) {
                intent = new Intent(context, MyOrderRentalActivity.class);
            } else if (ordertype == OrderStatus.BOOK) {
                intent = new Intent(context, MyOrderBookActivity.class);
            } else if (ordertype == OrderStatus.CHARGE) {
                intent = new Intent(context, MyOrderChargeActivity.class);
            }
            intent.putExtra("his_order_id", detailParam.getOrderId());
            intent.putExtra("order_type", detailParam.getOrderType());
            intent.putExtra("is_evaluate", detailParam.isNeedEvaluate());
            // A current order is not opened in a detail screen: the global business-type flags are
            // set, a sticky event is posted and this activity closes, so an earlier screen can
            // show the order.
            if (detailParam.isCurrentOrder()) {
                if (ordertype == OrderStatus.RENTAL || ordertype == OrderStatus.TEST_DRIVE)
                    AppContext.SWITCH_BIZ_TYPE = 1;
                else if (ordertype == OrderStatus.BOOK) {
                    AppContext.IS_CURRENTBOOK_ORDER_BYONCLICK = true;
                    AppContext.SWITCH_BIZ_TYPE = 3;
                } else if (ordertype == OrderStatus.CHARGE)
                    AppContext.SWITCH_BIZ_TYPE = 2;
                sendLocalEvent();
                AppContext.fromScantoOpenCard = 1;
                context.finish();
            } else {
                context.startActivity(intent);
            }
        }
    }


    /**
     * 发送本地粘性事件，用于显示当前订单
     */
    private void sendLocalEvent() {
        EventCommand eventCommand = new EventCommand();
        eventCommand.showCurrentOrder = true;
        // Because the event is sticky, EventBus keeps it and hands it to subscribers that register
        // after this activity finishes.
        EventBus.getDefault().postSticky(eventCommand);
    }

    /**
     * Hides the list and empties the adapter's rows. The adapter must already exist, so this needs
     * a prior showList.
     */
    public void clearData() {
        recycleView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) recycleView, View.GONE);
        adapter.setDataList(null);
        adapter.notifyDataSetChanged();
    }
}
