/*
 * Shared base for the charge order detail fragments. It inflates the charge detail layout, hands
 * each widget to a ChargeOrderViewController, and reads the order status and id from the hosting
 * activity. initView fills the controller, the activity reference and the click binding. initData
 * then derives orderStatus and orderId, so initView must run before initData, and initData before
 * any subclass code that reads orderId. The cost block is shown only for FINISH or REFOUND status.
 */
package com.brarolix.histotyorder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.order.ActionListBean;
import com.prilanex.theme.component.DampingScrollview;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.activity.HistoryChargeOrderActivity;
import com.brarolix.histotyorder.enu.ChargeOrderStatus;
import com.brarolix.histotyorder.presenter.HistoryChargeOrderDetailPresenter;
import com.brarolix.histotyorder.viewcontroller.ChargeOrderViewController;

import java.util.List;

public class HistorChargeOrderBaseFragment extends AbstractBaseFragment {

    protected View view;

    /**
     * Set in initView by casting getActivity(); hosting this fragment in any other activity makes
     * that cast throw ClassCastException.
     */
    protected HistoryChargeOrderActivity historyChargeOrderActivity;

    protected ChargeOrderViewController viewController;

    /**
     * Assigned by subclasses that keep their presenter.
     */
    protected HistoryChargeOrderDetailPresenter presenter;

    protected ChargeOrderStatus orderStatus;

    protected List<ActionListBean> actionList;

    protected String orderId;

    protected ViewBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; onCreateView returns it for the framework to attach.
        view = inflater.inflate(R.layout.frag_history_charge_detail, null);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        viewController = new ChargeOrderViewController();
        historyChargeOrderActivity = (HistoryChargeOrderActivity) getActivity();
        viewController.setPileIcon((ImageView) view.findViewById(R.id.pileIcon));
        viewController.setAnchorName((TextView) view.findViewById(R.id.anchorName));
        viewController.setPileId((TextView) view.findViewById(R.id.pileId));
        viewController.setActionList((ListView) view.findViewById(R.id.actionList));
        viewController.setBilltxt((TextView) view.findViewById(R.id.billtxt));
        viewController.setRules((View) view.findViewById(R.id.rules));
        viewController.setRentalShopName((TextView) view.findViewById(R.id.rentalShopName));
        viewController.setSpendsTime((TextView) view.findViewById(R.id.spendsTime));
        viewController.setPowerConsumption((TextView) view.findViewById(R.id.powerConsumption));
        viewController.setElectricCost((TextView) view.findViewById(R.id.electricCost));
        viewController.setServiceCost((TextView) view.findViewById(R.id.serviceCost));
        viewController.setCostMoney((TextView) view.findViewById(R.id.costMoney));
        viewController.setDisbursements((TextView) view.findViewById(R.id.disbursements));
        viewController.setBillDetail(view.findViewById(R.id.billDetail));
        viewController.setBillRuleList((ListView) view.findViewById(R.id.chargeDetailList));
        viewController.setScrollView((DampingScrollview) view.findViewById(R.id.scrollview));
        viewController.setChargeDetail((LinearLayout) view.findViewById(R.id.chargeDetail));
        // The activity's ViewBinding is kept so subclasses can bind clicks, such as the rules view
        // in the finish fragment.
        binding = historyChargeOrderActivity.getBinding();
    }

    @Override
    protected void initData() {
        // Maps the activity's raw order type to a ChargeOrderStatus, so the activity's init must
        // already have stored that type.
        orderStatus = ChargeOrderStatus.get(historyChargeOrderActivity.getOrderType());
        orderId = historyChargeOrderActivity.getOrderId();
        // Cost detail is VISIBLE for FINISH or REFOUND and GONE otherwise, so the same layout
        // serves both outcomes.
        viewController.getChargeDetail().setVisibility( checkFinish() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initEvent() {

    }

    private boolean checkFinish() {
        return orderStatus == ChargeOrderStatus.FINISH ||
                orderStatus == ChargeOrderStatus.REFOUND;
    }
}
