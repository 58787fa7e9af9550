/*
 * Handles returning the car, preferring a nearby Bluetooth beacon to tag the request. execute
 * shows the return notice and opens Bluetooth. confirm either requests the return at once when
 * Bluetooth is off, or starts a scan and falls back to a plain request after 3000 ms. showList
 * checks each scan result, and a matching beacon sends the request with its major and minor values
 * instead. The findOutDevice flag decides which of the two paths sends the request, and each of
 * them stops the scan.
 */
package com.brarolix.currentorder.presenter.command;

import android.os.Handler;

import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.search.SearchResult;
import com.soltevio.framework.utils.L;
import com.prilanex.theme.ble.IDeviceListView;
import com.prilanex.theme.ble.ScanPresenter;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.currentorder.enu.DialogType;
import com.brarolix.currentorder.model.ReturnCarModel;
import com.brarolix.currentorder.model.listener.ReturnCarDataListener;
import com.brarolix.currentorder.view.IDialogConfirm;
import com.brarolix.currentorder.view.IRentalOrderView;
import com.brarolix.currentorder.view.viewmodel.IDialogCancle;

/**
 * 还车关联的事件
 */

public class ReturnCarCommand implements ControlCarCommand, IDialogConfirm, IDeviceListView, IDialogCancle {

    private ReturnCarModel returnCarModel;
    private IRentalOrderView orderCardView;
    private IDialogConfirm sureToReturn;
    private ScanPresenter presenter;
    // iBeacon major && minor
    private long major;
    private long minor;
    //是否蓝牙已经搜索到设备
    private boolean findOutDevice;

    public ReturnCarCommand(ReturnCarModel returnCarModel, IRentalOrderView orderCardView) {
        this.returnCarModel = returnCarModel;
        this.orderCardView = orderCardView;
        sureToReturn = this;
        presenter = new ScanPresenter(orderCardView.getContext(), this);
        // The cancel handler given to the view only stops the scan.
        this.orderCardView.setCancle(new IDialogCancle() {
            @Override
            public void cancleDialog() {
                presenter.stopBle();
            }
        });
    }

    @Override
    public void execute() {
        orderCardView.showReturnCarNotice(sureToReturn);
        presenter.openBLE();
        major = 0;
        minor = 0;
    }

    @Override
    public void confirm(DialogType type) {
        // The flag is reset so the timer and the scan compete afresh on each confirmation.
        // Whichever sees it false first sends the request and sets it true.
        findOutDevice = false;
        orderCardView.showDialogLoadingBtn();
        if(presenter.getClient().isBluetoothOpened()) {
            L.getInstance(AppContext.isDebug).d("BLE OPENED");
            presenter.startBle();
            // If no matching beacon has been handled within 3 seconds, the return is requested
            // without beacon data.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!findOutDevice) {
                        L.getInstance(AppContext.isDebug).d("return car");
                        returnCarModel.request(new ReturnCarDataListener(orderCardView));
                        presenter.stopBle();
                        findOutDevice = true;
                    }
                }
            }, 3000);

        } else {
            L.getInstance(AppContext.isDebug).d("BLE CLOSED");
            L.getInstance(AppContext.isDebug).d("return car");
            returnCarModel.request(new ReturnCarDataListener(orderCardView));
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void showList(SearchResult data) {
        Beacon mBeacon = new Beacon(data.scanRecord);
        byte[] beaconData = mBeacon.mBytes;
        String tmpuuid = presenter.bytesToHex(beaconData);
        // A hex string shorter than 50 characters cannot hold the 32 hex digits that start at
        // index 18, so the record is ignored.
        if(tmpuuid.length()<50) {
            return;
        }
        // Characters 18 to 49 are 32 hex digits, grouped 8-4-4-4-12 into a UUID-style string.
        String packageBeacon = tmpuuid.substring(18, 26) + "-" + tmpuuid.substring(26, 30) + "-" + tmpuuid.substring(30, 34)
                + "-" + tmpuuid.substring(34, 38) + "-" + tmpuuid.substring(38, 50);

        if ("FDA50693-A4E2-4FB1-AFCF-C6EB07654320".equals(packageBeacon) && !findOutDevice) {
            String strMajor = tmpuuid.substring(50, 54);
            String strMinor = tmpuuid.substring(54, 58);
            // Each value is 4 hex digits parsed as base 16, so "0001" gives 1 and "FFFF" gives
            // 65535, which fits in the int cast below.
            major = Long.parseLong(strMajor, 16);
            minor = Long.parseLong(strMinor, 16);
            // A zero major or minor, such as "0000", counts as no beacon data and sends the plain
            // request.
            if(major!=0 && minor !=0) {
                L.getInstance(AppContext.isDebug).d("return car by ble");
                returnCarModel.request(new ReturnCarDataListener(orderCardView), (int)major, (int)minor);
            } else {
                returnCarModel.request(new ReturnCarDataListener(orderCardView));
            }
            major = 0 ;
            minor = 0;
            presenter.stopBle();
            findOutDevice = true;
        }
    }

    @Override
    public void stopSearch() {

    }

    @Override
    public void cancleDialog() {
        major = 0 ;
        minor = 0;
        presenter.stopBle();
    }
}
