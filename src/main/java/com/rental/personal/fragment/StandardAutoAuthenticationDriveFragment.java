/*
 * Fills in a driving licence from photos of its front and back, then submits it. Photo choices
 * come in as bus events marked with this class's simple name. A front result copies the read
 * fields into the single shared driveInfo object, and a back result only stores its photo path. A
 * server prefill, the user's typed name and archive number, and the next button's state are all
 * read from or written to that same object. Registration on the bus in onCreateView is paired with
 * unregistration in onDestroy.
 */
package com.rental.personal.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.personal.R;
import com.rental.personal.activity.AutoIdentifyBaseActivity;
import com.rental.personal.enu.PhotoType;
import com.rental.personal.presenter.mylistener.UploadDriveInfoListener;
import com.rental.personal.view.data.DriveCardBackViewData;
import com.rental.personal.view.data.DriveCardFrontViewData;
import com.rental.theme.enu.PhotoCoverType;
import com.rental.theme.enu.PhotoFromWhere;
import com.rental.theme.event.AutoAuthenticationSelectPhotoEvent;
import com.soltevio.netmodule.bean.user.ArtificialDriverCertificationSubmittedData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.UUID;

/**
 * 自动上传驾驶证图片: the licence's front and back are read from their photos, then submitted.
 */
public class StandardAutoAuthenticationDriveFragment extends AutoAuthenticationHandler {
    /**
     * Consecutive failed scans of the front; at three the manual-review dialog is offered.
     */
    public static int UCRScanRecord = 0;
    /**
     * One object kept for the fragment's life: the prefill, both scan results and the submission
     * all read and write it, so the front and back data accumulate instead of replacing each
     * other.
     */
    private final DriveCardFrontViewData driveInfo = new DriveCardFrontViewData();
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check avoids registering twice when the view is created again, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mView = inflater.inflate(R.layout.fragment_identify_pager_item, null);
        return mView;
    }

    @Override
    protected void initView() {
        // The activity is assigned first because the RxPermissions instance below is built from
        // it.
        activity = ((AutoIdentifyBaseActivity) getActivity());
        super.initView();
        permission = new RxPermissions(activity);
        FrameLayout mFrameLayout = (FrameLayout) mView.findViewById(R.id.item_containt);
        uploadPhotoView.initDriveCardDescribe(true);
        mFrameLayout.addView(uploadPhotoView);
        initDialog(mView.getResources().getString(R.string.user_identify_artificial_drive_card_title));
    }

    @Override
    protected void initData() {
        super.initData();
        // The failure count restarts whenever data is initialised, so scans from an earlier visit
        // don't count toward the three.
        UCRScanRecord = 0;
        presenter.getDriverLicenseInfo(new OnGetDataListener<ArtificialDriverCertificationSubmittedData>() {
            @Override
            public void success(ArtificialDriverCertificationSubmittedData data) {
                // A prefill happens only when both photo URLs are present; if only one exists,
                // nothing is copied and the view stays as it is.
                if (!TextUtils.isEmpty(data.getPayload().getFrontPhotoUrl()) && !TextUtils.isEmpty(data.getPayload().getBackPhotoUrl())) {
                    driveInfo.setDriveCardFrontUrl(data.getPayload().getFrontPhotoUrl());
                    driveInfo.setDriveCardBackUrl(data.getPayload().getBackPhotoUrl());
                    uploadPhotoView.showBelowImage(driveInfo.getDriveCardFrontUrl(), driveInfo.getDriveCardBackUrl());
                }
            }

            // On failure the form is left empty for the user to fill.
            @Override
            public void fail(ArtificialDriverCertificationSubmittedData data, String message) {
            }

            @Override
            public void complete() {
            }
        });
    }

    @Override
    protected void initEvent() {
        uploadPhotoView.setGoToArtificialAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goToArtificialDriveAction();
            }
        });
        uploadPhotoView.setTakeFrontPhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The class's simple name is sent as the mark; selectPhotoEvent drops events whose
                // mark differs, so other screens' photo choices don't reach this fragment.
                openSelectPhotoMenu(PhotoType.TYPE_DRIVE_FRONT.getCode(), StandardAutoAuthenticationDriveFragment.this.getClass().getSimpleName());
            }
        });
        uploadPhotoView.setTakeBackPhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openSelectPhotoMenu(PhotoType.TYPE_DRIVE_BACK.getCode(), StandardAutoAuthenticationDriveFragment.this.getClass().getSimpleName());
            }
        });
        uploadPhotoView.setNextStepAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each tap makes a fresh request id and stores it on the activity before sending,
                // so the request and anything reading the activity's id refer to the same attempt.
                activity.clickNextActionRequestId = UUID.randomUUID().toString();
                showLoading();
                // The typed name and archive number are applied through driveInfo's setters just
                // before sending, so edits made after a scan take precedence over what was read
                // from the photo.
                presenter.uploadDriveInfo(new UploadDriveInfoListener(getContext(), StandardAutoAuthenticationDriveFragment.this),
                        driveInfo.setName(uploadPhotoView.getUserName()).setArchiveNo(uploadPhotoView.getArchiveNo()),
                        activity.clickNextActionRequestId);
            }
        });
        // One watcher serves both fields, so an edit to either one re-evaluates the button.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtnState();
            }
        };
        uploadPhotoView.setNameContentAction(watcher);
        uploadPhotoView.setArchiveNoListener(watcher);
    }

    /** A front-side result fills the licence's fields and its front photo. */
    @Override
    public void updateDriveInfo(DriveCardFrontViewData data, String picPath) {
        // Fields are copied one by one into the kept object rather than replacing it, so a back
        // photo URL that was already stored survives a later front scan.
        super.updateDriveInfo();
        driveInfo.setName(data.getName());
        driveInfo.setDrivingLicenseNo(data.getDrivingLicenseNo());
        driveInfo.setArchiveNo(data.getArchiveNo());
        driveInfo.setVehicleType(data.getVehicleType());
        driveInfo.setIssueDate(data.getIssueDate());
        driveInfo.setExpireDate(data.getExpireDate());
        driveInfo.setDriveCardFrontUrl(picPath);
        uploadPhotoView.updateDriveInfo(driveInfo);
    }

    /** A back-side result sets only the back photo. */
    @Override
    public void updateDriveInfo(DriveCardBackViewData data, String picPath) {
        // Only the back URL changes; the front fields and the name are kept.
        super.updateDriveInfo();
        driveInfo.setDriveCardBackUrl(picPath);
    }

    @Override
    public void updateBtnState() {
        // All four must be non-empty. For example, after a front scan with a typed name but no
        // back photo, the back URL is empty and the button stays disabled. The archive number is
        // watched but not required.
        uploadPhotoView.setNextBtnState(!TextUtils.isEmpty(uploadPhotoView.getUserName())
                && !TextUtils.isEmpty(driveInfo.getDrivingLicenseNo())
                && !TextUtils.isEmpty(driveInfo.getDriveCardFrontUrl())
                && !TextUtils.isEmpty(driveInfo.getDriveCardBackUrl()));
    }

    @Override
    public void executeCancel() {
        // Cancel on the manual-review dialog moves the user to manual review, but only while that
        // dialog is showing.
        if (artificialDialog != null && artificialDialog.isVisible()) {
            artificialDialog.dismiss();
            goToArtificialDriveAction();
        }
    }

    @Override
    public void executeConfirm() {
        // Confirm closes whichever dialogs are visible. For the manual-review dialog it reopens
        // the photo menu for the presenter's current photo type, so the user can try the same side
        // again.
        if (alertDialog != null && alertDialog.isVisible()) {
            alertDialog.dismiss();
        }
        if (artificialDialog != null && artificialDialog.isVisible()) {
            artificialDialog.dismiss();
            if (presenter != null) {
                openSelectPhotoMenu(presenter.getPhotoType(), this.getClass().getSimpleName());
            }
        }
    }

    @Subscribe
    public void selectPhotoEvent(AutoAuthenticationSelectPhotoEvent event) {
        if (event == null || !TextUtils.equals(event.getMark(), this.getClass().getSimpleName())) {
            return;
        }
        // A back photo uses the back cover code, and any other type falls back to the front cover
        // code.
        int code = event.getPhotoType() == PhotoType.TYPE_DRIVE_BACK.getCode()
                ? PhotoCoverType.TAKE_BACK_CODE.getCode() : PhotoCoverType.TAKE_FRONT_CODE.getCode();
        // Way 0 opens the camera, and the type goes into the camera parameters. Way 1 uses a
        // gallery path, and only when that path is non-empty. Any other value is ignored.
        if (event.getSelectPhotoWay() == 0) {
            getCameraParams().setCode(code)
                    .setType(PhotoFromWhere.FROM_DRIVE.getCode() + "")
                    .setFileName(PhotoFromWhere.FROM_DRIVE.getName())
                    .setPhotoType(event.getPhotoType());
            startTakePhoto();
        } else if (event.getSelectPhotoWay() == 1 && !TextUtils.isEmpty(event.getImagePathForSelectPicture())) {
            // In the gallery case the photo type is stored on the presenter before the picture is
            // handled, because the camera parameters aren't used on this path.
            presenter.setPhotoType(event.getPhotoType());
            handleSelectPicture(code, PhotoFromWhere.FROM_DRIVE.getName() + event.getImagePathForSelectPicture());
        }
    }

    @Override
    public void onDestroy() {
        // This mirrors the guarded registration in onCreateView, so the fragment gets no events
        // after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
