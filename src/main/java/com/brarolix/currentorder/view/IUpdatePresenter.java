/*
 * Callback through which a receiver is handed the order card presenter.
 */
package com.brarolix.currentorder.view;

import com.brarolix.currentorder.presenter.OrderCardPresenter;

public interface IUpdatePresenter {
    void setPresenter(OrderCardPresenter presenter);
}
