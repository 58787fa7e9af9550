/*
 * Lets the user pick a picture, either by taking a photo with the camera or by choosing one from
 * the gallery, then hands the result back to the caller and closes. The take-photo button
 * schedules CheckSdCardRunnable one second later. That runnable checks storage, creates the
 * koraImg folder, names the output file and starts the camera with request code 1. The gallery
 * button starts an image chooser with request code 2. onActivityResult copies the returned Uri or
 * extras onto the launching intent, or, for a camera shot that returns no data, adds a "filepath"
 * extra built from the remembered file name, then returns that intent.
 */
package com.rental.personal.activity;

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
import com.rental.personal.R;
import com.rental.theme.activity.BaseActivity;

import java.io.File;

/**
 *  头像选择，拍照/从相册中获取
 */
public class SelectPicPopupWindow extends BaseActivity implements
		View.OnClickListener {

	private Button btn_pick_photo, btn_take_photo, btn_cancel;

	/**
	 * The intent that started this screen, reused as the result intent, so the caller gets its own
	 * extras back plus the picture data added in onActivityResult.
	 */
	private Intent intent;
    private static final int POST_DELAY_TIME = 1000;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable checkSdCardRunnable = new CheckSdCardRunnable();
    /**
     * Evaluated once when the class loads: the external storage root if storage was mounted at
     * that moment, otherwise the fixed "/mnt/sdcard". A later change in storage state does not
     * update it.
     */
    private static final
    String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)//判断sdcard是否存在
            ? Environment.getExternalStorageDirectory().getAbsolutePath()//获取根目录
            : "/mnt/sdcard";//默认路径
    /**
     * The camera photo goes to SAVE_REAL_PATH + "/koraImg/temp.jpg", for example "<storage
     * root>/good/savePic/koraImg/temp.jpg".
     */
    private static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/good/savePic";

    /**
     * Request code for the gallery pick; the camera uses the literal 1, and onActivityResult only
     * tests for 1.
     */
    private static final int START_ACTIVITY_REQUEST_CODE = 2;

	/**
	 * Set when the camera runnable runs and restored after recreation. onActivityResult reads it to
	 * rebuild the photo path.
	 */
	private String localTempImgFileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_dialog);

		intent = this.getIntent();
		if (savedInstanceState != null) {
			localTempImgFileName = savedInstanceState.getString("localTempImgFileName");
		}
		btn_take_photo = (Button) this.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) this.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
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

	// 实现onTouchEvent触屏函数但点击屏幕时销毁本Activity
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancelled camera or gallery, skips setResult and leaves
        // this screen open.
        if (resultCode == RESULT_OK) {
            // A gallery pick returns data with a content Uri. A camera capture that uses
            // EXTRA_OUTPUT may return null or empty data, so that case rebuilds the path from the
            // known file name.
            if (data != null && (data.getData() != null || data.getExtras() != null)) {
                if (data.getExtras() != null) {
                    this.intent.putExtras(data.getExtras());
                }
                if (data.getData() != null) {
                    this.intent.setData(data.getData());
                }
            } else {
                // Only the camera request rebuilds a path; a gallery result (code 2) with no data
                // still reaches setResult but adds nothing.
                if (1 == requestCode) {
                    String koraImgPath = SAVE_REAL_PATH + "/koraImg";
                    // 读取相机中照片
                    File file = new File(koraImgPath + "/" + localTempImgFileName);
                    this.intent.putExtra("filepath", file.getAbsolutePath());
                }
            }
            // Returns result code 1, not RESULT_OK (-1), so the caller must test for 1.
            setResult(1, intent);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Runs CheckSdCardRunnable on the main looper after POST_DELAY_TIME, i.e. 1000 ms; the
        // storage check and camera start happen then, not at tap time.
        if (v == btn_take_photo) {
            // 调用相机
            handler.postDelayed(checkSdCardRunnable, POST_DELAY_TIME);
        }
        if (v == btn_pick_photo) {
            try {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, START_ACTIVITY_REQUEST_CODE);
            } catch (ActivityNotFoundException activityNotFoundException) {
                activityNotFoundException.printStackTrace();
            }
        }
        if (v == btn_cancel) {
            finish();
        }
    }
    /**
     * Inner, non-static class, so it can set localTempImgFileName and call startActivityForResult
     * on this activity.
     */
    class CheckSdCardRunnable implements Runnable {
		@Override
        public void run() {
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                try {
                    //保存路径
                    String koraImgPath = SAVE_REAL_PATH + "/koraImg";
                    File imgFile = new File(koraImgPath);//保存路径
                    // Creates SAVE_REAL_PATH/koraImg and any missing parents before the camera is
                    // asked to write into it.
                    if (!imgFile.exists()) {
                        imgFile.mkdirs();
                    }
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Fixed name, so each capture overwrites the previous temp.jpg; it is set
                    // before the camera starts so onSaveInstanceState can keep it while the camera
                    // is in front.
                    localTempImgFileName = "temp.jpg";
                    // 相机拍摄的照片保存到该文件
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgFile, localTempImgFileName)));
                    startActivityForResult(camera, 1);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Log.e(getClass().getName(), getString(R.string.prompt_no_store_path));
                }
            } else {
                // Storage not mounted: nothing is started and only a log entry is written.
                Log.e(getClass().getName(), getString(R.string.prompt_no_sdcard));
            }
        }
	}
}
