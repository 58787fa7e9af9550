/*
 * Binds a list of payment entries to RecyclerView rows, each showing a description and a yen
 * amount, and forwards a row tap to an optional listener. The display type is stored at
 * construction and handed to each view holder when it is created. There it sets padding and the
 * divider once per holder, not on every bind. Rows are read straight from the list passed in, so a
 * caller that changes that list must notify the adapter itself.
 */
package com.rental.histotyorder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.DensityUtils;
import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.rental.histotyorder.R;
import com.rental.theme.component.FontIcon;

import java.util.List;

public class HistoryPushFreeAdapter extends RecyclerView.Adapter<HistoryPushFreeAdapter.PushFreeDetailViewHolder> {
    private List<PaymentInfoBean> paymentInfoList;
    /**
     * Typed with the callback interface declared on RentalOrderPaymentInfoAdapter, not the nested
     * one below. It stays null until setItemClickListener is called, and taps are ignored until
     * then.
     */
    private RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> itemClickListener;
    /**
     * One of Type_RentalList or Type_RentalDetails; any other value keeps the row layout's own
     * padding and divider visibility.
     */
    private int type;
    public static final int Type_RentalList = 1;
    public static final int Type_RentalDetails = 2;
    private boolean isBookOrder;

    public HistoryPushFreeAdapter(int type, List<PaymentInfoBean> paymentInfoList, boolean isBookOrder) {
        this.type = type;
        this.paymentInfoList = paymentInfoList;
        this.isBookOrder = isBookOrder;
    }

    public HistoryPushFreeAdapter(int type, List<PaymentInfoBean> paymentInfoList) {
        this.type = type;
        this.paymentInfoList = paymentInfoList;
    }


    public void setItemClickListener(RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PushFreeDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rental_payment2, parent,
                false);
        return new PushFreeDetailViewHolder(view, this.type);
    }

    @Override
    public void onBindViewHolder(PushFreeDetailViewHolder holder, final int position) {
        holder.tvDesc.setText(paymentInfoList.get(position).getDesc());
        // The amount is appended as returned, with no number formatting.
        holder.tvAmount.setText("¥ " + paymentInfoList.get(position).getAmount());

        // The position is captured at bind time, so the listener gets whatever element sits at
        // that index when the tap happens.
        holder.jumpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap to the GrowingIO tracking agent before the app handles it.
                VdsAgent.onClick(this, v);
                if (itemClickListener != null) {
                    itemClickListener.itemClick(paymentInfoList.get(position));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return paymentInfoList == null ? 0 : paymentInfoList.size();
    }

    public static class PushFreeDetailViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout jumpLayout;
        private TextView tvDesc;
        private TextView tvAmount;
        private FontIcon fontIcon;
        private View lineLayout;
        private FrameLayout paymentLayout;

        public PushFreeDetailViewHolder(View itemView, int type) {
            super(itemView);
            jumpLayout = itemView.findViewById(R.id.jump_layout);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            fontIcon = itemView.findViewById(R.id.ivRightIcon);
            lineLayout = itemView.findViewById(R.id.line_layout);
            paymentLayout = itemView.findViewById(R.id.payment_layout);
            // List mode indents the description by 17dp and shows the divider, while details mode
            // hides the divider. Because this runs only in the constructor, the choice holds for
            // the holder's whole life.
            if (type == Type_RentalList) {
                tvDesc.setPadding(DensityUtils.dp2px(itemView.getContext(), 17f), 0, 0, 0);
                lineLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(lineLayout, View.VISIBLE);
            } else if (type == Type_RentalDetails) {
                lineLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(lineLayout, View.GONE);
            }

        }
    }

    /**
     * Generic single-method callback that receives the tapped element.
     */
    public interface ItemClickListener<T> {

        void itemClick(T data);
    }
}
