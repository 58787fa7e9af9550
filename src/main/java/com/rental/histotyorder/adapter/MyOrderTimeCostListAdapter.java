/*
 * Lists time-slot cost entries in a ListView, each row showing start and end times, the slot name
 * and the cost in yuan. Only the last row shows the end-time block. No field is checked for
 * emptiness, so every slot must carry numeric begin and end times or binding throws. Rows are
 * disabled for taps, recycled through a holder stored as the view tag, and replaced wholesale by
 * setData.
 */
package com.rental.histotyorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.order.TimeSlotList;
import com.rental.histotyorder.R;
import com.rental.theme.utils.FormatUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyOrderTimeCostListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<TimeSlotList> data;


    public MyOrderTimeCostListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public List<TimeSlotList> getData() {
        return data;
    }

    public void setData(List<TimeSlotList> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_my_order_tiem_cost, null);
            holder.startTime = convertView.findViewById(R.id.startTime);
            holder.endTime = convertView.findViewById(R.id.endTime);
            holder.costDetail = convertView.findViewById(R.id.costDetail);
            holder.costMoney = convertView.findViewById(R.id.costMoney);
            holder.endTimeLinear = convertView.findViewById(R.id.endTimeLinear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Begin and end times are epoch milliseconds held as text; a null or non-numeric value
        // makes parseLong throw NumberFormatException.
        holder.startTime.setText(formatDate(Long.parseLong(data.get(position).getBeginTime())));
        holder.endTime.setText(formatDate(Long.parseLong(data.get(position).getEndTime())));
        // The cost is formatted with the "0.00" pattern after a full-width yuan sign.
        holder.costMoney.setText("￥ " + FormatUtil.formate(data.get(position).getCost(), "0.00"));
        holder.costDetail.setText(data.get(position).getName());
        // Only the last position shows the end block; for example, with three slots only position
        // 2 does. Both branches run because a recycled view may have been the last row before.
        if (position == data.size() - 1) {
            holder.endTimeLinear.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.endTimeLinear, View.VISIBLE);
        } else {
            holder.endTimeLinear.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.endTimeLinear, View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView startTime;
        private TextView endTime;
        private TextView costDetail;
        private TextView costMoney;
        private LinearLayout endTimeLinear;
    }

    /**
     * Builds a new formatter on each call, using the device's default time zone and locale.
     */
    private static String formatDate(long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(date));
    }
}
