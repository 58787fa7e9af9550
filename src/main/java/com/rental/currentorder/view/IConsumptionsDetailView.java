/*
 * Displays consumption information through two showView overloads, one per data type, along with
 * loading and network-error states.
 */
package com.rental.currentorder.view;

import com.rental.currentorder.view.data.ConsumptionDetailsViewData;
import com.rental.currentorder.view.data.ConsumptionsViewData;

public interface IConsumptionsDetailView {
    void showView(ConsumptionDetailsViewData data);

    void showView(ConsumptionsViewData data);

    void showLoading();

    void hideLoading();

    void showNetError();
}
