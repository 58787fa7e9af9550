/*
 * Contract for a shop remind view: remind toggle results by shop id, toasts, loading, item
 * removal, limit and marker updates.
 */
package com.rental.branch.view.impl;

public interface IVehicleRemindView {
    void turnOnRemindSuccess(long shopId);
    void turnOffRemindSuccess(long shopId);
    void turnOffRemindSuccess();
    void showToast(String msg);
    void hideLoading();
    void removeItem();
    void toRemindUpperLimit();
    void updateMarkerAndRemindStatus(int isRemind,String code, long shopId);
    void setNoRemindShop();
    int getFromType();

}
