/*
 * Feeds soon-expiring balance entries into the header-and-footer base adapter, one row layout per
 * entry; this class only supplies the content holder and the list.
 */
package com.rental.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rental.personal.R;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.soltevio.netmodule.bean.personal.ExpiringSoonBalanceData;

import java.util.List;

/**
 * Lists balance that expires soon: the account, the amount and the day it expires.
 */
public class ExpiringSoonBalanceDetailAdapter extends BaseHeaderBottomAdapter<ExpiringSoonBalanceData.DataBean> {

    private Context context;

    public ExpiringSoonBalanceDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected BaseHeaderBottomAdapter<ExpiringSoonBalanceData.DataBean>.ContentViewHolder getContentNewInstance(ViewGroup parent) {
        // Rows are inflated with attachToRoot false, so the parent only supplies layout params.
        return new ExpiringHolder(LayoutInflater.from(context).inflate(R.layout.item_expiring_soon_balance, parent, false));
    }

    /**
     * Only swaps the list reference and calls no notify method, so the caller has to refresh the
     * adapter afterwards; the list itself is kept, not copied.
     */
    @Override
    public void setDataList(List<ExpiringSoonBalanceData.DataBean> dataList) {
        this.mDataList = dataList;
    }

    private class ExpiringHolder extends ContentViewHolder {
        private TextView accountName;
        private TextView expireAmount;
        private TextView expireDate;

        ExpiringHolder(View itemView) {
            super(itemView);
            accountName = (TextView) itemView.findViewById(R.id.tv_account_name);
            expireAmount = (TextView) itemView.findViewById(R.id.tv_expire_amount);
            expireDate = (TextView) itemView.findViewById(R.id.tv_expire_date);
        }

        @Override
        public void fillViewPage(int position) {
            // Text comes from the bean's ready-made string getters, so no formatting of amounts or
            // dates happens here.
            ExpiringSoonBalanceData.DataBean bean = mDataList.get(position);
            accountName.setText(bean.getAccountName());
            expireAmount.setText(bean.getExpireAmountStr());
            expireDate.setText(bean.getExpireDateStr());
        }

        /**
         * Left empty, so taps on a row do nothing.
         */
        @Override
        public void bindClick(int position) {
        }
    }
}
