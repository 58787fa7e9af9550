/*
 * Callback that receives a deposit amount and status to display.
 */
package com.rental.pay.view;

import com.rental.pay.view.data.UserDepositViewData;

public interface IUserDepositUpdater {

    public void updateUserDepositData(UserDepositViewData deposit);
}
