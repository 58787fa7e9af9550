/*
 * Shows action records as display-only list rows, using the same row layout as the action list but
 * appending a power unit label to each action name. The label is read from resources once in the
 * constructor. setData replaces the list and refreshes it, and getView recycles rows through a
 * holder stored in the view tag.
 */
package com.rental.chargeorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltevio.netmodule.bean.order.ActionListBean;
import com.rental.chargeorder.R;

import java.util.List;

public class ChargeDetailAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ActionListBean> data;
    private String powerUnit;

    public ChargeDetailAdapter(Context context) {
        powerUnit = context.getResources().getString(R.string.current_charge_power_unit);
        this.mInflater = LayoutInflater.from(context);
    }

    public List<ActionListBean> getData() {
        return data;
    }

    public void setData(List<ActionListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list yet there are no rows, so the adapter can be attached before any data
        // arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the record; getData gives access to the backing list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_charge_action_list, null);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.date.setText(data.get(position).getTime());
        // The name and the unit are joined with no separator, so a name of 7.5 reads as 7.5
        // followed directly by the unit label.
        holder.content.setText(data.get(position).getActionName() + powerUnit);
        return convertView;
    }

    private class ViewHolder {
        private TextView date;
        private TextView content;
    }
}
