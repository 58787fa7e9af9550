/*
 * Runs the carpool map screen for ShareCarMapActivity once the map is ready. setUpMap hides the
 * radiation marker, reads the arguments and builds ShareCarMapView and ShareCarMapPresenter, then
 * polls for a match or loads the order detail depending on fromType. The view calls back through
 * IShareCarMapViewOnClick, where cancel and confirm act on whichever of three dialogs is visible,
 * report a behaviour event and call the presenter. When the view is destroyed, resetAllStatus
 * clears the static flag, the match timer and both presenter polls.
 */
package com.brarolix.hkr.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.hkr.activity.sharecar.ShareCarMapActivity;
import com.brarolix.hkr.holder.ShareCarMapViewHolder;
import com.brarolix.hkr.presenter.ShareCarMapPresenter;
import com.brarolix.hkr.view.IShareCarMapViewOnClick;
import com.brarolix.hkr.view.impl.ShareCarMapView;
import com.rental.map.fragment.TripPlanBaseMapFragment;
import com.rental.theme.utils.ButtonUtils;
import com.rental.theme.utils.CallUtil;
import com.rental.theme.view.data.PoiData;

public class ShareCarMapFragment extends TripPlanBaseMapFragment implements IShareCarMapViewOnClick {

	/**
	 * For fromType, 1 polls the match with requestId, and any other value, including 2 or a
	 * missing argument read as 0, loads the order detail.
	 */
	public static final int FROM_SHARECAR_CARPOOLID = 1;
	public static final int FROM_SHARECAR_PEORDERID = 2;

	private AMap aMap;
	ShareCarMapActivity mActivity;
	private ShareCarMapViewHolder mShareCarMapViewHolder;
	private ShareCarMapView mShareCarMapView;
	private int mFromType;
	private String mId;
	private PoiData mStartPoiData;
	private PoiData mEndPoiData;
	private ShareCarMapPresenter mPresenter;
	private String mPeOrderId;

	@Override
	public void setUpMap() {
		aMap = mapView.getAMap();
		// With no map, the view and presenter stay null, which resetAllStatus guards against.
		if (aMap == null) {
			return;
		}
		mActivity = (ShareCarMapActivity) getContext();
		mRadiationPot.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(mRadiationPot, View.GONE);
		initData();
		initAction();
	}

	private void initData() {
		initBundle();
		mShareCarMapView = new ShareCarMapView(mActivity, mShareCarMapViewHolder, mStartPoiData, mEndPoiData, aMap, this);
		mPresenter = new ShareCarMapPresenter(mActivity, mShareCarMapView);
		if (mFromType == FROM_SHARECAR_CARPOOLID)
			mPresenter.startLoopTakeCarResult(mId);
		else
			mPresenter.carOrderDetail(mId);
	}

	private void initBundle() {
		mShareCarMapViewHolder = mActivity.getViewHolder();
		Bundle bundle = getArguments();
		// Without arguments the fields keep their defaults: fromType 0, a null id and null POIs.
		if (bundle != null) {
			mFromType = bundle.getInt("fromType");
			mId = bundle.getString("requestId");
			mStartPoiData = bundle.getParcelable("startPoiData");
			mEndPoiData = bundle.getParcelable("endPoiData");
		}
	}

	private void initAction() {
		mShareCarMapViewHolder.getShareCarMapBack().setOnClickListener(v -> {
			VdsAgent.lambdaOnClick(v);
			// Repeat clicks rejected by isFastDoubleClick(999) are dropped, so the event is
			// reported and the activity finished only once.
			if (ButtonUtils.isFastDoubleClick(999))
				return;
			backPoint();
			backCheck();
		});
	}

	@Override
	public void executeCancel() {
		// Dialogs are checked in this order and only the first visible one is handled, and
		// cancelling the continue dialog also closes the screen.
		if (mShareCarMapView.getCancelMatchDialog().isVisible()) {
			mActivity.uploadNativeBehavior("1030002000", "1030002003", 8, "", "");
			mShareCarMapView.getCancelMatchDialog().dismiss();
		} else if (mShareCarMapView.getContinueDialog().isVisible()) {
			mActivity.uploadNativeBehavior("1030002000", "1030002006", 8, "", "");
			mShareCarMapView.getContinueDialog().dismiss();
			mActivity.finish();
		} else if (mShareCarMapView.getCancelMatchSuccessDialog().isVisible()) {
			mShareCarMapView.getCancelMatchSuccessDialog().dismiss();
			mActivity.uploadNativeBehavior("1030002000", "1030002011", 8, "", "");
		}
	}

	@Override
	public void executeConfirm() {
		if (mShareCarMapView.getCancelMatchDialog().isVisible()) {
			// The match time is sent with a 秒 suffix, so 30 becomes 30秒.
			String args = mActivity.getArg(new String[]{"time"}, new String[]{mShareCarMapView.getMatchTime() + "秒"});
			mActivity.uploadNativeBehavior("1030002000", "1030002004", 8, "", args);
			mShareCarMapView.getCancelMatchDialog().dismiss();
			mPresenter.cancelNotSpellCar(mId);
		} else if (mShareCarMapView.getContinueDialog().isVisible()) {
			mActivity.uploadNativeBehavior("1030002000", "1030002005", 8, "", "");
			mShareCarMapView.getContinueDialog().dismiss();
			mPresenter.refreshTakeCar(mId);
		} else if (mShareCarMapView.getCancelMatchSuccessDialog().isVisible()) {
			mShareCarMapView.getCancelMatchSuccessDialog().dismiss();
			mActivity.uploadNativeBehavior("1030002000", "1030002012", 8, "", mShareCarMapView.getArgs());
			// mPeOrderId is set only by setPeOrderId and is null before that.
			mPresenter.cancelSpellCar(mPeOrderId, mFromType);
		}
	}

	@Override
	public void executeMiddle() {

	}

	@Override
	public void callPhoneOnClickView(String phone) {
		CallUtil.callPhone(getContext(), phone);
	}

	@Override
	public void setPeOrderId(String peOrderId) {
		mPeOrderId = peOrderId;
		// Each new order id triggers a fresh cancel-count check.
		mPresenter.checkCancelCount();
	}

	@Override
	public void cancelMatchForMaxTime(String code) {
		// Hitting the maximum match time only stops match polling, and the code is not used.
		mPresenter.stopLoopTakeCarResult();
	}

	/**
	 * 返回按钮埋点上报
	 */
	public void backPoint() {
		// Status 0 reports the elapsed match time, status 1 reports a plain event, and other
		// statuses report nothing.
		if (mShareCarMapView.getOrderStatus() == 0) {
			String args = mActivity.getArg(new String[]{"time"}, new String[]{mShareCarMapView.getMatchTime() + "秒"});
			mActivity.uploadNativeBehavior("1030002000", "1030002002", 8, "", args);
		} else if (mShareCarMapView.getOrderStatus() == 1) {
			mActivity.uploadNativeBehavior("1030002000", "1030002010", 8, "", "");
		}
	}

	/**
	 * 返回结果
	 */
	public void backCheck() {
		mActivity.setResult(Activity.RESULT_OK);
		mActivity.finish();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		resetAllStatus();
	}

	/**
	 * 重置全部状态
	 */
	public void resetAllStatus() {
		// The flag is static and shared across ShareCarMapView instances, so it is cleared before
		// the null check even when setup never finished.
		ShareCarMapView.isOnClickMatchSuccessCancel = false;
		if (mShareCarMapView == null || mPresenter == null) {
			return;
		}
		mShareCarMapView.dismissMatingTimer();
		mPresenter.stopLoopTakeCarResult();
		mPresenter.stopLoopOrderStatus();
	}
}
