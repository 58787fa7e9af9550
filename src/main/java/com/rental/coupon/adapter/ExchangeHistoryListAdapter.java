/*
 * Shows coupon exchange records, one row per record, with its creation time and a sentence built
 * from the exchange code and the coupon description. The base adapter keeps the rows in mDataList
 * and gets its content holders from getContentNewInstance. When there are no records, it uses the
 * text and icon set in the constructor as its empty state.
 */
package com.rental.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.coupon.R;
import com.rental.coupon.view.data.CouponExchangeHisViewData;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExchangeHistoryListAdapter extends BaseHeaderBottomAdapter<CouponExchangeHisViewData> {

    private Context context;
    public ExchangeHistoryListAdapter(Context context){
        this.context = context;
        // The base adapter uses these two fields as the empty-state text and image when there is
        // no record to show.
        noDataDesc = context.getString(R.string.coupon_no_record);
        emptyIcon = R.mipmap.icon_empty_no_exchange_record;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exchange_history_list, parent, false);
        return new MessageListHolder(view);
    }

    @Override
    public void setDataList(List<CouponExchangeHisViewData> recordViewDatas) {
        // Stores the caller's list object itself, not a copy, and triggers no redraw of its own.
        mDataList = recordViewDatas;
    }

    private class MessageListHolder extends ContentViewHolder {
        private TextView date;
        private TextView message;
        private View     topView;

        public MessageListHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            message = itemView.findViewById(R.id.message);
            topView = itemView.findViewById(R.id.topView);
        }

        @Override
        public void bindClick(final int position) {

        }

        @Override
        public void fillViewPage(int position) {

            try{
                // getCreatedAt must hold epoch milliseconds as decimal text, e.g. "1500000000000".
                // Null or non-numeric text makes parseLong fail, and the failure is rethrown as
                // IllegalArgumentException, so binding fails instead of leaving the date blank.
                Long msec = Long.parseLong(mDataList.get(position).getCreatedAt());
                Date d = new Date(msec);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                date.setText(df.format(d));
            }catch(NumberFormatException e){
                throw new IllegalArgumentException(e);
            }
            String input = context.getResources().getString(R.string.input);
            String get = context.getResources().getString(R.string.get);
            String code = mDataList.get(position).getCode();
            // Builds the input text, the code, a full-width comma, the get text and then the
            // description; e.g. code "AB12" gives input + "AB12，" + get + desc.
            message.setText(input+code+"，" + get + mDataList.get(position).getCouponDesc());


            // Only the first row shows topView. Holders are recycled, so the GONE branch is needed
            // to hide it again when a holder is reused for a later position.
            if(position==0){
                topView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(topView, View.VISIBLE);
            }else {
                topView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(topView, View.GONE);
            }
        }
    }
}
