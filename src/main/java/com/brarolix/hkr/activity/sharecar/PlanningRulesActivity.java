/*
 * Shows the fare rules from a ValuationResultData.PayloadBean passed as a serializable extra under
 * "valuationResultData". It fills in a headline amount, a start price, a mileage unit price and a
 * time unit price. It then builds two lists of time-band prices, one under the mileage fee and one
 * under the time fee. init inflates the layout into the base class container and then fills the
 * views.
 */
package com.brarolix.hkr.activity.sharecar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.soltevio.netmodule.bean.sharecar.ValuationResultData;
import com.brarolix.hkr.R;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.EmptyUtils;

import java.util.List;

/**
 * 计价规则说明
 */
@Route("planningRulesActivity")
public class PlanningRulesActivity extends JStructsBase {

    private View mView;

    @Override protected void init() {
        mView = View.inflate(this, R.layout.activity_planning_rules, container);
        initViews();
    }

    private void initViews() {
        title.setText("计价规则");
        TextView tvPlanAmount = mView.findViewById(R.id.tvPlanAmount);
        TextView tvStartPrice = mView.findViewById(R.id.tvStartPrice);
        TextView tvRegularHoursFee = mView.findViewById(R.id.tvRegularHoursFee);
        LinearLayout llOtherRegularHours = mView.findViewById(R.id.llOtherRegularHours);
        TextView tvRegularHoursFee2 = mView.findViewById(R.id.tvRegularHoursFee2);
        LinearLayout llOtherRegularHours2 = mView.findViewById(R.id.llOtherRegularHours2);
        ValuationResultData.PayloadBean valuationResultData = (ValuationResultData.PayloadBean) getIntent().getExtras()
                .getSerializable("valuationResultData");
        // When the payload is absent or empty the method returns, and every text keeps its layout
        // default.
        if (EmptyUtils.isEmpty(valuationResultData)) {
            return;
        }
        // The discount price wins when it is non-empty; otherwise the original price is shown.
        // Unlike the other prices, this one has no "¥" prefix.
        tvPlanAmount.setText(EmptyUtils.isNotEmpty(valuationResultData.getDiscountPrice()) ? valuationResultData.getDiscountPrice()
                : valuationResultData.getOriginalPrice());
        tvStartPrice.setText("¥" + valuationResultData.getStartPrice());
        tvRegularHoursFee.setText("¥" + valuationResultData.getUnitMileagePrice());
        tvRegularHoursFee2.setText("¥" + valuationResultData.getUnitTimePrice());
        // Mileage time bands go under the mileage fee and time-based bands under the time fee.
        setTimeFeeItem(llOtherRegularHours, valuationResultData.getPeakValleyMileagePrice());
        setTimeFeeItem(llOtherRegularHours2, valuationResultData.getPeakValleyTimePrice());
    }

    private void setTimeFeeItem(LinearLayout llConver, List<ValuationResultData.PayloadBean.PeakValleyRuleVO> discountInfoVOS) {
        // For a null or empty list, removeAllViews is skipped, so the container keeps whatever the
        // layout put in it.
        if (EmptyUtils.isEmpty(discountInfoVOS)) {
            return;
        }
        llConver.removeAllViews();
        for (int i = 0; i < discountInfoVOS.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_time_fee, llConver, false);
            TextView tvTimeFeeTitle = view.findViewById(R.id.tvTimeFeeTitle);
            TextView tvTimeFeePrice = view.findViewById(R.id.tvTimeFeePrice);
            ValuationResultData.PayloadBean.PeakValleyRuleVO coupon = discountInfoVOS.get(i);
            // Each band produces one row. A band with start "07:00", end "09:00" and unit price
            // 1.5 reads "07:00-09:00" with "¥1.5".
            tvTimeFeeTitle.setText(coupon.getStartTime() + "-" + coupon.getEndTime());
            tvTimeFeePrice.setText("¥" + coupon.getUnitPrice());

            llConver.addView(view);
        }
    }

}
