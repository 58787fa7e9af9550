/*
 * Callback through which a state installs the command behind the order-control button.
 */
package com.rental.chargeorder.presenter;

import com.rental.chargeorder.presenter.command.ICommand;

/**
 * 卡片命令更新接口
 */
public interface IUpdateChargeCommand {
    void updateCommand(ICommand cmd);
}
