/*
 * Collects a drive-feedback form from a Weex page, uploads any car photos to OSS, and then posts
 * the report for the current order. submit parses the page JSON into a DriveReportParam and a list
 * of remote photo URLs. With no photos it posts at once; otherwise it fetches temporary OSS
 * credentials, uploads each photo under a random key, and posts after every upload has succeeded.
 * A cover is shown meanwhile and removed when the credential request, an upload or the report
 * request fails, or when the report succeeds. submitStateCheck separately toggles the activity's
 * right button, and previewPhotos opens a photo viewer whose refresh events return to the page
 * through EventBus.
 */
package com.brarolix.hkr.weex.module;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chenenyu.router.Router;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deepdrive.DriveReportParam;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.R;
import com.brarolix.hkr.enu.DriveReportType;
import com.brarolix.hkr.event.RefreshCarPhotoEvent;
import com.brarolix.hkr.model.DriveReportModel;
import com.brarolix.hkr.model.OSSUploadMode;
import com.rental.theme.utils.ImageCompressUtil;
import com.brarolix.hkr.weex.WeexActivity;
import com.brarolix.hkr.weex.bean.DriveReportBean;
import com.rental.commonlib.picture.PhotoPreview;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.component.aliyunoss.OssUploadUtil;
import com.rental.theme.setting.AppContext;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DriveReportModule extends WXModule {

    private WeexActivity mActivity;
    /**
     * Starts false, so a first call with false returns without touching the button; the button is
     * restyled only when the requested state differs from the stored one.
     */
    private boolean curState;
    /**
     * Built by submit and, when photos exist, completed with the joined picture URLs by the upload
     * callback before it is posted.
     */
    private DriveReportParam netParam;
    /**
     * Remote photo URLs picked by buildNetParam; its size is the number of upload successes needed
     * before the report is sent.
     */
    private List<String> selectedPhotos;
    private JSCallback mPreviewCallback;
    private OssUploadUtil ossUploadUtil;
    /**
     * Counts successful uploads in the current batch; uploadOssFile resets it so a retried submit
     * does not count earlier uploads.
     */
    private int callBackCount = 0;
    /**
     * Target URLs in the order uploads were started, later joined with ";" into the vehicle
     * pictures field.
     */
    private List<String> photosURLs = new ArrayList<>();

    /**
     * 检测按钮
     *
     * @param state
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void submitStateCheck(final boolean state, final JSCallback callback) {
        mActivity = (WeexActivity) mWXSDKInstance.getContext();
        if (curState == state) {
            return;
        }
        curState = state;
        if (state) {
            mActivity.rightBtnText.setBackgroundResource(R.drawable.button_green);
            mActivity.rightBtnText.setEnabled(true);
            // A new listener is set each time the state turns true; invokeAndKeepAlive keeps the
            // callback usable, so every click reaches the page, not just the first.
            mActivity.rightBtnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    callback.invokeAndKeepAlive("");
                }
            });
        } else {
            mActivity.rightBtnText.setBackgroundResource(R.drawable.button_grey_3);
            mActivity.rightBtnText.setEnabled(false);
        }
    }

    /**
     * 照片预览
     *
     * @param photos
     * @param index
     */
    @JSMethod(uiThread = true)
    public void previewPhotos(String photos, int index, final JSCallback callback) {
        mPreviewCallback = callback;
        mActivity = (WeexActivity) mWXSDKInstance.getContext();
        // Guarded so repeated previews register only once; onActivityDestroy undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Gson gson = new Gson();
        DriveReportBean.CarPhoto[] carPhotos = gson.fromJson(photos, DriveReportBean.CarPhoto[].class);

        ArrayList<String> photoList = new ArrayList<>();
        for (DriveReportBean.CarPhoto carPhoto : carPhotos) {
            String photoUrl = carPhoto.getPhoto();
            if (photoUrl != null && !"".equals(photoUrl) && !photoUrl.startsWith("local")) {
                photoList.add(photoUrl);
            }
        }
        PhotoPreview.builder()
                .setPhotos(photoList)
                .setCurrentItem(index)
                .setShowDeleteButton(true)
                .start(mActivity);
    }

    /**
     * 接收通知刷新车辆照片
     * @param event
     */
    @Subscribe
    public void refreshCarPhoto(RefreshCarPhotoEvent event) {
        // Sends the updated photo list back to the page through the callback saved by the latest
        // previewPhotos call.
        mPreviewCallback.invoke(event.getCarPhotos());
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 提交用车反馈
     */
    @JSMethod(uiThread = true)
    public void submit(String json) {
        mActivity = (WeexActivity) mWXSDKInstance.getContext();
        // The cover stays until a failure handler or the report reply removes it.
        mActivity.addCover();
        DriveReportBean bean = new Gson().fromJson(json, DriveReportBean.class);
        netParam = buildNetParam(bean);
        // buildNetParam has just created selectedPhotos, so an empty list means no remote photos
        // and the report is posted without pictures.
        if (selectedPhotos != null && selectedPhotos.size() == 0) {
            //说明没有选择图片
            startUpload(netParam);
            return;
        }
        getOSSKey();
    }

    /**
     * 获取oss临时key
     */
    private void getOSSKey() {
        new OSSUploadMode(mWXSDKInstance.getContext()).request(new OnGetDataListener<OssParamViewData>() {
            @Override
            public void success(OssParamViewData param) {
                uploadOssFile(param);
            }

            @Override
            public void fail(OssParamViewData ret, String msg) {
                ((WeexActivity) mWXSDKInstance.getContext()).removeCover();
            }

            @Override
            public void complete() {
            }
        });
    }

    /**
     * 上传照片至oss
     *
     * @param viewData
     */
    private void uploadOssFile(OssParamViewData viewData) {
        ossUploadUtil = new OssUploadUtil(mWXSDKInstance.getContext(),
                viewData.getEndpoint(),
                viewData.getAccessKeySecret(),
                viewData.getAccessKeyId(),
                viewData.getBucketName(),
                viewData.getUploadUrl(),
                viewData.getSecurityToken());
        // Counter and URL list are reset before the batch starts so the completion check compares
        // against this batch alone.
        callBackCount = 0;
        photosURLs.clear();
        if (selectedPhotos == null || selectedPhotos.isEmpty()) {
            return;
        }
        // Observable.from emits paths in list order; because of observeOn, call, including
        // compression, runs on the main thread.
        Observable.from(selectedPhotos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {

                    @Override
                    public void call(String imgPath) {
                        // The 32-character UUID is both the object key and the last URL segment,
                        // so the stored URL points at the uploaded object.
                        String uuid = UUID.randomUUID().toString().replace("-", "");
                        String imgUrl = "https://" + ossUploadUtil.getmUploadurl() + "/" + uuid;
                        // The URL is recorded before the upload finishes, so photosURLs follows
                        // the order of selectedPhotos rather than completion order.
                        photosURLs.add(imgUrl);
                        //压缩图片
                        String saveImgPath = ImageCompressUtil.compressImage(imgPath, imgPath, 100);
                        ossUploadUtil.uploadFileToOss(uuid, saveImgPath, uploadOSSCompletedCallback);
                    }
                });
    }

    /**
     * 开始向服务端提交图片网址
     */
    private void startUpload(DriveReportParam param) {
        // Posts the report for AppContext.orderId; both outcomes remove the cover and show a
        // notice.
        new DriveReportModel(mWXSDKInstance.getContext()).request(param, AppContext.orderId, new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData emptyData) {
                mActivity.removeCover();
                new JMessageNotice(mWXSDKInstance.getContext(), "提交成功,感谢您的评价").show();
                // The 2000 ms delay leaves the success notice visible before routing to
                // "mainWindow" with from_book_order_pay=used_cost and closing this activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString("from_book_order_pay", "used_cost");
                        Router.build("mainWindow").with(bundle).go(mWXSDKInstance.getContext());
                        mActivity.finish();
                    }
                }, 2000);
            }

            @Override
            public void fail(EmptyData emptyData, String msg) {
                mActivity.removeCover();
                new JMessageNotice(mWXSDKInstance.getContext(), "提交失败，再试一次吧").show();
            }

            @Override
            public void complete() {
            }
        });
    }

    /**
     * Besides building the request, this replaces selectedPhotos, which submit and the upload
     * callback rely on.
     */
    private DriveReportParam buildNetParam(DriveReportBean bean) {
        DriveReportParam param = new DriveReportParam();
        selectedPhotos = new ArrayList<>();

        DriveReportBean.Extra[] extras = bean.getExtra();
        DriveReportBean.Require require = bean.getRequire();
        DriveReportBean.CarPhoto[] carPhotos = bean.getCarPhotos();

        // Each extras position is matched against the DriveReportType codes, so the page's array
        // order decides the category; a position matching none fills the configuration fields.
        for (int i = 0; i < extras.length; i++) {
            if (DriveReportType.APPEARANCE.getCode() == i) {
                param.setAppearanceContent(extras[i].getContent());
                param.setAppearancePoint(getPoint(extras[i].getStars()));
            } else if (DriveReportType.DECORATION.getCode() == i) {
                param.setDecorationContent(extras[i].getContent());
                param.setDecorationPoint(getPoint(extras[i].getStars()));
            } else if (DriveReportType.SPACE.getCode() == i) {
                param.setSpaceContent(extras[i].getContent());
                param.setSpacePoint(getPoint(extras[i].getStars()));
            } else if (DriveReportType.COMFORT_DEGREE.getCode() == i) {
                param.setComfortContent(extras[i].getContent());
                param.setComfortPoint(getPoint(extras[i].getStars()));
            } else if (DriveReportType.OIL_CONSUMPTION.getCode() == i) {
                param.setOilConsumptionContent(extras[i].getContent());
                param.setOilConsumptionPoint(getPoint(extras[i].getStars()));
            } else if (DriveReportType.MANIPULATE.getCode() == i) {
                param.setManipulateContent(extras[i].getContent());
                param.setManipulatePoint(getPoint(extras[i].getStars()));
            } else if (DriveReportType.POWER.getCode() == i) {
                param.setPowerContent(extras[i].getContent());
                param.setPowerPoint(getPoint(extras[i].getStars()));
            } else {
                param.setConfigurationContent(extras[i].getContent());
                param.setConfigurationPoint(getPoint(extras[i].getStars()));
            }
        }
        param.setExperienceContent(require.getFeedback());
        param.setExperiencePoint(getPoint(require.getStars()));
        // Same filter as previewPhotos: only non-empty URLs not starting with "local" are
        // uploaded.
        for (DriveReportBean.CarPhoto carPhoto : carPhotos) {
            String photoUrl = carPhoto.getPhoto();
            if (photoUrl != null && !"".equals(photoUrl) && !photoUrl.startsWith("local")) {
                selectedPhotos.add(photoUrl);
            }
        }
        return param;
    }

    /**
     * Starts at five and subtracts one per entry containing "unstar", e.g.
     * ["star","star","unstar","unstar","unstar"] gives "2"; five unstars give "", and an empty
     * array gives "5".
     */
    private String getPoint(String[] stars) {
        int count = 5;
        for (String star : stars) {
            if (star.contains("unstar")) {
                count--;
            }
        }
        return count > 0 ? String.valueOf(count) : "";
    }

    /**
     * Only successes increment the counter, so after any failed upload the count never reaches the
     * photo total and the report is not posted.
     */
    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> uploadOSSCompletedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            callBackCount++;
            if (callBackCount == selectedPhotos.size()) {
                //图片均上传完成
                StringBuffer sb = new StringBuffer();
                for (String url : photosURLs) {
                    sb.append(url + ";");
                }
                netParam.setVehiclePictures(sb.toString().substring(0, sb.length() - 1));
                ((Activity) mWXSDKInstance.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startUpload(netParam);
                    }
                });
            }
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            ((WeexActivity) mWXSDKInstance.getContext()).removeCover();
        }
    };
}
