/*
 * A dialog-styled activity that offers camera capture, gallery pick or cancel. Take photo posts
 * CheckSdCardRunnable to a main-looper handler, and that runnable starts the camera with request
 * code 1 writing to a fixed file; pick photo starts ACTION_GET_CONTENT with code 2. On an OK
 * result, onActivityResult copies the returned extras and URI, or the camera file path, into the
 * launching intent and returns it with result code 1. Any touch the buttons don't consume closes
 * the window.
 */
package com.brarolix.feedback.activity;

import android.annotation.SuppressLint;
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
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.prilanex.theme.activity.BaseActivity;
import com.yhy.feedback.R;

import java.io.File;

/**
 * 选择图片（拍照或从相册选取）的提示窗体
 */
@SuppressLint("NewApi")
public class SelectPicPopupWindow extends BaseActivity implements
		View.OnClickListener {
	private static final int START_ACTIVITY_REQUEST_CODE = 2;// 请求码
    private static final int POST_DELAY_TIME = 1000;
	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	/**
	 * The launching intent is reused as the result carrier, so the caller's own extras come back
	 * along with the picked data.
	 */
	private Intent intent;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only the camera runnable sets this, before it starts the capture. onActivityResult reads it
     * to rebuild the output path.
     */
    private String localTempImgFileName;
    /**
     * Computed once at class load. It is the external storage root when storage is mounted, and a
     * fixed path otherwise.
     */
    private static final String SAVE_PIC_PATH = Environment
            .getExternalStorageState().equalsIgnoreCase(
                    Environment.MEDIA_MOUNTED) ? Environment
            .getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";// 保存到SD卡

    /**
     * The camera runnable creates the "/koraImg" subfolder under this path, and onActivityResult
     * rebuilds the same folder.
     */
    private static final String SAVE_REAL_PATH = SAVE_PIC_PATH
                + "/good/savePic";
    private Runnable checkSdCardRunnable = new CheckSdCardRunnable();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_dialog);

        intent = getIntent();

		btn_take_photo = (Button) this.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) this.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) this.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(this);
        btn_pick_photo.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
    }

    // 触屏监听
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCode== RESULT_OK)
        {
            // The camera writes to EXTRA_OUTPUT and can return null data. In that case, for
            // request code 1, the path is rebuilt from the same folder and file name the runnable
            // used. A null result for any other code returns the intent unchanged.
            if(data!=null)
            {
                if(data.getExtras()!=null)
                {
                    intent.putExtras(data.getExtras());
                }
                if(data.getData()!=null)
                    intent.setData(data.getData());
            }
            else if(1==requestCode)
            {
                String savePath =  SAVE_REAL_PATH +"/koraImg";
                File file = new File(savePath+"/"+localTempImgFileName);
                intent.putExtra("filepath",file.getAbsolutePath());
            }
			// The result code is 1, not RESULT_OK, so callers must test for 1. Cancelled results
			// skip this block and leave the window open.
			this.setResult(1, intent);
			this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
        VdsAgent.onClick(this,v);
		if (v == btn_take_photo) {
            // The camera is launched from CheckSdCardRunnable on the main-thread handler, not
            // inline in the click.
            handler.postAtTime(checkSdCardRunnable,POST_DELAY_TIME);
		}
		if (v == btn_pick_photo) {
			try {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, START_ACTIVITY_REQUEST_CODE);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		if (v == btn_cancel) {
			this.finish();
		}
    }

    /**
     * Checks that storage is mounted and creates the save folder if it is missing. It then starts
     * the capture with code 1, which lets onActivityResult tell it apart from a gallery pick using
     * code 2. When storage is not mounted it only logs.
     */
    class CheckSdCardRunnable implements Runnable{
        @Override
        public void run() {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                try {
                    String savePath = SAVE_REAL_PATH + "/koraImg";
                    File savedir = new File(savePath);
                    if (!savedir.exists()) {
                        savedir.mkdirs();
                    }

                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);

                    // The name is fixed, so each capture overwrites the previous temp.jpg.
                    localTempImgFileName = "temp.jpg";
                    intent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(savedir, localTempImgFileName)));
                    startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Log.e(getClass().getName(),getString(R.string.prompt_no_store_path));
                }
            }else{
                Log.e(getClass().getName(),getString(R.string.prompt_no_sdcard));
            }


        }
    }

}
