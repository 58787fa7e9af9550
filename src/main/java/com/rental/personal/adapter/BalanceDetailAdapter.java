/*
 * Binds balance-detail records to list rows. The adapter inflates one balance_detail_item row per
 * item through its holder, and each holder's fillViewPage reads the record at its position from
 * mDataList, which setDataList replaces as a whole. A row shows the record's date, the balance
 * after it and the signed change. The sign of the change picks the title fallback and the amount's
 * prefix and color. Rows do nothing when tapped.
 */
package com.rental.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rental.personal.R;
import com.rental.personal.tools.ToolsUtil;
import com.soltevio.netmodule.bean.personal.MyBalanceData;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;

import java.util.List;

public class BalanceDetailAdapter extends BaseHeaderBottomAdapter<MyBalanceData.BalanceDetailVOListBean> {

    /**
     * Used both to inflate rows and to look up every string and color the rows show.
     */
    private Context context;

    public BalanceDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseHeaderBottomAdapter<MyBalanceData.BalanceDetailVOListBean>.ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.balance_detail_item, parent, false);
        return new BalanceListHolder(view);

    }

    @Override
    public void setDataList(List<MyBalanceData.BalanceDetailVOListBean> mDataList) {
        // Keeps the caller's list by reference, without copying it and without calling super or
        // notifying. The caller must refresh the adapter after this call, and later edits to that
        // list show up in the rows.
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
            MyBalanceData.BalanceDetailVOListBean bean = mDataList.get(position);
            detail_date.setText(bean.getCreatedAt());
            balance_amount.setText(context.getString(R.string.rmb_prefix) + ToolsUtil.formatePrice(bean.getDetailTotalMoney()));
            // The change (descMoney) starting with the minus sign is a spend, else a charge; the
            // row's title is the server's description of the change, or spend/charge without one.
            String change = bean.getDescMoney() == null ? "" : bean.getDescMoney().trim();
            // A null change is read as an empty string, which falls to the charge branch below;
            // trimming lets a change padded with spaces still match its sign.
            boolean spend = change.startsWith(context.getString(R.string.str_derate));
            String title = bean.getDesc();
            recharge_title.setText(title != null && title.length() > 0 ? title
                    : context.getString(spend ? R.string.str_consume : R.string.str_charge));
            if (spend) {
                // substring(1) drops exactly the first character, the sign, so only the number
                // reaches formatePrice and the spend prefix takes the sign's place.
                recharge_amount.setText(context.getString(R.string.rmb_derate) +
                        ToolsUtil.formatePrice(change.substring(1)));
                recharge_amount.setTextColor(context.getResources().
                        getColor(R.color.hkr_color_23));
            } else {
                // A leading plus is stripped the same way, so "+30" and "30" are both formatted
                // from "30"; a change with no sign is passed through unchanged.
                recharge_amount.setText(context.getString(R.string.rmb_prefix_add) + ToolsUtil.
                        formatePrice(change.startsWith("+") ? change.substring(1) : change));
                recharge_amount.setTextColor(context.getResources().
                        getColor(R.color.hkr_color_6));
            }
        }

        @Override
        public void bindClick(int position) {

        }
    }
}
