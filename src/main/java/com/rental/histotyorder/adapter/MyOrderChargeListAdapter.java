/*
 * Lists charging records in a ListView, each row showing the record's input time and its energy
 * followed by the unit string unit_degree. Rows are recycled through a holder stored as the view
 * tag. setData swaps the list reference and refreshes the view.
 */
package com.rental.histotyorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltevio.netmodule.bean.order.HistoryChargeOrderData;
import com.rental.histotyorder.R;
import com.rental.theme.utils.FormatUtil;

import java.util.List;

public class MyOrderChargeListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Null until setData is called; the adapter keeps the caller's list reference, not a copy.
     */
    private List<HistoryChargeOrderData.PayloadBean.ChargBillingInfoBean.ChargingBillingReportsesBean> data;

    public MyOrderChargeListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<HistoryChargeOrderData.PayloadBean.ChargBillingInfoBean.ChargingBillingReportsesBean> getData() {
        return data;
    }

    public void setData(List<HistoryChargeOrderData.PayloadBean.ChargBillingInfoBean.ChargingBillingReportsesBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData, or after setData(null), the list shows no rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the view lookups run only for new rows; recycled rows reuse the holder
        // stored as the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_my_order_action_list, null);
            holder.date = convertView.findViewById(R.id.date);
            holder.content = convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.date.setText(data.get(position).getInputTime());
        // The kilowatt value is formatted with the pattern "0.00" and followed by the localized
        // unit text.
        holder.content.setText(FormatUtil.formate(data.get(position).getKilowatt(), "0.00") + context.getResources().getString(R.string.unit_degree));

        return convertView;
    }

    private class ViewHolder {
        private TextView date;
        private TextView content;
    }
}
