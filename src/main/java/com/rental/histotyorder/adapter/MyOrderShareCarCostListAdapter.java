/*
 * Lists shared-car cost deductions in a ListView. Each row shows a start time, a cost in yuan and
 * a combined usage-time and mileage description. An empty field leaves its text blank instead of
 * failing, the end-time text is always hidden, and only the last row shows the end-time block.
 * Rows are disabled for taps and recycled through a holder stored as the view tag; setData swaps
 * the list and refreshes.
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
import com.soltevio.netmodule.bean.order.SharedDeductCostVo;
import com.rental.histotyorder.R;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.FormatUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyOrderShareCarCostListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<SharedDeductCostVo> data;


    public MyOrderShareCarCostListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public List<SharedDeductCostVo> getData() {
        return data;
    }

    public void setData(List<SharedDeductCostVo> data) {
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
        // The begin time is turned into text and parsed as epoch milliseconds; text that is not a
        // whole number makes parseLong throw NumberFormatException.
        if (EmptyUtils.isNotEmpty(data.get(position).getBeginTime())) {
            holder.startTime.setText(formatDate(Long.parseLong(data.get(position).getBeginTime() + "")));
        } else {
            // Each empty case clears the text, so a recycled row does not show values from the row
            // it held before.
            holder.startTime.setText("");
        }
        // Hidden in every row, so only the start time is visible.
        holder.endTime.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.endTime, View.GONE);
        // The cost is converted to a string, then formatted with "0.00" after a full-width yuan
        // sign.
        if (EmptyUtils.isNotEmpty(data.get(position).getCost())) {
            holder.costMoney.setText("￥ " + FormatUtil.formate(data.get(position).getCost() + "", "0.00"));
        } else {
            holder.costMoney.setText("");
        }

        // Filled only when both descriptions are present, joined by a single space; for example,
        // "2 hours" and "30 km" give "2 hours 30 km".
        if (EmptyUtils.isNotEmpty(data.get(position).getUseTimeDesc()) && EmptyUtils.isNotEmpty(data.get(position).getMileageDesc())) {
            holder.costDetail.setText(data.get(position).getUseTimeDesc() + " " + data.get(position).getMileageDesc());
        } else {
            holder.costDetail.setText("");
        }

        // Marks the final row: with five rows only position 4 shows the end block. The else branch
        // hides the block on recycled views.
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
