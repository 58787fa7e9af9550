/*
 * Binds a list of PaymentInfoBean entries into rows that show a description, a yuan amount, and
 * either a paid label or a payment button. The type given at construction selects a layout
 * adjustment, which each holder applies once when it is created. isBookOrder selects which status
 * value counts as unpaid during binding. Taps on the payment button pass that row's bean to the
 * listener set through setItemClickListener, if one is set.
 */
package com.rental.histotyorder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.DensityUtils;
import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.rental.histotyorder.R;
import com.rental.histotyorder.enu.RentalPaymentStatus;

import java.util.List;

public class RentalOrderPaymentInfoAdapter extends RecyclerView.Adapter<RentalOrderPaymentInfoAdapter.PaymentInfoViewHolder> {

    /**
     * Values for the type argument. The holder reacts only to these two; any other value leaves
     * the inflated row padding and divider untouched.
     */
    public static final int Type_RentalList = 0x01;
    public static final int Type_RentalDetails = 0x02;


    private int type;
    /**
     * The two-argument constructor leaves this false, so those rows are judged by
     * RentalPaymentStatus codes.
     */
    private boolean isBookOrder;
    /**
     * Held by reference, not copied. getItemCount treats null as an empty list.
     */
    private List<PaymentInfoBean> paymentInfoList;

    public interface ItemClickListener<T> {
        void itemClick(T data);
    }

    /**
     * Optional. When it is null, a tap on the payment button does nothing beyond the VdsAgent
     * call.
     */
    private ItemClickListener<PaymentInfoBean> itemClickListener;

    public void setItemClickListener(ItemClickListener<PaymentInfoBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public RentalOrderPaymentInfoAdapter(int type, List<PaymentInfoBean> paymentInfoList, boolean isBookOrder) {
        this.type = type;
        this.paymentInfoList = paymentInfoList;
        this.isBookOrder = isBookOrder;
    }

    public RentalOrderPaymentInfoAdapter(int type, List<PaymentInfoBean> paymentInfoList) {
        this.type = type;
        this.paymentInfoList = paymentInfoList;
    }

    @Override
    public PaymentInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout is inflated for every row; viewType is not used here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rental_payment, parent, false);
        // Passing the adapter-wide type lets the holder do its padding and divider setup once, not
        // on every bind.
        return new PaymentInfoViewHolder(view, type);
    }

    @Override
    public void onBindViewHolder(PaymentInfoViewHolder holder, final int position) {
        holder.tvDesc.setText(paymentInfoList.get(position).getDesc());
        // The value from getAmount is appended after "¥ ", so an amount of 12.5 shows as "¥ 12.5".
        holder.tvAmount.setText("¥ " + paymentInfoList.get(position).getAmount());
        // 判断是否是预约订单
        if (isBookOrder) {
            // 预约订单的status为1时未缴费
            if (paymentInfoList.get(position).getStatus() == 1) {
                // 显示去缴费的按钮
                holder.tvPaid.setVisibility(View.INVISIBLE);
                // INVISIBLE, rather than GONE, keeps the hidden view's space in the row. Each
                // setVisibility is paired with a VdsAgent call reporting the same change.
                VdsAgent.onSetViewVisibility(holder.tvPaid, View.INVISIBLE);
                holder.btPayment.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.btPayment, View.VISIBLE);
            } else {
                // 显示已缴费
                holder.tvPaid.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvPaid, View.VISIBLE);
                holder.btPayment.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.btPayment, View.INVISIBLE);
            }
        } else {
            // Non-book orders are unpaid only for code 3. ACCEPTANCE, PAYMENT_SUCCESS, REFUND and
            // any unmatched code all show the paid label.
            if (paymentInfoList.get(position).getStatus() == RentalPaymentStatus.PENDING_PAYMENT.getCode()) {
                // 未缴费
                // 显示去缴费的按钮
                holder.tvPaid.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvPaid, View.INVISIBLE);
                holder.btPayment.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.btPayment, View.VISIBLE);
            } else {
                // 显示已缴费
                holder.tvPaid.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvPaid, View.VISIBLE);
                holder.btPayment.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.btPayment, View.INVISIBLE);
            }
        }
        // 支付按钮点击事件
        holder.btPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (itemClickListener != null) {
                    itemClickListener.itemClick(paymentInfoList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached while the list is
        // null.
        return paymentInfoList == null ? 0 : paymentInfoList.size();
    }


    /**
     * Caches the row's child views. The fields are private, so only this class and its enclosing
     * adapter reach them.
     */
    public static class PaymentInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDesc;
        private TextView tvAmount;
        private TextView tvPaid;
        private FrameLayout paymentLayout;
        private TextView btPayment;
        private View lineLayout;

        public PaymentInfoViewHolder(View itemView, int type) {
            super(itemView);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            btPayment = itemView.findViewById(R.id.bt_payment);
            tvPaid = itemView.findViewById(R.id.tv_paid);
            lineLayout = itemView.findViewById(R.id.line_layout);
            paymentLayout = itemView.findViewById(R.id.payment_layout);
            // List rows get a 17dp left inset on the description, a 12dp right inset on the
            // payment area, and a visible divider. dp2px converts these to pixels for the device
            // density.
            if (type == Type_RentalList) {
                tvDesc.setPadding(DensityUtils.dp2px(itemView.getContext(), 17), 0, 0, 0);
                paymentLayout.setPadding(0, 0, DensityUtils.dp2px(itemView.getContext(), 12), 0);
                lineLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(lineLayout, View.VISIBLE);
            } else if (type == Type_RentalDetails) {
                // Details rows drop the divider with GONE, so it takes no space.
                lineLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lineLayout, View.GONE);
            }
        }
    }
}
