/*
 * Drives the return-car appeal screen. build inflates the layout, holder, setClickAction and
 * setPresenter store collaborators, and init binds views, reads intent extras and configures the
 * map; build and holder must come before init, which reads both. When the map reports loaded, it
 * centers the camera, places the vehicle marker at the intent coordinates, draws the fence from
 * JSON and sets mapLoadedFinish. Only then does updateVehicleLocationChanged animate the marker
 * through the main-thread handler. Clicks go to ClickAction or the service route, each followed by
 * a behavior upload, and camera moves keep the pulse overlay over the user's position.
 */
package com.rental.periodicrental.binding;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.chenenyu.router.Router;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.order.VehicleLocationData;
import com.rental.currentorder.enu.CustomServiceFromActivityType;
import com.rental.map.view.MapMarkCacheManager;
import com.rental.periodicrental.R;
import com.rental.periodicrental.activity.ReturnCarAppealActivity;
import com.rental.periodicrental.holder.ReturnCarAppealViewHolder;
import com.rental.periodicrental.presenter.ReturnCarAppealPresenter;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReturnCarAppealViewBinding implements View.OnClickListener, AMap.OnCameraChangeListener
{
	private ReturnCarAppealActivity               activity;
	private ReturnCarAppealViewHolder             viewHolder;
	private ClickAction                           clickAction;
	private ReturnCarAppealPresenter              presenter;
	private LatLng                                lastVehicleLatLng;
	private SmoothMoveMarker                      smoothMarker;
	/**
	 * Gates location updates: it becomes true only at the end of onMapLoaded, after the marker
	 * exists, and updates arriving earlier are dropped.
	 */
	private boolean                               mapLoadedFinish     = false;
	/**
	 * Passed to SmoothMoveMarker.setTotalDuration as the length of each move.
	 */
	public static final int                       intervalTime        = 5;
	/**
	 * Current target position: first built from the intent extras in onMapLoaded, then replaced by
	 * each update on the main thread, and read by initVehicleMarker and by message 1 for the
	 * rotation.
	 */
	private VehicleLocationData.PayloadEntity     vehicleLocationData;

	public ReturnCarAppealViewBinding build(ReturnCarAppealActivity activity)
	{
		this.activity = activity;
		View.inflate(this.activity, R.layout.activity_return_car_appeal_layout, (FrameLayout) this.activity.findViewById(R.id.container));
		return this;
	}

	public ReturnCarAppealViewBinding holder(ReturnCarAppealViewHolder viewHolder)
	{
		this.viewHolder = viewHolder;
		return this;
	}

	public ReturnCarAppealViewBinding setClickAction(ClickAction clickAction)
	{
		this.clickAction = clickAction;
		return this;
	}

	public ReturnCarAppealViewBinding init()
	{
		// Needs build and holder to have run, since activity and viewHolder are both used here.
		viewHolder.setMapContainer((FrameLayout) activity.findViewById(R.id.map_container));
		viewHolder.setBtAppeal((LinearLayout) activity.findViewById(R.id.bt_appeal));
		viewHolder.setBtCallPhone((TextView) activity.findViewById(R.id.bt_call_phone));
		viewHolder.setMapView((TextureMapView) activity.findViewById(R.id.map));
		viewHolder.setRadiation((ImageView) activity.findViewById(R.id.radiation));
		viewHolder.setRadiationPot((FrameLayout) activity.findViewById(R.id.radiationPot));
		viewHolder.setTvLocation((TextView) activity.findViewById(R.id.tv_location));
		View backBtn = activity.findViewById(R.id.backBtn);
		ImageView ivBackArrow = (ImageView) activity.findViewById(R.id.ivBackArrow);
		// The generic back button is hidden and the arrow icon shown; the right-hand listPic
		// becomes a 22 dp service icon that onClick matches by id.
		backBtn.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(backBtn, View.GONE);
		ivBackArrow.setVisibility(View.VISIBLE);
		ImageView rightPis = (ImageView) activity.rightBtn.findViewById(R.id.listPic);
		rightPis.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams layoutParams = rightPis.getLayoutParams();
		layoutParams.width = ScreenUtil.dip2px(activity, 22.0F);
		layoutParams.height = ScreenUtil.dip2px(activity, 22.0F);
		rightPis.setLayoutParams(layoutParams);
		String branchName = activity.getIntent().getExtras().getString("branchName");
		// A missing branchName extra turns into the text null through string concatenation.
		viewHolder.getTvLocation().setText("您在" + branchName + "附近");
		rightPis.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_small_service));
		rightPis.setOnClickListener(this);
		// The coordinate strings are only parsed in onMapLoaded, where a null or non-numeric value
		// makes Double.parseDouble throw.
		initMap(activity.getIntent().getExtras().getString("railList"), activity.getIntent().getExtras().getString("vehicleLon"), activity.getIntent().getExtras().getString("vehicleLat"));
		initClickEvent();
		return this;
	}

	private void initClickEvent()
	{
		viewHolder.getBtCallPhone().setOnClickListener(this);
		viewHolder.getBtAppeal().setOnClickListener(this);
	}

	private void initMap(String railList, String vehicleLon, String vehicleLat)
	{
		AMap aMap = viewHolder.getMapView().getMap();
		File file = new File(activity.getFilesDir(), "data/style.data");
		if (file.exists())
		{
			aMap.setMapCustomEnable(true);
			aMap.setCustomMapStylePath(file.getAbsolutePath());
		}
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
		aMap.getUiSettings().setScaleControlsEnabled(true);
		// Every camera move repositions the pulse overlay through showCirclePot.
		aMap.setOnCameraChangeListener(this);
		// The pulse starts at once, before the map has loaded.
		radiation();
		//地图加载完成回调
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener()
		{
			@Override
			public void onMapLoaded()
			{
				//清除地图上所有Marker
				aMap.clear();
				//设置移动的位置
				if (AppContext.position != null)
				{
					//更新到定位点附近
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()), 15.5F));
				}
				else
				{
					// With no known position, the camera falls back to a fixed wide view.
					showBeijing(aMap);
				}
				// The intent coordinates become the first target; since lastVehicleLatLng is still
				// null, initVehicleMarker builds a path whose start and end coincide, so the
				// marker is placed without moving.
				vehicleLocationData = new VehicleLocationData.PayloadEntity();
				vehicleLocationData.setDirection(0);
				vehicleLocationData.setLatitude(Double.parseDouble(vehicleLat));
				vehicleLocationData.setLongitude(Double.parseDouble(vehicleLon));
				initVehicleMarker();
				// A null or empty railList skips the fence; otherwise it must be a JSON array Gson
				// can map onto LatLng, and an empty array draws nothing.
				if (!TextUtils.isEmpty(railList))
				{
					Gson gson = new Gson();
					List<LatLng> list = gson.fromJson(railList, new TypeToken<List<LatLng>>()
					{
					}.getType());
					if (list != null && list.size() > 0)
					{
						PolygonOptions options = new PolygonOptions();
						options.addAll(list);
						options.strokeWidth(2.0F).strokeColor(activity.getResources().getColor(R.color.hkr_color_49)).fillColor(activity.getResources().getColor(R.color.hkr_color_48));
						aMap.addPolygon(options);
					}
				}
				// Set last so that updateVehicleLocationChanged runs only once the marker and
				// vehicleLocationData exist.
				mapLoadedFinish = true;
			}
		});
	}

	private void showBeijing(AMap aMap)
	{
		//移动到北京
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(39.9246274876, 116.2985943764)));
		// Zoom 4 gives a wide view, against 15.5 when centered on a known position.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(4.0F));
	}

	@Override
	public void onClick(View v)
	{
		// Clicks are reported to VdsAgent first. Buttons are then matched by identity against the
		// holder, while listPic is matched by id because it lives in the activity's rightBtn.
		VdsAgent.onClick(this, v);
		if (v == viewHolder.getBtCallPhone())
		{
			clickAction.callPhoneAction();
			clickCallPhoneDataGrab();
		}
		else if (v == viewHolder.getBtAppeal())
		{
			clickAction.scanfCarNum();
			clickAppealDataGrab();
		}
		else if (v.getId() == R.id.listPic)
		{
			callHotLine();
			clickHelpDataGrab();
		}
	}

	private void clickCallPhoneDataGrab()
	{
		activity.uploadNativeBehavior("1015003000", "1015003004", 8, "", "");
	}

	/**
	 * The appeal upload attaches vehicleLon and vehicleLat from the presenter's latest location,
	 * or empty strings when the presenter, its data or the payload is missing; getArg pairs keys
	 * and values by position.
	 */
	private void clickAppealDataGrab()
	{
		List<String> keys = new ArrayList<>();
		List<String> values = new ArrayList<>();

		keys.add("vehicleLon");
		keys.add("vehicleLat");
		String vehicleLon = "";
		String vehicleLat = "";
		if (presenter != null && presenter.vehicleLocationData != null && presenter.vehicleLocationData.getPayload() != null)
		{
			vehicleLon = String.valueOf(presenter.vehicleLocationData.getPayload().getLongitude());
			vehicleLat = String.valueOf(presenter.vehicleLocationData.getPayload().getLatitude());
		}
		values.add(vehicleLon);
		values.add(vehicleLat);

		String arg = activity.getArg(keys.toArray(new String[0]), values.toArray(new String[0]));
		activity.uploadNativeBehavior("1015003000", "1015003003", 8, "", arg);
	}

	private void clickHelpDataGrab()
	{
		activity.uploadNativeBehavior("1015003000", "1015003005", 8, "", "");
	}

	public void callHotLine()
	{
		Bundle bundle = new Bundle();
		// The bundle carries the appeal's source code for the customer service route.
		bundle.putInt("fromActivityType", CustomServiceFromActivityType.FROM_RETURN_VEHICLE_APPEAL.getCode());
		Router.build("customServiceActivity").with(bundle).go(activity);
	}

	private void radiation()
	{
		new Handler(Looper.myLooper()).post(new Runnable()
		{
			public void run()
			{
				final AnimatorSet animatorSet = new AnimatorSet();
				ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewHolder.getRadiation(), "scaleX", new float[]{0.0F, 0.5F, 1.0F});
				ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewHolder.getRadiation(), "scaleY", new float[]{0.0F, 0.5F, 1.0F});
				ObjectAnimator alpha = ObjectAnimator.ofFloat(viewHolder.getRadiation(), "alpha", new float[]{1.0F, 1.0F, 0.0F});
				scaleX.setRepeatCount(ObjectAnimator.INFINITE);
				scaleY.setRepeatCount(ObjectAnimator.INFINITE);
				alpha.setRepeatCount(ObjectAnimator.INFINITE);
				animatorSet.setDuration(1500L);
				animatorSet.setInterpolator(new DecelerateInterpolator());
				animatorSet.play(alpha).with(scaleY).with(scaleX);
				animatorSet.start();
				// Cancelling on detach stops the endlessly repeating animation once the pulse view
				// leaves the window.
				viewHolder.getRadiation().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
				{
					@Override
					public void onViewAttachedToWindow(View v)
					{
					}

					@Override
					public void onViewDetachedFromWindow(View v)
					{
						animatorSet.cancel();
					}
				});
			}
		});
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition)
	{
		// Fires on every camera frame, so the overlay follows panning and zooming;
		// onCameraChangeFinish does nothing.
		showCirclePot();
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition)
	{
	}

	public ReturnCarAppealViewBinding setPresenter(ReturnCarAppealPresenter presenter)
	{
		this.presenter = presenter;
		return this;
	}

	public void showCirclePot()
	{
		// Nothing is shown while the user's position is unknown.
		if (AppContext.position != null)
		{
			Projection projection = viewHolder.getMapView().getMap().getProjection();
			FrameLayout frameLayout = this.viewHolder.getRadiationPot();
			frameLayout.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
			Point point_ = projection.toScreenLocation(new LatLng(AppContext.position.getLat(), AppContext.position.getLon()));
			// The screen point is offset by half the pulse image's measured size with integer
			// division; e.g. point (540, 960) and a 200×200 image put the container at (440, 860).
			this.viewHolder.getRadiationPot().setX(point_.x - this.viewHolder.getRadiation().getMeasuredWidth() / 2);
			this.viewHolder.getRadiationPot().setY(point_.y - this.viewHolder.getRadiation().getMeasuredHeight() / 2);
		}
	}

	public interface ClickAction
	{
		/**
		 * callPhoneAction serves the call button and scanfCarNum the appeal button.
		 */
		void callPhoneAction();
		void scanfCarNum();
	}

	/**
	 * Runs on the main looper, where the marker path is prepared and the move is started.
	 */
	Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Starts the move along the points that initVehicleMarker has just set and turns
				// the marker to the target's direction; any other message code is ignored.
				case 1:
					if (smoothMarker != null)
					{
						smoothMarker.startSmoothMove();
						smoothMarker.setRotate(vehicleLocationData.getDirection());
					}
					break;
			}
		}
	};

	public void updateVehicleLocationChanged(VehicleLocationData vehicleLocationData)
	{
		if (!mapLoadedFinish)
		{
			return;
		}
		if (vehicleLocationData == null)
		{
			return;
		}
		if (vehicleLocationData.getPayload() == null)
		{
			return;
		}
		// The payload is captured as final so the posted runnable can assign it to the field on
		// the main thread.
		final VehicleLocationData.PayloadEntity payload = vehicleLocationData.getPayload();
		// The marker path is prepared on the main thread, and the move follows through message 1.
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The field is replaced first because initVehicleMarker reads it and message 1
				// reads its direction.
				ReturnCarAppealViewBinding.this.vehicleLocationData = payload;
				initVehicleMarker();
				handler.sendEmptyMessage(1);
			}
		});
	}

	private void initVehicleMarker()
	{
		// Builds a two-point path from the last position to the new one, e.g. (39.90, 116.40) to
		// (39.91, 116.41), over which the marker moves in intervalTime.
		LatLng toLatlng = new LatLng(vehicleLocationData.getLatitude(), vehicleLocationData.getLongitude());
		if (lastVehicleLatLng == null)
		{
			lastVehicleLatLng = toLatlng;
		}
		List<LatLng> list = getLatLngList(lastVehicleLatLng, toLatlng);
		LatLng currentLatlng = list.get(0);
		// The path is cut to begin at the index SpatialRelationUtil reports as closest to the
		// start point, and that entry is set to the start point; subList is a view of list.
		Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(list, currentLatlng);
		list.set(pair.first, currentLatlng);
		List<LatLng> mDListMoveData = list.subList(pair.first, list.size());

		if (smoothMarker == null)
		{
			getMoveMarker();
		}
		smoothMarker.setPoints(mDListMoveData);
		smoothMarker.setTotalDuration(intervalTime);
		// Saving the target makes the next update start where this move ends.
		lastVehicleLatLng = toLatlng;
	}

	private List<LatLng> getLatLngList(LatLng startLatLng, LatLng endLatLng)
	{
		List<LatLng> list = new ArrayList<>();
		list.add(startLatLng);
		list.add(endLatLng);
		return list;
	}

	private void getMoveMarker()
	{
		// Created once on first use and reused for every later move.
		smoothMarker = new SmoothMoveMarker(viewHolder.getMapView().getMap());
		smoothMarker.setDescriptor(MapMarkCacheManager.get(72, activity));
	}
}
