/*
 * Hosts the detail screen for one past charge order. init sets the title and reads the order type
 * and id from the launching intent. It then places the finish fragment in the container when
 * isChargeFinishOrder accepts the type, and the cancel fragment otherwise. The fragments read both
 * values back through the getters, so init must run before either fragment initializes.
 */
package com.brarolix.histotyorder.activity;

import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.fragment.HistoryChargeOrderCancelFragment;
import com.brarolix.histotyorder.fragment.HistoryChargeOrderFinishFragment;
import com.brarolix.histotyorder.util.HistoryOrderUtil;

public class HistoryChargeOrderActivity extends PrilaNexBase {

    private int orderType;

    private String orderId;

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.order_detail));
        HistoryChargeOrderFinishFragment historyChargeOrderFinishFragment = new HistoryChargeOrderFinishFragment();
        HistoryChargeOrderCancelFragment historyChargeOrderCancelFragment = new HistoryChargeOrderCancelFragment();
        // A missing extra yields Integer.MAX_VALUE, which isChargeFinishOrder then judges like any
        // other type.
        orderType = getIntent().getIntExtra("order_type", Integer.MAX_VALUE);
        orderId = getIntent().getStringExtra("his_order_id");
        FragmentUtil.setFragment(
                this,HistoryOrderUtil.isChargeFinishOrder(orderType) ?
                        historyChargeOrderFinishFragment : historyChargeOrderCancelFragment, R.id.container);
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
