/*
 * Feeds a ListView with one row per mileage cost step, showing the end mileage with its unit, the
 * step's name, and its cost after a ￥ prefix. setData swaps the list and requests a refresh, and
 * getView reuses row views through a ViewHolder stored as the view tag. Rows report themselves as
 * not enabled, so they take no taps or selection.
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
import com.soltevio.netmodule.bean.order.MileageCostDetail;
import com.rental.currentorder.R;
import com.rental.theme.utils.FormatUtil;

import java.util.List;

public class MileageCostListAdapter extends BaseAdapter {
    private List<MileageCostDetail> data;
    private Context context;
    private LayoutInflater mInflater;
    private class ViewHolder {
        private TextView endMileage;
        private TextView costDetail;
        private TextView costMoney;
        private LinearLayout startMileageLinear;
    }

    public MileageCostListAdapter(Context cxt) {
        context = cxt;
        mInflater = LayoutInflater.from(cxt);
    }

    public List<MileageCostDetail> getData() {
        return data;
    }

    /**
     * Replaces the list reference and refreshes the view; a null list shows no rows because
     * getCount then returns 0.
     */
    public void setData(List<MileageCostDetail> data) {
        this.data = data;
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
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Returns the position itself, not the MileageCostDetail stored at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and tags a holder onto it, and a recycled row reads that
        // holder back, so findViewById runs once per row view.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_mileage_cost, null);
            holder.endMileage = convertView.findViewById(R.id.endMileage);
            holder.costDetail = convertView.findViewById(R.id.costDetail);
            holder.costMoney = convertView.findViewById(R.id.costMoney);
            holder.startMileageLinear = convertView.findViewById(R.id.startMileageLinear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.endMileage.setText(data.get(position).getMileage() + context.getResources().getString(R.string.unit_kilometres));
        // The cost is formatted with the 0.00 pattern, giving two decimal places after the ￥
        // prefix.
        holder.costMoney.setText("￥ " + FormatUtil.formate(data.get(position).getCost(), "0.00"));
        holder.costDetail.setText(data.get(position).getName());
        // Only the first row shows the start-mileage block; the else branch hides it again on a
        // recycled view that last showed row 0.
        if (position == 0) {
            holder.startMileageLinear.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.startMileageLinear, View.VISIBLE);
        } else {
            holder.startMileageLinear.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.startMileageLinear, View.GONE);
        }
        return convertView;
    }
}
