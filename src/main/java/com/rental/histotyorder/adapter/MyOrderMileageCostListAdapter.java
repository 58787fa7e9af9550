/*
 * Lists mileage cost segments in a ListView, showing each segment's mileage in kilometres, its
 * name and its cost in yuan. Only the first row shows the start-mileage block. Every row is
 * disabled, so none reacts to taps. Rows are recycled through a holder stored as the view tag, and
 * setData swaps the list and refreshes.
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
import com.soltevio.netmodule.bean.order.MileageCostDetail;
import com.rental.histotyorder.R;
import com.rental.theme.utils.FormatUtil;

import java.util.List;

public class MyOrderMileageCostListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<MileageCostDetail> data;

    public MyOrderMileageCostListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<MileageCostDetail> getData() {
        return data;
    }

    public void setData(List<MileageCostDetail> data) {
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
        // Together with isEnabled returning false for each position, no row reacts to taps or
        // shows a pressed state.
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
            convertView = mInflater.inflate(R.layout.item_my_order_mileage_cost, null);
            holder.endMileage = convertView.findViewById(R.id.endMileage);
            holder.costDetail = convertView.findViewById(R.id.costDetail);
            holder.costMoney = convertView.findViewById(R.id.costMoney);
            holder.startMileageLinear = convertView.findViewById(R.id.startMileageLinear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The unit string is appended to the raw mileage value.
        holder.endMileage.setText(data.get(position).getMileage() + context.getResources().getString(R.string.unit_kilometres));
        // The cost is formatted with the "0.00" pattern after a full-width yuan sign.
        holder.costMoney.setText("￥ " + FormatUtil.formate(data.get(position).getCost(), "0.00"));
        holder.costDetail.setText(data.get(position).getName());
        // Both branches set visibility because a recycled view may come from any row; without the
        // else, a view that was the first row would keep its start block. For example, with three
        // rows only position 0 shows it.
        if (position == 0) {
            holder.startMileageLinear.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.startMileageLinear, View.VISIBLE);
        } else {
            holder.startMileageLinear.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.startMileageLinear, View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView endMileage;
        private TextView costDetail;
        private TextView costMoney;
        private LinearLayout startMileageLinear;
    }
}
