/*
 * Only method signatures, with no constants or default bodies, so an implementing view must supply
 * each of them.
 */
package com.rental.branch.view;

/**
 * Outcomes of deposit and pre-authorization handling that the view reacts to, from navigation to
 * error display.
 */
public interface IDepositAndPreAuthViewImpl {

    void showNetError();

    void closePageToRentalOrder();

    /**
     * Backing out a deposit application reports success and failure through two separate callbacks
     * with no arguments.
     */
    void backoutDepositApplySuccess();

    void backoutDepositApplyFailer();

    /**
     * Paired with removeCover below.
     */
    void addCover();

    void removeCover();

    void finishCurrentPage();

    void toPayDeposit();

    void driveLicenseExpired();

    void acountForbid();

    /**
     * Takes an order id as a String to request pre-authorization details.
     */
    void requestPreAuthInfo(String orderId);

    void showMessage(String message);

    void refreshVehicleList();

    void closePageToBookOrder();

    void contactCustomerService();

    void reloadValuationPackageList();

    void checkUser();

    void toDriverLicenseCertificationPage();

    void showSelectReturnBranchDialog();

    void refreshMakeSureToBookVehicleActivity();
}
