/*
 * Wraps a ConsumptionsDetailInfo behind chained calls. build creates that info object from a
 * context, view holder and fragment manager, and each fillConsume overload passes its view data on
 * to it. build must run before either fillConsume call, because both use the field that build
 * sets.
 */
package com.rental.currentorder.view.component;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.rental.currentorder.view.data.ConsumptionDetailsViewData;
import com.rental.currentorder.view.data.ConsumptionsViewData;
import com.rental.currentorder.view.holder.ConsumptionsViewHolder;

/***
 * 消费明细
 */
public class ConsumptionsDetailBuilder {
    /**
     * Null until build runs. Each later build call replaces it with a new instance that has its
     * own adapters and dialog.
     */
    private          ConsumptionsDetailInfo payConsumeInfo;//消费明细

    /**
     * 构建消费明细
     */
    public ConsumptionsDetailBuilder build(Context context, final ConsumptionsViewHolder viewHolder, FragmentManager fragmentManager) {
        payConsumeInfo = new ConsumptionsDetailInfo(context, viewHolder, fragmentManager);
        return this;
    }

    public ConsumptionsDetailBuilder fillConsume(ConsumptionsViewData consumptions) {
        payConsumeInfo.fillData(consumptions);
        return this;
    }

    public ConsumptionsDetailBuilder fillConsume(ConsumptionDetailsViewData consumptionDetails) {
        payConsumeInfo.fillData(consumptionDetails);
        return this;
    }
}
