/*
 * ListView adapter for branch search results. getView recycles rows through a ViewHolder kept in
 * the view's tag and hides the divider above the first row. It styles the first occurrence of the
 * keyword in the branch name with SearchStyleSpan, and joins the distance and free-vehicle count
 * to localized labels. setData and setKeyWord only store values; the caller refreshes the list to
 * apply them.
 */
package com.brarolix.hkr.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.R;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.utils.SearchStyleSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Branch search results of the search window: the name with the keyword styled, the distance and
 * the free vehicles.
 */
public class BranchResultAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount works before setData. A null list set later also counts as zero
     * rows.
     */
    private List<MapBranchViewData> data = new ArrayList<>();
    /**
     * An empty or null keyword means no part of the name is styled.
     */
    private String keyWord = "";

    public BranchResultAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<MapBranchViewData> data) {
        this.data = data;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A new row is inflated without a parent, and its child views are looked up once and
            // kept in the tag. Recycled rows then skip findViewById.
            convertView = mInflater.inflate(R.layout.search_result_branch, null);
            holder.name = (TextView) convertView.findViewById(R.id.address);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.carCount = (TextView) convertView.findViewById(R.id.carCount);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MapBranchViewData branch = data.get(position);
        // The separator line shows above every row except the first.
        int line = position == 0 ? View.GONE : View.VISIBLE;
        holder.line.setVisibility(line);
        // Reports the same visibility change to the GrowingIO SDK, right after the real call.
        VdsAgent.onSetViewVisibility(holder.line, line);
        String name = branch.name == null ? "" : branch.name;
        SpannableString text = new SpannableString(name);
        // Only the first match is styled. For the name "Central Station" and keyword "Station",
        // indexOf gives 8, so the span covers 8 to 15.
        if (keyWord != null && !keyWord.isEmpty() && name.contains(keyWord)) {
            int start = name.indexOf(keyWord);
            text.setSpan(new SearchStyleSpan(Typeface.NORMAL), start, start + keyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.name.setText(text);
        // The distance comes after the branch_distance label, while the vehicle count comes before
        // the can_use_number text.
        holder.distance.setText(context.getString(R.string.branch_distance) + branch.distance);
        holder.carCount.setText(branch.car + context.getString(R.string.can_use_number));
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private TextView distance;
        private TextView carCount;
        private View line;
    }
}
