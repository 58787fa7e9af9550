/*
 * Shows a short, centered toast-style notice with either a text message or an image. The
 * constructor inflates one view holding a text layout and an image layout. It builds the toast
 * through NoticeMessage.makeTextAnim, gives it that view, and stores it in a static field. Each
 * show method picks which layout is visible and posts the toast display to a handler. If a
 * callback was set beforehand, the show method also runs it 2000 ms later.
 */
package com.rental.theme.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.theme.R;
import com.rental.theme.event.JCallBack;
import com.rental.theme.message.NoticeMessage;

public class JMessageNotice {
	/**
	 * Shared by every instance: constructing a new notice cancels the previous toast, and a show
	 * call on an older instance then displays the newest one.
	 */
	private static Toast toast;
	private FrameLayout textLayout = null ;
	private LinearLayout imageLayout  = null ; 
	private TextView txt = null;
	private TextView txt2 = null;
	private ImageView imageView = null ; 
	private JCallBack callBack ;
	
	public JMessageNotice(Context context,String message){
		//取得LayoutInflater实例
		LayoutInflater inflater = LayoutInflater.from(context); 
		View view = inflater.inflate(R.layout.comp_message_notice, null);
		this.textLayout = (FrameLayout)view.findViewById(R.id.text_layout) ;
		this.txt = (TextView)view.findViewById(R.id.textView1);
		this.imageLayout = (LinearLayout) view.findViewById(R.id.image_layout) ; 
		this.txt2 = (TextView)view.findViewById(R.id.textView2);
		this.imageView = (ImageView)view.findViewById(R.id.image);
		// The message goes into both text views, and a null or empty message hides both.
		if (TextUtils.isEmpty(message)) {
			txt.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(txt, View.GONE);
			txt2.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(txt2, View.GONE);
		}else{
			txt.setText(message);
			txt2.setText(message);
			txt.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(txt, View.VISIBLE);
			txt2.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(txt2, View.VISIBLE);
		}
		if (toast != null) {
			toast.cancel();
			toast = null ;
		}
		toast = NoticeMessage.makeTextAnim(context, message, 2000, R.style.Lite_Animation_JToast);
		// Replaces the toast's view with the inflated notice view, so the layouts toggled by the
		// show methods are what appears.
		toast.setView(view);
	}
	
	public void show(){
		textLayout.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(textLayout, View.VISIBLE);
		imageLayout.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(imageLayout, View.GONE);
		// The toast display is posted to the main looper, and the callback is scheduled
		// separately, 2000 ms from this call rather than from when the toast appears.
		new Handler(Looper.getMainLooper()).post(new Runnable(){
			@Override
			public void run() {
				if (toast != null) {
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					VdsAgent.showToast(toast);
				}
			}
		});
		if(callBack != null){
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
				@Override
				public void run() {
					callBack.execute();
				}
			},2000);
		}
	}
	
	public void showWithImage(int image){
		textLayout.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(textLayout, View.GONE);
		imageLayout.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(imageLayout, View.VISIBLE);
		imageView.setVisibility(View.VISIBLE);
		imageView.setBackgroundResource(image);
		// new Handler() binds to the calling thread's looper, so unlike show this method needs to
		// be called on a thread that has one.
		new Handler().post(new Runnable(){
			@Override
			public void run() {
				if (toast != null) {
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					VdsAgent.showToast(toast);
				}
			}
		});
		if(callBack != null){
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					callBack.execute();
				}
			},2000);
		}
	}

	public void showWithImageAndBg(int image) {
		textLayout.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(textLayout, View.GONE);
		imageLayout.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(imageLayout, View.VISIBLE);
		imageLayout.setBackgroundResource(R.drawable.comp_notice_bg);
		// Padding values are in pixels, not dp.
		imageLayout.setPadding(30, 20, 30, 20);
		imageView.setVisibility(View.VISIBLE);
		imageView.setBackgroundResource(image);
		new Handler().post(new Runnable(){
			@Override
			public void run() {
				if (toast != null) {
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					VdsAgent.showToast(toast);
				}
			}
		});
		if(callBack != null){
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					callBack.execute();
				}
			},2000);
		}
	}
	
	public JCallBack getCallBack() {
		return callBack;
	}

	/**
	 * Returns this for chaining; the callback must be set before a show call, because each show
	 * checks it at that moment.
	 */
	public JMessageNotice setCallBack(JCallBack callBack) {
		this.callBack = callBack;
		return this ;
	}
}
