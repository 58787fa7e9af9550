/*
 * Runs a user verification screen where the user photographs an ID card and a driving licence,
 * previews them and submits them for upload. initEvent reads the "AuditFlag" extra and picks a
 * mode that sets updateAble and isLicenseExpiry. Those two flags decide which photo slots start a
 * capture and which images checkInput requires. A tap records the slot in fromPhotoflag and asks
 * the presenter for a photo, then onActivityResult resolves the file path and showImage previews
 * it and stores it as that slot's upload path. Submitting gathers the stored paths and requests
 * OSS parameters, and creatOssUtil builds the uploader and uploads the list.
 */
package com.rental.personal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.personal.R;
import com.rental.personal.activity.UserCheckActivity;
import com.rental.personal.presenter.UserCheckPresenter;
import com.rental.personal.presenter.mylistener.OssParamListener;
import com.rental.personal.presenter.mylistener.UserCheckEditableListener;
import com.rental.personal.tools.CommonUtils;
import com.rental.personal.view.IOssParamView;
import com.rental.personal.view.IUserCheckView;
import com.rental.personal.view.UsercheckViewHolder;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.enu.AuthStatus;
import com.rental.theme.enu.PhotoFromWhere;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.utils.ImageCompressUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户认证
 */
public class UserCheckFragment extends AbstractBaseFragment implements View.OnClickListener, IUserCheckView, IOssParamView
{

    /**
     * Only authenticationFinish sets this to false, and while it is false no photo slot starts a
     * capture.
     */
    private boolean updateAble = true;

    /* Id图片地址 */
    private String idUploadImagePath;

    /* driver图片地址 */
    private String driveUploadImagePath;

    /* 自拍图片地址 */
    private String selfImagePath = "";

    /* 返回的图片地址 */
    private String imagePathResult;

    /**
     * Fallback root that getSavePicPath returns when CommonUtils.hasSdcard reports no card.
     */
    private static final String SAVE_RELATIVE_PATH = "/mnt/sdcard";

    /**
     * Joined after the storage root and before the slot's PhotoFromWhere name to build the path
     * where a camera shot is read back.
     */
    private static final String SAVE_SUB_PATH = "/usercheck/savePic/koraImg/";

    /**
     * The only request code onActivityResult acts on; results with any other code are ignored.
     */
    private static final int OPEN_CAMERA_REQUEST_CODE = 1;

    /**
     * Rebuilt on every valid submit, and creatOssUtil later hands this same list to uploadImg.
     */
    private ArrayList<String> uploadImages = new ArrayList<String>();

    /**
     * Set on each photo tap before the capture starts, and read by onActivityResult to decide
     * which slot the returned image fills, so a later tap changes the target.
     */
    private int fromPhotoflag;

    private UsercheckViewHolder usercheckViewHolder;

    private UserCheckActivity activity;

    private UserCheckPresenter userCheckPresenter;

    private View view;

    //驾照是否过期
    private boolean isLicenseExpiry;

    /**
     * 加载布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.activity_checkuser, null);
        return view;
    }

    /**
     * 变量初始化
     */
    @Override
    protected void initView()
    {

        // The host must be a UserCheckActivity, because any other host makes this cast throw
        // ClassCastException.
        activity = (UserCheckActivity) getActivity();
        activity.setRightBtnClickListener(rightBtnListener);
        // The holder wraps the view inflated in onCreateView, so onCreateView must run before
        // initView.
        usercheckViewHolder = new UsercheckViewHolder(getActivity(), view);
    }

    @Override
    protected void initData()
    {
        // The presenter takes usercheckViewHolder, so initView must run before initData.
        userCheckPresenter = new UserCheckPresenter(getActivity(), this, usercheckViewHolder);
    }

    @Override
    protected void initEvent()
    {
        usercheckViewHolder.photo1.setOnClickListener(this);
        usercheckViewHolder.photo2.setOnClickListener(this);
        usercheckViewHolder.submit.setOnClickListener(this);

        // The launching intent must carry extras. A missing flag counts as "0", and a non-numeric
        // string throws NumberFormatException.
        int authflag = Integer.parseInt(getActivity().getIntent().getExtras().getString("AuditFlag", "0"));

        // A status not listed here calls no presenter mode and keeps the field defaults, so
        // editing stays on and isLicenseExpiry stays false.
        switch (AuthStatus.get(authflag))
        {
            case NOT_AUTHENTICATION:
            case FAIL_AUTHENTICATION:
                needAuthentication();
                break;
            case ALREADY_AUTHENTICATION:
                authenticationFinish();
                break;
            case LICENSE_EXPIRY_AUTHENTICATION:
                driveLicenseExpiry();
                break;
        }
    }

    public void needAuthentication()
    {
        updateAble = true;
        isLicenseExpiry = false;
        userCheckPresenter.needAuthentication();
    }

    public void authenticationFinish()
    {
        updateAble = false;
        isLicenseExpiry = false;
        userCheckPresenter.authenticationFinish();
    }

    /**
     * Expiry mode keeps editing on but sets isLicenseExpiry, so only the licence slot takes a new
     * photo and checkInput stops requiring the ID photo.
     */
    public void driveLicenseExpiry()
    {
        updateAble = true;
        isLicenseExpiry = true;
        userCheckPresenter.driveLicenseExpiry();
    }


    /**
     * 点击事件，用来触发相机拍照或提交
     */
    @Override
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        if (v == usercheckViewHolder.photo1)
        {
            fromPhotoflag = PhotoFromWhere.FROM_ID.getCode();
            // The ID slot stays locked both after authentication has finished and while the
            // licence has expired.
            if (updateAble && !isLicenseExpiry)
            {
                userCheckPresenter.takePhoto(fromPhotoflag);
            }
        }
        if (v == usercheckViewHolder.photo2)
        {
            fromPhotoflag = PhotoFromWhere.FROM_DRIVE.getCode();
            // The licence slot only needs updateAble, so it stays usable in expiry mode.
            if (updateAble)
            {
                userCheckPresenter.takePhoto(fromPhotoflag);
            }
        }
        if (v == usercheckViewHolder.submit)
        {
            if (checkInput())
            {
                // Clearing first stops repeated submits from adding paths twice. Entries go in the
                // order ID, licence, selfie, and empty paths are skipped.
                uploadImages.clear();
                if (!CommonUtils.isEmpty(idUploadImagePath))
                {
                    uploadImages.add(idUploadImagePath);
                }
                if (!CommonUtils.isEmpty(driveUploadImagePath))
                {
                    uploadImages.add(driveUploadImagePath);
                }
                if (!CommonUtils.isEmpty(selfImagePath))
                {
                    uploadImages.add(selfImagePath);
                }

                // uploadImages must stay unchanged until creatOssUtil reads it for the upload.
                userCheckPresenter.requestOssParam(new OssParamListener(UserCheckFragment.this));
            }
        }
    }

    private View.OnClickListener rightBtnListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            // The header's right button asks the presenter whether the record may be edited, and
            // the listener reports back to this fragment.
            userCheckPresenter.requestEditable(new UserCheckEditableListener(getActivity(), UserCheckFragment.this));
        }
    };

    /**
     * 返回参数处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {

        // 结果正常
        if (Activity.RESULT_OK == resultCode)
        {
            // A cancelled capture is ignored, so the slot keeps its previous photo and path.
            switch (requestCode)
            {
                case OPEN_CAMERA_REQUEST_CODE:
                    //通过统一图片选择功能，可获取从相册选择图片的返回结果
                    if (intent != null && intent.getData() != null)
                    {
                        // A data Uri means the image came from the shared picker, so the real file
                        // path is resolved from it.
                        Uri mImageCaptureUri = intent.getData();
                        imagePathResult = ImageCompressUtil.getRealFilePath(activity, mImageCaptureUri);
                    }
                    else
                    //从相机拍照返回结果
                    {
                        // With no Uri the camera wrote to a fixed file, found by joining the
                        // storage root, the sub path and the name for fromPhotoflag.
                        imagePathResult = getSavePicPath() + SAVE_SUB_PATH + PhotoFromWhere.get(fromPhotoflag).getName();
                    }
                    //结果为图片正常时，显示照片，否则提示
                    if (!CommonUtils.isEmpty(imagePathResult))
                    {
                        showImage(fromPhotoflag);
                    }
                    else
                    {
                        // An empty path shows the SD card notice and skips the preview.
                        new JMessageNotice(activity, getActivity().getResources().getString(R.string.check_sd_card)).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 根据图片来源显示相应的图片
     */
    public void showImage(final int requestCode)
    {

        // The bitmap is decoded before compression is queued, so the preview is read from the file
        // as the camera left it.
        Bitmap newBitmap = adjustImageShow();

        // The file is compressed in place at quality 100 on an io thread, and nothing waits for
        // it, so the preview and the stored path proceed at once.
        Observable.just(imagePathResult)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>()
                {
                    @Override
                    public void call(String s)
                    {
                        ImageCompressUtil.compressImage(s, s, 100);
                    }
                });

        // requestCode here is a PhotoFromWhere code taken from fromPhotoflag, not an activity
        // request code.
        switch (PhotoFromWhere.get(requestCode))
        {
            case FROM_ID:
            {
                //显示照片
                usercheckViewHolder.photo1.setImageBitmap(newBitmap);
                //隐藏拍照通知信息
                LinearLayout idNotice = usercheckViewHolder.idNotice;
                idNotice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) idNotice, View.GONE);
                //设置身份证的相片路径
                idUploadImagePath = imagePathResult;
                break;
            }
            case FROM_DRIVE:
            {
                //显示照片
                usercheckViewHolder.photo2.setImageBitmap(newBitmap);
                //隐藏拍照通知信息
                LinearLayout driverNotice = usercheckViewHolder.driverNotice;
                driverNotice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) driverNotice, View.GONE);
                // The licence slot also hides mask3, which the ID slot leaves alone.
                usercheckViewHolder.mask3.setVisibility(View.GONE);
                //设置驾驶证的相片路径
                driveUploadImagePath = imagePathResult;
                break;
            }
            default:
                break;
        }
    }

    /**
     * 调整图片比例
     */
    private Bitmap adjustImageShow()
    {
        // When decoding fails, proportion stays 0 and a notice is shown, but cutPicture is still
        // called with a null bitmap and a width of 0.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePathResult);
        double proportion = 0;
        if (bitmap == null)
        {
            new JMessageNotice(activity, getActivity().getResources().getString(R.string.check_external_storege_is_open)).show();
        }
        else
        {
            // For example, a 4000 by 3000 photo gives 1.333, and with a 300 pixel high background
            // the target becomes round(300 × 1.333) = 400 wide by 300 high.
            proportion = (double) bitmap.getWidth() / bitmap.getHeight();
        }

        // The background resource is decoded only to supply the target height.
        Bitmap idCardbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.person_idcard_bg_without);

        return CommonUtils.cutPicture(bitmap, Math.round(idCardbBitmap.getHeight() * proportion), idCardbBitmap.getHeight());


    }

    @Override
    public void showLoading()
    {
        ((UserCheckActivity) getActivity()).addCover();
    }

    @Override
    public void hideLoading()
    {

        // The cover is only removed while the activity is still alive.
        if(isActivityFinish())
        {
            activity.removeCover();
        }
    }

    /**
     * 显示网络异常
     */
    @Override
    public void showNetError()
    {
        // The cover comes off first so the error notice is not hidden behind it.
        hideLoading();

        if(isActivityFinish())
        {
            new JMessageNotice(getActivity(), getActivity().getResources().getString(R.string.net_error)).show();
        }
    }


    @Override
    public void creatOssUtil(OssParamViewData ossParamViewData)
    {
        // The uploader must be created before uploadImg, which sends the paths collected on
        // submit.
        userCheckPresenter.creatOssUploadUtil(ossParamViewData);
        userCheckPresenter.uploadImg(uploadImages);
    }

    @Override
    public void requesFailed()
    {
        showNetError();
    }

    @Override
    public void finishBack()
    {
        if (isActivityFinish())
        {
            activity.finish();
        }
    }

    /**
     * 检查输入
     */
    private boolean checkInput()
    {
        boolean isOk = true;
        String showText = null;
        // Only the first missing image is reported, ID before licence. In expiry mode the ID check
        // is skipped, so a licence photo alone passes.
        if (CommonUtils.isEmpty(idUploadImagePath) && !isLicenseExpiry)
        {
            showText = getResources().getString(R.string.please_upload_id_card);
            isOk = false;
        }
        else if (CommonUtils.isEmpty(driveUploadImagePath))
        {
            showText = getResources().getString(R.string.please_upload_driver_card);
            isOk = false;
        }
        if (showText != null)
        {
            new JMessageNotice(getActivity(), showText).show();
        }
        return isOk;
    }

    /**
     * 得到SD路径
     */
    private String getSavePicPath()
    {
        String imageCache = null;
        // The result is only the root, and callers append SAVE_SUB_PATH and a file name to it.
        if (CommonUtils.hasSdcard())
        {
            imageCache = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        else
        {
            imageCache = SAVE_RELATIVE_PATH;
        }
        return imageCache;

    }

    private boolean isActivityFinish()
    {
        // Returns true while the activity exists and is not finishing, and callers use it to skip
        // UI work once the screen is closing.
        return activity != null && !activity.isFinishing();
    }

}
