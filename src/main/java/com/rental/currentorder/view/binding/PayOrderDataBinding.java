/*
 * Prepares the payment screen's non-view state in a fluent chain whose steps each return this.
 * build stores the activity and view holder that every later step dereferences, so it must be
 * called first. initSharData resets the stored pay_way and couponId preferences, and initPayWay
 * places a payment-switching fragment offering the BALANCE, WECHAT and ALI kinds. initPresenter
 * creates the view implementation and presenter and hands both to the activity.
 */
package com.rental.currentorder.view.binding;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.currentorder.R;
import com.rental.currentorder.activity.PayOrderActivity;
import com.rental.currentorder.presenter.PayOrderPresenter;
import com.rental.currentorder.view.holder.PayOrderViewHolder;
import com.rental.currentorder.view.impl.PayOrderViewImpl;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.type.PayWayType;
import com.rental.pay.view.IPayNotSupport;
import com.rental.theme.utils.FragmentUtil;

import java.util.ArrayList;
import java.util.List;

public class PayOrderDataBinding {
    private PayOrderActivity activity;
    private PayOrderViewHolder viewHolder;
    private PayOrderPresenter presenter;
    /**
     * Stored under the couponId key by initSharData as the reset value.
     */
    private static final String DEFAULT_COUPON_ID = "000000";

    public PayOrderDataBinding build(PayOrderActivity activity, PayOrderViewHolder viewHolder) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        return this;
    }

    public PayOrderDataBinding initSharData() {
        SharePreferencesUtil.put(activity, "pay_way", PayWayType.NONE.getCode());
        SharePreferencesUtil.put(activity, "couponId", DEFAULT_COUPON_ID);
        return this;
    }

    public PayOrderDataBinding initPayWay(IPayNotSupport iPayNotSupport) {
        SwitchPaymentFragment fragment = new SwitchPaymentFragment();
        fragment.setNotSupport(iPayNotSupport);
        List<PayWayType> kinds = new ArrayList<>();
        kinds.add(PayWayType.BALANCE);
        kinds.add(PayWayType.WECHAT);
        kinds.add(PayWayType.ALI);
        fragment.setKinds(kinds);
        // The holder keeps the same fragment instance that is placed into payContainer, so code
        // reaching it through the holder works with the one on screen.
        viewHolder.setFragment(fragment);
        FragmentUtil.setFragment(activity, fragment, R.id.payContainer);
        return this;
    }

    public PayOrderDataBinding initPresenter() {
        PayOrderViewImpl payOrderViewImpl = new PayOrderViewImpl(activity, viewHolder);
        // The presenter and the activity share this one view implementation instance, so updates
        // made through either reach the same holder.
        presenter = new PayOrderPresenter(activity, payOrderViewImpl);
        activity.setPresenter(presenter);
        activity.setView(payOrderViewImpl);
        return this;
    }
}
