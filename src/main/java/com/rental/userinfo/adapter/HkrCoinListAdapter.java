/*
 * Shows coin transactions as rows of date, source type, signed amount and remaining balance.
 * setDataList stores the list that each holder reads by position. The amount's sign picks its
 * colour. The constructor sets the inherited empty-state text, icon and half-height flag.
 */
package com.rental.userinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.brarolix.userinfo.R;
import com.rental.userinfo.view.data.HkrCoinViewData;

import java.util.List;

public class HkrCoinListAdapter extends BaseHeaderBottomAdapter<HkrCoinViewData> {
    private Context context;

    public HkrCoinListAdapter(Context mContext) {
        context = mContext;
        noDataDesc = context.getString(R.string.deposit_no_data);
        emptyIcon = R.mipmap.icon_empty_no_detail;
        isShowHalf = true;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hkr_coin, parent, false);
        return new MessageListHolder(view);
    }

    @Override
    public void setDataList(List<HkrCoinViewData> dataList) {
        // Stored by reference without notifying the list; bound positions must lie within its
        // size.
        this.mDataList = dataList;
    }

    /**
     * Private holder, created fresh for each getContentNewInstance call.
     */
    private class MessageListHolder extends ContentViewHolder {
        private TextView date;//日期
        private TextView coinCount;//牙币变化数
        private TextView surplus;//剩余
        private TextView sourceType;//来源类型

        public MessageListHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            coinCount = (TextView) itemView.findViewById(R.id.coinCount);
            surplus = (TextView) itemView.findViewById(R.id.surplus);
            sourceType = (TextView) itemView.findViewById(R.id.sourceType);
        }

        @Override
        public void bindClick(int position) {
        }

        @Override
        public void fillViewPage(int position) {
            date.setText(mDataList.get(position).getDate());
            sourceType.setText(mDataList.get(position).getSourceType());
            // amount must be non-null, because contains is called on it below.
            String amount = mDataList.get(position).getCoinCount();
            coinCount.setText(amount);
            // Any "-" in the text marks a decrease. "-20" gets hkr_color_61, while "+20" or "20"
            // gets hkr_color_6.
            if(amount.contains("-")){
                coinCount.setTextColor(context.getResources().getColor(R.color.hkr_color_61));
            } else {
                coinCount.setTextColor(context.getResources().getColor(R.color.hkr_color_6));
            }
            surplus.setText(mDataList.get(position).getBalance());
        }
    }

}
