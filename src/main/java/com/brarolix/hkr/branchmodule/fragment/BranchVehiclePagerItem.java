/*
 * Shows one vehicle's details in a pager page (plate, model, seats, remaining mileage, photo,
 * price rules) and a reserve button whose action depends on a saved order id. The host must call
 * putArguments first, because initView, initData and every callback read the fields it sets.
 * initData builds a BranchDetailOrderPresenter with this fragment as its view. The fragment
 * answers the presenter's IBranchDetailView calls from the vehicle data, or by forwarding loading
 * and navigation requests to the IVehicleLayerView it was given.
 */
package com.brarolix.hkr.branchmodule.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrimex.personalmodule.tools.CommonUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.AppStyle;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.presenter.BranchDetailOrderPresenter;
import com.brarolix.hkr.branchmodule.view.IBranchDetailView;
import com.brarolix.hkr.branchmodule.view.IVehicleLayerView;
import com.brarolix.hkr.branchmodule.view.data.VehicleListViewData;

public class BranchVehiclePagerItem extends AbstractBaseFragment implements IBranchDetailView {

	private View view;
	private ImageView imageView;
	private TextView tvCarVno;
	private TextView tvCarModel;
	private TextView tvCarSeatNum;
	private TextView tvCurrentMileage;
	private BranchDetailOrderPresenter presenter;
	private Button reserveNowBtn;
	/**
	 * Vehicle to display; when null, initView binds nothing beyond the button listener.
	 */
	private VehicleListViewData mVehicleListViewData;
	/**
	 * Receives every forwarded loading, navigation and refresh call; it is not null-checked.
	 */
	private IVehicleLayerView mVehicleLayerView;
	private LinearLayout priceRuleParent;
	/**
	 * Context supplied by putArguments rather than getContext(); used for preferences, colors,
	 * drawables, inflation and Glide.
	 */
	private Context mContext;
	private FragmentManager mFm;
	private LinearLayout priceList;
	private TextView totalCount;
	private TextView currentCount;

	/**
	 * Only stores references; call this before the fragment builds its views, since initView and
	 * initData use them.
	 */
	public void putArguments(Context context, VehicleListViewData vehicleListViewData,
							 FragmentManager fm, IVehicleLayerView vehicleLayerView){
		this.mContext = context;
		this.mVehicleListViewData = vehicleListViewData;
		this.mFm = fm;
		this.mVehicleLayerView = vehicleLayerView;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so layout_ attributes on the layout's root view are not
		// applied.
		view = inflater.inflate(R.layout.vehicle_info_item, null);
		return view;
	}

	@Override
	protected void initView() {
		tvCarVno = (TextView) view.findViewById(R.id.tvCarVno);
		// Selecting the view lets a marquee ellipsize, if the layout sets one, scroll a long plate
		// number.
		tvCarVno.setSelected(true);
		tvCarModel = (TextView) view.findViewById(R.id.tvCarModel);
		tvCarSeatNum = (TextView) view.findViewById(R.id.tvCarSeatNum);
		tvCurrentMileage = (TextView) view.findViewById(R.id.tvCurrentMileage);
		reserveNowBtn = (Button) view.findViewById(R.id.reserveNowBtn);
		priceList = (LinearLayout) view.findViewById(R.id.priceList);
		priceRuleParent = (LinearLayout) view.findViewById(R.id.priceRuleParent);
		totalCount = (TextView) view.findViewById(R.id.totalCount);
		currentCount = (TextView) view.findViewById(R.id.currentCount);

		reserveNowBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Default "" means no order was saved. A value other than empty or "none" (e.g. an
				// id such as "123") opens the unfinished-order dialog, and "" or "none" opens the
				// rental dialog. presenter is set in initData.
				String haveOrder = (String) SharePreferencesUtil.get(mContext,"orderId","");
				if(!CommonUtils.isEmpty(haveOrder)&& !"none".equals(haveOrder)){
					presenter.showunfinishedDialog();
				}else {
					presenter.showRentalDialog();
				}

			}
		});

		if (mVehicleListViewData != null) {
			tvCarVno.setText(mVehicleListViewData.plateNumberValue);
			// Looked up only here, so imageView stays null when there is no vehicle data.
			imageView = (ImageView) view.findViewById(R.id.imageView);
			// Together these show a position such as "3" followed by "/10".
			currentCount.setText(mVehicleListViewData.getCurrentCar().toString());
			totalCount.setText("/"+mVehicleListViewData.getCarSize().toString());
			tvCarModel.setText(mVehicleListViewData.carModel);
			tvCarSeatNum.setText(mVehicleListViewData.seatStruct);
			tvCurrentMileage.setText(mVehicleListViewData.continueJourneyValue);
			// continueJourneyValue must be integer text or parseInt throws. With a warning level
			// of 50, a value of "50" gets hkr_color_30 and "51" gets hkr_color_10.
			if (Integer.parseInt(mVehicleListViewData.continueJourneyValue) <=
					mVehicleListViewData.getMileageWarning()) {
				tvCurrentMileage.setTextColor(ContextCompat.getColor(mContext, R.color.hkr_color_30));
			} else {
				tvCurrentMileage.setTextColor(ContextCompat.getColor(mContext, R.color.hkr_color_10));
			}
			// Caches the source image on disk, shows order_car_icon while loading and on failure,
			// skips the fade-in and center-crops into the view.
			Glide.with(mContext).load(mVehicleListViewData.picture)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.placeholder(ContextCompat.getDrawable(mContext, R.mipmap.order_car_icon))
					.error(ContextCompat.getDrawable(mContext, R.mipmap.order_car_icon)).dontAnimate().centerCrop().into(imageView);

			// With no price rules the whole section is hidden. Otherwise it is shown and filled.
			if (mVehicleListViewData.getAppStyleList().isEmpty()) {
				priceRuleParent.setVisibility(View.GONE);
			} else {
				priceRuleParent.setVisibility(View.VISIBLE);
				showPriceList();
			}
		}
	}

	/**
	 * Adds one row per price rule to priceList.
	 */
	private void showPriceList() {
		// Rows are appended in list order and priceList is not cleared first.
		for (AppStyle appStyle : mVehicleListViewData.getAppStyleList()) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View priceRule = inflater.inflate(R.layout.item_price_info, null);
			TextView title = (TextView) priceRule.findViewById(R.id.title);
			TextView content = (TextView) priceRule.findViewById(R.id.content);
			// mutate() gives this row its own drawable, so recoloring it does not change other
			// views that share the background. The cast requires the title background to be a
			// GradientDrawable.
			GradientDrawable myGrad = (GradientDrawable) title.getBackground().mutate();
			// The color text is trimmed, so " #00AA00 " parses. A null or unparsable color falls
			// back to #FF5150.
			try {
				myGrad.setColor(Color.parseColor(appStyle.getColor().trim()));
			} catch (Exception e) {
				myGrad.setColor(Color.parseColor("#FF5150"));
			}
			title.setText(appStyle.getTitle());
			content.setText(appStyle.getContent());
			priceList.addView(priceRule);
		}
	}

	@Override
	protected void initData() {
		// The view passed is this fragment, so the presenter's dialogs and navigation come back
		// through the overrides below.
		this.presenter = new BranchDetailOrderPresenter(mContext, mFm, this);
	}

	@Override
	protected void initEvent() {

	}

	@Override
	public void showLoading() {
		mVehicleLayerView.showLoading();
	}

	@Override
	public void hideLoading() {
		mVehicleLayerView.hideLoading();
	}

	@Override
	public String getVehidleId() {
		// Valid only when putArguments was given non-null vehicle data.
		return mVehicleListViewData.vehicleId;
	}

	@Override
	public String getPileId() {
		// Returns null, because this view identifies a vehicle rather than a pile.
		return null;
	}

	@Override
	public void toPayDepositPage(String deposit) {
		mVehicleLayerView.toPayDepositPage(deposit);
	}

	@Override
	public void toMyOrderPage(int orderType) {
		mVehicleLayerView.toMyOrderPage(orderType);
	}

	@Override
	public void toCheckUserPage(String auditFlag) {
		mVehicleLayerView.toCheckUserPage(auditFlag);
	}

	@Override
	public void toLoginPage() {
		mVehicleLayerView.toLoginPage();
	}

	@Override
	public void toCallPhone() {
		mVehicleLayerView.toCallPhone();
	}

	@Override
	public LatLng getBranchPoi() {
		return mVehicleLayerView.getBranchPoi();
	}

	@Override
	public void refreshData() {

	}

	/**
	 * Passes the constant 1 on to the layer view.
	 */
	@Override
	public void refreshVehicleList() {
		mVehicleLayerView.refreshVehicleList(1);

	}
}
