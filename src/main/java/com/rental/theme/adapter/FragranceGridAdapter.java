/*
 * A ListView/GridView adapter that shows each entry's name in a TextView and marks one entry as
 * selected. setData and setSelection replace the state and redraw; getView restyles every row on
 * each call, so reused views never keep an old selection.
 */
package com.rental.theme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rental.theme.R;
import com.rental.theme.view.data.FragranceGridViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of choices (names); the selected one is outlined and coloured.
 */
public class FragranceGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<FragranceGridViewData> data = new ArrayList<>();
    /**
     * -1 means no entry is selected, since no position equals it.
     */
    private int selection = -1;

    public FragranceGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FragranceGridViewData> list) {
        // Copies the entries, so the caller's list can change without affecting the grid; null
        // leaves the grid empty.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FragranceGridViewData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item layout's root must be a TextView, because both a recycled view and a fresh one
        // are cast to it.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_fragrance_grid, parent, false));
        textView.setText(data.get(position).getName());
        boolean selected = position == selection;
        // The selected state lets the layout's state-list background draw the outline.
        textView.setSelected(selected);
        textView.setTextColor(context.getResources().getColor(selected ? R.color.hkr_color_56 : R.color.hkr_color_2));
        return textView;
    }
}
