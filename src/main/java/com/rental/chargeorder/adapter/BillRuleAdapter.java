/*
 * Lists pricing rules as rows that show a start-end time span and an HTML-styled price line. The
 * constructor reads two unit labels from resources once and builds them into a format template.
 * getView fills that template for each rule and renders it with Html.fromHtml into a recycled row.
 */
package com.rental.chargeorder.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rental.chargeorder.R;
import com.rental.chargeorder.view.data.GetChargeRulesViewData;

import java.util.List;

public class BillRuleAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<GetChargeRulesViewData> billRule;
    private String degree;
    private String service;
    private String billTemp;


    public BillRuleAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        degree = context.getResources().getString(R.string.unit_degree);
        service = context.getResources().getString(R.string.calculate_with_service_money);
        // The template has two %s slots in order: the first is followed by the service label and
        // the second by the degree label, all in dark grey.
        billTemp = "<font color='#333333'>￥%s</font><font color='#333333'>/" + service + "</font><font color='#333333'>￥%s</font><font color='#333333'>/" + degree + "）</font>";
    }

    public List<GetChargeRulesViewData> getBillRule() {
        return billRule;
    }

    /**
     * Only stores the list and notifies no observers, so rows change on the next layout pass or an
     * explicit notifyDataSetChanged.
     */
    public void setBillRule(List<GetChargeRulesViewData> billRule) {
        this.billRule = billRule;
    }


    @Override
    public int getCount() {
        return billRule == null ? 0 : billRule.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.bill_rule_item, null);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetChargeRulesViewData data = billRule.get(position);
        holder.time.setText(data.getStartTime() + "-" + data.getEndTime());
        // Unit price fills the first slot and service price the second. With 1.2 and 0.8 the row
        // reads ￥1.2/, then the service label, then ￥0.8/, the degree label and a closing bracket.
        Spanned s = Html.fromHtml(String.format(billTemp, data.getUnitPrice(), data.getServicePrice()));
        holder.price.setText(s);
        return convertView;
    }

    private class ViewHolder {
        private TextView time;
        private TextView price;
    }
}
