/*
 * Takes one photo with the system camera and publishes the result in the "ImageUrl" shared
 * preference, not as an activity result: the file path on success, or an empty string on cancel or
 * a missing permission. onCreate requests the camera and storage permissions through
 * RxPermissions, and then openCamera builds a capture intent that writes to a timestamped JPEG in
 * external storage. Below API 24 it uses a file URI; from 24 on, it uses a URI from a MediaStore
 * insert. onActivityResult writes the preference and closes the screen. tempFile is static, so it
 * is shared across instances.
 */
package com.brarolix.hkr.weex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.brarolix.hkr.R;
import com.rental.theme.activity.BaseActivity;
import com.rental.theme.component.JMessageNotice;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observer;

public class NativePicActivity extends BaseActivity {
    /**
     * Request code for the capture; onActivityResult reacts only to this code.
     */
    public static final int PHOTO_REQUEST_CAREMA = 1;// 从相机中选择
    /**
     * True only for the MEDIA_MOUNTED state; a read-only mount returns false.
     */
    public static boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    private static File tempFile; /*存放拍照图片file*/
    /**
     * Where the camera writes: a file URI below API 24, and a MediaStore content URI from 24 on.
     */
    private Uri imageUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_pic);
        requestPermission();
    }

    private void requestPermission () {

        new RxPermissions(this).request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    // openCamera checks the permissions itself: on API 24 and above the storage
                    // permission, then the camera permission.
                    @Override
                    public void onNext(Boolean granted) {
                        openCamera(NativePicActivity.this);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so the screen stays open and nothing is written to
                    // ImageUrl.
                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes neither finish the screen nor reach super.
        if (requestCode == PHOTO_REQUEST_CAREMA) {// 拍照
            // On success, the path of tempFile is stored; if tempFile is null, an empty string is
            // stored instead.
            if (resultCode == RESULT_OK) {
                //接收返回上一个页面的data
                SharePreferencesUtil.put(NativePicActivity.this, "ImageUrl", tempFile != null ? tempFile.getPath() : "");
            }else {
                SharePreferencesUtil.put(NativePicActivity.this, "ImageUrl", "");
            }
            // Closes the screen once the preference is written, whether or not the capture
            // succeeded.
            super.finish();
        }
    }

    /****
     * 从相机获取
     */
    public void openCamera(Activity activity) {
        int versionCode = Build.VERSION.SDK_INT;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 检查sd卡是否可用
        if (hasSdcard()) {
            // 用当前时间作为文件名
            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            // The name has a resolution of one second, so two captures within the same second map
            // to the same file name.
            String filename = format.format(new Date());

            // The file sits at the top level of external storage.
            tempFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
            if (versionCode < 24) {  // 从文件中创建uri
               imageUri = Uri.fromFile(tempFile);
               intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else { //兼容android7.0 通过MediaStore获取uri
                // The DATA column is set to the absolute path so the new MediaStore entry points
                // at tempFile.
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA,tempFile.getAbsolutePath());
                //检查是否有存储权限，
                int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without storage permission, a notice is shown, the camera is not started, an empty
                // path is saved and the screen closes.
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    JMessageNotice message = new JMessageNotice(this, "请开启存储权限");
                    message.show();
                    SharePreferencesUtil.put(NativePicActivity.this, "ImageUrl", "");
                    finish();
                    return;
                }
                // The insert returns the content URI of the new image entry, which is given to the
                // camera as its output.
                imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
        }
        // If no external storage is mounted, no EXTRA_OUTPUT is set and tempFile keeps its earlier
        // value. Without the camera permission the capture is not started: an empty path is saved
        // and the screen closes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            SharePreferencesUtil.put(NativePicActivity.this, "ImageUrl", "");
            finish();
            return;
        }
        // Started on the activity that was passed in, which is this activity when called from
        // onNext, so the result comes back to onActivityResult.
        activity.startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
    }

}
