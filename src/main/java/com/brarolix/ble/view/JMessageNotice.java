/*
 * Shows a short centred message as a toast with a custom layout and animation style. Only one
 * toast is kept in a static field, so building a new notice cancels and replaces the previous one,
 * and cannel cancels whichever is current. show posts the display to a Handler on the calling
 * thread's looper, so it must run on a thread with a Looper. If a callback was set, show runs it
 * 200 ms later.
 */
package com.brarolix.ble.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.ble.R;
import com.rental.theme.event.JCallBack;
import com.rental.theme.message.NoticeMessage;

public class JMessageNotice {

	private final LayoutInflater inflater;
	private View layout;
	private static Toast toast = null;
	private JCallBack callBack;
	
	public JMessageNotice(Context context, String msg) {
		if (context != null) {
			inflater = LayoutInflater.from(context);
		} else {
			inflater = LayoutInflater.from(context.getApplicationContext());
		}
		layout = inflater.inflate(R.layout.comp_message_notice, null);
		TextView tv1 = (TextView) layout.findViewById(R.id.textView1);
		TextView tv2 = (TextView) layout.findViewById(R.id.textView2);
		tv1.setText(msg);
		// The second text view gets the same text but is set INVISIBLE, so it still takes up space
		// in the layout.
		tv2.setText(msg);
		tv2.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility((View) tv2, View.INVISIBLE);
		if (toast != null) {
			toast.cancel();
			toast = null;
		}

		// 1000 is passed as the duration to makeTextAnim, and the inflated layout then replaces
		// the toast's own view.
		toast = NoticeMessage.makeTextAnim(context, msg,
				1000, R.style.Lite_Animation_JToast);
		toast.setView(layout);
	}

	public static void cannel(){
		if( toast != null ){
			toast.cancel();
		}
	}
	
	public void show() {

		new Handler().post(new Runnable() {

			@Override
			public void run() {

				if (toast != null) {
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					VdsAgent.showToast(toast);

				}
			}
		});

		if (callBack != null) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					callBack.execute();
				}
			}, 200);
		}

	}

	public JCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(JCallBack callBack) {
		this.callBack = callBack;
	}



}
