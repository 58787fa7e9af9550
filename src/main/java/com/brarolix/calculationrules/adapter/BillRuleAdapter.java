/*
 * Builds one list row per charge-rule entry, showing its time span and an HTML-colored price line.
 * Rows are recycled through a ViewHolder kept in each row's tag. The rule list comes in through
 * setBillRule. The adapter never notifies the list of changes itself, so the list should be set
 * before the adapter is attached.
 */
package com.brarolix.calculationrules.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarolix.calculationrules.R;
import com.brarolix.calculationrules.view.data.GetChargeRulesViewData;

import java.util.List;

public class BillRuleAdapter extends BaseAdapter {
    private String billTemp;
    private LayoutInflater mInflater;
    private List<GetChargeRulesViewData> billRule;
    private String degree;
    private String service;

    public BillRuleAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        degree = context.getResources().getString(R.string.unit_degree);
        service=context.getResources().getString(R.string.calculate_with_service_money);
        // The template has two %s slots: the first takes the unit price and the second the service
        // price, each followed by a resource label. For example, prices "1.2" and "0.8" give
        // "￥1.2/<service label>￥0.8/<degree label>）".
        billTemp="<font color='#333333'>￥%s</font><font color='#333333'>/"+service+"</font><font color='#333333'>￥%s</font><font color='#333333'>/"+degree+"）</font>";
    }

    public List<GetChargeRulesViewData> getBillRule() {
        return billRule;
    }

    public void setBillRule(List<GetChargeRulesViewData> billRule) {
        this.billRule = billRule;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an attached ListView draws no rows until setBillRule
        // supplies data.
        if (billRule == null)
            return 0;
        return billRule.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Only a new row is inflated and has its two TextViews looked up; a recycled convertView
        // reuses the holder stored in its tag, which skips the repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.bill_rule_item, null);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are read straight from billRule by position; getCount keeps position within its
        // size.
        GetChargeRulesViewData getChargeRulesViewData = billRule.get(position);
        viewHolder.time.setText(getChargeRulesViewData.getStartTime() + "-" + getChargeRulesViewData.getEndTime());
        // Html.fromHtml turns the font tags into colored spans, so the price TextView gets styled
        // text rather than raw markup.
        Spanned plusPrice = Html.fromHtml(String.format(billTemp, getChargeRulesViewData.getUnitPrice(), getChargeRulesViewData.getServicePrice()));
        viewHolder.price.setText(plusPrice);
        return convertView;
    }

    private class ViewHolder {
        private TextView time;
        private TextView price;

    }
}
