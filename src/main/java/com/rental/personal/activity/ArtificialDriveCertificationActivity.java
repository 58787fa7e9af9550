/*
 * Collects the two sides of a driving licence as photos and hands them to the presenter together
 * with a certificate id and a fresh request id. On start the presenter loads any earlier
 * submission, and showView fills the titles, the certificate id and existing photo URLs. Tapping a
 * photo opens a picker route whose answer returns as an EventBus event and leads either to a
 * camera screen, answered in onActivityResult, or straight to a chosen file. Each picked image is
 * compressed before frontPhotoPath or backPhotoPath takes its path, and those two fields, holding
 * a local path or a server URL, decide whether submit is enabled and what it sends.
 */
package com.rental.personal.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.personal.R;
import com.rental.personal.bean.UploadArgumentBean;
import com.rental.personal.enu.PhotoType;
import com.rental.personal.presenter.ArtificialDriverCertificationPresenter;
import com.rental.personal.view.IArtificialDriverCertificationView;
import com.soltevio.netmodule.bean.user.ArtificialDriverCertificationSubmittedData;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.GlideRoundTransform;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.PhotoCoverType;
import com.rental.theme.enu.PhotoFromWhere;
import com.rental.theme.enu.UserIdentifyTitleRightTextType;
import com.rental.theme.event.AutoAuthenticationSelectPhotoEvent;
import com.rental.theme.event.CloseAutoDriverLicenseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observer;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <p>人工识别驾驶证信息</p>: the driving licence's front and back photos, uploaded and submitted
 * for manual review.
 */
@Route("artificialDriveCertificationActivity")
public class ArtificialDriveCertificationActivity extends JStructsBase implements IArtificialDriverCertificationView, View.OnClickListener {

    private TextView tvFrontDescribe;
    private TextView tvBackDescribe;
    private ImageView imgFront;
    private ImageView imgBack;
    private Button btSubmit;

    private String frontPhotoPath;
    private String backPhotoPath;
    private int certificateId;
    private ArtificialDriverCertificationPresenter presenter;
    private String submitRequestId;

    @Override
    protected void init() {
        // EventBus.register throws if this object is already registered, hence the check;
        // onDestroy undoes it with the same kind of check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View.inflate(this, R.layout.activity_artificial_drive_certification_layout, (FrameLayout) findViewById(R.id.container));
        title.setText(getResources().getString(R.string.driver_license_authentication));

        Bundle bundle = getIntent().getExtras();
        // Without extras or without the key, the title's right button falls back to NONE and stays
        // hidden; only SKIP shows it, and tapping it just closes this screen.
        int rightTextType = bundle == null ? UserIdentifyTitleRightTextType.NONE.getCode()
                : bundle.getInt("TITLE_RIGHT_TEXT_TYPE", UserIdentifyTitleRightTextType.NONE.getCode());
        if (rightTextType == UserIdentifyTitleRightTextType.SKIP.getCode()) {
            rightBtnText.setVisibility(View.VISIBLE);
            rightBtnText.setText(UserIdentifyTitleRightTextType.SKIP.getName());
            rightBtnText.setOnClickListener(v -> finish());
        } else {
            rightBtnText.setVisibility(View.GONE);
        }

        tvFrontDescribe = (TextView) findViewById(R.id.drive_card_front_describe);
        tvBackDescribe = (TextView) findViewById(R.id.drive_card_back_describe);
        imgFront = (ImageView) findViewById(R.id.drive_card_front_upload_image);
        imgBack = (ImageView) findViewById(R.id.drive_card_back_upload_image);
        btSubmit = (Button) findViewById(R.id.btSubmit);
        imgFront.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        // Submit starts disabled and is enabled only once both sides have a photo, either from
        // showView or from a picked file.
        setSubmitBtnState(false);

        presenter = new ArtificialDriverCertificationPresenter(this, this);
        presenter.getDriverCredentialInfo();
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == imgFront) {
            openSelectPhotoMenu(PhotoType.TYPE_DRIVE_FRONT.getCode());
        } else if (v == imgBack) {
            openSelectPhotoMenu(PhotoType.TYPE_DRIVE_BACK.getCode());
        } else if (v == btSubmit) {
            submit();
        }
    }

    private void openSelectPhotoMenu(int photoType) {
        Bundle bundle = new Bundle();
        bundle.putInt("photoType", photoType);
        // selectPhotoEvent accepts only events whose mark equals this same simple class name, so
        // this value is what ties a selection to this screen.
        bundle.putString("mark", getClass().getSimpleName());
        Router.build("autoAuthenticationBottomSelectPhotoActivity").with(bundle).go(this);
    }

    @Subscribe
    public void selectPhotoEvent(AutoAuthenticationSelectPhotoEvent event) {
        if (event == null || !TextUtils.equals(event.getMark(), getClass().getSimpleName())) {
            return;
        }
        // Any photo type other than the back maps to the front cover code, and that code then
        // labels the photo all the way to the upload; for example TYPE_DRIVE_BACK gives
        // TAKE_BACK_CODE.
        int code = event.getPhotoType() == PhotoType.TYPE_DRIVE_BACK.getCode()
                ? PhotoCoverType.TAKE_BACK_CODE.getCode() : PhotoCoverType.TAKE_FRONT_CODE.getCode();
        if (event.getSelectPhotoWay() == 0) {
            // The card camera takes the licence; its result comes back in onActivityResult.
            final String fileName = event.getPhotoType() == PhotoType.TYPE_DRIVE_BACK.getCode()
                    ? PhotoType.TYPE_DRIVE_BACK.getName() : PhotoType.TYPE_DRIVE_FRONT.getName();
            // If camera permission is denied, onNext gets false and nothing happens; onError is
            // empty as well, so a failed request leaves the screen unchanged without a message.
            permission.request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Boolean isGranted) {
                    if (isGranted) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", PhotoFromWhere.FROM_DRIVE.getCode() + "");
                        bundle.putString("fileName", fileName);
                        bundle.putInt("kind", code);
                        // The cover code doubles as the request code, so onActivityResult can pass
                        // requestCode on as the side the photo belongs to.
                        Router.build("certificateCameraActivity").requestCode(code).with(bundle).go(ArtificialDriveCertificationActivity.this);
                    }
                }
            });
        } else if (event.getSelectPhotoWay() == 1 && !TextUtils.isEmpty(event.getImagePathForSelectPicture())) {
            // A gallery choice with an empty path, or any selection way other than 0 and 1, is
            // ignored.
            handleSelectPicture(code, event.getImagePathForSelectPicture());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with extras is used; a cancelled camera leaves the current
        // photo and path as they were.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            handleSelectPicture(requestCode, data.getExtras().getString("filePath"));
        }
    }

    /**
     * 压缩图片,并设置ImageView图片和路径
     */
    private void handleSelectPicture(final int code, String filePath) {
        // Luban works in the background and reports through the listener; with ignoreBy(1024),
        // images smaller than 1024 KB are left uncompressed. Output files go to the app's external
        // pictures folder.
        Luban.with(this)
                .load(filePath)
                .setTargetDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/")
                .ignoreBy(1024)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        ImageView imageView;
                        // Only TAKE_FRONT_CODE fills the front slot; any other code is taken as
                        // the back.
                        if (code == PhotoCoverType.TAKE_FRONT_CODE.getCode()) {
                            imageView = imgFront;
                            frontPhotoPath = file.getAbsolutePath();
                        } else {
                            imageView = imgBack;
                            backPhotoPath = file.getAbsolutePath();
                        }
                        // Disk and memory caching are off so the view always shows the file as it
                        // now is, not a cached bitmap for the same path.
                        Glide.with(ArtificialDriveCertificationActivity.this)
                                .load(Uri.fromFile(file))
                                .transform(new CenterCrop(ArtificialDriveCertificationActivity.this),
                                        new GlideRoundTransform(ArtificialDriveCertificationActivity.this, 10))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .dontAnimate()
                                .into(imageView);
                        // Either path may be a local file or a server URL from showView; the
                        // button is enabled only when both are non-empty.
                        setSubmitBtnState(!TextUtils.isEmpty(frontPhotoPath) && !TextUtils.isEmpty(backPhotoPath));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression shows the general network-error notice and leaves
                        // that side's previous path and image unchanged.
                        showNetError();
                    }
                })
                .launch();
    }

    private void submit() {
        List<UploadArgumentBean> beans = new ArrayList<>();
        addUpload(beans, frontPhotoPath, PhotoCoverType.TAKE_FRONT_CODE.getCode());
        addUpload(beans, backPhotoPath, PhotoCoverType.TAKE_BACK_CODE.getCode());
        // Both photos are required: with front set and back empty only one bean is built, so the
        // method returns without any request even if the button were enabled.
        if (beans.size() < 2) {
            return;
        }
        // A new random id is made on every call and kept in the field, so two taps send two
        // different ids.
        submitRequestId = UUID.randomUUID().toString();
        presenter.submit(beans, certificateId, submitRequestId);
    }

    private void addUpload(List<UploadArgumentBean> beans, String path, int code) {
        // Skipping empty paths here is what lets submit detect a missing side by the list size. A
        // path starting with http, https included, is marked as a network path; any other is
        // treated as a local file.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        UploadArgumentBean bean = new UploadArgumentBean();
        bean.setPath(path);
        bean.setCode(code);
        // A photo the server already has is sent again as its URL.
        bean.setNetPath(path.startsWith("http"));
        beans.add(bean);
    }

    private void setSubmitBtnState(boolean isCanClick) {
        btSubmit.setEnabled(isCanClick);
        btSubmit.setBackgroundResource(isCanClick ? R.drawable.dark_btn_selector : R.drawable.black_btn_unable_bg);
    }

    private void showPhoto(String url, ImageView imageView, int placeholder) {
        // The placeholder shows both while loading and if the URL fails, and unlike
        // handleSelectPicture the default caching is kept.
        Glide.with(this).load(url).transform(new CenterCrop(this), new GlideRoundTransform(this, 10))
                .error(placeholder).placeholder(placeholder).dontAnimate().into(imageView);
    }

    @Override
    public void showView(ArtificialDriverCertificationSubmittedData.PayloadBean payload) {
        // certificateId stays 0 until this runs, and submit sends whatever it holds at that
        // moment.
        certificateId = payload.getId();
        tvFrontDescribe.setText(payload.getFrontPhotoTitle());
        tvBackDescribe.setText(payload.getBackPhotoTitle());
        if (!TextUtils.isEmpty(payload.getFrontPhotoUrl())) {
            // A stored server URL becomes the path, so an unchanged side is resubmitted as a URL;
            // picking a new photo for that side replaces it with a local path.
            frontPhotoPath = payload.getFrontPhotoUrl();
            showPhoto(frontPhotoPath, imgFront, R.mipmap.auto_drive_card_front);
        }
        if (!TextUtils.isEmpty(payload.getBackPhotoUrl())) {
            backPhotoPath = payload.getBackPhotoUrl();
            showPhoto(backPhotoPath, imgBack, R.mipmap.auto_drive_card_back);
        }
        setSubmitBtnState(!TextUtils.isEmpty(frontPhotoPath) && !TextUtils.isEmpty(backPhotoPath));
    }

    @Override
    public void showLoading() {
        addCover();
    }

    @Override
    public void hideLoading() {
        removeCover();
    }

    @Override
    public void showNetError() {
        new JMessageNotice(this, getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void submitCredentialInfoWithCardSuccess() {
        EventBus.getDefault().post(new CloseAutoDriverLicenseEvent());
        new JMessageNotice(this, "驾驶证认证信息提交成功").show();
        finish();
    }

    @Override
    public AppBaseActivity getAppBaseActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
