/*
 * Submits the editable deep-drive review for the current comment tab, first uploading any locally
 * picked images to OSS. saveEditReviews stores the payload in mData, which every later step reads.
 * getImageTypeBean finds the tab's image module and filterUpdateLoadList picks out the images
 * still on the device. If there are any, the presenter fetches OSS parameters and uploads each
 * one. Only after the last successful upload does it write the remote URLs back and call
 * submitEditReviews.
 */
package com.rental.deeptrydrive.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.soltevio.netmodule.bean.deeptrydrive.DeepDriveCarReviewsData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.order.EmptyIntegerData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.model.DeepDriveCarReviewsModel;
import com.rental.deeptrydrive.model.FilterImageModel;
import com.rental.deeptrydrive.view.iview.IDeepDriveCarReviewSubmitCall;
import com.rental.deeptrydrive.view.iview.IDeepDriveCarReviews;
import com.rental.personal.tools.CommonUtils;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.component.aliyunoss.OssUploadUtil;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.FileUtil;
import com.rental.theme.utils.ImageCompressUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DeepDriveCarReviewsPresenter {

  private IDeepDriveCarReviews mDeepDriveCarReviews;
  private DeepDriveCarReviewsModel mModel;
  private Context mContext;
  /**
   * Payload being edited. saveEditReviews sets it, and the upload callback and submitEditReviews
   * read and change it, so they depend on saveEditReviews having run first.
   */
  private DeepDriveCarReviewsData.PayloadBean mData;
  /**
   * Count of successful uploads in the current batch, reset to zero by uploadImg.
   */
  private int mCallBackCount;
  private List<FilterImageModel> mUploadImageList;
  private OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback
      = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
      mCallBackCount++;
      // filterUpdateLoadList is recomputed here, but the image list still holds the local paths
      // until this branch runs, so its size stays equal to the batch size. Example: three images,
      // two of them local. The second success makes the count 2, both remote URLs are written back
      // at their original indexes, and the submit follows.
      if (mCallBackCount == filterUpdateLoadList().size()) {
        for (FilterImageModel model : mUploadImageList) {
          getImageTypeBean().getImgs().set(model.getImageIndex(), model.getImageUrl());
        }
        submitEditReviews();
      }
    }

    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion,
        ServiceException serviceException) {
      // A failed upload only hides the indicator and logs the exception details. The success count
      // for this batch then stays below the batch size, so no submit happens.
      mDeepDriveCarReviews.hideLoading();
      // 请求异常
      if (clientExcepion != null) {
        // 本地异常如网络异常等
        clientExcepion.printStackTrace();
      }
      if (serviceException != null) {
        // 服务异常
        Log.e("ErrorCode", serviceException.getErrorCode());
        Log.e("RequestId", serviceException.getRequestId());
        Log.e("HostId", serviceException.getHostId());
        Log.e("RawMessage", serviceException.getRawMessage());
      }
    }
  };

  public DeepDriveCarReviewsPresenter(Context context,
      IDeepDriveCarReviews deepDriveCarReviews) {
    this.mContext = context;
    this.mDeepDriveCarReviews = deepDriveCarReviews;
    this.mModel = new DeepDriveCarReviewsModel(context);
  }

  public void requestReviewConfiguration(String id) {
    mDeepDriveCarReviews.showLoading();
    mModel.reviewConfiguration(id, new OnGetDataListener<DeepDriveCarReviewsData.PayloadBean>() {
      @Override
      public void success(DeepDriveCarReviewsData.PayloadBean data) {
        mDeepDriveCarReviews.hideLoading();
        mDeepDriveCarReviews.requestSuccess(data);
      }

      @Override
      public void fail(DeepDriveCarReviewsData.PayloadBean data, String errorMsg) {
        mDeepDriveCarReviews.hideLoading();
        mDeepDriveCarReviews.errorToast(errorMsg);
      }

      @Override
      public void complete() {

      }
    });
  }

  public void saveEditReviews(DeepDriveCarReviewsData.PayloadBean data) {
    // An empty payload ends the flow before mData is assigned, and an empty message is passed to
    // errorToast.
    if (EmptyUtils.isEmpty(data)) {
      mDeepDriveCarReviews.errorToast("");
      return;
    }
    this.mData = data;
    mDeepDriveCarReviews.showLoading();
    // An upload is needed only when the current tab has an image module, that module has images,
    // and at least one image is still a local path. Otherwise the payload is submitted as it is.
    if (EmptyUtils.isNotEmpty(getImageTypeBean())
        && EmptyUtils.isNotEmpty(getImageTypeBean().getImgs())
        && EmptyUtils.isNotEmpty(filterUpdateLoadList())) {
      requestOssParams();
    } else {
      submitEditReviews();
    }
  }

  private void requestOssParams() {
    mModel.requestOssParam(new OnGetDataListener<OssParamViewData>() {
      @Override
      public void success(OssParamViewData data) {
        OssUploadUtil ossUploadUtil = createOssUploadUtil(data);
        uploadImg(ossUploadUtil);
      }

      @Override
      public void fail(OssParamViewData data, String errorMsg) {
        mDeepDriveCarReviews.hideLoading();
        mDeepDriveCarReviews.errorToast(errorMsg);
      }

      @Override
      public void complete() {
      }
    });
  }

  private OssUploadUtil createOssUploadUtil(OssParamViewData data) {
    return new OssUploadUtil(mContext, data.getEndpoint(),
        data.getAccessKeySecret(), data.getAccessKeyId(),
        data.getBucketName(),
        data.getUploadUrl(), data.getSecurityToken());
  }

  /**
   * Items are emitted on the io scheduler, but observeOn delivers each one to call on the main
   * thread, so the compression and the upload call run there. Each image gets a fresh name under
   * testdriver/. Its remote URL is recorded, keyed by its index, before the upload starts.
   */
  private void uploadImg(OssUploadUtil ossUploadUtil) {
    mCallBackCount = 0;
    mUploadImageList = new ArrayList<>();
    Observable.from(filterUpdateLoadList())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<FilterImageModel>() {
          @Override
          public void call(FilterImageModel filterImageModel) {
            String fileName = "testdriver/" + CommonUtils.getUuid(); // 文件名
            String remoteUrl =
                String.format(mContext.getResources().getString(R.string.oss_upload_url),
                    ossUploadUtil.getmUploadurl())
                    + fileName;
            mUploadImageList.add(new FilterImageModel(filterImageModel.getImageIndex(), remoteUrl));
            String localImgPath = filterImageModel.getImageUrl(); // 本地优图片地址
            // The image is compressed into the app cache directory with argument 100, and the
            // cached copy, not the original file, is what gets uploaded.
            String cacheImagePath = ImageCompressUtil.compressImageForLocal(localImgPath,
                FileUtil.getCachePath(mContext), 100);
            ossUploadUtil.uploadFileToOss(fileName, cacheImagePath, ossCompletedCallback);
          }
        });
  }

  private void submitEditReviews() {
    // The tab index is advanced before serializing, so the request carries the next index. A
    // failure steps it back, so a retry sends the same value. Example: index 0 is sent as 1 and
    // returns to 0 if the request fails. After a success mData stays on 1, and getImageTypeBean
    // reads that tab next.
    mData.setEditCommentTabIndex(mData.getEditCommentTabIndex() + 1);
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
        new Gson().toJson(mData));
    mModel.submitEditReview(body, new OnGetDataListener<EmptyData>() {
      @Override
      public void success(EmptyData data) {
        mDeepDriveCarReviews.hideLoading();
        mDeepDriveCarReviews.submitSuccess();
      }

      @Override
      public void fail(EmptyData data, String errorMsg) {
        mData.setEditCommentTabIndex(mData.getEditCommentTabIndex() - 1);
        mDeepDriveCarReviews.hideLoading();
        mDeepDriveCarReviews.errorToast(errorMsg);
      }

      @Override
      public void complete() {

      }
    });
  }

  /**
   * Returns the first module of the current tab whose commentType is 3, or null when the tab has
   * none.
   */
  private DeepDriveCarReviewsData.CommentModuleBean getImageTypeBean() {
    for (DeepDriveCarReviewsData.CommentModuleBean bean : mData.getCommentTabs()
        .get(mData.getEditCommentTabIndex())
        .getCommentModules()) {
      if (bean.getCommentType() == 3) {
        return bean;
      }
    }
    return null;
  }

  /**
   * Any entry not starting with "https" counts as a local file still to be uploaded. Its index is
   * kept so the uploaded URL can replace it in the same slot. For the list [https…, local path,
   * https…] the result is one model with index 1.
   */
  private List<FilterImageModel> filterUpdateLoadList() {
    List<String> imgUrl = getImageTypeBean().getImgs();
    List<FilterImageModel> filterList = new ArrayList<>();
    for (int i = 0; i < imgUrl.size(); i++) {
      if (!imgUrl.get(i).startsWith("https")) {
        filterList.add(new FilterImageModel(i, imgUrl.get(i)));
      }
    }
    return filterList;
  }

  /**
   * Both outcomes go to the supplied callback. A payload of 1 asks it to show the set-head-icon
   * dialog; any other value asks for the confirm-submit dialog.
   */
  public void checkHeadIcon(final IDeepDriveCarReviewSubmitCall callBack) {
    mDeepDriveCarReviews.showLoading();
    mModel.checkHeadIcon(new OnGetDataListener<EmptyIntegerData>() {
      @Override
      public void success(EmptyIntegerData emptyIntegerData) {
        mDeepDriveCarReviews.hideLoading();
        if (emptyIntegerData.getPayload() == 1) {
          callBack.showSetHeadIconDialog();
        } else {
          callBack.showConfirmSubmitDialog();
        }
      }

      @Override
      public void fail(EmptyIntegerData Data, String errorMsg) {
        mDeepDriveCarReviews.hideLoading();
        mDeepDriveCarReviews.errorToast(errorMsg);
      }

      @Override
      public void complete() {

      }
    });
  }

  public void bindWX(String code) {
    mDeepDriveCarReviews.showLoading();
    mModel.bindWX(code, new OnGetDataListener<EmptyData>() {
      @Override
      public void success(EmptyData data) {
        mDeepDriveCarReviews.hideLoading();
        mDeepDriveCarReviews.errorToast("绑定成功");
      }

      @Override
      public void fail(EmptyData data, String errorMsg) {
        mDeepDriveCarReviews.hideLoading();
        mDeepDriveCarReviews.errorToast(errorMsg);
      }

      @Override
      public void complete() {

      }
    });
  }
}
