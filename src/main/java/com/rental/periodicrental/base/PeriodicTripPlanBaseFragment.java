/*
 * Sets up the map for periodic trip planning. setUpMap takes the AMap from the inherited map view,
 * builds the shared TripPlanOverlay3DService once, and routes marker, click, camera and
 * info-window events to it. layerView and markerClick go to the service only when it is built, so
 * values assigned after setUpMap never reach it. Helpers filter branch lists against the current
 * order's branch, test integer flags and draw a branch fence; subclasses supply the setters and
 * adjustMapZone.
 */
package com.rental.periodicrental.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.RentalBranchData;
import com.rental.map.fragment.TripPlanBaseMapFragment;
import com.rental.map.service.TripPlanOverlay3DService;
import com.rental.map.utils.MapUtils;
import com.rental.map.view.IMarkerClick;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.ILayerView;
import com.rental.theme.setting.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class PeriodicTripPlanBaseFragment extends TripPlanBaseMapFragment
{
	protected ILayerView layerView;
	protected IMarkerClick markerClick;
	protected AMap        aMap;

	public abstract <T extends PeriodicTripPlanBaseFragment> T setMarkerClick(IMarkerClick markerClick);

	public abstract <T extends PeriodicTripPlanBaseFragment> T setLayerView(ILayerView layerView);

	@Override
	public void setUpMap()
	{
		// With no map available, setup stops here and leaves the service and every map listener
		// unset.
		aMap = mapView.getAMap();
		if (aMap == null)
		{
			return;
		}
		// The service must exist before initMap, which registers it as the listener for marker,
		// click, camera and info-window events and as the info-window adapter.
		initService();
		initMap();
	}

	private void initMap()
	{
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setOnMarkerClickListener(service);
		aMap.setOnMapClickListener(service);
		aMap.setOnCameraChangeListener(service);
		aMap.setOnInfoWindowClickListener(service);
		aMap.setInfoWindowAdapter(service);
		loadMapStyleFile();
	}

	private void loadMapStyleFile()
	{
		// The style file sits under the app's private files directory; when it is absent the map
		// keeps its default style and only an error is logged.
		File file = new File(getContext().getFilesDir(), "data/style.data");
		if (file.exists())
		{
			aMap.setMapCustomEnable(true);
			aMap.setCustomMapStylePath(file.getAbsolutePath());
		}
		else
		{
			Log.e("TAG", "自定义样式文件不存在");
		}
	}

	private void initService()
	{
		// service is inherited; once it is built, later setUpMap calls keep it and start no second
		// pulse animation.
		if (service != null)
		{
			return;
		}
		View radiationPot = mRadiationPot;
		radiationPot.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility(radiationPot, View.INVISIBLE);
		service = TripPlanOverlay3DService.getInstance().build(this, getContext(), aMap, layerView);
		service.setCircleView(mRadiationPot);
		service.setMarkerPopEvent(markerClick);
		radiation();
	}

	private void radiation()
	{
		new Handler(Looper.myLooper()).post(new Runnable()
		{
			public void run()
			{
				AnimatorSet animatorSet = new AnimatorSet();
				ObjectAnimator scaleX = ObjectAnimator.ofFloat(mRadiation, "scaleX", new float[]{0.0F, 0.5F, 1.0F});
				ObjectAnimator scaleY = ObjectAnimator.ofFloat(mRadiation, "scaleY", new float[]{0.0F, 0.5F, 1.0F});
				ObjectAnimator alpha = ObjectAnimator.ofFloat(mRadiation, "alpha", new float[]{1.0F, 1.0F, 0.0F});
				scaleX.setRepeatCount(ObjectAnimator.INFINITE);
				scaleY.setRepeatCount(ObjectAnimator.INFINITE);
				alpha.setRepeatCount(ObjectAnimator.INFINITE);
				// Each 1.5 s cycle scales the pulse from 0 to 1 while alpha holds at 1 for the
				// first half and falls to 0 in the second, repeating without end.
				animatorSet.setDuration(1500L);
				animatorSet.setInterpolator(new DecelerateInterpolator());
				animatorSet.play(alpha).with(scaleY).with(scaleX);
				animatorSet.start();
			}
		});
	}

	/**
	 * 按还车标识和当前订单网点筛选网点数据
	 *
	 * @param list    网点数据
	 * @param isLimit 为0时不筛选，否则按还车标识筛选
	 * @return 筛选后的网点数据
	 */
	protected List<MapBranchViewData> processData(List<MapBranchViewData> list, int isLimit)
	{
		// Null input yields an empty list, isLimit 0 returns the same list instance, and any other
		// value returns a new filtered list.
		List<MapBranchViewData> newList = new ArrayList<>();
		if (list == null)
		{
			return newList;
		}
		if (isLimit == 0)
		{
			return list;
		}
		// orderType defaults to 1, and a stored 1 defers to AppContext.SWITCH_BIZ_TYPE, so a
		// stored 2, or 1 with that switch at 2, reaches the return-flag branch.
		int type = (int) SharePreferencesUtil.get(Objects.requireNonNull(getContext()), "orderType", 1);
		for (MapBranchViewData branchViewData : list)
		{
			int bizType = type == 1 ? AppContext.SWITCH_BIZ_TYPE : type;
			// In business type 2 a branch passes when its returnFlag equals isLimit and is either
			// 2, or 1 on the order's branch: isLimit 2 keeps every branch flagged 2, isLimit 1
			// keeps only the order branch flagged 1. Other types keep only the order branch.
			if (bizType == 2)
			{
				if ((isLimit == branchViewData.returnFlag) && branchViewData.returnFlag == 1 && branchViewData.branchId.equals(AppContext.orderBranchId))
				{
					newList.add(branchViewData);
				}

				if ((isLimit == branchViewData.returnFlag) && branchViewData.returnFlag == 2)
				{
					newList.add(branchViewData);
				}
			}
			else if (branchViewData.branchId.equals(AppContext.orderBranchId))
			{
				newList.add(branchViewData);
			}
		}
		return newList;
	}

	/**
	 * Each flag helper tests one code: 1 here and in the same-shop, red-packet and yellow-packet
	 * checks, and 2 for offline.
	 */
	protected boolean isSetDispatchRule(int ruleEnabled)
	{
		return 1 == ruleEnabled;
	}

	protected boolean isSameShopReturn(int branchReturnType)
	{
		return 1 == branchReturnType;
	}

	protected boolean isOffLine(int states)
	{
		return 2 == states;
	}

	protected boolean isSupportRedPacket(int flag)
	{
		return 1 == flag;
	}

	protected boolean isSupportYellowPacket(int flag)
	{
		return 1 == flag;
	}

	/**
	 * 绘制网点围栏
	 */
	protected void drawRail(List<RentalBranchData.PayLoad.Rail> selectRailList)
	{
		// A null or empty fence draws nothing. The latitude and longitude strings are parsed, so a
		// non-numeric value throws before any polygon is added, and each call adds another polygon
		// without removing earlier ones.
		if (selectRailList != null && selectRailList.size() > 0)
		{
			ArrayList<LatLng> mSelectPointList = new ArrayList<>();
			for (RentalBranchData.PayLoad.Rail rail : selectRailList)
			{
				mSelectPointList.add(new LatLng(Double.parseDouble(rail.getLatitude()), Double.parseDouble(rail.getLongitude())));
			}
			aMap.addPolygon(MapUtils.addPolygon(Objects.requireNonNull(getContext()), mSelectPointList));
		}
	}

	/**
	 * 调整地图显示区域
	 */
	public abstract void adjustMapZone();
}
