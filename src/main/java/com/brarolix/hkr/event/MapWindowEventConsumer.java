/*
 * Handles EventBus events for one MapWindowActivity. Order-card commands either refresh and
 * recentre the map or open customer service. Order-status changes swap the order cards for the
 * main cards, both in the activity and in AppContext flags. Rental page events store the branch
 * and post a ChangeMapEvent chosen by order status, and environment changes recolour the status
 * bar through a Handler. Events are delivered only between start and over.
 */
package com.brarolix.hkr.event;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.rental.currentorder.event.OrderCardEvent;
import com.rental.currentorder.fragment.FragmentRentalPagerPage;
import com.rental.theme.enu.MapType;
import com.rental.theme.enu.RentalOrderStatus;
import com.rental.theme.enu.ReservationOrderStatus;
import com.rental.theme.event.ChangeMapEvent;
import com.rental.theme.event.EnvironmentChangedEvent;
import com.rental.theme.event.OrderStatusChangeEvent;
import com.rental.theme.event.RentalOrderPageEvent;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.setting.AppContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * MapWindowActivity 的事件处理类
 * 
 */
public class MapWindowEventConsumer {

	private MapWindowActivity self;

	public MapWindowEventConsumer(MapWindowActivity self) {
		this.self = self;
	}

	/**
	 * Registering a subscriber that is already registered makes EventBus throw, so this check lets
	 * start be called more than once.
	 */
	public void start() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void over() {
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Set only by onRentalOrderPageEvent and read when a card asks for a map refresh; it stays
	 * null until the first such event arrives.
	 */
	private BranchInfo branchInfo;
	/**
	 * 处理订单卡片事件
	 * 
	 * @param event
	 */
	@Subscribe
	public void onOrderEventOccur(OrderCardEvent event) {
		// 刷新地图
		if (event.command == 1) {
			// Command 1 switches the map fragment by stored order type, centres on the last stored
			// branch, then runs the activity's location command.
			freshMap();
			self.mapFragment.centerMarker(branchInfo);
			self.locationCommand();
		}
		//客服
		if (event.command == 2) {
			self.toCustomService();
		}
	}

	/**
	 * 处理订单状态改变事件
	 * 
	 * @param event
	 */
	@Subscribe
	public void onOrderStatusChange(OrderStatusChangeEvent event) {
		// Hides both order cards only when the event asks for it and one of them is flagged as
		// shown, then restores the main navigator and top menu if they are hidden.
		if (event != null && event.hideOrderCard && (AppContext.isRentalOrderCard || AppContext.isBookOrderCard)) {
			AppContext.isRentalOrderCard = false;
			AppContext.isBookOrderCard = false;
			self.removeFragment(FragmentRentalPagerPage.class.getName());
			self.hideAll();
			if (!self.mainPageNavigatorCard.isShown()) {
				self.mainPageNavigatorCard.show(null);
				self.topMenuCard.show(null);
				AppContext.isMainCard = true;
			}

		}
		// The block above clears isRentalOrderCard, so this block runs for every event with
		// hideOrderCard set, and hideAll and the main-card check run a second time.
		if (event != null && event.hideOrderCard && (!(AppContext.isRentalOrderCard))) {
			if (!self.mainPageNavigatorCard.isShown()) {
				self.mainPageNavigatorCard.show(null);
				self.topMenuCard.show(null);
				AppContext.isMainCard = true;
			}
			self.hideAll();
		}
		// 更新切换地图
		int orderType = (int) SharePreferencesUtil.get(self, "orderType", 1);
		if (self.currentMapFragment != null) {
		} else {
			// The map is switched only while the activity has no currentMapFragment. A stored
			// orderType of 4 selects fragment 2; any other value, including the default 1, selects
			// fragment 1.
			if (orderType == 4) {
				self.mapFragment.switchFragment(2, 0, true);
			} else {
				self.mapFragment.switchFragment(1, 0, true);
			}
		}
	}

	/**
	 * 更新切换地图
	 */
	@Subscribe
	public void onRentalOrderPageEvent(RentalOrderPageEvent event) {
		if (event != null) {
			// 把刷新类型存储到全局
			AppContext.freshType = event.branchInfo.returnFlag;
			AppContext.orderBranchId = event.branchInfo.branchId;
			branchInfo = event.branchInfo;
			// The predicates are tried in order and the first match posts its map type; a status
			// that matches none posts nothing.
			if (event.isReservationOrder) {
				if (isReservationTakeCarBefore(event.orderStatus)) {
					EventBus.getDefault().post(new ChangeMapEvent().setMapType(MapType.PERIODIC_RENTAL_TO_TAKE_VEHICLE)
							.setBranchInfo(event.branchInfo));
				} else if (isReservationPay(event.orderStatus)) {
					EventBus.getDefault().post(new ChangeMapEvent().setMapType(MapType.PERIODIC_RENTAL_PAY)
							.setBranchInfo(event.branchInfo));
				} else if (isReservationTakeCarAfter(event.orderStatus)) {
					EventBus.getDefault().post(new ChangeMapEvent().setMapType(MapType.PERIODIC_RENTAL_USING_VEHICLE)
							.setBranchInfo(event.branchInfo));
				}
			} else {
				// For other orders, WAIT_RENTAL maps to taking the vehicle, WAIT_PAY to paying,
				// and RENTALING or STOP_COST to using it; any other status posts nothing.
				if (event.orderStatus == RentalOrderStatus.WAIT_RENTAL.getCode()) {
					EventBus.getDefault().post(new ChangeMapEvent().setMapType(MapType.PERIODIC_RENTAL_TO_TAKE_VEHICLE)
							.setBranchInfo(event.branchInfo));
				} else if (event.orderStatus == RentalOrderStatus.WAIT_PAY.getCode()) {
					EventBus.getDefault().post(new ChangeMapEvent().setMapType(MapType.PERIODIC_RENTAL_PAY)
							.setBranchInfo(event.branchInfo));
				} else if (event.orderStatus == RentalOrderStatus.RENTALING.getCode()
						|| event.orderStatus == RentalOrderStatus.STOP_COST.getCode()) {
					EventBus.getDefault().post(
							new ChangeMapEvent().setMapType(MapType.PERIODIC_RENTAL_USING_VEHICLE)
									.setBranchInfo(event.branchInfo));
				}
			}
		}
	}

	/**
	 * 是否是预约取车之前
	 */
	private boolean isReservationTakeCarBefore(int status) {
		// Waiting to pay, waiting for the car and taking the car all count as before pickup and
		// share one map type.
		return status == ReservationOrderStatus.BOOK_TO_PAY.getCode()// 订单待支付
				|| status == ReservationOrderStatus.BOOK_WAITING_CAR.getCode()// 订单待取车
				|| status == ReservationOrderStatus.BOOK_TAKE_CAR.getCode();
	}

	/**
	 * 是否是预约取车之后
	 */
	private boolean isReservationTakeCarAfter(int status) {
		return status == ReservationOrderStatus.BOOK_RETURN_CAR.getCode();
	}

	private boolean isReservationPay(int status) {
		return status == ReservationOrderStatus.BOOK_PAY_DIFF.getCode();
	}

	/**
	 * 状态栏颜色变化
	 */
	private Handler uiHandle = new Handler() {
        @Override
        public void handleMessage(Message message) {
			super.handleMessage(message);
			// Messages without a color entry are ignored; the value is read back as the Integer
			// that onEnvironmentChanged put in.
			if (message.getData().get("color") != null) {
				int color = (Integer) message.getData().get("color");
				setWindowStatusBarColor(color);
			}
		}
	};

	@Subscribe
	public void onEnvironmentChanged(EnvironmentChangedEvent event) {
		// The colour is chosen by flag (zone-rc gives blue, test gives green, anything else white)
		// and is sent through uiHandle, so the window change runs on the Looper the handler was
		// created on.
		Message message = new Message();
		Bundle bundle = new Bundle();
		if (event.environmentFlag.equals("zone-rc")) {
			bundle.putInt("color", Color.BLUE);
		} else if (event.environmentFlag.equals("test")) {
			bundle.putInt("color", Color.GREEN);
		} else {
			bundle.putInt("color", Color.WHITE);
		}
		message.setData(bundle);
		uiHandle.sendMessage(message);
	}

	/**
	 * 刷新地图
	 */
	private void freshMap() {
		Integer orderType = (Integer) SharePreferencesUtil.get(self, "orderType", 1);
		if (orderType == 4) {
			self.mapFragment.switchFragment(2, 0, true);
		} else {
			self.mapFragment.switchFragment(1, 0, true);
		}
	}

    /**
     * 改变Windows窗口的状态栏颜色
     */
	@SuppressLint("NewApi")
    private void setWindowStatusBarColor(int color) {
        Window window = self.getWindow();
        // Window.setStatusBarColor exists only from Lollipop, so earlier versions keep their
        // status bar unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            // The system-bar background flag must be set for the status bar colour to be drawn;
            // any exception is printed and the colour left as it was.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
