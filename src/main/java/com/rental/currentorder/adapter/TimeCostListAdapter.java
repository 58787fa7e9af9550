/*
 * List adapter for time-slot cost rows, filled through setData, which replaces the list and
 * refreshes the attached view. Each row shows begin and end times parsed from strings of epoch
 * milliseconds and formatted as date-time text, the slot name, and the cost with two decimals
 * after a yuan sign. Only the last row shows the end-time block, and no row takes clicks.
 */
package com.rental.currentorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.order.TimeSlotList;
import com.rental.currentorder.R;
import com.rental.theme.utils.FormatUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TimeCostListAdapter extends BaseAdapter {
    /**
     * Null until setData is called; getCount treats null as an empty list, so the adapter can be
     * attached before any data arrives.
     */
    private List<TimeSlotList> data;
    private LayoutInflater mInflater;

    public TimeCostListAdapter(Context context) {
        // 根据context上下文加载布局
        this.mInflater = LayoutInflater.from(context);
    }

    public List<TimeSlotList> getData() {
        return data;
    }

    public void setData(List<TimeSlotList> data) {
        this.data = data;
        // Makes the attached list rebuild its rows from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the slot itself; getView reads slots from
        // data directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // New rows are inflated with a null root, so the parent does not supply layout params.
        // Recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 获得view
            view = mInflater.inflate(R.layout.item_tiem_cost, null);


            viewHolder.startTime = (TextView) view
                    .findViewById(R.id.startTime);
            viewHolder.endTime = (TextView) view
                    .findViewById(R.id.endTime);
            viewHolder.costDetail = (TextView) view
                    .findViewById(R.id.costDetail);
            viewHolder.costMoney = (TextView) view
                    .findViewById(R.id.costMoney);
            viewHolder.endTimeLinear = (LinearLayout) view.findViewById(R.id.endTimeLinear);
            view.setTag(viewHolder);
        } else {
            // 获得缓存的view
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // 设置各个控件的值
        viewHolder.startTime.setText(formatDate(Long.parseLong(data.get(position).getBeginTime())));
        // Like the begin time, this value must be a decimal string; Long.parseLong throws
        // NumberFormatException on null or non-numeric text. For example, "0" formats as the start
        // of the epoch in the device's time zone.
        viewHolder.endTime.setText(formatDate(Long.parseLong(data.get(position).getEndTime())));
        // The "0.00" pattern asks for two decimal places, so a cost of 12.5 shows as "￥ 12.50".
        viewHolder.costMoney.setText("￥ " + FormatUtil.formate(data.get(position).getCost(), "0.00"));
        viewHolder.costDetail.setText(data.get(position).getName());
        // Only the final row shows the end-time block. Both branches set visibility because a
        // recycled row may carry another row's state.
        if (position == data.size() - 1){
            viewHolder.endTimeLinear.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.endTimeLinear, View.VISIBLE);
        }else {
            viewHolder.endTimeLinear.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.endTimeLinear, View.GONE);
        }
        return view;

    }

    /**
     * A new SimpleDateFormat is created on each call, so no formatter is shared. Output uses the
     * default locale and time zone.
     */
    private static String formatDate(long times) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(times));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Together with areAllItemsEnabled, this makes every row display-only.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    private class ViewHolder {
        private TextView startTime;
        private TextView endTime;
        private TextView costDetail;
        private TextView costMoney;
        private LinearLayout endTimeLinear;
    }
}
