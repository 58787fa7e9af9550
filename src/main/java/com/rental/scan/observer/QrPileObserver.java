/*
 * Copies a scanned charging pile reply into a ChargeViewData and gives it to the listener. onNext
 * reads the pile, shop and status fields. It records which optional parts are present (pile type,
 * billing info, service money, billing templates) as boolean flags, and fills the fields that
 * depend on them only under those flags. Parse or null errors inside the try give fail with "error
 * data", and a non-success code gives fail with an empty message. The view data object is created
 * once and reused, and its has* flags are only ever set to true.
 */
package com.rental.scan.observer;

import com.soltevio.netmodule.bean.scan.ScanPileData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.error.ServerCode;
import com.rental.scan.view.data.ChargeViewData;

import rx.Observer;

public class QrPileObserver implements Observer<ScanPileData>{

    private OnGetDataListener<ChargeViewData> listener;
    private ChargeViewData viewData;
    public QrPileObserver(OnGetDataListener<ChargeViewData> listener)
    {
        this.listener = listener;
        this.viewData = new ChargeViewData();
    }
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The throwable is dropped without being printed.
        listener.fail(null,"");
    }

    @Override
    public void onNext(ScanPileData scanPileData) {

        if(scanPileData.getCode() == ServerCode.CODE_SUCCESS.getCode())
        {
            try
            {
                viewData.sedevid = scanPileData.getPayload().getSedevId();
                viewData.name = scanPileData.getPayload().getAnchorName();
                viewData.shopName = scanPileData.getPayload().getRentalShop().getName();
                viewData.pictureUrl = scanPileData.getPayload().getElePileType().getPictureUrl();
                // These status strings are parsed to ints. A null or non-numeric value throws and
                // ends in the catch with "error data".
                viewData.useStatus = Integer.parseInt(scanPileData.getPayload().getStatus());
                viewData.operationStatus = Integer.parseInt(scanPileData.getPayload().getOperationStatus());
                viewData.deviceStatus = Integer.parseInt(scanPileData.getPayload().getDeviceStatus());
                viewData.status = Integer.parseInt(scanPileData.getPayload().getRentalShop().getStatus());
                viewData.lineStatus = scanPileData.getPayload().getRentalShop().getOnlineType();
                if(scanPileData.getPayload().getElePileType() != null)
                {
                    viewData.hasElePileType = true;
                }
                if(scanPileData.getPayload().getChargingBillingInfo() != null)
                {
                    viewData.hasBillingInfo = true;
                }
                // hasServiceMoney is tested only when billing info is present, so this flag never
                // turns true without billing info.
                if(viewData.hasBillingInfo)
                {
                    if(scanPileData.getPayload().getChargingBillingInfo().getServMoney() != null)
                    {
                        viewData.hasServiceMoney = true;
                    }
                }
                // hasData marks a non-empty list of billing templates.
                if(scanPileData.getPayload().getChargingBillingInfo().getChargingBillingTemplates().size() != 0)
                {
                    viewData.hasData = true;
                }
                if(viewData.hasElePileType)
                {
                    // pileNo and pileId both come from getPileId. pileNo is set only when a pile
                    // type exists, while pileId is always set.
                    viewData.pileNo = scanPileData.getPayload().getPileId();
                    viewData.kind = scanPileData.getPayload().getElePileType().getType();
                    viewData.interFaceNormalName = scanPileData.getPayload().getElePileType().getInterfaceNormalName();
                    viewData.power = scanPileData.getPayload().getElePileType().getPower();
                }
                if(viewData.hasBillingInfo)
                {
                    viewData.min = scanPileData.getPayload().getChargingBillingInfo().getMin();
                    viewData.max = scanPileData.getPayload().getChargingBillingInfo().getMax();
                    viewData.serviceMoney = scanPileData.getPayload().getChargingBillingInfo().getServMoney();
                    viewData.defaultMoney = scanPileData.getPayload().getChargingBillingInfo().getDefaultMoney();
                }
                viewData.pileId = scanPileData.getPayload().getPileId();
                viewData.branchLat = scanPileData.getPayload().getRentalShop().getLatitude();
                viewData.branchLng = scanPileData.getPayload().getRentalShop().getLongitude();

                // success is called inside the try, so an exception from the listener is also
                // caught and reported as fail with "error data".
                listener.success(viewData);
            }catch(Exception e)
            {
                listener.fail(null , "error data");
                e.printStackTrace();
            }
        }else
        {
            listener.fail(null , "");
        }
    }
}
