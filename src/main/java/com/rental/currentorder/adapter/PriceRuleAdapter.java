/*
 * Adapts a list of AppStyle items to a list widget; setData swaps the list and notifies observers
 * so the rows are rebuilt. Each row reuses a recycled view when one is given and inflates the
 * layout only when none exists.
 */
package com.rental.currentorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rental.currentorder.R;
import com.soltevio.netmodule.bean.order.AppStyle;

import java.util.List;

/**
 * Read-only list of an order's price rules: each row shows a rule's title and content.
 */
public class PriceRuleAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<AppStyle> data;

    public PriceRuleAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<AppStyle> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the widget asks getView and getItem for no position
        // before setData is called.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order_vehicle_price_rule, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(data.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.content)).setText(data.get(position).getContent());
        return convertView;
    }
}
