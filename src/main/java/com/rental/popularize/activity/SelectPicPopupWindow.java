/*
 * Shows a dialog-style chooser for taking a photo with the camera or picking one from the gallery,
 * and passes the outcome back to its caller. The camera path waits one second, checks that
 * external storage is mounted and launches the camera with request code 1, writing to a fixed temp
 * file. The gallery path uses request code 2. onActivityResult copies what comes back onto the
 * activity's own launch intent and returns it with result code 1.
 */
package com.rental.popularize.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.popularize.R;
import com.rental.theme.activity.BaseActivity;

import java.io.File;

/**
 * 类描述：照片选择
 */
public class SelectPicPopupWindow extends BaseActivity implements View.OnClickListener {
    //判断sdcard是否存在环境变量
    private final static String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ?
            Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    /**
     * SAVE_PIC_PATH is fixed once when the class loads, so mounting storage later does not change
     * it; temp photos go under SAVE_REAL_PATH + "/koraImg".
     */
    private final static String SAVE_REAL_PATH = SAVE_PIC_PATH + "/good/savePic";
    /**
     * Set when the camera intent is built and kept across recreation; it is null before the first capture.
     */
    private String localTempImgFileName;
    /**
     * Delay in milliseconds before the storage check and camera launch run on the main thread.
     */
    private static final int POST_DELAY_TIME = 1000;
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    /**
     * The launching intent, reused as the result, so the caller gets its own extras back along
     * with the new ones.
     */
    private Intent intent;
    private static final int START_ACTIVITY_REQUEST_CODE = 2;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable checkSdCardRunnable = new CheckSdCardRunnable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_dialog);
        if (savedInstanceState != null) {
            localTempImgFileName = savedInstanceState.getString("localTempImgFileName");
        }
        intent = getIntent();
        btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
        btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        // 添加选择窗口关闭事件
        btn_cancel.setOnClickListener(this);
        // 添加按钮监听
        btn_pick_photo.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("localTempImgFileName", localTempImgFileName);
    }

    /*
     * 点击窗口外部时关闭窗口
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * 返回结果处理
     *
     * @param requestCode
     * @param resultCode  如果返回的是-1说明，有值返回，返回其他值，直接返回
     * @param data        回传给intetn的值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code only reaches super and leaves the chooser open.
        if (resultCode == RESULT_OK) {
            // Extras and a data URI are copied onto intent. With neither, only request code 1 adds
            // a filepath, SAVE_REAL_PATH + "/koraImg/temp.jpg". A gallery result with no data is
            // returned with nothing added.
            if (data != null && (data.getData() != null || data.getExtras() != null)) {
                if (data.getExtras() != null) {
                    intent.putExtras(data.getExtras());
                }
                if (data.getData() != null) {
                    intent.setData(data.getData());
                }
            } else if (1 == requestCode) {
                // 拍照未返回数据时使用临时文件路径
                String path = SAVE_REAL_PATH + "/koraImg";
                File f = new File(path + "/" + localTempImgFileName);
                intent.putExtra("filepath", f.getAbsolutePath());
            }
            // 向上传值
            setResult(1, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == btn_take_photo) {
            // The camera launch runs after POST_DELAY_TIME through the main-looper handler; each
            // tap posts another run.
            handler.postDelayed(checkSdCardRunnable, POST_DELAY_TIME);
        }
        if (v == btn_pick_photo) {
            try {
                // 打开图库；image/*不过滤图片类型
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                // 修改返回的requestCode为START_ACTIVITY_REQUEST_CODE
                startActivityForResult(i, START_ACTIVITY_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (v == btn_cancel) {
            finish();
        }
    }

    /**
     * A non-static inner class, so it can call startActivityForResult and set localTempImgFileName
     * on the enclosing activity.
     */
    class CheckSdCardRunnable implements Runnable {
        @Override
        public void run() {
            // 首先判断sdcard环境变量是否存在
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    // 同时创建父目录
                    String path = SAVE_REAL_PATH + "/koraImg";
                    File dirs = new File(path);
                    if (!dirs.exists()) {
                        dirs.mkdirs();
                    }
                    // 拍照后得到的图片临时路径--start
                    Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 临时文件名
                    localTempImgFileName = "temp.jpg";
                    // The name is fixed, so each capture overwrites the previous temp file.
                    cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dirs, localTempImgFileName)));
                    // 拍照的requestCode为1
                    startActivityForResult(cameraintent, 1);
                } catch (ActivityNotFoundException e) {
                    // 未找到指定位置
                    e.printStackTrace();
                    // Reached when no app handles the capture intent; the error is only logged and
                    // the chooser stays open.
                    Log.e(getClass().getName(), getString(R.string.prompt_no_store_path));
                }
            } else {
                Log.e(getClass().getName(), getString(R.string.prompt_no_sdcard));
            }
        }
    }

}
