/*
 * Drives the ID-card step of automatic identity authentication. On load it asks the presenter for
 * previously submitted identity data and copies the name, number and front/back photo URLs into a
 * static IDCardFrontViewData record. The next-step button is enabled only when all four of those
 * values are non-empty. Photo clicks open a selection menu, and the chosen way comes back as an
 * AutoAuthenticationSelectPhotoEvent filtered by this class's simple name; recognised results then
 * arrive through the two updateUserInfo overloads. Any name edit or new photo clears facePicPath,
 * so the next step submits user info rather than face info. EventBus registration is added in
 * onCreateView and removed in onDestroy, which also discards the static record.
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
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.user.ArtificialCardCertificationSubmittedData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.R;
import com.rental.personal.activity.AutoIdentifyBaseActivity;
import com.rental.personal.enu.PhotoType;
import com.rental.personal.presenter.mylistener.TemporarySwitchListener;
import com.rental.personal.presenter.mylistener.UploadUserInfoListener;
import com.rental.personal.view.data.IDCardFrontViewData;
import com.rental.personal.view.event.TemporaryEntranceEvent;
import com.rental.theme.enu.PhotoCoverType;
import com.rental.theme.enu.PhotoFromWhere;
import com.rental.theme.event.AutoAuthenticationSelectPhotoEvent;
import com.rental.theme.utils.CardUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 自动上传身份证图片
 */
public class StandardAutoAuthenticationIdFragment extends AutoAuthenticationHandler  {
    /**
     * Static, so the record outlives a fragment instance until onDestroy sets it to null; code
     * here reaches it through getUserInfo so a null is replaced before use.
     */
    private static IDCardFrontViewData UserInfo;
    private View mView;
    public static int UCRScanRecord=0;

    /**
     * Lazily creates an empty record, so callers always receive a non-null object even right after
     * onDestroy cleared it.
     */
    public static IDCardFrontViewData getUserInfo() {
        if (UserInfo == null) {
            UserInfo = new IDCardFrontViewData();
        }
        return UserInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered check keeps a recreated view from registering the same subscriber
        // twice, which greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mView =  inflater.inflate(R.layout.fragment_identify_pager_item, null);
        return mView;
    }

    @Override
    protected void initView() {
        // The cast requires the host to be an AutoIdentifyBaseActivity; any other host throws
        // ClassCastException here.
        activity = ((AutoIdentifyBaseActivity) getActivity());
        super.initView();
        permission = new RxPermissions(activity);

        // The shared uploadPhotoView is switched to its ID-card description and then placed inside
        // the item_containt frame of the inflated layout.
        FrameLayout mFrameLayout = (FrameLayout) mView.findViewById(R.id.item_containt);
        uploadPhotoView.initIDCardDescribe();
        mFrameLayout.addView(uploadPhotoView);

        initDialog(mView.getResources().getString(R.string.user_identify_artificial_id_card_title));
    }

    @Override
    protected void initData() {
        super.initData();
        // Reset each time data is loaded, before the request starts.
        UCRScanRecord=0;
        // The loading indicator is hidden in both the success and the fail callback.
        showLoading();
                presenter.getIdAuthenticationInfo(new OnGetDataListener<ArtificialCardCertificationSubmittedData>() {
                    @Override
                    public void success(ArtificialCardCertificationSubmittedData data) {
                        hideLoading();
                        // Identity and credential fields are copied only when present, and only
                        // the first credential group entry supplies photo URLs. Example: identity
                        // info with an empty group sets name and number but keeps whatever URLs
                        // the record already had.
                        if(data.getPayload().getIdentityInfo()!=null) {
                            getUserInfo().setName(data.getPayload().getIdentityInfo().getName());
                            getUserInfo().setIdCardNo(data.getPayload().getIdentityInfo().getNumber());
                        }
                        if(data.getPayload().getCredentialInfoGroup()!=null
                                && data.getPayload().getCredentialInfoGroup().size()>0){
                            getUserInfo().setIdCardFrontUrl(data.getPayload().getCredentialInfoGroup().get(0).getFrontPhotoUrl());
                            getUserInfo().setIdCardBackUrl(data.getPayload().getCredentialInfoGroup().get(0).getBackPhotoUrl());
                        }
                        // Runs after the record is filled so the view and button reflect the
                        // loaded values.
                        initUserInfo();
                        DataGrabHandler.getInstance().showAutoAuthenticationIdPage(StandardAutoAuthenticationIdFragment.this,
                                data.getPayload().getIdentityInfo() == null ? "" : data.getPayload().getIdentityInfo().getDesc());

                        // Reports three flags: whether the front URL, the back URL and the face
                        // picture path are non-empty.
                        DataGrabHandler.getInstance().displayCacheIdCardInfo(StandardAutoAuthenticationIdFragment.this,
                                !TextUtils.isEmpty(getUserInfo().getIdCardFrontUrl()),
                                !TextUtils.isEmpty(getUserInfo().getIdCardBackUrl()),
                                !TextUtils.isEmpty(facePicPath));
                    }

                    @Override
                    public void fail(ArtificialCardCertificationSubmittedData data, String error) {
                        hideLoading();
                        // On failure data or its payload may be null, so both are checked before
                        // the identity info is read. The cached record is left unchanged.
                        DataGrabHandler.getInstance().showAutoAuthenticationIdPage(StandardAutoAuthenticationIdFragment.this,
                                (data == null || data.getPayload() == null || data.getPayload().getIdentityInfo() == null) ? "" : data.getPayload().getIdentityInfo().getDesc());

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
        presenter.getTemporarySwitch(new TemporarySwitchListener(this));
    }

    /**
     * Publishes the switch state on EventBus as a TemporaryEntranceEvent.
     */
    public void dealWithTemporarySwitch(boolean isOpened) {
        EventBus.getDefault().post(new TemporaryEntranceEvent().setSwitch(isOpened));
    }

    /**
     * If any of the four fields is filled, the view and button are refreshed and the photos are
     * shown 1000 ms later on mHandler; otherwise the static record is replaced with a fresh empty
     * one.
     */
    private void initUserInfo(){
        if (checkUserInfoCache()) {
            uploadPhotoView.updateUserInfo(getUserInfo());
            updateBtnState();
            //更新图片
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadPhotoView.showBelowImage(getUserInfo().getIdCardFrontUrl(), getUserInfo().getIdCardBackUrl());
                }
            }, 1000);
        } else {
            UserInfo = new IDCardFrontViewData();
        }
    }


    @Override
    protected void initEvent() {
        uploadPhotoView.setGoToArtificialAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goToArtificialIdentifyAction();
                DataGrabHandler.getInstance().clickAutoIdPageToArtificialBtn(StandardAutoAuthenticationIdFragment.this);
            }
        });

        uploadPhotoView.setTakeFrontPhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The class's simple name is passed as the mark so that selectPhotoEvent only
                // reacts to events raised from this fragment.
                openSelectPhotoMenu(PhotoType.TYPE_ID_FRONT.getCode(), StandardAutoAuthenticationIdFragment.this.getClass().getSimpleName());
                DataGrabHandler.getInstance().clickAutoAuthenticationIdFrontPhoto(StandardAutoAuthenticationIdFragment.this);
            }
        });

        uploadPhotoView.setTakeBackPhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openSelectPhotoMenu(PhotoType.TYPE_ID_BACK.getCode(), StandardAutoAuthenticationIdFragment.this.getClass().getSimpleName());
                DataGrabHandler.getInstance().clickAutoAuthenticationIdBackPhoto(StandardAutoAuthenticationIdFragment.this);
            }
        });

        uploadPhotoView.setNextStepAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each click gets a new UUID; the same id is logged here and later sent with
                // uploadUserInfo.
                activity.clickNextActionRequestId = UUID.randomUUID().toString();
                DataGrabHandler.getInstance().clickAutoIdPateNextStepBtn(StandardAutoAuthenticationIdFragment.this, activity.clickNextActionRequestId);
                // An empty facePicPath means no face image is kept, so the user info is submitted;
                // otherwise the face info is uploaded.
                if (TextUtils.isEmpty(facePicPath)){
                    uploadUserInfo();
                }else {
                    uploadFaceInfo();
                }
            }
        });

        uploadPhotoView.setNameContentAction(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change clears the face path, stores the trimmed name and recomputes
                // the button. Example: typing a space after a name stores the name without it.
                resetFacePicInfo();
                getUserInfo().setName(s.toString().trim());
                updateBtnState();
            }
        });
    }


    @Override
    public void updateUserInfo(IDCardFrontViewData data, String picPath) {
        super.updateUserInfo();
        resetFacePicInfo();
        getUserInfo().setIdCardFrontUrl(picPath);
        getUserInfo().setName(data.getName());
        getUserInfo().setIdCardNo(data.getIdCardNo());
        uploadPhotoView.updateUserInfo(getUserInfo());
        DataGrabHandler.getInstance().displayCacheIdCardInfo(StandardAutoAuthenticationIdFragment.this,
                !TextUtils.isEmpty(getUserInfo().getIdCardFrontUrl()),
                !TextUtils.isEmpty(getUserInfo().getIdCardBackUrl()),
                !TextUtils.isEmpty(facePicPath));
    }

    @Override
    public void updateUserInfo(String picPath) {
        super.updateUserInfo();
        resetFacePicInfo();
        getUserInfo().setIdCardBackUrl(picPath);
        uploadPhotoView.updateUserInfo(null);
        DataGrabHandler.getInstance().displayCacheIdCardInfo(StandardAutoAuthenticationIdFragment.this,
                !TextUtils.isEmpty(getUserInfo().getIdCardFrontUrl()),
                !TextUtils.isEmpty(getUserInfo().getIdCardBackUrl()),
                !TextUtils.isEmpty(facePicPath));
    }

    /**
     * Clearing to an empty string makes the next-step click take the uploadUserInfo branch.
     */
    private void resetFacePicInfo() {
        //注：每次操作时都要把之前上传的人脸识别的图片清空，避免上传错误的图片给后台
        facePicPath = "";
    }

    @Override
    public void updateBtnState() {
        if (checkUserInfoIntegrity()) {
            uploadPhotoView.setNextBtnState(true);
        } else {
            uploadPhotoView.setNextBtnState(false);
        }
    }

    /**
     * True if any single field is filled, while checkUserInfoIntegrity needs all four. Example:
     * only a name typed gives true here and false there, so the cached data is shown but the
     * button stays disabled.
     */
    private boolean checkUserInfoCache() {
        return (!TextUtils.isEmpty(getUserInfo().getName()) ||
                !TextUtils.isEmpty(getUserInfo().getIdCardNo()) ||
                !TextUtils.isEmpty(getUserInfo().getIdCardBackUrl()) ||
                !TextUtils.isEmpty(getUserInfo().getIdCardFrontUrl()));
    }

    private boolean checkUserInfoIntegrity() {
        return (!TextUtils.isEmpty(getUserInfo().getName()) &&
                !TextUtils.isEmpty(getUserInfo().getIdCardNo()) &&
                !TextUtils.isEmpty(getUserInfo().getIdCardBackUrl()) &&
                !TextUtils.isEmpty(getUserInfo().getIdCardFrontUrl()));
    }

    @Override
    public void executeCancel() {
        if (artificialDialog != null && artificialDialog.isVisible()) {
            DataGrabHandler.getInstance().clickArtificialDialogCancelBtn(this);
            artificialDialog.dismiss();
            goToArtificialIdentifyAction();
        }

        if (commonDialog != null && commonDialog.isVisible()){
            commonDialog.dismiss();
            DataGrabHandler.getInstance().clickContinueDialogCancelBtn(this);
        }
    }

    @Override
    public void executeConfirm() {
        if (alertDialog != null && alertDialog.isVisible()) {
            alertDialog.dismiss();
        }

        if (commonDialog != null && commonDialog.isVisible()) {
            // A new request id is stored on the activity before continueAuthentication reads it.
            activity.clickContinueActionRequestId = UUID.randomUUID().toString();
            DataGrabHandler.getInstance().clickContinueDialogConfirmBtn(this, activity.clickContinueActionRequestId);
            commonDialog.dismiss();
            if (presenter != null) {
                continueAuthentication();
            }
        }

        if (artificialDialog != null && artificialDialog.isVisible()) {
            DataGrabHandler.getInstance().clickArtificialDialogConfirmBtn(this);
            artificialDialog.dismiss();
            if (presenter != null) {
                // Reopens the photo menu for the type the presenter last recorded in
                // selectPhotoEvent.
                openSelectPhotoMenu(presenter.getPhotoType(), this.getClass().getSimpleName());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Discarding the static record means the next instance starts from an empty one.
        UserInfo = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void selectPhotoEvent(AutoAuthenticationSelectPhotoEvent event) {
        if (event != null && TextUtils.equals(event.getMark(), this.getClass().getSimpleName())) {
            // Way 0 configures the camera parameters for the front or back cover, and way 1
            // handles an already picked image path.
            if (event.getSelectPhotoWay() == 0) {
                //根据图片种类分情况处理
                if (event.getPhotoType() == PhotoType.TYPE_ID_FRONT.getCode()) {
                    getCameraParams().setCode(PhotoCoverType.TAKE_FRONT_CODE.getCode())
                            .setType(PhotoFromWhere.FROM_ID.getCode() + "")
                            .setFileName(PhotoFromWhere.FROM_ID.getName())
                            .setPhotoType(event.getPhotoType());
                } else if (event.getPhotoType() == PhotoType.TYPE_ID_BACK.getCode()) {
                    getCameraParams().setCode(PhotoCoverType.TAKE_BACK_CODE.getCode())
                            .setType(PhotoFromWhere.FROM_ID.getCode() + "")
                            .setFileName(PhotoFromWhere.FROM_ID.getName())
                            .setPhotoType(event.getPhotoType());
                }
                // Called even when the photo type matches neither branch, in which case the
                // parameters keep their earlier values.
                startTakePhoto();

            } else if (event.getSelectPhotoWay() == 1) {
                // An empty picked path ends handling without recording a type or loading anything.
                if (TextUtils.isEmpty(event.getImagePathForSelectPicture())) {
                    return;
                }
                // Recorded before processing so executeConfirm can reopen the menu for the same
                // type.
                presenter.setPhotoType(event.getPhotoType());
                //根据图片种类分情况处理
                if (event.getPhotoType() == PhotoType.TYPE_ID_FRONT.getCode()) {
                    handleSelectPicture(PhotoCoverType.TAKE_FRONT_CODE.getCode(), PhotoFromWhere.FROM_ID.getName() + event.getImagePathForSelectPicture());
                } else if (event.getPhotoType() == PhotoType.TYPE_ID_BACK.getCode()) {
                    handleSelectPicture(PhotoCoverType.TAKE_BACK_CODE.getCode(), PhotoFromWhere.FROM_ID.getName() + event.getImagePathForSelectPicture());
                }
            }
        }
    }

    public void passValueToStartFace() {
            ((TextView) activity.getFragments().get(1).getView().findViewById(R.id.tv_name)).setText(getUserInfo().getName());
            nextPage();
    }

    /**
     * 第一步自动认证提交用户信息
     */
    public void uploadUserInfo() {
        showLoading();
        // The number is validated locally first; on failure an error is shown and no request is
        // sent.
        if (!CardUtil.checkCardNo(getUserInfo().getIdCardNo())) {
            showNetError("身份证号格式错误");
            return;
        }
        // The name is re-read from the view at submit time; setName returns the same static
        // record, which is what gets sent along with the next-step request id.
        presenter.uploadUserInfo(new UploadUserInfoListener(this),
            getUserInfo()
                .setName(uploadPhotoView.getUserName()), activity.clickNextActionRequestId);
    }

    @Override
    public void continueAuthentication() {
        // Same record handling as uploadUserInfo, but tagged with the id created when the continue
        // dialog was confirmed.
        presenter.continueAuthentication(new UploadUserInfoListener(this),
                getUserInfo().setName(uploadPhotoView.getUserName()), activity.clickContinueActionRequestId);
    }
}
