/*
 * BaseAdapter that shows each PartnerOperatorViewData as a checkbox row for filtering by operator,
 * reusing the interface_type row layout. Each getView call inflates a new row, sets the name and
 * checked flag, and tags the row with its item. The shared listener highlights the text and
 * toggles a corner triangle on each change. updateData replaces the list and refreshes.
 */
package com.rental.theme.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.theme.R;
import com.rental.theme.view.data.PartnerOperatorViewData;

import java.util.List;

public class FilterOperatorAdapter extends BaseAdapter {


    private Context mContext;
    private List<PartnerOperatorViewData> datas;

    public FilterOperatorAdapter(Context context, List<PartnerOperatorViewData> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView index the list directly.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View _view, ViewGroup parent) {

        // The recycled view is ignored, so every call inflates a new row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.interface_type, null);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        // The listener is set before setChecked, so a checked item fires it and starts highlighted
        // with its triangle visible.
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        ImageView tag = (ImageView) view.findViewById(R.id.top_right_triangle);
        tag.setVisibility(View.GONE);
        // The triangle is stored as the checkbox tag so the shared listener reaches the right
        // row's triangle.
        checkBox.setTag(tag);
        checkBox.setTextColor(mContext.getResources().getColor(R.color.hkr_color_2));
        checkBox.setText(datas.get(position).name);
        view.setTag(datas.get(position));

        checkBox.setChecked(datas.get(position).checked);

        return view;
    }

    /**
     * Public and shared by all rows. It updates only colors and the triangle, not the item's
     * checked field.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
            ImageView tag = (ImageView) compoundButton.getTag();
            if (isChecked) {
                compoundButton.setTextColor(mContext.getResources().getColor(R.color.hkr_color_6));
                tag.setVisibility(View.VISIBLE);
            } else {
                compoundButton.setTextColor(mContext.getResources().getColor(R.color.hkr_color_2));
                tag.setVisibility(View.GONE);
            }

        }
    };


    public void updateData(List<PartnerOperatorViewData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
