/*
 * Drives the ID-card step of automatic identity verification: it fetches any earlier submission,
 * lets the user capture or pick front and back card photos and edit the name, and uploads the
 * result. Card data lives in a lazily created static IDCardFrontViewData that every handler reads
 * and writes through getUserInfo(). It is filled from the server in initData, from photo results
 * in the two updateUserInfo overloads, and from the name field. The next button is enabled only
 * when all four fields are set. Photo-source choices come back as EventBus events, filtered by
 * this class's simple name. onDestroy drops the static cache so a later instance starts empty.
 */
package com.welrimex.personalmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.activity.AutoIdentifyBaseActivity;
import com.welrimex.personalmodule.enu.PhotoType;
import com.welrimex.personalmodule.presenter.mylistener.TemporarySwitchListener;
import com.welrimex.personalmodule.presenter.mylistener.UploadUserInfoListener;
import com.welrimex.personalmodule.view.data.IDCardFrontViewData;
import com.welrimex.personalmodule.view.event.TemporaryEntranceEvent;
import com.soltevio.netmodule.bean.user.ArtificialCardCertificationSubmittedData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.enu.PhotoCoverType;
import com.prilanex.theme.enu.PhotoFromWhere;
import com.prilanex.theme.event.AutoAuthenticationSelectPhotoEvent;
import com.prilanex.theme.utils.CardUtil;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ResourceCode(code = "1002001000", autoBrowse = false)
public class StandardAutoAuthenticationIdFragment extends AutoAuthenticationHandler {
    private View mView;

    /**
     * Reset to 0 each time initData runs.
     */
    public static int UCRScanRecord= 0;

    /**
     * Shared by all instances because it is static; replaced with a fresh object by initUserInfo
     * when nothing is cached, and set to null in onDestroy.
     */
    private static IDCardFrontViewData UserInfo;

    public static IDCardFrontViewData getUserInfo() {
        if (UserInfo == null) {
            UserInfo = new IDCardFrontViewData();
        }
        return UserInfo;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guard prevents registering twice if the view is recreated while the fragment is
        // still registered; onDestroy does the matching unregister.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.mView = inflater.inflate(R.layout.fragment_identify_pager_item, null);
        return this.mView;
    }

    @Override
    protected void initView() {
        super.activity = (AutoIdentifyBaseActivity) getActivity();
        super.initView();

        // uploadPhotoView comes from the parent class and is placed inside this layout's
        // item_containt container after its ID-card description is set up.
        permission = new RxPermissions(activity);
        FrameLayout containtLayout = mView.findViewById(R.id.item_containt);
        uploadPhotoView.initIDCardDescribe();
        containtLayout.addView(uploadPhotoView);
        String title = mView.getResources().getString(R.string.user_identify_artificial_id_card_title);
        initDialog(title);
    }

    @Override
    protected void initData() {
        super.initData();
        // Loading stays visible until success or fail calls hideLoading; complete does nothing.
        UCRScanRecord = 0;
        showLoading();
        presenter.getIdAuthenticationInfo(new OnGetDataListener<ArtificialCardCertificationSubmittedData>() {
            @Override
            public void success(ArtificialCardCertificationSubmittedData t) {
                hideLoading();
                // Name and number are copied only when identity info exists, so fields already in
                // the cache are kept otherwise.
                if (t.getPayload().getIdentityInfo() != null) {
                    getUserInfo().setName(t.getPayload().getIdentityInfo().getName());
                    getUserInfo().setIdCardNo(t.getPayload().getIdentityInfo().getNumber());
                }
                // Only the first credential group is used, and only when the list is non-empty.
                if (t.getPayload().getCredentialInfoGroup() != null && t.getPayload().getCredentialInfoGroup().size() >0 ) {
                    getUserInfo().setIdCardFrontUrl(t.getPayload().getCredentialInfoGroup().get(0).getFrontPhotoUrl());
                    getUserInfo().setIdCardBackUrl(t.getPayload().getCredentialInfoGroup().get(0).getBackPhotoUrl());
                }
                //Gets user info from back and show in page
                initUserInfo();
                // An absent identity description is reported as an empty string.
                DataGrabHandler.getInstance().showAutoAuthenticationIdPage(StandardAutoAuthenticationIdFragment.this, t.getPayload().getIdentityInfo() == null ? "" : t.getPayload().getIdentityInfo().getDesc());
                // The three flags report which of front URL, back URL and face picture are
                // present, each as non-empty text.
                DataGrabHandler.getInstance().displayCacheIdCardInfo(StandardAutoAuthenticationIdFragment.this,
                        !TextUtils.isEmpty(getUserInfo().getIdCardFrontUrl()),
                        !TextUtils.isEmpty(getUserInfo().getIdCardBackUrl()),
                        !TextUtils.isEmpty(facePicPath));
            }

            @Override
            public void fail(ArtificialCardCertificationSubmittedData t, String description) {
                hideLoading();
                // On failure, t or its payload may be null. The page report then uses whatever was
                // cached before this request.
                DataGrabHandler.getInstance().showAutoAuthenticationIdPage(StandardAutoAuthenticationIdFragment.this, t == null || t.getPayload() == null ? "" :(t.getPayload().getIdentityInfo() == null ? "" : t.getPayload().getIdentityInfo().getDesc()));
                DataGrabHandler.getInstance().displayCacheIdCardInfo(StandardAutoAuthenticationIdFragment.this,
                        !TextUtils.isEmpty(getUserInfo().getIdCardFrontUrl()),
                        !TextUtils.isEmpty(getUserInfo().getIdCardBackUrl()),
                        !TextUtils.isEmpty(facePicPath));
            }

            @Override
            public void complete() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch is fetched again on every resume, not just once at creation.
        presenter.getTemporarySwitch(new TemporarySwitchListener(this));
    }

    public void dealWithTemporarySwitch(boolean temporarySwitch) {
        // Broadcasts the switch state so other subscribers can show or hide the temporary
        // entrance.
        EventBus.getDefault().post(new TemporaryEntranceEvent().setSwitch(temporarySwitch));
    }

    private void initUserInfo() {
        // Any single cached field is enough to restore the page. For example, a cache holding only
        // a name still fills the view, but updateBtnState leaves the next button disabled.
        if(checkUserInfoCache()) {
            uploadPhotoView.updateUserInfo(getUserInfo());
            updateBtnState();
            // The card images are shown 1000 ms after the text fields are filled, through the
            // parent's handler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadPhotoView.showBelowImage(getUserInfo().getIdCardFrontUrl(), getUserInfo().getIdCardBackUrl());
                }
            }, 1000);
        } else {
            // Nothing useful is cached, so the object is swapped for a new, empty one.
            UserInfo = new IDCardFrontViewData();
        }
    }

    @Override
    protected void initEvent() {
        uploadPhotoView.setGoToArtificialAction(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goToArtificialIdentifyAction();
                DataGrabHandler.getInstance().clickAutoIdPageToArtificialBtn(StandardAutoAuthenticationIdFragment.this);
            }
        });

        uploadPhotoView.setTakeFrontPhotoListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openSelectPhotoMenu(PhotoType.TYPE_ID_FRONT.getCode(), StandardAutoAuthenticationIdFragment.this.getClass().getSimpleName());
                DataGrabHandler.getInstance().clickAutoAuthenticationIdFrontPhoto(StandardAutoAuthenticationIdFragment.this);
            }
        });

        uploadPhotoView.setTakeBackPhotoListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openSelectPhotoMenu(PhotoType.TYPE_ID_BACK.getCode(), StandardAutoAuthenticationIdFragment.this.getClass().getSimpleName());
                DataGrabHandler.getInstance().clickAutoAuthenticationIdBackPhoto(StandardAutoAuthenticationIdFragment.this);
            }
        });


        uploadPhotoView.setNextStepAction(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A new request id is made on every click and stored on the activity, so the click
                // report and the upload that follows share the same id.
                activity.clickNextActionRequestId = UUID.randomUUID().toString();
                DataGrabHandler.getInstance().clickAutoIdPateNextStepBtn(StandardAutoAuthenticationIdFragment.this, activity.clickNextActionRequestId);
                //judge if need to take face
                if(TextUtils.isEmpty(facePicPath)) {
                    uploadUserInfo();
                } else {
                    //Has finished all of the authentication
                    uploadFaceInfo();
                }
            }
        });

        uploadPhotoView.setNameContentAction(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the name clears the face picture, which sends the next click back
                // through uploadUserInfo.
                resetFacePicInfo();
                getUserInfo().setName(s.toString().trim());
                updateBtnState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
    }

    @Override
    public void updateUserInfo(IDCardFrontViewData data, String imagePath) {
        super.updateUserInfo();
        // The face picture is cleared because the card data it was matched against has changed.
        resetFacePicInfo();
        getUserInfo().setIdCardFrontUrl(imagePath);
        getUserInfo().setName(data.getName());
        getUserInfo().setIdCardNo(data.getIdCardNo());
        uploadPhotoView.updateUserInfo(getUserInfo());
        DataGrabHandler.getInstance().displayCacheIdCardInfo(StandardAutoAuthenticationIdFragment.this,
                !TextUtils.isEmpty(getUserInfo().getIdCardFrontUrl()),
                !TextUtils.isEmpty(getUserInfo().getIdCardBackUrl()),
                !TextUtils.isEmpty(facePicPath));
    }

    @Override
    public void updateUserInfo(String imagePath) {
        super.updateUserInfo();
        resetFacePicInfo();
        getUserInfo().setIdCardBackUrl(imagePath);
        uploadPhotoView.updateUserInfo(null);
        DataGrabHandler.getInstance().displayCacheIdCardInfo(StandardAutoAuthenticationIdFragment.this,
                !TextUtils.isEmpty(getUserInfo().getIdCardFrontUrl()),
                !TextUtils.isEmpty(getUserInfo().getIdCardBackUrl()),
                !TextUtils.isEmpty(facePicPath));
    }

    private void resetFacePicInfo() {
        facePicPath = "";
    }

    @Override
    public void updateBtnState() {
        // The button is enabled only when checkUserInfoIntegrity finds all four fields non-empty.
        if(checkUserInfoIntegrity()) {
            uploadPhotoView.setNextBtnState(true);
        } else {
            uploadPhotoView.setNextBtnState(false);
        }
    }

    private boolean checkUserInfoCache() {
        // True when at least one field is non-empty.
        return !TextUtils.isEmpty(getUserInfo().getName())
                || !TextUtils.isEmpty(getUserInfo().getIdCardNo())
                || !TextUtils.isEmpty(getUserInfo().getIdCardBackUrl())
                || !TextUtils.isEmpty(getUserInfo().getIdCardFrontUrl());
    }

    private boolean checkUserInfoIntegrity() {
        // True only when all four fields are non-empty; a missing back URL alone is enough to
        // fail.
        return !TextUtils.isEmpty(getUserInfo().getName())
                && !TextUtils.isEmpty(getUserInfo().getIdCardNo())
                && !TextUtils.isEmpty(getUserInfo().getIdCardBackUrl())
                && !TextUtils.isEmpty(getUserInfo().getIdCardFrontUrl());
    }

    @Override
    public void executeCancel() {
        // Cancelling the manual-review dialog still leads to manual identification; the two dialog
        // checks are independent and can both run.
        if(artificialDialog!= null && artificialDialog.isVisible()) {
            DataGrabHandler.getInstance().clickArtificialDialogCancelBtn(this);
            artificialDialog.dismiss();
            goToArtificialIdentifyAction();
        }
        if(commonDialog != null && commonDialog.isVisible()) {
            commonDialog.dismiss();
            DataGrabHandler.getInstance().clickContinueDialogCancelBtn(this);
        }
    }

    @Override
    public void executeConfirm() {
        // The checks run in this order, so a visible continue dialog starts continueAuthentication
        // before the manual-review dialog is handled.
        if(alertDialog != null && alertDialog.isVisible()) {
            alertDialog.dismiss();
        }
        if(commonDialog != null && commonDialog.isVisible()) {
            // A fresh continue request id is stored first so that the report and
            // continueAuthentication use the same value.
            activity.clickContinueActionRequestId = UUID.randomUUID().toString();
            DataGrabHandler.getInstance().clickContinueDialogConfirmBtn(this, activity.clickContinueActionRequestId);
            commonDialog.dismiss();
            if(presenter != null) {
                continueAuthentication();
            }
        }
        if(artificialDialog!= null && artificialDialog.isVisible()) {
            DataGrabHandler.getInstance().clickArtificialDialogConfirmBtn(this);
            artificialDialog.dismiss();
            if(presenter != null) {
                // Confirming the manual-review dialog reopens the photo menu for the photo type
                // the presenter currently holds.
                openSelectPhotoMenu(presenter.getPhotoType(), this.getClass().getSimpleName());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the static cache here means the next instance's getUserInfo() builds an empty
        // object.
        UserInfo = null;
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void selectPhotoEvent(AutoAuthenticationSelectPhotoEvent event) {
        // Ignores events without this class's simple name as their mark; openSelectPhotoMenu is
        // given that same name above.
        if(event == null || !TextUtils.equals(event.getMark(), this.getClass().getSimpleName())) {
            return;
        }
        // Way 0 means take a photo and way 1 means pick an existing picture. Any other value does
        // nothing.
        if(event.getSelectPhotoWay() == 0) {
            //to take photo
            if(event.getPhotoType() == PhotoType.TYPE_ID_FRONT.getCode()) {
                getCameraParams().setCode(PhotoCoverType.TAKE_FRONT_CODE.getCode())
                        .setType(PhotoFromWhere.FROM_ID.getCode() + "")
                        .setFileName(PhotoFromWhere.FROM_ID.getName())
                        .setPhotoType(event.getPhotoType());
            } else if(event.getPhotoType() == PhotoType.TYPE_ID_BACK.getCode()) {
                getCameraParams().setCode(PhotoCoverType.TAKE_BACK_CODE.getCode())
                        .setType(PhotoFromWhere.FROM_ID.getCode() + "")
                        .setFileName(PhotoFromWhere.FROM_ID.getName())
                        .setPhotoType(event.getPhotoType());
            }
            // startTakePhoto is reached even when the photo type matches neither front nor back,
            // in which case the camera parameters are left as they were.
            startTakePhoto();
        } else if(event.getSelectPhotoWay() == 1) {
            //selectPicture
            if(TextUtils.isEmpty(event.getImagePathForSelectPicture())) {
                // An empty picked path ends the handling with no other effect.
                return;
            }
            //Must set photo type again!
            presenter.setPhotoType(event.getPhotoType());
            if(event.getPhotoType() == PhotoType.TYPE_ID_FRONT.getCode()) {
                //id front
                handleSelectPicture(PhotoCoverType.TAKE_FRONT_CODE.getCode(), PhotoFromWhere.FROM_ID.getName() + event.getImagePathForSelectPicture());
            } else if(event.getPhotoType() == PhotoType.TYPE_ID_BACK.getCode()) {
                handleSelectPicture(PhotoCoverType.TAKE_BACK_CODE.getCode(), PhotoFromWhere.FROM_ID.getName() + event.getImagePathForSelectPicture());
            }
        }
    }

    public void passValueToStartFace() {
        // Takes the activity's second fragment and writes the cached name into its tv_name view
        // before moving to the next page; that fragment's view must already exist.
        Fragment fragment = (Fragment) activity.getFragments().get(1);
        TextView tvName = fragment.getView().findViewById(R.id.tv_name);
        tvName.setText(getUserInfo().getName());
        nextPage();
    }

    public void uploadUserInfo() {
        showLoading();
        // An ID number that fails CardUtil.checkCardNo stops the upload and shows an error
        // instead.
        if(!CardUtil.checkCardNo(getUserInfo().getIdCardNo())) {
            showNetError("身份证号格式错误");
            return;
        }
        // The name is re-read from the view at upload time. The value setName returns is passed as
        // the upload payload, together with the next-step request id.
        presenter.uploadUserInfo(new UploadUserInfoListener(this), getUserInfo().setName(uploadPhotoView.getUserName()), activity.clickNextActionRequestId);
    }

    @Override
    public void continueAuthentication() {
        // Same payload as uploadUserInfo, but sent with the request id created when the continue
        // dialog was confirmed.
        presenter.continueAuthentication(new UploadUserInfoListener(this), getUserInfo().setName(uploadPhotoView.getUserName()), activity.clickContinueActionRequestId);
    }
}
