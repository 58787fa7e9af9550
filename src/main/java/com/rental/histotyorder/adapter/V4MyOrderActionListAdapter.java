package com.rental.histotyorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltevio.netmodule.bean.order.V4RentalCurrentOrderInfoData;
import com.rental.histotyorder.R;

import java.util.List;

/**
 * Lists a rental order's operations (V4 data): the time (or value) beside the operation name.
 */
public class V4MyOrderActionListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<V4RentalCurrentOrderInfoData.Operation> data;

    public V4MyOrderActionListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<V4RentalCurrentOrderInfoData.Operation> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_my_order_action_list, null);
            holder.date = convertView.findViewById(R.id.date);
            holder.content = convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.date.setText(data.get(position).getTime());
        holder.content.setText(data.get(position).getActionName());
        return convertView;
    }

    private class ViewHolder {
        private TextView date;
        private TextView content;
    }
}
