/*
 * Renders the price rule line as HTML: the constructor loads the label strings and builds three
 * format templates, and update picks a template by the bill rule's degree type, fills in its money
 * values and sets the resulting Spanned on the price text view.
 */
package com.brarolix.chargeorder.view;

import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;

import com.brarolix.chargeorder.R;
import com.brarolix.chargeorder.view.holder.ChargeCardVarHolder;
import com.brarolix.chargeorder.view.holder.ChargeCardViewHolder;
import com.brarolix.chargeorder.viewmodel.ICurrentChargeOrderViewModel;

/**
 * 价格信息
 * 包含：费率，费率说明
 */
public class PriceInfoView extends OrderInfoView {

    private String defaultTemp;
    private String serviceTemp;
    private String noServiceTemp;
    private String electricity;
    private String service;
    private String withService;
    private String degree;

    public PriceInfoView(ChargeCardViewHolder viewHolder, FragmentActivity context, ChargeCardVarHolder varHolder, ICurrentChargeOrderViewModel viewModel) {
        super(viewHolder, context, varHolder, viewModel);
        electricity = context.getResources().getString(R.string.charge_electricity_fee);
        // Unlike the other labels, this one is a fixed literal rather than a string resource.
        service = "服务费/度";
        withService = context.getResources().getString(R.string.charge_degree_with_service);
        degree = context.getResources().getString(R.string.unit_degree);

        // Must stay after the label assignments, because the templates concatenate those strings
        // once and keep the values they had at that moment.
        initTemp();
    }

    private void initTemp() {
        defaultTemp = "<font color='#333333'>￥%s</font>"+
                "<font color='#333333'>"+electricity+"</font>"+
                "<font color='#333333'> + ￥%s</font>"+
                "<font color='#333333'>"+service+"</font>";
        // Three %s slots: minimum, maximum and service price; noServiceTemp below takes only the
        // minimum and maximum.
        serviceTemp = "<font color='#333333'>￥%s"+
                "<font color='#333333'>~</font>"+
                "￥%s</font>"+
                "<font color='#333333'>"+withService+"</font>"+
                "<font color='#333333'>￥%s</font>"+
                "<font color='#333333'>/"+degree+")</font>";
        noServiceTemp = "<font color='#333333'>￥%s"+
                "<font color='#333333'>~</font>"+
                "￥%s</font>"+
                "<font color='#333333'>/"+degree;
    }

    public void update() {

        Spanned spanned;
        // Degree type 1 uses the default and service prices, 2 the price range plus service, and
        // any other value the range alone. Example: type 1 with "1.2" and "0.8" yields ￥1.2, then
        // the electricity label, then + ￥0.8服务费/度.
        if (viewModel.chargeBillRules().getDegreeType() == 1) {
            spanned = Html.fromHtml(String.format(defaultTemp,
                    viewModel.chargeBillRules().getDefaultMoney(),
                    viewModel.chargeBillRules().getServiceMondy()));
        } else if (viewModel.chargeBillRules().getDegreeType() == 2) {
            spanned = Html.fromHtml(String.format(serviceTemp,
                    viewModel.chargeBillRules().getMinDegree(),
                    viewModel.chargeBillRules().getMaxDegree(),
                    viewModel.chargeBillRules().getServiceMondy()));
        } else  {
            spanned = Html.fromHtml(String.format(noServiceTemp,
                    viewModel.chargeBillRules().getMinDegree(),
                    viewModel.chargeBillRules().getMaxDegree()));
        }
        viewHolder.getTvPriceRule().setText(spanned);
    }
}
