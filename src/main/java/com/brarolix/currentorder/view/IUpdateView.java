/*
 * Callback through which CardViewBinding.initView hands over the card view it constructs.
 */
package com.brarolix.currentorder.view;

import com.brarolix.currentorder.view.impl.OrderCardViewImpl;

public interface IUpdateView {
    void setCardView(OrderCardViewImpl cardView);
}
