/*
 * Lets the user photograph an ID card and a driving license and submit them for identity checking
 * inside UserCheckActivity. initEvent reads the AuditFlag extra and selects one of three modes.
 * Each mode sets updateAble and isLicenseExpiry and tells UserCheckPresenter to set up the views.
 * Tapping a photo slot records the slot in fromPhotoflag and asks the presenter to take a photo;
 * onActivityResult turns the camera result into a file path, and showImage previews, compresses
 * and stores it for that slot. Submit validates with checkInput, collects the paths and requests
 * OSS parameters, and creatOssUtil then builds the uploader and uploads the collected images.
 */
package com.welrimex.personalmodule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.activity.UserCheckActivity;
import com.welrimex.personalmodule.presenter.UserCheckPresenter;
import com.welrimex.personalmodule.presenter.mylistener.OssParamListener;
import com.welrimex.personalmodule.presenter.mylistener.UserCheckEditableListener;
import com.welrimex.personalmodule.tools.CommonUtils;
import com.welrimex.personalmodule.view.IOssParamView;
import com.welrimex.personalmodule.view.IUserCheckView;
import com.welrimex.personalmodule.view.UsercheckViewHolder;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.aliyunoss.OssParamViewData;
import com.prilanex.theme.enu.AuthStatus;
import com.prilanex.theme.enu.PhotoFromWhere;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.prilanex.theme.utils.ImageCompressUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserCheckFragment extends AbstractBaseFragment implements View.OnClickListener, IUserCheckView, IOssParamView {
    private UsercheckViewHolder usercheckViewHolder;
    private static final int OPEN_CAMERA_REQUEST_CODE = 1;
    private View view;
    private UserCheckActivity activity;
    private UserCheckPresenter userCheckPresenter;
    private String imagePathResult;
    private String idUploadImagePath, driveUploadImagePath;
    /**
     * PhotoFromWhere code of the slot tapped last; onActivityResult and showImage use it to decide
     * which slot the returned photo belongs to.
     */
    private int fromPhotoflag;
    /**
     * Set together with isLicenseExpiry by the three mode methods; the pair gates photo taps in
     * onClick and the ID rule in checkInput.
     */
    private boolean updateAble = true;
    private String selfImagePath = "";
    private boolean isLicenseExpiry;
    /**
     * Rebuilt on each valid submit and read by creatOssUtil when the upload starts.
     */
    private ArrayList<String> uploadImages = new ArrayList<>();//上传服务器的图片集合
    /**
     * Handler for the activity's right title button; it asks the presenter whether the data may be
     * edited, passing a listener that holds this fragment.
     */
    private View.OnClickListener rightBtnListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            userCheckPresenter.requestEditable(new UserCheckEditableListener(getActivity(), UserCheckFragment.this));
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_checkuser, null);
        return view;
    }

    @Override
    protected void initView() {
        activity = (UserCheckActivity) getActivity();
        activity.setRightBtnClickListener(rightBtnListener);
        usercheckViewHolder = new UsercheckViewHolder(getActivity(), view);
    }

    @Override
    protected void initData() {
        userCheckPresenter = new UserCheckPresenter(getActivity(), this, usercheckViewHolder);
    }

    @Override
    protected void initEvent() {
        usercheckViewHolder.photo1.setOnClickListener(this);
        usercheckViewHolder.photo2.setOnClickListener(this);
        usercheckViewHolder.submit.setOnClickListener(this);
        // AuditFlag defaults to "0" when absent; a non-numeric value makes parseInt throw
        // NumberFormatException.
        String auditFlag = getActivity().getIntent().getExtras().getString("AuditFlag", "0");
        int auditStatus = Integer.parseInt(auditFlag);
        // Statuses without a case leave the flags at their initial values, updateAble true and
        // isLicenseExpiry false.
        switch (AuthStatus.get(auditStatus)) {
            case NOT_AUTHENTICATION://未认证
            case FAIL_AUTHENTICATION://认证失败
                needAuthentication();
                break;
            case ALREADY_AUTHENTICATION://已认证
                authenticationFinish();
                break;
            case LICENSE_EXPIRY_AUTHENTICATION:
                driveLicenseExpiry();
                break;
        }

    }

    /**
     * 未认证或者认证失败
     */
    public void needAuthentication() {
        // Both photo slots accept new photos, and the ID photo is required at submit.
        updateAble = true;
        isLicenseExpiry = false;
        userCheckPresenter.needAuthentication();
    }

    /***
     * 认证完成
     */
    public void authenticationFinish() {
        // Locks both photo slots, though submit still runs checkInput.
        updateAble = false;
        isLicenseExpiry = false;
        userCheckPresenter.authenticationFinish();
    }


    /***
     * 驾照过期
     */
    public void driveLicenseExpiry() {
        // Only the driver slot accepts a new photo, and checkInput no longer requires the ID
        // photo.
        updateAble = true;
        isLicenseExpiry = true;
        userCheckPresenter.driveLicenseExpiry();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // fromPhotoflag is recorded even when the tap is then ignored, so a later camera result is
        // assigned to the slot tapped last.
        if (v == usercheckViewHolder.photo1) {
            fromPhotoflag = PhotoFromWhere.FROM_ID.getCode();
            if (updateAble && !isLicenseExpiry)
                userCheckPresenter.takePhoto(fromPhotoflag);
        }
        if (v == usercheckViewHolder.photo2) {
            fromPhotoflag = PhotoFromWhere.FROM_DRIVE.getCode();
            if (updateAble)
                userCheckPresenter.takePhoto(fromPhotoflag);
        }
        if (v == usercheckViewHolder.submit) {//提交按钮
            // Paths are added in ID, driver, self order and empty ones are skipped; for example,
            // with an expired license and no ID photo only the driver path goes in.
            if (checkInput()) {//检查信息是否有不对的地方
                //上传图片到oss中
                uploadImages.clear();
                if (!CommonUtils.isEmpty(idUploadImagePath)) uploadImages.add(idUploadImagePath);
                if (!CommonUtils.isEmpty(driveUploadImagePath)) uploadImages.add(driveUploadImagePath);
                if (!CommonUtils.isEmpty(selfImagePath)) uploadImages.add(selfImagePath);
                userCheckPresenter.requestOssParam(new OssParamListener(this));
            }
        }
    }

    //OPEN_CAMERA_REQUEST_CODE = 1
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only camera results with RESULT_OK are handled. A returned Uri is resolved to a file
        // path; otherwise the path is built from the save folder, SAVE_SUB_PATH and the tapped
        // slot's file name.
        if (resultCode == Activity.RESULT_OK && OPEN_CAMERA_REQUEST_CODE == requestCode) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                imagePathResult = ImageCompressUtil.getRealFilePath(activity, uri);
            } else {//自定义从摄像头获取图片
                imagePathResult = getSavePicPath() + SAVE_SUB_PATH + PhotoFromWhere.get(fromPhotoflag).getName();
            }
            // An empty path shows the check-SD-card notice and leaves the slot unchanged.
            if (CommonUtils.isEmpty(imagePathResult)) {
                JMessageNotice jMessageNotice = new JMessageNotice(activity, getActivity().getResources().getString(R.string.check_sd_card));
                jMessageNotice.show();
            } else {
                showImage(fromPhotoflag);
            }
        }
    }

    public void showImage(int fromWhere) {
        // The preview bitmap is decoded before the compression is scheduled, so it comes from the
        // file as the camera left it.
        Bitmap bitmap = adjustImageShow();
        // compressImage writes back to the same path at quality 100; the source is subscribed on
        // the io scheduler, and the action is delivered on the main thread through observeOn.
        Observable.just(imagePathResult).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String imagePathResult) {
                ImageCompressUtil.compressImage(imagePathResult, imagePathResult, 100);
            }
        });
        // The path stored for the slot is what checkInput and submit read later; other enum values
        // change nothing.
        switch (PhotoFromWhere.get(fromWhere)) {
            case FROM_ID://请上传身份证正面
                usercheckViewHolder.photo1.setImageBitmap(bitmap);
                usercheckViewHolder.idNotice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(usercheckViewHolder.idNotice, View.GONE);
                idUploadImagePath = imagePathResult;
                break;
            case FROM_DRIVE://请上传驾驶证正面
                usercheckViewHolder.photo2.setImageBitmap(bitmap);
                usercheckViewHolder.driverNotice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(usercheckViewHolder.driverNotice, View.GONE);
                usercheckViewHolder.mask3.setVisibility(View.GONE);
                driveUploadImagePath = imagePathResult;
                break;
        }
    }

    /**
     * 相片文件高度对齐蒙版高度
     */
    private Bitmap adjustImageShow() {
        // When decoding fails, a notice is shown and realRatio stays 0, which makes length 0.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePathResult);
        double realRatio = 0;
        if (null == bitmap) {
            JMessageNotice jMessageNotice = new JMessageNotice(activity, getActivity().getResources().getString(R.string.check_external_storege_is_open));
            jMessageNotice.show();
        } else {
            realRatio = bitmap.getWidth() / (bitmap.getHeight() * 1.0);
        }
        //根据蒙板的高度来裁切 拍出来的相片！进行截取处理
        Bitmap bitmap_without = BitmapFactory.decodeResource(this.getResources(), R.drawable.person_idcard_bg_without);
        // Scales the photo's width-to-height ratio to the mask's height; for example, a 4000x3000
        // photo gives a ratio of 1.333, and with a mask 300 pixels high length is round(400.0) =
        // 400.
        int length = (int) Math.round(bitmap_without.getHeight() * realRatio);
        int height = bitmap_without.getHeight();
        Bitmap adjustBitmap = CommonUtils.cutPicture(bitmap, length, height);
        return adjustBitmap;
    }


    @Override
    public void showLoading() {
        ((UserCheckActivity) getActivity()).addCover();
    }

    @Override
    public void hideLoading() {
        // Skips removing the cover once the activity is finishing or gone.
        if (isActivityFinish()) {
            activity.removeCover();
        }
    }

    @Override
    public void showNetError() {
        hideLoading();
        if (isActivityFinish()) {
            JMessageNotice jMessageNotice = new JMessageNotice(getActivity(), getActivity().getResources().getString(R.string.net_error));
            jMessageNotice.show();
        }
    }

    @Override
    public void creatOssUtil(OssParamViewData data) {
        // The uploader is built from data before uploadImg sends the list collected at submit.
        userCheckPresenter.creatOssUploadUtil(data);
        userCheckPresenter.uploadImg(uploadImages);
    }

    /**
     * 提交 认证失败
     */
    @Override
    public void requesFailed() {
        showNetError();
    }

    /**
     * 完成认证
     */
    @Override
    public void finishBack() {
        if (isActivityFinish()) {
            activity.finish();
        }
    }


    /**
     * The ID photo is required unless the license is expired, and the driver photo is always
     * required; because of the else-if, only the first missing photo is reported. For example, an
     * expired license with only a driver photo passes.
     */
    private boolean checkInput() {
        boolean res = true;
        String errMsg = null;
        if (CommonUtils.isEmpty(idUploadImagePath) && !isLicenseExpiry) {
            errMsg = getResources().getString(R.string.please_upload_id_card);
            res = false;
        } else if (CommonUtils.isEmpty(driveUploadImagePath)) {
            errMsg = getResources().getString(R.string.please_upload_driver_card);
            res = false;
        }
        if (errMsg != null) {
            JMessageNotice jMessageNotice = new JMessageNotice(getActivity(), errMsg);
            jMessageNotice.show();
        }
        return res;
    }


    private static final String SAVE_SUB_PATH = "/usercheck/savePic/koraImg/";//提交资料时需要保存的文件
    private static final String SAVE_RELATIVE_PATH = "/mnt/sdcard";//自制图片保存的路径

    /**
     * Uses the external storage root when CommonUtils reports an SD card, and SAVE_RELATIVE_PATH
     * otherwise.
     */
    private String getSavePicPath() {
        if (CommonUtils.hasSdcard()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return SAVE_RELATIVE_PATH;
    }


    private boolean isActivityFinish() {
        return activity != null && !activity.isFinishing();
    }

}
