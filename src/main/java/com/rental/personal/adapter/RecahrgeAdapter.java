/*
 * Lists recharge rules for an AdapterView. Each row shows a rule's amount, an optional remark
 * chosen by its activity flag or coin count, a colour scheme that depends on whether the rule is
 * checked, and a recommendation band. The list is held by reference, so updateData must be called
 * with the new list before the view redraws. getCount treats a null list as empty.
 */
package com.rental.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevio.netmodule.bean.personal.RechargeData;
import com.rental.personal.R;

import java.util.List;

public class RecahrgeAdapter extends BaseAdapter {
    /**
     * Value of getActivitiesFlag() that marks a rule as an activity rule; any other value falls
     * back to the coin remark.
     */
    private static final int HIGH_LIGHT = 1;
    private List<RechargeData.RechargeRule> datas;
    private final Context mContext;

    public RecahrgeAdapter(Context mContext, List<RechargeData.RechargeRule> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the AdapterView requests no position from getItem or
        // getView.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and its views are looked up again, so each visible
        // property below is set explicitly for every row.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_rule, null);
        final RechargeData.RechargeRule data = datas.get(i);
        LinearLayout itemBg = (LinearLayout) convertView.findViewById(R.id.item_bg);
        TextView tvSum = (TextView) convertView.findViewById(R.id.tv_sum);
        TextView tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
        ImageView redBand = (ImageView) convertView.findViewById(R.id.redBand);
        TextView tvActiveRemark = (TextView) convertView.findViewById(R.id.tv_activities_remark);
        tvSum.setText(data.getAmount() + mContext.getString(R.string.yuan));
        tvRemark.setVisibility(View.VISIBLE);
        tvActiveRemark.setVisibility(View.GONE);
        // Activity rules show the activity remark and fill the remark with the extra amount. Other
        // rules show a coin remark, or hide it when the coin count is 0.
        if (data.getActivitiesFlag()==HIGH_LIGHT){
            tvActiveRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(String.format(mContext.getString(R.string.extra_amount_remark),data.getExtraAmount()));
        }else {
            if (data.getCoinCount()==0){
                tvRemark.setVisibility(View.GONE);
            }else {
                tvRemark.setText(String.format(mContext.getString(R.string.coin_remark), data.getCoinCount()));
            }
        }

        // Checked rows use hkr_color_4 for all three texts and the selected background. Unchecked
        // rows use hkr_color_2 for the amount and activity remark, and hkr_color_3 for the remark.
        if (data.isChecked()) {
            tvSum.setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
            tvRemark.setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
            tvActiveRemark.setTextColor(mContext.getResources().getColor(R.color.hkr_color_4));
            itemBg.setBackgroundResource(R.drawable.recharge_rule_item_true);
        } else {
            tvSum.setTextColor(mContext.getResources().getColor(R.color.hkr_color_2));
            tvRemark.setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
            tvActiveRemark.setTextColor(mContext.getResources().getColor(R.color.hkr_color_2));
            itemBg.setBackgroundResource(R.drawable.recharge_rule_item_false);
        }

        if (data.getRecommend() == 1) {
            redBand.setVisibility(View.VISIBLE);
        } else {
            redBand.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void updateData(List<RechargeData.RechargeRule> rules){
        this.datas = rules;
        notifyDataSetChanged();
    }
}
