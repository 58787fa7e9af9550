/*
 * Holds the deposit amount and status for the deposit screen. They are filled from a launch Bundle
 * and then pushed to an IUserDepositUpdater, and both calls return this so they can be chained.
 */
package com.rental.pay.view.binding;

import android.os.Bundle;

import com.rental.pay.enu.UserDepositStatus;
import com.rental.pay.view.IUserDepositUpdater;
import com.rental.pay.view.data.UserDepositViewData;

/**
 * 跳转到此界面时，需要填入的必要的参数
 */

public class UserDepositDataBinding {

    private String deposit = "0.00";
    private int depositStatus = UserDepositStatus.ALREADY_DEPOSIT.getCode();

    public UserDepositDataBinding build(Bundle bundle){
        // Both keys are read without checks, and Android returns null and 0 for absent keys, which
        // overwrites the field defaults.
        deposit = bundle.getString("deposit_value");
        depositStatus = bundle.getInt("deposit_status");
        return this;
    }

    public UserDepositDataBinding updateDeposit(IUserDepositUpdater updater){
        UserDepositViewData deposit = new UserDepositViewData();
        deposit.setDeposit(this.deposit);
        deposit.setDepositStatus(depositStatus);
        updater.updateUserDepositData(deposit);
        return this;
    }
}
