package com.rental.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rental.personal.tools.ToolsUtil;
import com.rental.personal.view.data.MyBalanceViewData;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;

import java.util.List;

/**
 * Lists balance change records. Each row shows the date, the balance after the change, and the
 * signed change amount, colored by whether it is a spend or a charge.
 */
public class BalanceDetailAdapter extends BaseHeaderBottomAdapter<MyBalanceViewData.RechargeRecordBean> {

    private Context context;

    public BalanceDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseHeaderBottomAdapter<MyBalanceViewData.RechargeRecordBean>.ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.balance_detail_item, parent, false);
        return new BalanceListHolder(view);

    }

    /**
     * This only swaps the list reference held by the base class and does not notify. Callers must
     * refresh the adapter themselves.
     */
    @Override
    public void setDataList(List<MyBalanceViewData.RechargeRecordBean> mDataList) {
        this.mDataList = mDataList;
    }

    private class BalanceListHolder extends ContentViewHolder {

        private TextView balance_amount;// 余额
        private TextView detail_date; // 交易日期
        private TextView recharge_title; // 充值title
        private TextView recharge_amount; // 充值金额


        public BalanceListHolder(View itemView) {
            super(itemView);
            detail_date = (TextView) itemView.findViewById(R.id.date);
            recharge_title = (TextView) itemView.findViewById(R.id.recharge_title);
            recharge_amount = (TextView) itemView.findViewById(R.id.recharge_amount);
            balance_amount = (TextView) itemView.findViewById(R.id.balance_amount);
        }


        @Override
        public void fillViewPage(int position) {
            // 填充数据
            detail_date.setText(mDataList.get(position).getDate());
            balance_amount.setText(context.getString(R.string.rmb_prefix) + ToolsUtil.formatePrice
                    ("" + mDataList.get(position).getBalance()));
            // A change below zero is shown as a spend. Zero or above is shown as a charge with the
            // add prefix.
            String changePrice = "" + mDataList.get(position).
                    getChange();
            // 判断是否有减钱
            if (mDataList.get(position).
                    getChange() < 0) {
                recharge_title.setText(context.getString(R.string.str_consume));
                // Every occurrence of str_derate is removed from the formatted amount, and then
                // the rmb_derate prefix is put in front.
                recharge_amount.setText(context.getString(R.string.rmb_derate) +
                        ToolsUtil.formatePrice(changePrice).
                                replace(context.getString(R.string.str_derate), ""));
                recharge_amount.setTextColor(context.getResources().
                        getColor(R.color.hkr_color_23));
            } else {
                recharge_title.setText(context.getString(R.string.str_charge));
                recharge_amount.setText(context.getString(R.string.rmb_prefix_add) + ToolsUtil.
                        formatePrice(changePrice));
                recharge_amount.setTextColor(context.getResources().
                        getColor(R.color.hkr_color_6));
            }
        }

        /**
         * Rows have no click handling.
         */
        @Override
        public void bindClick(int position) {

        }
    }
}
