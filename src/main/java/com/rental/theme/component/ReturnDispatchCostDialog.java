/*
 * Shows a notice that returning the car at this branch adds a dispatch fee, read from the fragment
 * argument "dispatchCost", with the amount drawn in red inside the message. getContainer inflates
 * the layout, runs initView to wire the title and buttons, then runs initData to build the
 * message. That order is required because initData adds its text to content_view, which initView
 * looks up. resetDialog makes the dialog non-cancelable by back press or outside touch. Button
 * clicks only call the JConfirmEvent callback and never dismiss the dialog.
 */
package com.rental.theme.component;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.netmodule.bean.branch.FragranceData;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.JudgeNullUtil;

import java.util.ArrayList;
import java.util.List;

public class ReturnDispatchCostDialog extends JPopWindow implements View.OnClickListener {

	private View view;
	private String title;
	private Spanned titleSpanned;
	private String confirm;
	private String cancel;

	private View confirmBtn;
	private View cancelBtn;
	private TextView confirmTxt;
	private JConfirmEvent event;
	private Context mContext;
	private int mCurPosition = -1;
	/**
	 * Filled by setDatas, which replaces all previous entries.
	 */
	private List<FragranceData.PayloadBean> datas;
	private ViewGroup content_view;

	@Override
	public View getContainer() {
		view = inflater.inflate(R.layout.dialog_dipatch_cost, null);
		initView();
		initData();
		return view;
	}

	private void initView() {
		// The title view is hidden, but its text is still set below. titleSpanned replaces the
		// plain title when it is non-null.
		TextView title_tv = view.findViewById(R.id.tv_title);
		title_tv.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(title_tv, View.GONE);
		TextView cancel_tv = view.findViewById(R.id.cancelBtnText);
		confirmTxt = view.findViewById(R.id.confirmBtnText);

		title_tv.setText(title);
		if (JudgeNullUtil.isObjectNotNull(titleSpanned)) {
			title_tv.setText(titleSpanned);
		}
		cancel_tv.setText(cancel);
		confirmTxt.setText(confirm);
		cancelBtn = view.findViewById(R.id.cancelBtn);
		confirmBtn = view.findViewById(R.id.confirmBtn);
		cancelBtn.setOnClickListener(this);
		// The confirm button starts enabled and clickable. onCheckedChanged can later re-apply
		// this state and recolor its label.
		confirmBtn.setEnabled(true);
		confirmBtn.setOnClickListener(this);

		content_view = view.findViewById(R.id.content_view);


	}

	private void initData() {
		TextView mTxt = new TextView(getActivity());
		// The fee is concatenated as-is, so a missing "dispatchCost" argument shows up as the text
		// null.
		String dispatchCost = getArguments().getString("dispatchCost");

		mTxt.setTextSize(14);
		mTxt.setTextColor(getResources().getColor(R.color.hkr_color_1));
		mTxt.setGravity(Gravity.LEFT);
		SpannableStringBuilder info = new SpannableStringBuilder("该网点正处于还车收费时段（收费原因是交通局扣罚违停或停车场收费），还车时将收取“还车调度费”" + dispatchCost + "元，您确定现在还车吗？");
		// The red span starts at the length of the fixed prefix and ends at prefix length plus fee
		// length. With dispatchCost "20", only the characters "20" turn red and the trailing text
		// stays uncolored. EXCLUSIVE_INCLUSIVE means text inserted right after the fee would also
		// be red.
		info.setSpan(new ForegroundColorSpan(Color.RED),
				("该网点正处于还车收费时段（收费原因是交通局扣罚违停或停车场收费），还车时将收取“还车调度费”").length(), ("该网点正处于还车收费时段（收费原因是交通局扣罚违停或停车场收费），还车时将收取“还车调度费”" + dispatchCost).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		mTxt.setText(info);

		content_view.addView(mTxt);
	}

	@Override
	protected void resetDialog() {
		super.resetDialog();
		// Back press and taps outside the dialog cannot close it, so only a button click (through
		// the caller's callback) leads anywhere.
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);
	}

	@Override
	public FrameLayout.LayoutParams getLayoutParams() {
		FrameLayout.LayoutParams lp;
		// The width is 70% of the screen. For example, 1080px gives 756px, centered, with height
		// wrapping the message.
		lp = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext()) * 0.7),
				ViewGroup.LayoutParams.WRAP_CONTENT);

		lp.gravity = Gravity.CENTER;
		return lp;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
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

	public void setTitle(Spanned titleSpanned) {
		this.titleSpanned = titleSpanned;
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

	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Clicks are forwarded without dismissing. setEvent must have been called before any
		// button is tapped.
		if (confirmBtn == v) {
			event.executeConfirm();
		}
		if (cancelBtn == v) {
			event.executeCancel();
		}
	}

	public void onCheckedChanged() {
		// This returns early when the fragment has no context. It relies on getContainer having
		// already set confirmBtn and confirmTxt.
		if (getContext() == null) return;

		confirmBtn.setEnabled(true);
		confirmBtn.setOnClickListener(this);
		confirmTxt.setTextColor(getContext().getResources().getColor(R.color.hkr_color_45));
	}

	public void setDatas(List<FragranceData.PayloadBean> payload) {
		// The list is created on first use and then cleared, so each call keeps only the new
		// payload. payload itself must be non-null for addAll.
		if (datas == null) {
			datas = new ArrayList<>();
		}
		datas.clear();
		datas.addAll(payload);
	}
}
