/*
 * Shows coupon exchange history rows through the header/footer base adapter. The constructor fills
 * the inherited noDataDesc and emptyIcon fields from resources. getContentNewInstance inflates
 * each row and wraps it in a MessageListHolder, whose fillViewPage reads one record from mDataList
 * by position. setDataList swaps in the list that those reads use.
 */
package com.brarolix.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.brarolix.coupon.R;
import com.brarolix.coupon.view.data.CouponExchangeHisViewData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExchangeHistoryListAdapter extends BaseHeaderBottomAdapter<CouponExchangeHisViewData>{

    /**
     * Held for inflating rows and for resolving the label strings inside the holder.
     */
    private Context context;
    public ExchangeHistoryListAdapter(Context context) {
        super();
        this.context = context;
        noDataDesc = context.getString(R.string.coupon_no_record);
        emptyIcon = R.mipmap.icon_empty_no_exchange_record;
    }

    @Override
    protected BaseHeaderBottomAdapter<CouponExchangeHisViewData>.ContentViewHolder getContentNewInstance(ViewGroup viewGroup) {
        // The parent is passed with attachToRoot false, so the row's layout params resolve against
        // the list while the list itself attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_exchange_history_list, viewGroup, false);
        return new MessageListHolder(view);
    }

    private class MessageListHolder extends ContentViewHolder {

        private TextView date;
        private TextView message;
        private View topView;


        public MessageListHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            message = (TextView) itemView.findViewById(R.id.message);
            topView = (View) itemView.findViewById(R.id.topView);
        }

        @Override
        public void fillViewPage(int position) {
            try {
                // getCreatedAt is parsed as a millisecond count for Date(long), and the formatter
                // uses the device's default time zone. A non-numeric value throws
                // NumberFormatException, which is rethrown as IllegalArgumentException, so the
                // bind fails instead of showing a blank date.
                Long created_at = Long.parseLong(mDataList.get(position).getCreatedAt());
                Date createdAt = new Date(created_at);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                date.setText(dateFormat.format(createdAt));
            } catch (NumberFormatException e) {
                // 字符串转Date的过程中可能会抛出该异常，该异常是非检查异常，所以不需要显式抛出
                // 过不去的时候的情况需要再检查APIs的返回数据内容，看是否不是纯数字型
                throw new IllegalArgumentException(e);
            }
            String input = context.getResources().getString(R.string.input);
            String getcc = context.getResources().getString(R.string.get);


            String code = mDataList.get(position).getCode();
            // The text is the input label, then the code, a full-width comma, the get label and
            // the coupon description.
            message.setText(input + code + "，" + getcc + mDataList.get(position).getCouponDesc());

            // Only position 0 shows topView. Every other row hides it explicitly because holders
            // are reused, and a holder that once bound the first row would otherwise keep it
            // visible.
            if (position == 0) {
                topView.setVisibility(View.VISIBLE);
                // Each visibility change is also reported to the GrowingIO SDK through VdsAgent.
                VdsAgent.onSetViewVisibility(topView, View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(topView, View.GONE);
            }
        }

        @Override
        public void bindClick(int position) {
        }
    }


    @Override
    public void setDataList(List<CouponExchangeHisViewData> datalist) {
        this.mDataList = datalist;
    }
}
