package com.rental.currentorder.presenter;

import android.content.Context;

import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.search.SearchResult;
import com.rental.currentorder.view.holder.CurrentRentalOrderVarHolder;
import com.rental.theme.ble.IDeviceListView;
import com.rental.theme.ble.ScanPresenter;
import com.rental.theme.component.LifecycleData;
import com.rental.theme.event.BleDistanceEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.LoginedUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * The order card's two loops. The Bluetooth loop scans for the vehicle's beacon and posts its
 * distance (the signal strength, 0 when out of range) as a BleDistanceEvent. The order loop asks the
 * presenter for the order's real-time data every CurrentRentalOrderVarHolder.LOOP_TIME ms while the
 * user is logged in and the app is in front.
 */
public class LoopManager implements IDeviceListView {

    /** The UUID the vehicles' beacons advertise. */
    private static final String VEHICLE_BEACON_UUID = "FDA50693-A4E2-4FB1-AFCF-C6EB07654320";

    private Context context;
    private ScanPresenter scanPresenter;
    private Subscription orderSubscription;

    public LoopManager(Context context) {
        this.context = context;
        this.scanPresenter = new ScanPresenter(context, this);
    }

    public void startBluetoothLoop() {
        scanPresenter.startBluetoothLoop();
    }

    public void stopBluetoothLoop() {
        scanPresenter.stopBluetoothLoop();
    }

    /**
     * The first request goes out at once (the card is back in front), then one each period.
     */
    public void startOrderLoop(final ICurrentRentalOrderPresenter presenter) {
        orderSubscription = Observable.interval(0, CurrentRentalOrderVarHolder.LOOP_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (LoginedUtil.getLoginStatus(context) && LifecycleData.isApplicationInForeground()) {
                            presenter.requestOrderRealTimeInfo();
                        }
                    }
                });
    }

    public void stopOrderLoop() {
        if (orderSubscription != null) {
            orderSubscription.unsubscribe();
        }
    }

    /**
     * A record of the vehicles' beacon gives the distance; the scan stops at the first one.
     */
    @Override
    public void showList(SearchResult device) {
        String record = scanPresenter.bytesToHex(new Beacon(device.scanRecord).mBytes);
        if (record.length() < 50) {
            return;
        }
        String uuid = record.substring(18, 26) + "-" + record.substring(26, 30) + "-" + record.substring(30, 34) + "-"
                + record.substring(34, 38) + "-" + record.substring(38, 50);
        if (VEHICLE_BEACON_UUID.equals(uuid)) {
            AppContext.bleRSSI = device.rssi;
            BleDistanceEvent event = new BleDistanceEvent();
            event.distance = device.rssi;
            EventBus.getDefault().post(event);
            scanPresenter.stopBle();
        }
    }

    @Override
    public void stopSearch() {
    }

    @Override
    public void clear() {
    }
}
