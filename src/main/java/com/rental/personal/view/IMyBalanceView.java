/*
 * Separate callbacks deliver the first page and further pages of balance data, plus empty-result,
 * item-click wiring and network-error hooks.
 */
package com.rental.personal.view;

import com.soltevio.netmodule.bean.personal.MyBalanceData;
import com.rental.theme.event.OnRecycleViewItemClickListener;

public interface IMyBalanceView {
    void showFirstPage(MyBalanceData myBalanceData);
    void showMoreList(MyBalanceData myBalanceData);
    void hasNoResult();
    void setOnItemClickListener(OnRecycleViewItemClickListener onItemClickListener);
    void showNetError();
}
