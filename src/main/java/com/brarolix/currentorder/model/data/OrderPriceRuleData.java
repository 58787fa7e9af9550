/*
 * Turns the price rule styles of a current rental order response into a list on the shared view
 * object. fillData runs judgeData, which copies each AppStyle's title, color and content into new
 * AppStyle objects when OrderJudgeData reports the list present. It then hands that list to the
 * view.
 */
package com.brarolix.currentorder.model.data;

import com.soltevio.netmodule.bean.order.AppStyle;
import com.soltevio.netmodule.bean.order.CurrentOrderRentalData;
import com.brarolix.currentorder.model.judge.OrderJudgeData;
import com.brarolix.currentorder.view.data.CurrentRentalOrderViewData;

import java.util.ArrayList;
import java.util.List;

public class OrderPriceRuleData {

    private CurrentRentalOrderViewData viewData;

    private List<AppStyle> appStyleList = new ArrayList<>();

    public OrderPriceRuleData(CurrentRentalOrderViewData viewData) {
        this.viewData = viewData;
    }

    public void fillData(CurrentOrderRentalData data) {
        judgeData(data);

        viewData.setPriceRuleList(appStyleList);
    }

    private void judgeData(CurrentOrderRentalData data) {
        OrderJudgeData judge = new OrderJudgeData(data);
        if (judge.isHaveAppStyleList()) {
            for (AppStyle appstyle : ((CurrentOrderRentalData.PayloadBean)data.getPayload()).getAppStyleList()) {
                AppStyle newStyle = new AppStyle();
                newStyle.setTitle(appstyle.getTitle());
                // The color is trimmed so that surrounding whitespace does not reach the view; a
                // null color would throw NullPointerException at this call.
                newStyle.setColor(appstyle.getColor().trim());
                newStyle.setContent(appstyle.getContent());

                appStyleList.add(newStyle);
            }
        }
    }
}
