/*
 * Feeds a list of action records into a ListView as display-only rows, each showing the record's
 * time and action name. setData swaps the list and triggers a redraw, and getView reuses recycled
 * rows through a holder stored in the view tag, so the id lookups happen once per inflated row.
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

public class ActionListOrderAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ActionListBean> data;

    public ActionListOrderAdapter(Context context) {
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
        // A null list, the state before setData is first called, gives zero rows instead of
        // throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so rows don't react to taps or show a pressed state.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the record; callers that need the record should read it
        // through getData.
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
        holder.content.setText(data.get(position).getActionName());
        return convertView;
    }

    private class ViewHolder {
        private TextView date;
        private TextView content;
    }
}
