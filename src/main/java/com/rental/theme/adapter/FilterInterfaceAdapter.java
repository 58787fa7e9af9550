/*
 * BaseAdapter that shows each PileInterfaceViewData as a checkbox row for filtering by interface
 * type. Each getView call inflates a fresh row, sets the text and checked state from the item, and
 * tags the row with the item. The shared listener recolors the text and shows or hides a corner
 * triangle whenever a box changes. updateData swaps the list and refreshes.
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
import com.rental.theme.view.data.PileInterfaceViewData;

import java.util.List;

public class FilterInterfaceAdapter extends BaseAdapter {

    private final Context mContext;
    private List<PileInterfaceViewData> datas;

    public FilterInterfaceAdapter(Context context,List<PileInterfaceViewData> datas) {
        this.mContext =context;
        this.datas = datas;

    }

    @Override
    public int getCount() {

        // A null list gives zero rows; getItem and getView index the list directly.
        return datas==null?0:datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 接口类型
     */
    @Override
    public View getView(int position, View _view, ViewGroup parent) {

        // The recycled view is ignored, so each call inflates a new row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.interface_type, null);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        // The listener is attached before setChecked. A checked item therefore fires it and starts
        // highlighted with the triangle shown, while an unchecked item keeps the gray text and
        // hidden triangle set here.
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        ImageView tag = (ImageView) view.findViewById(R.id.top_right_triangle);
        tag.setVisibility(View.GONE);
        // The triangle is stored as the checkbox tag so the single shared listener can find the
        // triangle of the row that changed.
        checkBox.setTag(tag);
        checkBox.setTextColor(mContext.getResources().getColor(R.color.hkr_color_2));
        checkBox.setText(datas.get(position).getInterfaceName());
        // Callers can read the row's data item back from the view tag.
        view.setTag(datas.get(position));

        checkBox.setChecked(datas.get(position).isCheked());

        return view;
    }
    /**
     * Shared by every row. It only changes appearance and does not write the checked state back to
     * the data item.
     */
    private final  CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, compoundButton, isChecked);

            ImageView tag = (ImageView) compoundButton.getTag();
            if(isChecked){
                compoundButton.setTextColor(mContext.getResources().getColor(R.color.hkr_color_6));
                tag.setVisibility(View.VISIBLE);
            }
            else{
                compoundButton.setTextColor(mContext.getResources().getColor(R.color.hkr_color_2));
                tag.setVisibility(View.GONE);
            }

        }
    };

    public void updateData(List<PileInterfaceViewData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
