/*
 * Builds a centered hint dialog with a title, a subtitle and up to two buttons, all taken from
 * fields that the setters fill before getContainer inflates the layout. Each empty text hides its
 * view, and an empty title also restyles the subtitle. A click on either button dismisses the
 * dialog and forwards to the JConfirmEvent callback. The show override avoids adding a second copy
 * under the same tag.
 */
package com.rental.theme.component;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;

public class RechargeableCardHintDialog extends JPopWindow implements View.OnClickListener {

	private View view;
	private String title;
	private String subTitle;
	private String confirm;
	private String cancel;
	private View confirmBtn;
	private View cancelBtn;
	private JConfirmEvent event;

	@Override
	public View getContainer() {
		// The fields are read once, here, so setter calls made after the view is built do not
		// change what is shown; each visibility change is also reported to VdsAgent.
		view = inflater.inflate(R.layout.dialog_rechargeable_card_hint, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.textView1);
		TextView tvSubTitle = (TextView) view.findViewById(R.id.subTitle);
		TextView tvConfirmBtnText = (TextView) view.findViewById(R.id.confirmBtnText);
		TextView tvCancelBtnText = (TextView) view.findViewById(R.id.cancelBtnText);
		View divideLineRight = view.findViewById(R.id.divideLineRight);
		//设置标题
		if (null!=title && !"".equals(title)){
			tvTitle.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(tvTitle, View.VISIBLE);
			tvTitle.setText(title);
		}else {
			// With no title, the subtitle becomes the top line, so it is restyled to black at
			// 16sp.
			tvTitle.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(tvTitle, View.GONE);
			tvSubTitle.setTextColor(Color.parseColor("#000000"));
			tvSubTitle.setTextSize(16);
		}
		//设置副标题
		if (null!=subTitle && !"".equals(subTitle)){
			tvSubTitle.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(tvSubTitle, View.VISIBLE);
			tvSubTitle.setText(subTitle);
		}else {
			tvSubTitle.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(tvSubTitle, View.GONE);
		}
		
		confirmBtn = view.findViewById(R.id.confirmBtn);
		cancelBtn = view.findViewById(R.id.cancelBtn);
		//设置取消文字
		if(TextUtils.isEmpty(cancel)) {
			cancelBtn.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(cancelBtn, View.GONE);
			divideLineRight.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(divideLineRight, View.GONE);
		}else {
			tvCancelBtnText.setText(cancel);
		}
		//设置确认文字
		if (TextUtils.isEmpty(confirm)){
			divideLineRight.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(divideLineRight, View.GONE);
			confirmBtn.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(confirmBtn, View.GONE);
		}else {
			tvConfirmBtnText.setText(confirm);
		}
		
		// When cancel is the only button left, its label gets a fixed accent color.
		if (!TextUtils.isEmpty(cancel) && TextUtils.isEmpty(confirm)){
			tvCancelBtnText.setTextColor(Color.parseColor("#32C699"));
		}

		// Both listeners are set even on buttons marked GONE, which cannot receive clicks.
		confirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		return view;
	}

	@Override
	public FrameLayout.LayoutParams getLayoutParams() {
		// Width is 80% of the screen width, truncated to an int. For example, 1080px gives 864px.
		// Height wraps the content.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext()) * 0.8),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;

		return lp;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// Skips showing when this dialog is already visible or the manager already holds a
		// fragment under the same tag.
		if (!isVisible() && manager.findFragmentByTag(tag) == null) {
			super.show(manager, tag);
			VdsAgent.showDialogFragment(this, manager, tag);
		}
	}

	/**
	 * 获取title
	 *
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置title
	 *
	 * @param title title of dialog
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 设置确认按钮文案
	 *
	 * @param confirm 确认按钮文案
	 */
	public void setConfirm(String confirm) {
		this.confirm = confirm;
	}

	/**
	 * 设置取消按钮文案
	 *
	 * @param cancel 取消按钮文案
	 */
	public void setCancel(String cancel) {
		this.cancel = cancel;
	}

	/**
	 * 设置确认、取消回调接口
	 *
	 * @param event 回调接口
	 */
	public void setEvent(JConfirmEvent event) {
		this.event = event;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// A click does nothing while no event is set. Otherwise the dialog is dismissed before the
		// matching callback runs.
		if (confirmBtn == v && event!=null) {
			this.dismiss();
			event.executeConfirm();
		}
		if(cancelBtn == v && event!=null) {
			this.dismiss();
			event.executeCancel();
		}
	}
}
