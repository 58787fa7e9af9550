/*
 * Base list adapter for an order's action rows. It holds the list the caller sets, inflates
 * item_my_order_action_list only when no row can be recycled, caches the two TextViews in a
 * ViewHolder tag, and asks the subclass for the two strings of each element.
 */
package com.rental.histotyorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rental.histotyorder.R;

import java.util.List;

/**
 * Lists an order's actions: the time (or value) beside the action name. The subclasses differ
 * only in the element type and how it gives these two texts.
 */
public abstract class OrderActionListAdapter<T> extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<T> data;

    public OrderActionListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference and refreshes the attached list view; passing null
     * empties it.
     */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be bound before any data arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes data is set; the list only asks for positions below
        // getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow elements across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent the inflater does not apply the item root's layout params.
            convertView = mInflater.inflate(R.layout.item_my_order_action_list, null);
            holder.date = convertView.findViewById(R.id.date);
            holder.content = convertView.findViewById(R.id.content);
            // The holder rides on the view's tag, so a recycled convertView skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call, overwriting whatever a recycled row showed before.
        holder.date.setText(getTime(data.get(position)));
        holder.content.setText(getActionName(data.get(position)));
        return convertView;
    }

    protected abstract String getTime(T item);

    protected abstract String getActionName(T item);

    private class ViewHolder {
        private TextView date;
        private TextView content;
    }
}
