/*
 * Holds references to a coupon screen's widgets: several text views, a code input, an image, a
 * button, a pull-to-refresh layout and its list. Access is only through plain getters and setters
 * with no logic of their own, so each getter returns null until its setter has run.
 */
package com.brarolix.coupon.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;

public class CouponViewAdapter {

	/**
	 * These fields keep only the widget references; any text, state or listener on the widgets is
	 * applied by whoever reads them through the getters.
	 */
	private TextView rightBtnText;
	private TextView unUsed;
	private TextView used;
	private TextView expired;
	private EditText inputCode;
	private ImageView listPic;
	private Button exchange;

	/**
	 * The refresh layout and the recycler view are separate fields, so a caller must set both;
	 * setting one never fills the other.
	 */
	private PullToRefreshLayout refreshLayout;

	private JRecycleView recycleView;

	public TextView getRightBtnText() {
		return rightBtnText;
	}

	public void setRightBtnText(TextView rightBtnText) {
		this.rightBtnText = rightBtnText;
	}

	public TextView getUnUsed() {
		return unUsed;
	}

	public void setUnUsed(TextView unUsed) {
		this.unUsed = unUsed;
	}

	public TextView getUsed() {
		return used;
	}

	public void setUsed(TextView used) {
		this.used = used;
	}

	public TextView getExpired() {
		return expired;
	}

	public void setExpired(TextView expired) {
		this.expired = expired;
	}

	public EditText getInputCode() {
		return inputCode;
	}

	public void setInputCode(EditText inputCode) {
		this.inputCode = inputCode;
	}

	public ImageView getListPic() {
		return listPic;
	}

	public void setListPic(ImageView listPic) {
		this.listPic = listPic;
	}

	public Button getExchange() {
		return exchange;
	}

	public void setExchange(Button exchange) {
		this.exchange = exchange;
	}

	public PullToRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	public void setRefreshLayout(PullToRefreshLayout refreshLayout) {
		this.refreshLayout = refreshLayout;
	}

	public JRecycleView getRecycleView() {
		return recycleView;
	}

	public void setRecycleView(JRecycleView recycleView) {
		this.recycleView = recycleView;
	}
}
