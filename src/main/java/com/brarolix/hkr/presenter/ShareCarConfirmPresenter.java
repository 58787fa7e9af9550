/*
 * Drives a carpool confirmation screen: it turns start and destination PoiData, a seat position
 * and a ride time into request maps and sends them through SubmitTakeCarModel for a fare estimate
 * or a submit, and also fetches config and the driver guide. Each public request shows loading
 * first and hides it on both success and failure. A submit whose response code is 0 stores polling
 * intervals in AppContext before confirmSuccess; certain other codes lead to an order-status
 * lookup, an ID authentication dialog or a driver licence dialog.
 */
package com.brarolix.hkr.presenter;

import android.content.Context;
import android.os.Bundle;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.EmptyStringData;
import com.soltevio.netmodule.bean.sharecar.ShareCarConfirmData;
import com.soltevio.netmodule.bean.sharecar.ShareCarDriverGuide;
import com.soltevio.netmodule.bean.sharecar.SubmitTakeCarData;
import com.soltevio.netmodule.bean.sharecar.ValuationResultData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.model.SubmitTakeCarModel;
import com.brarolix.hkr.view.IShareCarConfirmView;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.view.data.PoiData;

import java.util.HashMap;
import java.util.Map;

public class ShareCarConfirmPresenter {

    private Context mContext;

    private IShareCarConfirmView mShareCarConfirmView;

    private SubmitTakeCarModel mModel;

    public ShareCarConfirmPresenter(Context context, IShareCarConfirmView shareCarConfirmView) {
        this.mContext = context;
        this.mShareCarConfirmView = shareCarConfirmView;
        mModel = new SubmitTakeCarModel(mContext);
    }

    /**
     * Coordinates are sent as "lng,lat", e.g. lng 116.4 and lat 39.9 give "116.4,39.9"; peopleNum
     * is the zero-based seat position plus one, so position 0 sends 1.
     */
    public void requestValuationResult(PoiData startPoiData, PoiData destinationPoiData, int mCarSeatPosition, long mSelectTimeDistance) {
        mShareCarConfirmView.showLoading();
        Map map = new HashMap();
        map.put("startLngLat", startPoiData.getLng() + "," + startPoiData.getLat());
        map.put("endLngLat", destinationPoiData.getLng() + "," + destinationPoiData.getLat());
        map.put("peopleNum", mCarSeatPosition + 1);
        map.put("rideTime", mSelectTimeDistance);
        mModel.requestValuationResult(new OnGetDataListener<ValuationResultData.PayloadBean>() {
            @Override
            public void success(ValuationResultData.PayloadBean bean) {
                mShareCarConfirmView.hideLoading();
                mShareCarConfirmView.showEstimatePrice(bean);
            }

            @Override
            public void fail(ValuationResultData.PayloadBean bean, String message) {
                mShareCarConfirmView.hideLoading();
                mShareCarConfirmView.showError(message);
            }

            @Override
            public void complete() {

            }
        }, map);
    }

    /**
     * Sends the same keys as the estimate plus both place names and cityId, which is the
     * switch_city_id preference or an empty string when unset.
     */
    public void submitTakeCar(PoiData startPoiData, PoiData destinationPoiData, int carSeatPosition, long selectTimeDistance) {
        mShareCarConfirmView.showLoading();
        Map map = new HashMap();
        map.put("startPosName", startPoiData.getName());
        map.put("startLngLat", startPoiData.getLng() + "," + startPoiData.getLat());
        map.put("endPosName", destinationPoiData.getName());
        map.put("endLngLat", destinationPoiData.getLng() + "," + destinationPoiData.getLat());
        map.put("peopleNum", carSeatPosition + 1);
        map.put("rideTime", selectTimeDistance);
        map.put("cityId", SharePreferencesUtil.get(mContext, "switch_city_id","").toString());
        mModel.requestSubmit(new OnGetDataListener<SubmitTakeCarData>() {
            @Override
            public void success(SubmitTakeCarData submitTakeCarData) {
                mShareCarConfirmView.hideLoading();
                // The success path needs code 0 and a non-empty payload; the polling seconds are
                // written to static AppContext fields before the view is told.
                if (submitTakeCarData.getCode() == 0 &&
                        EmptyUtils.isNotEmpty(submitTakeCarData) &&
                        EmptyUtils.isNotEmpty(submitTakeCarData.getPayload())
                ) {
                    AppContext.MATCH_POLLING_SECOND = submitTakeCarData.getPayload().getMatchPollingSecond();
                    AppContext.STATUS_POLLING_SECOND = submitTakeCarData.getPayload().getStatusPollingSecond();
                    mShareCarConfirmView.confirmSuccess(submitTakeCarData.getPayload().getCarpoolId(), startPoiData, destinationPoiData);
                } else if (submitTakeCarData.getCode() == 304012) {
                    // For 304012 no error is shown; the order status is fetched and
                    // OrderStatusObserve opens the payment screen.
                    mModel.getOrderStatus(new OrderStatusObserve());
                } else if (submitTakeCarData.getCode() == 305009) {
                    mShareCarConfirmView.showIDAuthenticationDialog(submitTakeCarData.getDescription());
                } else if (submitTakeCarData.getCode() == 305034 || submitTakeCarData.getCode() == 305010) {
                    mShareCarConfirmView.showDriverLicenseDialog(submitTakeCarData.getDescription());
                } else {
                    mShareCarConfirmView.showError(submitTakeCarData.getDescription());
                }
            }

            @Override
            public void fail(SubmitTakeCarData submitTakeCarData, String message) {
                mShareCarConfirmView.hideLoading();
                mShareCarConfirmView.showError(message);
            }

            @Override
            public void complete() {
            }
        }, map);

    }

    /**
     * Treats the payload string as the order id, passes it under "orderId" to the
     * shareCarPayActivity route, and shows the message on failure; it does not touch the loading
     * indicator.
     */
    class OrderStatusObserve implements OnGetDataListener<EmptyStringData> {

        @Override
        public void success(EmptyStringData emptyStringData) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", emptyStringData.getPayload());
            Router.build("shareCarPayActivity").with(bundle).go(mContext);
        }

        @Override
        public void fail(EmptyStringData emptyStringData, String s) {
            mShareCarConfirmView.showError(s);
        }

        @Override
        public void complete() {

        }
    }

    /**
     * Passes the loaded payload to configInfo, or the failure message to showError.
     */
    public void requestConfig() {
        mShareCarConfirmView.showLoading();
        mModel.requestConfigInfo(new OnGetDataListener<ShareCarConfirmData.PayloadBean>() {
            @Override
            public void success(ShareCarConfirmData.PayloadBean bean) {
                mShareCarConfirmView.hideLoading();
                mShareCarConfirmView.configInfo(bean);
            }

            @Override
            public void fail(ShareCarConfirmData.PayloadBean bean, String s) {
                mShareCarConfirmView.hideLoading();
                mShareCarConfirmView.showError(s);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Passes the guide payload to driverGuide, or the failure message to showError.
     */
    public void requestDriverGuide() {
        mShareCarConfirmView.showLoading();
        mModel.requestDriverGuide(new OnGetDataListener<ShareCarDriverGuide.PayloadBean>() {
            @Override
            public void success(ShareCarDriverGuide.PayloadBean payloadBean) {
                mShareCarConfirmView.hideLoading();
                mShareCarConfirmView.driverGuide(payloadBean);
            }

            @Override
            public void fail(ShareCarDriverGuide.PayloadBean dataBase, String s) {
                mShareCarConfirmView.hideLoading();
                mShareCarConfirmView.showError(s);
            }

            @Override
            public void complete() {

            }
        });

    }
}
