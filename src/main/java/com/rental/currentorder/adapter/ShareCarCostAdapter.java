/*
 * List adapter that shows one row per shared-deduction record. Each row shows the start time
 * formatted from the record's begin timestamp, the usage and mileage descriptions joined by a
 * space, and the cost after a yuan sign. Rows are recycled through a view holder stored as the
 * view's tag. Only the last row shows the end-time block, and no row takes clicks.
 */
package com.rental.currentorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.order.SharedDeductDetailData;
import com.rental.currentorder.R;
import com.rental.theme.utils.DateUtil;

import java.util.List;

public class ShareCarCostAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The list is stored as passed and must not be null, because getCount calls size() on it
     * without a check.
     */
    private List<SharedDeductDetailData> mData;

    public ShareCarCostAdapter(Context context, List<SharedDeductDetailData> data) {
        // 根据context上下文加载布局
        this.mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A new row is inflated from item_share_cost with the parent used for layout params but
        // not attached, and its four child views are cached in a holder tagged on the view. A
        // recycled row skips inflation and reuses that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 获得view
            view = mInflater.inflate(R.layout.item_share_cost, parent, false);


            viewHolder.tvShareCostStartTime = (TextView) view
                    .findViewById(R.id.tvShareCostStartTime);
            viewHolder.tvShareCostDetail = (TextView) view
                    .findViewById(R.id.tvShareCostDetail);
            viewHolder.tvShareCostMoney = (TextView) view
                    .findViewById(R.id.tvShareCostMoney);
            viewHolder.llEndTime = (LinearLayout) view
                    .findViewById(R.id.llEndTime);
            view.setTag(viewHolder);
        } else {
            // 获得缓存的view
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // 通过getItem获得数据
        SharedDeductDetailData data = (SharedDeductDetailData) getItem(position);

        // 设置各个控件的值
        viewHolder.tvShareCostStartTime.setText(DateUtil.timeStamp2Date(data.getBeginTime(),"yyyy-MM-dd HH:mm:ss"));
        // String concatenation shows a null description as the text "null".
        viewHolder.tvShareCostDetail.setText(data.getUseTimeDesc() + " " + data.getMileageDesc());
        viewHolder.tvShareCostMoney.setText("￥ " + data.getCost());
        // Both branches set visibility because a recycled view may still carry the state of
        // another position. Each change is also reported to VdsAgent.
        if (position == getCount() - 1){
            viewHolder.llEndTime.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.llEndTime, View.VISIBLE);
        }else {
            viewHolder.llEndTime.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.llEndTime, View.GONE);
        }
        return view;
    }

    /**
     * Holds the child views found once per inflated row, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    private class ViewHolder {
        private TextView tvShareCostStartTime;
        private TextView tvShareCostDetail;
        private TextView tvShareCostMoney;
        private LinearLayout llEndTime;
    }


    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Together with areAllItemsEnabled, this makes every row display-only, so rows cannot be
     * clicked or selected.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
