/*
 * Shows a cancelled or otherwise unfinished charge order, with this fragment itself serving as the
 * view interface. initEvent creates a detail presenter for this view and starts the request.
 * showData later fills the header and a two-entry action list from the returned data, then clears
 * the loading cover. getOrderId reports the id read by the base class, and loading maps to the
 * activity's cover.
 */
package com.brarolix.histotyorder.fragment;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.prilanex.theme.adapter.ActionListAdapter;
import com.prilanex.theme.utils.ListViewUtil;
import com.prilanex.theme.utils.PictureUtil;
import com.brarolix.calculationrules.view.data.GetChargeRulesViewData;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.enu.ChargeOrderStatus;
import com.brarolix.histotyorder.presenter.HistoryChargeOrderDetailPresenter;
import com.brarolix.histotyorder.util.HistoryOrderUtil;
import com.brarolix.histotyorder.view.data.HistoryChargDetailViewData;
import com.brarolix.histotyorder.view.impl.IHistoryChargeDetailView;

import java.util.ArrayList;
import java.util.List;

public class HistoryChargeOrderCancelFragment extends HistorChargeOrderBaseFragment implements IHistoryChargeDetailView {



    @Override
    protected void initEvent() {
        super.initEvent();
        // A local presenter runs the request, so the base presenter field stays unset in this
        // fragment.
        HistoryChargeOrderDetailPresenter presenter = new HistoryChargeOrderDetailPresenter(historyChargeOrderActivity, this);
        presenter.request();
    }


    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void showLoading() {
        historyChargeOrderActivity.addCover();
    }

    @Override
    public void hideLoading() {
        historyChargeOrderActivity.removeCover();
    }

    /**
     * Fills the icon and names first, then rebuilds the action list. It attaches a fresh adapter,
     * gives it the list, and recomputes the list height from its rows. Finally it scrolls the page
     * to the top before removing the cover.
     */
    @Override
    public void showData(HistoryChargDetailViewData historyChargDetailViewData) {
        PictureUtil.setPicture(historyChargeOrderActivity,
                historyChargDetailViewData.getPictureUrl(), R.mipmap.bg_nopicture_loading, viewController.getPileIcon());
        viewController.getAnchorName().setText(historyChargDetailViewData.getAnchorName());
        viewController.getPileId().setText(historyChargDetailViewData.getPileId());
        initActionList(historyChargDetailViewData);
        ActionListAdapter actionListAdapter = new ActionListAdapter(historyChargeOrderActivity);
        viewController.getActionList().setAdapter(actionListAdapter);
        actionListAdapter.setData(actionList);
        new ListViewUtil().setListViewHeightBasedOnChildren(viewController.getActionList());
        HistoryOrderUtil.scrollToTop(viewController.getPileIcon());
        hideLoading();
    }

    @Override
    public void getHistoryChargeRules(List<GetChargeRulesViewData> getChargeRulesViewDataList) {

    }


    /**
     * Builds exactly two entries. The first pairs the start time, taken from the first action in
     * the data, with the order-start label. The second pairs the status text from getActionName
     * with the order-status label. An empty action list in the data makes get(0) throw.
     */
    private void initActionList(HistoryChargDetailViewData historyRentalDetailViewData) {
        actionList = new ArrayList<>();
        actionList.add(new ActionListBean(historyRentalDetailViewData.getActionList().get(0).getTime(), historyChargeOrderActivity.getResources().getString(R.string.order_start)));
        actionList.add(new ActionListBean(getActionName(orderStatus), historyChargeOrderActivity.getResources().getString(R.string.order_status)));
    }

    /**
     * Returns the cancel text only for CANCEL; every other status, including FINISH, falls to the
     * over-time text.
     */
    private String getActionName(ChargeOrderStatus orderStatus) {
        String actionName = "";
        if(orderStatus == ChargeOrderStatus.CANCEL){
            actionName = historyChargeOrderActivity.getResources().getString(R.string.order_cancel);
        }else{
            actionName = historyChargeOrderActivity.getResources().getString(R.string.order_over_time);
        }
        return actionName;
    }
}
