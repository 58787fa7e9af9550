/*
 * Hosts the detail screen for one past rental order. init sets the title and reads the order type
 * and id from the launching intent. It attaches the finish fragment when isFinishOrder accepts the
 * type, and the cancel fragment otherwise. The fragments read the type and id back through the
 * getters.
 */
package com.brarolix.histotyorder.activity;

import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.histotyorder.R;
import com.brarolix.histotyorder.fragment.HistoryRentalOrderCancelFragment;
import com.brarolix.histotyorder.fragment.HistoryRentalOrderFinishFragment;
import com.brarolix.histotyorder.util.HistoryOrderUtil;

public class HistoryRentalOrderActivity extends PrilaNexBase {

    private int orderType;

    /**
     * Fallback order type used when the intent carries no order_type extra.
     */
    private static final int DEFAULT_ORDER = 32;

    private String orderId;

    @Override
    protected void init() {
        title.setText(getResources().getString(R.string.order_detail));
        HistoryRentalOrderFinishFragment historyRentalOrderFinishFragment = new HistoryRentalOrderFinishFragment();
        HistoryRentalOrderCancelFragment historyRentalOrderCancelFragment = new HistoryRentalOrderCancelFragment();
        orderType = getIntent().getIntExtra("order_type", DEFAULT_ORDER);
        // Null when the extra is absent; the base fragments copy this value unchanged into their
        // own orderId.
        orderId = getIntent().getStringExtra("his_order_id");
        FragmentUtil.setFragment(
                this,
                HistoryOrderUtil.isFinishOrder(orderType) ?
                        historyRentalOrderFinishFragment :
                        historyRentalOrderCancelFragment,
                R.id.container);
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
