package com.brarolix.deposit.view;

import com.brarolix.deposit.view.data.UserDepositViewData;

public interface IUserDepositUpdater {

    /**
     * Receives the deposit amount and status built by UserDepositDataBinding.
     */
    public void updateUserDepositData(UserDepositViewData deposit);
}
