/*
 * Lists place-search results in a ListView, one row per map that carries "name" and "address"
 * entries. getView recycles rows through a ViewHolder kept in the view tag. It styles the first
 * occurrence of the current keyword in each name with SearchStyleSpan and hides the divider on the
 * last row. Callers replace the results and keyword through the setters and must refresh the list
 * themselves.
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
import com.rental.theme.utils.SearchStyleSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PositionResultAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<HashMap<String, String>> searchList = new ArrayList<>();
    private String keyWord = "";

    public PositionResultAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list reference as given. A null list is allowed and makes getCount return 0.
     */
    public void setSearchList(List<HashMap<String, String>> results) {
        this.searchList = results;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }


    @Override
    public int getCount() {
        return searchList == null ? 0 : searchList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids do not identify results.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated only when there is no view to recycle, and its holder is stored
        // in the tag so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.search_result_position, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (null != searchList) {
            // The divider is hidden on the last row and shown on every other. It is set on each
            // bind because recycled rows keep their earlier visibility.
            if (position == searchList.size()-1) {
                holder.line.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.line, View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.line, View.VISIBLE);
            }

            HashMap<String, String> result = searchList.get(position);
            SpannableString text = new SpannableString(result.get("name"));

            // Only the first match is styled, from indexOf to its end. Name "Central Park" with
            // keyword "Park" gives start 8 and end 12.
            if (result.get("name").contains(keyWord)){
                int start = result.get("name").indexOf(keyWord);
                int end = start + keyWord.length();
                text.setSpan(new SearchStyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.name.setText(text);
            // The address is shown as plain text without styling.
            holder.address.setText(result.get("address"));
        }
        return convertView;
    }

    /**
     * Caches the row's views so rebinding a recycled row only changes text and visibility.
     */
    private class ViewHolder {
        private TextView name;
        private TextView address;
        private View line;
    }


}
