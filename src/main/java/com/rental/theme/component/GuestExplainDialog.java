/*
 * Shows a guest explanation popup built on JPopWindow. setTitle and setDetail store text,
 * getContainer inflates the layout and fills it, and getLayoutParams sizes it. resetDialog makes
 * the popup non-cancelable by back or outside touch, and its finish button dismisses it.
 */
package com.rental.theme.component;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.utils.EmptyUtils;

/* 住客说明弹框 */

public class GuestExplainDialog extends JPopWindow implements View.OnClickListener {
	private String title ;
	private String detail ;
	private TextView guest_explain;
	private TextView guest_detail;
	public void setTitle(String title) {
		this.title = title;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public View getContainer() {
		View view = inflater.inflate(R.layout.guest_explain_dialog, null);
		view.findViewById(R.id.guestFinishDialog).setOnClickListener(this);
		guest_explain=(TextView) view.findViewById(R.id.guest_explain);
		guest_detail=(TextView) view.findViewById(R.id.guest_detail);
		// A null or empty title or detail leaves whatever text the layout defines, so the setters
		// must be called before getContainer for their values to appear.
		if(EmptyUtils.isNotEmpty(title)){
			guest_explain.setText(title);
		}
		if(EmptyUtils.isNotEmpty(detail)){
			guest_detail.setText(detail);
		}
		return view;
	}
	@Override
	public FrameLayout.LayoutParams getLayoutParams() {
		// The popup is 80% of the screen width and centered; a 1080 px wide screen gives 864 px.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext())*0.8),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity=Gravity.CENTER;
		return layoutParams;
	}

	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if(v.getId()==R.id.guestFinishDialog){
			getDialog().dismiss();
		}
	}
	@Override
	protected void resetDialog() {
		// The superclass reset runs first, so these two settings are applied after it.
		super.resetDialog();
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);
	}
	/**
	 * 显示当前DialogFragment。
	 *
	 * @param manager FragmentManager
	 * @param tag     当前DialogFragment的TAG
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		VdsAgent.showDialogFragment(this,manager, tag);
	}
}
