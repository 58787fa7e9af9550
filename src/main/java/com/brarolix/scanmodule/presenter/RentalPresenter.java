/*
 * Runs the rental flow for a scanned vehicle: `scanVehicleData` fetches the vehicle through
 * `RentalModel`, fills the holder view and remembers the vehicle id, and `askRental` later sends
 * that id and routes the server's answer to a notice, a navigation on `IRentalView` or one of
 * several prepared dialogs. Every `ConfirmDialog` is built once in the constructor with this
 * presenter as its event handler, so `executeConfirm` and `executeCancel` tell them apart only by
 * which one is visible. `setFragmentManager` must be called before `askRental` can show any
 * dialog.
 */
package com.brarolix.scanmodule.presenter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.welrimex.personalmodule.enu.AuthStatus;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.component.ConfirmDialog;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.NoticeDialog;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.event.JConfirmEvent;
import com.brarolix.scanmodule.R;
import com.brarolix.scanmodule.holder.RentalView;
import com.brarolix.scanmodule.model.RentalModel;
import com.brarolix.scanmodule.view.IRentalView;
import com.brarolix.scanmodule.view.data.AskRentalResult;
import com.brarolix.scanmodule.view.data.RentalViewData;

public class RentalPresenter extends CommandPresenter implements JConfirmEvent {

    private RentalModel model;

    private RentalView view;

    /**
     * Tag passed to every dialog `show` call.
     */
    private static final String LAYER = "layer";

    private FragmentManager fragmentManager;

    private String vehicleId;

    private IRentalView rentalView;

    /**
     * Deposit amount from the last `askRental` answer that asked for a deposit, handed to the
     * pay-deposit page on confirm.
     */
    private String mDepositAmount;

    /**
     * All five confirm dialogs share this presenter as their `JConfirmEvent`, so a button press
     * reaches `executeConfirm` or `executeCancel` without saying which dialog sent it.
     */
    private ConfirmDialog checkDialog = null;
    private ConfirmDialog unfinishedDialog = null;
    private ConfirmDialog forbidDialog = null;
    private ConfirmDialog notEnoughDepositDialog = null;
    private ConfirmDialog driveLicenseExpiredDialog = null;

    /**
     * Notice dialog for server-reported errors; it gets no event handler, so its button does not
     * reach `executeConfirm` or `executeCancel`.
     */
    private NoticeDialog warnDialog = null;

    public RentalPresenter(Context context, RentalView view, IRentalView iRentalView) {
        super(context);
        this.context = context;
        this.view = view;
        model = new RentalModel(context);
        this.rentalView = iRentalView;
        // Each confirm dialog gets a message title, a confirm label naming its follow-up action,
        // and the same wait-a-moment cancel label.
        String dialogCheck = context.getResources().getString(R.string.dialog_check_msg);
        String dialogCheckYes = context.getResources().getString(R.string.dialog_authenication_now);
        String dialogCheckNo = context.getResources().getString(R.string.dialog_wait_a_moment);
        checkDialog = new ConfirmDialog();
        checkDialog.setEvent(this);
        checkDialog.setTitle(dialogCheck);
        checkDialog.setConfirm(dialogCheckYes);
        checkDialog.setCancel(dialogCheckNo);

        String dialogUnfinished = context.getResources().getString(R.string.dialog_unfinished_msg);
        String dialogUnfinishedYes = context.getResources().getString(R.string.dialog_see_now);
        String dialogUnfinishedNo = context.getResources().getString(R.string.dialog_wait_a_moment);
        unfinishedDialog = new ConfirmDialog();
        unfinishedDialog.setEvent(this);
        unfinishedDialog.setTitle(dialogUnfinished);
        unfinishedDialog.setConfirm(dialogUnfinishedYes);
        unfinishedDialog.setCancel(dialogUnfinishedNo);

        String dialogForbid = context.getResources().getString(R.string.dialog_forbid_msg);
        String dialogForbidYes = context.getResources().getString(R.string.dialog_connect_now);
        String dialogForbidNo = context.getResources().getString(R.string.dialog_wait_a_moment);
        forbidDialog = new ConfirmDialog();
        forbidDialog.setEvent(this);
        forbidDialog.setTitle(dialogForbid);
        forbidDialog.setConfirm(dialogForbidYes);
        forbidDialog.setCancel(dialogForbidNo);

        String notEnoughDeposit = context.getResources().getString(R.string.dialog_not_enough_msg);
        String notEnoughDepositYes = context.getResources().getString(R.string.dialog_to_charge_now);
        String notEnoughDepositNo = context.getResources().getString(R.string.dialog_wait_a_moment);
        notEnoughDepositDialog = new ConfirmDialog();
        notEnoughDepositDialog.setEvent(this);
        notEnoughDepositDialog.setTitle(notEnoughDeposit);
        notEnoughDepositDialog.setConfirm(notEnoughDepositYes);
        notEnoughDepositDialog.setCancel(notEnoughDepositNo);

        String dialogDriveLicenseExpired = context.getResources().getString(R.string.dialog_expired_msg);
        String dialogLicenseExpiredYes = context.getResources().getString(R.string.dialog_upload_now);
        String dialogLicenseExpiredNo = context.getResources().getString(R.string.dialog_wait_a_moment);
        driveLicenseExpiredDialog = new ConfirmDialog();
        driveLicenseExpiredDialog.setEvent(this);
        driveLicenseExpiredDialog.setTitle(dialogDriveLicenseExpired);
        driveLicenseExpiredDialog.setConfirm(dialogLicenseExpiredYes);
        driveLicenseExpiredDialog.setCancel(dialogLicenseExpiredNo);

        // Only the button label is set here; `askRental` sets the title from the server message
        // each time it shows this dialog.
        String dialogWarnYes = context.getResources().getString(R.string.dialog_warn_yes);
        warnDialog = new NoticeDialog();
        warnDialog.setConfirm(dialogWarnYes);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Looks up the vehicle by the scanned number; on success the returned id is kept for
     * `askRental` and the holder is filled and opened.
     */
    public void scanVehicleData(String vehicleNo) {
        model.request(new OnGetDataListener<RentalViewData>() {
            @Override
            public void success(RentalViewData response) {
                vehicleId = response.id;
                view.fillData(response);
                view.open();
            }

            @Override
            public void fail(RentalViewData response, String errorMsg) {
                // Both branches show the empty state, so any failure message, including null, ends
                // the same way.
                if(errorMsg != null && "error data".equals(errorMsg)) {
                    view.noData();
                } else {
                    view.noData();
                }
            }

            @Override
            public void complete() {
            }
        },vehicleNo);
    }

    /**
     * Sends the `vehicleId` stored by the last successful scan, which is still null if no scan has
     * succeeded; the `branchId` argument is not passed to the model.
     */
    public void askRental(String branchId) {
        model.askRental(new OnGetDataListener<AskRentalResult>() {
            @Override
            public void success(AskRentalResult response) {
                // The cover is hidden again in `fail` and `complete`, so every outcome removes it.
                rentalView.hideCover();
                // Flags are tested in this fixed order and only the first one equal to 1 acts. For
                // example, an answer with both `needToCheck` and `unfinishedOrder` set to 1 shows
                // only the check dialog.
                if(response.getDepositRefoundIn() == 1) {
                    JMessageNotice jMessageNotice = new JMessageNotice(context, ServerCode.CODE_RENTAL_5.getMessage());
                    jMessageNotice.show();
                } else if(response.askSuccess == 1) {
                    rentalView.toMyOrder(true);
                } else if(response.needToCheck == 1) {
                    checkDialog.show(fragmentManager, LAYER);
                } else if(response.getUnfinishedOrder() == 1) {
                    unfinishedDialog.show(fragmentManager, LAYER);
                } else if(response.getAccountForbib() == 1) {
                    forbidDialog.show(fragmentManager, LAYER);
                } else if(response.unLockFail == 1) {
                    // An unlock failure still moves to the order page after showing the server's
                    // message.
                    JMessageNotice jMessageNotice = new JMessageNotice(context, response.msg);
                    jMessageNotice.show();
                    rentalView.toMyOrder();
                } else if(response.otherError == 1) {
                    warnDialog.setTitle(response.msg);
                    warnDialog.show(fragmentManager, LAYER);
                } else if(response.needPayDeposit == 1 || response.notEnoughDeposit == 1) {
                    // The amount is stored before the dialog shows, because confirming it reads
                    // `mDepositAmount`.
                    mDepositAmount = response.deposit;
                    notEnoughDepositDialog.show(fragmentManager, LAYER);
                } else if(response.getBranchForbib() == 1 || response.getCreditForbib() == 1) {
                    JMessageNotice jMessageNotice = new JMessageNotice(context, response.msg);
                    jMessageNotice.show();
                } else if(response.getDriveLicenseExpired() == 1) {
                    driveLicenseExpiredDialog.show(fragmentManager, LAYER);
                } else {
                    JMessageNotice jMessageNotice = new JMessageNotice(context, ServerCode.CODE_INNER_ERROR.getMessage());
                    jMessageNotice.show();

                }
            }

            @Override
            public void fail(AskRentalResult response, String errorMsg) {
                rentalView.hideCover();
                rentalView.askRentalFailed();
            }

            @Override
            public void complete() {
                rentalView.hideCover();
            }
        }, vehicleId);
    }

    /**
     * Hook from `CommandPresenter` that forwards to the rental view's order page.
     */
    @Override
    protected void toMyOrder() {
        rentalView.toMyOrder();
    }

    /**
     * Cancel carries no dialog identity, so every visible confirm dialog is dismissed.
     */
    @Override
    public void executeCancel() {
        if(checkDialog.isVisible()) {
            checkDialog.dismiss();
        }
        if(unfinishedDialog.isVisible()) {
            unfinishedDialog.dismiss();
        }
        if(forbidDialog.isVisible()) {
            forbidDialog.dismiss();
        }
        if(notEnoughDepositDialog.isVisible()) {
            notEnoughDepositDialog.dismiss();
        }
        if(driveLicenseExpiredDialog.isVisible()) {
            driveLicenseExpiredDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {
        // Each visible dialog runs its own follow-up before it is dismissed; `dismiss` comes after
        // the navigation because the visibility test must still hold when the branch is chosen.
        if(checkDialog.isVisible()) {
            // The auth status code is turned into a String by concatenating it with an empty
            // string.
            rentalView.toCheckUserPage(""+AuthStatus.NOT_AUTHENTICATION.getCode());
            checkDialog.dismiss();
        }
        if(unfinishedDialog.isVisible()) {
            rentalView.toMyOrder();
            unfinishedDialog.dismiss();
        }
        if(forbidDialog.isVisible()) {
            rentalView.toCallPhone();
            forbidDialog.dismiss();
        }
        if(notEnoughDepositDialog.isVisible()) {
            rentalView.toPayDepositPage(mDepositAmount);
            rentalView.hideCover();
            notEnoughDepositDialog.dismiss();
        }
        if(driveLicenseExpiredDialog.isVisible()) {
            rentalView.toCheckUserPage(""+AuthStatus.LICENSE_EXPIRY_AUTHENTICATION.getCode());
            driveLicenseExpiredDialog.dismiss();
        }
    }
}
