/*
 * Backs a Weex invoice-order list page: it loads pages of rental, booked or charging orders
 * through InvoiceListWeexPresenter and, once the user picks orders, opens the create-invoice page
 * with their total. reload reads the business line from the hosting activity and either restarts
 * at page 0 or advances one page. The presenter answers through the InvoiceListWeexView methods,
 * each replying via the callback saved by the latest reload. confirm maps orders using the
 * business line stored by the last reload.
 */
package com.brarolix.hkr.weex.module;

import android.content.Context;
import android.os.Bundle;

import com.chenenyu.router.Router;
import com.google.gson.Gson;
import com.brarolix.hkr.R;
import com.brarolix.hkr.weex.WeexActivity;
import com.brarolix.hkr.weex.bean.InvoiceOrderListWeexBean;
import com.rental.invoice.enu.InvoiceType;
import com.rental.invoice.presenter.InvoiceListWeexPresenter;
import com.rental.invoice.view.InvoiceListWeexView;
import com.rental.invoice.view.data.AppInvoiceOrderSaveParameter;
import com.rental.invoice.view.data.InvoiceListViewData;
import com.rental.theme.component.JMessageNotice;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceOrderListWeexModule extends WXModule implements InvoiceListWeexView {

    /**
     * Compared with the parsed isPullUp argument: "0" restarts the list, "1" loads the next page,
     * and any other number requests nothing.
     */
    public static final Integer PULL_DOWN_REFRESH = 0;
    public static final Integer PULL_UP_LOADING = 1;

    private int businessLine;
    private JSCallback confirmJSCallback, reloadJSCallback;
    private Integer requestFlag;
    /**
     * Zero-based page index sent to the presenter.
     */
    private int currentPage = 0;
    private InvoiceListWeexPresenter presenter;
    /**
     * Last list shown, resent with an error code by showNetError so the page keeps its rows.
     */
    private List<InvoiceListViewData> mListData = new ArrayList<>();

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
    }

    /**
     * 下拉刷新和上拉加载
     *
     * @param isPullUp
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void reload(String isPullUp, JSCallback callback) {
        reloadJSCallback = callback;
        // Created on the first reload and reused for later pages.
        if (presenter == null) {
            presenter = new InvoiceListWeexPresenter(mWXSDKInstance.getContext(), this);
        }
        WeexActivity mWeexActivity = (WeexActivity) mWXSDKInstance.getContext();
        // The activity's "invoice_type" value must be an Integer, since it is cast and unboxed
        // here.
        businessLine = (Integer) mWeexActivity.getValue().get("invoice_type");
        requestFlag = Integer.parseInt(isPullUp);
        if (requestFlag.equals(PULL_DOWN_REFRESH)) {
            pullDownRefresh();
        }
        if (requestFlag.equals(PULL_UP_LOADING)) {
            pullUpLoading();
        }
    }

    /**
     * 确认选择
     *
     * @param data
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void confirm(String data, JSCallback callback) {
        Gson gson = new Gson();
        InvoiceListViewData[] selectedData = gson.fromJson(data, InvoiceListViewData[].class);
        Context context = mWXSDKInstance.getContext();
        Bundle bundle = new Bundle();
        String title, orderType;
        // Rental maps to orderType "1", booking to "4", and any other line falls through to
        // charging with "2".
        if (businessLine == InvoiceType.RENTAL.getCode()) {
            //租车订单
            title = context.getResources().getString(R.string.invoice_rental_invoice);
            orderType = "1";
        } else if (businessLine == InvoiceType.BOOK.getCode()) {
            //约车订单
            title = context.getResources().getString(R.string.invoice_book_rental_invoice);
            orderType = "4";
        } else {
            //充电订单
            title = context.getResources().getString(R.string.invoice_charge_invoice);
            orderType = "2";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderType", orderType);
        // Sum actualPayment exactly and pass it as a double. For example "12.5" and "7.5" give 20.0. An empty
        // selection gives 0.0 and no order parameters.
        BigDecimal invoiceAmount = BigDecimal.ZERO;
        List<String> ids = new ArrayList<>();
        for (InvoiceListViewData selectedDatum : selectedData) {
            // trim lets values with surrounding spaces parse; a non-numeric amount throws
            // NumberFormatException.
            invoiceAmount = invoiceAmount.add(new BigDecimal(selectedDatum.getActualPayment().trim()));
            ids.add(selectedDatum.getId());
        }
        map.put("invoiceAmount", invoiceAmount.doubleValue());
        List<AppInvoiceOrderSaveParameter> invoiceOrderParameters = new ArrayList<>();
        AppInvoiceOrderSaveParameter parameter;
        for (String id : ids) {
            parameter = new AppInvoiceOrderSaveParameter();
            parameter.setOrderId(id);
            parameter.setOrderType(orderType);
            invoiceOrderParameters.add(parameter);
        }
        map.put("invoiceOrderParameters", invoiceOrderParameters);
        // Opens create-invoice.js in a new Weex page, with the map as its params.
        bundle.putString("page", "create-invoice.js");
        bundle.putString("title", title);
        bundle.putSerializable("params", (Serializable) map);
        Router.build("weexPage").with(bundle).go(context);
    }

    /**
     * 下拉刷新
     */
    private void pullDownRefresh() {
        currentPage = 0;
        requestDatas();
    }

    /**
     * 上拉加载
     */
    private void pullUpLoading() {
        // The page is advanced before the request; resetCurrentPage steps it back.
        currentPage++;
        requestDatas();
    }

    private void requestDatas() {
        showLoading();
        // Independent checks: the business line selects which presenter request runs, after the
        // cover is shown.
        if (businessLine == InvoiceType.RENTAL.getCode()) {
            presenter.requestRental(currentPage);
        }
        if (businessLine == InvoiceType.BOOK.getCode()) {
            presenter.requestBookList(currentPage);
        }
        if (businessLine == InvoiceType.CHARGE.getCode()) {
            presenter.requestCharge(currentPage);
        }
    }

    @Override
    public void showList(List<InvoiceListViewData> listData) {
        // A null list is stored as empty for later error replies, while the payload sent to the
        // page is the list as received.
        if (listData == null) {
            mListData = new ArrayList<>();
        } else {
            mListData = listData;
        }
        InvoiceOrderListWeexBean weexBean = new InvoiceOrderListWeexBean();
        weexBean.setCode(0);
        weexBean.setPayload(listData);
        reloadJSCallback.invoke(weexBean);
    }

    @Override
    public void loadMoreFinish() {
        // Code 0 with an empty payload tells the page there are no more rows.
        InvoiceOrderListWeexBean weexBean = new InvoiceOrderListWeexBean();
        weexBean.setCode(0);
        weexBean.setPayload(new ArrayList<InvoiceListViewData>());
        reloadJSCallback.invoke(weexBean);
    }

    @Override
    public void showNetError() {
        new JMessageNotice(mWXSDKInstance.getContext(), mWXSDKInstance.getContext().getResources().getString(R.string.net_error)).show();
        InvoiceOrderListWeexBean weexBean = new InvoiceOrderListWeexBean();
        // Code -1 marks the failure while returning the last list kept by showList.
        weexBean.setCode(-1);
        weexBean.setPayload(mListData);
        reloadJSCallback.invoke(weexBean);
    }

    @Override
    public void resetCurrentPage() {
        // Moves the page index back by one, undoing the increment made by pullUpLoading.
        currentPage--;
    }

    @Override
    public void showLoading() {
        WeexActivity mWeexActivity = (WeexActivity) mWXSDKInstance.getContext();
        mWeexActivity.addCover();
    }

    @Override
    public void removeLoading() {
        WeexActivity mWeexActivity = (WeexActivity) mWXSDKInstance.getContext();
        mWeexActivity.removeCover();
    }
}
