/*
 * A popup that offers Baidu and Gaode maps for a destination set through the setters. getContainer
 * inflates the layout and wires both buttons to onClick. onClick uses the type from init to pick
 * Navigation for VIEW_MAP, or Navigation1 with the extra destination for ROUTE_PLAN. It then opens
 * either the map app or its browser fallback and dismisses the popup. setContext must be called
 * before any click, or clicks do nothing.
 */
package com.rental.branch.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.branch.R;
import com.rental.currentorder.util.BtnUtil;
import com.rental.theme.component.JPopWindow;
import com.rental.theme.setting.AppContext;
import com.rental.theme.view.data.PoiData;

public class SwitchMap extends JPopWindow implements View.OnClickListener{
	private Context context;
	private Navigation mNavigation = new Navigation();
	private View baidu,gaode;
	public static final String GAODE_PAKAGE_NAME = "com.autonavi.minimap";
	public static final String BAIDU_PAKAGE_NAME = "com.baidu.BaiduMap";
	public static final int VIEW_MAP = 0;
	public static final int ROUTE_PLAN = 1; //线路规划
	private int curentType;
	/**
	 * 自行指定地址
	 */
	private PoiData destination;
	private String branchName,lat,lng; // 目的地名称和坐标
	private View view;

	/**
	 * Returns this so the type can be set while the popup is being built. Types other than
	 * VIEW_MAP and ROUTE_PLAN make both buttons only dismiss the popup.
	 */
	public SwitchMap init(int type) {
		SwitchMap mSwitchMap = this;
		this.curentType = type;

		return mSwitchMap;
	}

	public void setDestination(PoiData destination) {
		this.destination = destination;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Each early return leaves the popup open; only a click that passes all three checks
		// reaches the dismissal at the end.
		if (BtnUtil.isFastClickOneSecend()) return;
		if (AppContext.position == null) {
			return;
		}
		if (this.context == null)
			return;
		if (v == baidu) {
			switch (this.curentType) {
			case VIEW_MAP:
				// mNavigation only answers the availability check. A new Navigation opens the map,
				// getting AppContext.position plus branchName, lat and lng, any of which stay null
				// if their setter was never called.
				if (mNavigation.isAvilible(this.context, BAIDU_PAKAGE_NAME)) {
					new Navigation().openBaiDuMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng));
				} else {
					new Navigation().openBrowserBaiDuMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng));
				}
				break;

			case ROUTE_PLAN:

				if (mNavigation.isAvilible(this.context, BAIDU_PAKAGE_NAME)) {
					// Navigation1 also receives destination, which is still null if setDestination
					// was never called.
					new Navigation1().openBaiDuMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng, destination));
				} else {
					new Navigation1().openBrowserBaiDuMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng, destination));
				}
				break;
			default:
				break;
			}
		} else if (v == gaode) {// 去高德
			switch (this.curentType) {
			case VIEW_MAP:
				if (mNavigation.isAvilible(this.context, GAODE_PAKAGE_NAME)) {
					new Navigation().openGaoDeMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng));
				} else {
					new Navigation().openBrowserGaoDeMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng));
				}
				break;
			case ROUTE_PLAN:
				// Same choice as for Baidu: when isAvilible accepts the Gaode package name the app
				// route is used, otherwise the browser one.
				if (mNavigation.isAvilible(this.context, GAODE_PAKAGE_NAME)) {
					new Navigation1().openGaoDeMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng, destination));
				} else {
					new Navigation1().openBrowserGaoDeMap(this.context, new MapNavigationInfo(AppContext.position, branchName, lat, lng, destination));
				}
				break;
			default:
				break;
			}

		}
		// Reached after either button, whichever opener ran, so the popup closes once the map has
		// been launched.
		this.dismissAllowingStateLoss();
	}

	@Override
	public View getContainer() {
		// Inflated with no parent, so the size comes only from getLayoutParams.
		view = inflater.inflate(R.layout.navigation, null);
		baidu = view.findViewById(R.id.ll_baidu);
		gaode = view.findViewById(R.id.ll_gaode);
		baidu.setOnClickListener(this);
		gaode.setOnClickListener(this);
		return view;
	}

	@Override
	public FrameLayout.LayoutParams getLayoutParams() {
		// The width is 70% of the screen width, truncated to an int: a 1080 px screen gives 756
		// px, while the height wraps the content.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams((int)(ScreenUtils.getScreenWidth(getContext()) * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;
		return param;
	}
}
