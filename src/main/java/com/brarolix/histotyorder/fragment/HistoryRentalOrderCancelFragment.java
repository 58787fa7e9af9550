/*
 * Shows a rental order that did not finish, with this fragment as the view interface. initEvent
 * creates a detail presenter for this view and starts the request. showData fills the car icon,
 * plate and type, then builds a two-entry timeline, attaches it to the action list and removes the
 * loading cover. Loading maps to adding and removing the activity's cover, and getOrderId reports
 * the id read by the base class.
 */
package com.brarolix.histotyorder.fragment;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.prilanex.theme.adapter.ActionListAdapter;
import com.prilanex.theme.utils.ListViewUtil;
import com.prilanex.theme.utils.PictureUtil;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.enu.RentalOrderStatus;
import com.brarolix.histotyorder.presenter.HistoryRentalOrderDetailPresenter;
import com.brarolix.histotyorder.util.HistoryOrderUtil;
import com.brarolix.histotyorder.view.IHistoryRentalDetailView;
import com.brarolix.histotyorder.view.data.HistoryRentalDetailViewData;

import java.util.ArrayList;

public class HistoryRentalOrderCancelFragment extends HistoryRentalOrderBaseFragment implements IHistoryRentalDetailView {




    @Override
    protected void initEvent() {
        super.initEvent();
        // This local presenter runs the request; the base presenter field is not assigned here.
        HistoryRentalOrderDetailPresenter presenter = new HistoryRentalOrderDetailPresenter(historyRentalOrderActivity, this);
        presenter.request();
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void showLoading() {
        historyRentalOrderActivity.addCover();
    }

    @Override
    public void hideLoading() {
        historyRentalOrderActivity.removeCover();
    }

    @Override
    public void showData(HistoryRentalDetailViewData historyRentalDetailViewData) {
        PictureUtil.setPicture(historyRentalOrderActivity,
                historyRentalDetailViewData.getPictureUrl(), R.mipmap.bg_nopicture_loading, viewController.getCarIcon());
        viewController.getVno().setText(historyRentalDetailViewData.getVno());
        viewController.getCarType().setText(historyRentalDetailViewData.getCarType());
        initActionList(historyRentalDetailViewData);
        ActionListAdapter actionListAdapter = new ActionListAdapter(historyRentalOrderActivity);
        viewController.getActionList().setAdapter(actionListAdapter);
        actionListAdapter.setData(actionList);
        // Runs after setData so the height is measured from the new rows.
        new ListViewUtil().setListViewHeightBasedOnChildren(viewController.getActionList());
        HistoryOrderUtil.scrollToTop(viewController.getCarIcon());
        hideLoading();
    }




    /**
     * Two entries: the time of the first action in the data, paired with the rental-start label,
     * then the status text paired with the order-status label. An empty action list makes get(0)
     * throw.
     */
    private void initActionList(HistoryRentalDetailViewData historyRentalDetailViewData) {
        actionList = new ArrayList<>();
        actionList.add(new ActionListBean(historyRentalDetailViewData.getActionListBeen().get(0).getTime(),
                historyRentalOrderActivity.getResources().getString(R.string.rental_order_start)));
        actionList.add(new ActionListBean(getActionName(orderStatus), historyRentalOrderActivity.getResources().getString(R.string.order_status)));
    }

    /**
     * Starts from the cancel text, so any status other than CANCEL, OVERTIME or LOG_OFF keeps it.
     * A null status makes the enum switch throw NullPointerException.
     */
    private String getActionName(RentalOrderStatus orderStatus) {
        String actionName = historyRentalOrderActivity.getResources().getString(R.string.order_cancel);
        switch (orderStatus) {
            case CANCEL:
                actionName = historyRentalOrderActivity.getResources().getString(R.string.order_cancel);
                break;
            case OVERTIME:
                actionName = historyRentalOrderActivity.getResources().getString(R.string.order_over_time);
                break;
            case LOG_OFF:
                actionName = historyRentalOrderActivity.getResources().getString(R.string.order_log_off);
                break;
        }
        return actionName;
    }
}
