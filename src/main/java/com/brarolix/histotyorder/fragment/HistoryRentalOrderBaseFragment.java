/*
 * Shared base for the rental order detail fragments. onCreateView inflates the rental detail
 * layout and runs initView, which wires each widget and a fresh ActionListAdapter into a
 * RentalFinishViewController and keeps the hosting activity. initData then reads the order status
 * and id from that activity and shows the cost block only for FINISH or REFOUND. Subclasses rely
 * on these protected fields, so initView must precede initData, and orderId is set only once
 * initData has run.
 */
package com.brarolix.histotyorder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.prilanex.theme.adapter.ActionListAdapter;
import com.prilanex.theme.component.DampingScrollview;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.activity.HistoryRentalOrderActivity;
import com.brarolix.histotyorder.enu.RentalOrderStatus;
import com.brarolix.histotyorder.presenter.HistoryRentalOrderDetailPresenter;
import com.brarolix.histotyorder.viewcontroller.RentalFinishViewController;

import java.util.List;

public class HistoryRentalOrderBaseFragment extends AbstractBaseFragment {

    /**
     * Cast from getActivity() in initView; any other host activity makes the cast throw
     * ClassCastException.
     */
    protected HistoryRentalOrderActivity historyRentalOrderActivity;

    protected View view;

    /**
     * Holds every widget found in initView; subclasses and view implementations read the widgets
     * back through it.
     */
    protected RentalFinishViewController viewController;

    protected HistoryRentalOrderDetailPresenter presenter;

    /**
     * Rebuilt by subclasses that render a status timeline.
     */
    protected List<ActionListBean> actionList;

    protected RentalOrderStatus orderStatus;

    protected String orderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_history_rental_detail, null);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        viewController = new RentalFinishViewController();
        historyRentalOrderActivity = (HistoryRentalOrderActivity) getActivity();
        viewController.setCarIcon((ImageView) view.findViewById(R.id.carIcon));
        viewController.setCarType((TextView) view.findViewById(R.id.carType));
        viewController.setVno((TextView) view.findViewById(R.id.vno));
        viewController.setActionList((ListView) view.findViewById(R.id.actionList));
        viewController.setPriceRule((TextView) view.findViewById(R.id.priceRule));
        viewController.setOffset((TextView) view.findViewById(R.id.offset));
        viewController.setOffsetWrap((RelativeLayout) view.findViewById(R.id.offsetWrap));
        viewController.setTakecar((TextView) view.findViewById(R.id.takecar));
        viewController.setReturncar((TextView) view.findViewById(R.id.returncar));
        viewController.setRentalTime((TextView) view.findViewById(R.id.rentalTime));
        viewController.setRunningMileage((TextView) view.findViewById(R.id.runningMileage));
        viewController.setTimeCost((TextView) view.findViewById(R.id.timeCost));
        viewController.setMileageCost((TextView) view.findViewById(R.id.mileageCost));
        viewController.setCostMoney((TextView) view.findViewById(R.id.costMoney));
        viewController.setRounding((TextView) view.findViewById(R.id.rounding));
        viewController.setCoupon((TextView) view.findViewById(R.id.coupon));
        viewController.setCoin((TextView) view.findViewById(R.id.coin));
        // The layout's disbursements view is stored as the actual-payment field.
        viewController.setActualPayment((TextView) view.findViewById(R.id.disbursements));
        viewController.setScrollView((DampingScrollview) view.findViewById(R.id.scrollview));
        viewController.setCostDetail((LinearLayout) view.findViewById(R.id.costDetail));
        // The controller gets its own adapter here, bound to the hosting activity.
        viewController.setAdapter(new ActionListAdapter(historyRentalOrderActivity));
    }

    @Override
    protected void initData() {
        // Converts the activity's order type into a RentalOrderStatus; that type defaults to 32
        // when the intent lacked it.
        orderStatus = RentalOrderStatus.get(historyRentalOrderActivity.getOrderType());
        orderId = historyRentalOrderActivity.getOrderId();
        // Cost detail is VISIBLE for FINISH or REFOUND and GONE otherwise, so cancelled or
        // timed-out orders hide their charges.
        viewController.getCostDetail().setVisibility( checkFinish() ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void initEvent() {

    }

    private boolean checkFinish() {
        return orderStatus == RentalOrderStatus.FINISH ||
                orderStatus == RentalOrderStatus.REFOUND;
    }
}
