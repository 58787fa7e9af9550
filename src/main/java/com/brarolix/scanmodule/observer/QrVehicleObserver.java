/*
 * Copies a scanned vehicle reply into a RentalViewData for the rental screen and passes it to the
 * listener. onNext reads the payload's vehicle model, realtime state, billing info, first
 * peak-valley price template and app styles, then calls listener.success. A non-success code gives
 * fail with an empty message. Any exception thrown while reading gives fail with "error data". The
 * view data object is created once in the constructor and overwritten field by field on each
 * onNext, so a field that a reply leaves unassigned keeps its earlier value.
 */
package com.brarolix.scanmodule.observer;

import com.soltevio.netmodule.bean.scan.ScanVehicleData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.soltevio.netmodule.tools.InitDataUtil;
import com.prilanex.theme.error.ServerCode;
import com.brarolix.scanmodule.view.data.RentalViewData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class QrVehicleObserver implements Observer<ScanVehicleData>{

    private OnGetDataListener<RentalViewData>    listener;
    private RentalViewData viewData;

    public QrVehicleObserver(OnGetDataListener<RentalViewData> listener)
    {
        this.listener = listener;
        this.viewData = new RentalViewData();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        // The throwable is only printed; the listener gets no payload and an empty message.
        e.printStackTrace();
        listener.fail(null,"");
    }

    @Override
    public void onNext(ScanVehicleData scanVehicleData) {
        try
        {
            // All the work below is inside the try, so a null payload, a null nested object or a
            // non-numeric shop status ends in the catch instead of escaping from onNext.
            if(scanVehicleData.getCode() == ServerCode.CODE_SUCCESS.getCode())
            {
                // InitDataUtil.convertData runs on the vehicle model before any of its fields are
                // read below.
                InitDataUtil.convertData(scanVehicleData.getPayload().getVehicleMode());
                viewData.id = scanVehicleData.getPayload().getVehicleId();
                viewData.pictureUrl = scanVehicleData.getPayload().getVehicleMode().getPictureUrl();
                viewData.shopName = scanVehicleData.getPayload().getRentalShopName();
                viewData.name = scanVehicleData.getPayload().getVehicleMode().getVehicleModelName();
                viewData.seatsNumber = scanVehicleData.getPayload().getVehicleMode().getSeatsNumber();
                viewData.vehicleModelStr = scanVehicleData.getPayload().getVehicleMode().getVehicleModelStr();
                viewData.carNO = scanVehicleData.getPayload().getVno();
                viewData.vehicleMileage = scanVehicleData.getPayload().getVehicleRealtime().getVehicleMileage();
                viewData.power = scanVehicleData.getPayload().getVehicleRealtime().getPower();
                viewData.fragranceFlag=scanVehicleData.getPayload().getFragranceFlag();
                viewData.fragranceDevId=scanVehicleData.getPayload().getFragranceDevId();
                viewData.fragranceCostFlag=scanVehicleData.getPayload().getFragranceCostFlag();
                viewData.aerUnitPrice = scanVehicleData.getPayload().getVehicleMode().getAerUnitPrice();
                viewData.aerHour = scanVehicleData.getPayload().getVehicleMode().getAerHour();
                viewData.aerCostMaxInTime = scanVehicleData.getPayload().getVehicleMode().getAerCostMaxInTime();
                // A null aerCost becomes the string "0.00" and a null aerSupport becomes 0, so the
                // view never sees null for these two fields.
                viewData.aerCost = scanVehicleData.getPayload().getVehicleMode().getAerCost() == null?"0.00":scanVehicleData.getPayload().getVehicleMode().getAerCost();
                viewData.aerSupport = scanVehicleData.getPayload().getVehicleMode().getAerSupport() == null?0:scanVehicleData.getPayload().getVehicleMode().getAerSupport();
                // type defaults to 1 when the billing type is null. billingType itself is assigned
                // only when the billing type is non-null, so otherwise it keeps whatever the
                // shared view data held before.
                if(scanVehicleData.getPayload().getBillingInfo().getBillingType() == null)
                {
                    viewData.type = 1;
                }else if(scanVehicleData.getPayload().getBillingInfo().getBillingType() != null)
                {
                    viewData.type = scanVehicleData.getPayload().getBillingInfo().getBillingType();
                }

                if(scanVehicleData.getPayload().getBillingInfo().getBillingType() != null)
                {
                    viewData.billingType = scanVehicleData.getPayload().getBillingInfo().getBillingType();
                }
                viewData.initTime = scanVehicleData.getPayload().getBillingInfo().getInitTime();
                viewData.initTimeMoney = scanVehicleData.getPayload().getBillingInfo().getInitTimeMoney();
                viewData.addTimeMoney = scanVehicleData.getPayload().getBillingInfo().getAddTimeMoney();
                viewData.initMileage = scanVehicleData.getPayload().getBillingInfo().getInitMileage();
                viewData.initMileageMoney = scanVehicleData.getPayload().getBillingInfo().getInitMileageMoney();
                viewData.addMileageMoney = scanVehicleData.getPayload().getBillingInfo().getAddMileageMoney();
                viewData.setMileageWarning(scanVehicleData.getPayload().getVehicleMode().getMileageWarning());
                viewData.returnFlag = scanVehicleData.getPayload().getReturnFlag();
                // Only the first peak-valley template is used. With an empty list, startTime,
                // endTime and realPrice keep their previous values.
                if(scanVehicleData.getPayload().getBillingInfo().getPeakValleyPriceTemplates().size() > 0)
                {
                    viewData.startTime = scanVehicleData.getPayload().getBillingInfo().getPeakValleyPriceTemplates().get(0).getStartTime();
                    viewData.endTime = scanVehicleData.getPayload().getBillingInfo().getPeakValleyPriceTemplates().get(0).getEndTime();
                    viewData.realPrice = scanVehicleData.getPayload().getBillingInfo().getPeakValleyPriceTemplates().get(0).getRealPrice();
                }
                // styles is replaced with a fresh list on both branches, empty when the payload
                // has no app styles, so a list from an earlier reply is never shown again.
                if(!scanVehicleData.getPayload().getAppStyles().isEmpty()) {
                    List<ScanVehicleData.PayloadBean.AppStyle>  styles = scanVehicleData.getPayload().getAppStyles();
                    viewData.styles = new ArrayList<RentalViewData.PriceStyle>();
                    for(int i = 0 ; i < styles.size(); i++) {
                        RentalViewData.PriceStyle priceStyle = new RentalViewData.PriceStyle();
                        priceStyle.id = styles.get(i).getId();
                        priceStyle.valuationRuleId = styles.get(i).getValuationRuleId();
                        priceStyle.title = styles.get(i).getTitle();
                        priceStyle.content = styles.get(i).getContent();
                        priceStyle.color = styles.get(i).getColor();
                        viewData.styles.add(priceStyle);
                    }
                } else
                    viewData.styles = new ArrayList<RentalViewData.PriceStyle>();
                viewData.vehicalStatus = scanVehicleData.getPayload().getVehicleRealtime().getVehicleStatus();
                // The shop status arrives as a string. parseInt throws on null or non-digit text,
                // which sends control to the catch with "error data".
                viewData.branchStatus = Integer.parseInt(scanVehicleData.getPayload().getRentalShopStatus());
                // success is called inside the try, so an exception thrown by the listener is
                // caught and followed by a fail call.
                listener.success(viewData);
            }else
            {
                // Non-success codes are not inspected further; every one of them yields fail with
                // an empty message.
                listener.fail(null , "");
            }
        }catch(Exception e)
        {
            e.printStackTrace();
            listener.fail(null,"error data");
        }
    }
}
