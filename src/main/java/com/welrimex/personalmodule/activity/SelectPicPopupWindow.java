/*
 * Shows a picture-source menu as its own activity and hands the chosen image back to the activity
 * that started it. The take-photo button posts CheckSdCardRunnable with a one-second delay. That
 * runnable checks storage, prepares a directory and launches the camera with request code 1,
 * writing to a fixed file. The pick-photo button launches a content chooser with request code 2.
 * onActivityResult copies whatever came back into the launching intent and returns it with result
 * code 1, and the temporary file name is kept in instance state so a recreated activity can still
 * build the path.
 */
package com.welrimex.personalmodule.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welrimex.personalmodule.R;
import com.prilanex.theme.activity.BaseActivity;

import java.io.File;

/**
 * 弹出菜单(相册或照相)
 * 
 * **/
@SuppressLint("NewApi")
public class SelectPicPopupWindow extends BaseActivity implements
		View.OnClickListener {
	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private Intent intent;
	private final static int START_ACTIVITY_REQUEST_CODE = 2;
	/**
	 * Chosen once at class load: the external storage directory when its state is mounted,
	 * otherwise the literal fallback path. SAVE_REAL_PATH and the camera directory build on it.
	 */
	private static final String SAVE_PIC_PATH = android.os.Environment
			.getExternalStorageState().equalsIgnoreCase(
					android.os.Environment.MEDIA_MOUNTED) ? android.os.Environment
			.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";// 保存到SD卡
	private static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/good"
			+ "/savePic";// 保存的确切位置
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable checkSdCardRunnable = new CheckSdCardRunnable();
	private static final int POST_DELAY_TIME = 1000;
	private String localTempImgFileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_dialog);
		intent = getIntent();
		if (savedInstanceState != null) {
			// Restores the name set before the camera was launched, so a result delivered to a
			// recreated instance still finds the file.
			localTempImgFileName = savedInstanceState.getString("localTempImgFileName");
		}
		btn_take_photo = (Button) this.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) this.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_take_photo.setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("localTempImgFileName", localTempImgFileName);
	}

	/** 空白处事件 */
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity itself, rather than being consumed by a button,
		// closes the menu without setting a result.
		finish();
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {// 操作成功
			if (data != null) {// 带回返回的数据
				if (data.getExtras() != null) {
					// The launching intent is reused as the result carrier, so its original extras
					// travel back together with the returned ones.
					intent.putExtras(data.getExtras());
				}
				if (data.getData() != null) {
					intent.setData(data.getData());
				}
			} else {// 没有返回数据时使用拍照保存的文件
				// Only the camera request (code 1) falls back to the file path; a gallery result
				// with no data returns the intent unchanged.
				if (1 == requestCode) {
					String savePath = SAVE_REAL_PATH + "/koraImg";// 这个是相机拍照的原图
					File tempFile = new File(savePath + "/"
							+ localTempImgFileName);
					intent.putExtra("filepath",
							tempFile.getAbsolutePath());
				}
			}
			/* 通过intent将结果返回 */
			setResult(1, intent);
			finish();// 关闭当前窗口
		}
		// Runs for every result; a result other than RESULT_OK leaves this menu open.
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Instrumented
	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v == btn_take_photo) {// 拍照
			// The capture starts one second later on the main thread through CheckSdCardRunnable.
			handler.postDelayed(checkSdCardRunnable, POST_DELAY_TIME);
		}
		if (v == btn_pick_photo) {// 相册选择图片
			try {
				Intent intent = new Intent();
				intent.setType("image/*");// 选择图片
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, START_ACTIVITY_REQUEST_CODE);
			} catch (ActivityNotFoundException anf) {
				anf.printStackTrace();
			}

		}
		if (v == btn_cancel) {
			finish();
		}
	}

	class CheckSdCardRunnable implements Runnable {
		@Override
		public void run() {
			if (android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				try {
					String savePath = SAVE_REAL_PATH + "/koraImg";// 这个是相机拍照的原图
					File fileDic = new File(savePath);
					if (!fileDic.exists()) {
						fileDic.mkdirs();
					}
					final Intent intent2 = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					// Fixed name, so each capture overwrites the previous temp.jpg in the same
					// directory.
					localTempImgFileName = "temp.jpg";
					intent2.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(fileDic,
									localTempImgFileName)));
					startActivityForResult(intent2, 1);
				} catch (ActivityNotFoundException anf) {
					anf.printStackTrace();
					Log.e(this.getClass().getName(),
							getString(R.string.prompt_no_store_path));
				}
			} else {
				Log.e(this.getClass().getName(),
						getString(R.string.prompt_no_sdcard));
			}
		}
	}
}
