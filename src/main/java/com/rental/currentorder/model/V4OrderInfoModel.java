/*
 * Requests of the rental order card while the order is in use. Calls run on the io scheduler and
 * reply on the main thread. Each is observed by an anonymous Answer subclass that supplies onNext,
 * while the base handles complete and request failures the same way for all. Two requests combine
 * server data with shops stored through DBManager: requestShopInfo loads one stored shop and zips
 * its hot data with its overall data, and requestShopInfoAndParkNumInOrder loads the city's stored
 * shops and merges them with the city's hot data. Both fail at once, without a request, when the
 * local lookup finds nothing. The fragrance on and off calls share EmptyAnswer.
 */
package com.rental.currentorder.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BranchOverallData;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.soltevio.netmodule.bean.order.CurFragranceData;
import com.soltevio.netmodule.bean.order.EmptyBooleanData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.order.RentalOrderRealTimeInfoData;
import com.soltevio.netmodule.bean.order.RentalOrderShopHotDataList;
import com.soltevio.netmodule.bean.order.RentalShopHotData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.model.convert.RealTimeInfoConvert;
import com.rental.currentorder.model.convert.ReturnVehicleAvailableShopConvert;
import com.rental.currentorder.model.data.RentalShopHotAndOverallData;
import com.rental.currentorder.view.data.RealTimeInfoViewData;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.RentalShopData;
import com.rental.theme.error.ServerCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Requests of the rental order card while the order is in use: its real-time data, the shops
 * around it, the intended return shop, the vehicle's fragrance and whether the vehicle may be
 * shared.
 */
public class V4OrderInfoModel extends BaseOrderModel {

    /**
     * The context is passed on to BaseOrderModel.
     */
    public V4OrderInfoModel(Context context) {
        super(context);
    }

    /** Time used, mileage and cost so far of the order in use. */
    public void requestRentalOrderRealTime(final OnGetDataListener<RealTimeInfoViewData> listener) {
        // The converter is created per call and captured by the observer below.
        final RealTimeInfoConvert convert = new RealTimeInfoConvert();
        subscribe(api.getRentalOrderRealTime(), new Answer<RentalOrderRealTimeInfoData>(listener) {
            @Override
            public void onNext(RentalOrderRealTimeInfoData data) {
                // Success needs both the success code and a payload. Otherwise the listener gets
                // the description and no reply.
                if (isRequestSuccess(data) && data.getPayload() != null) {
                    listener.success(convert.convertData(data));
                } else {
                    listener.fail(null, data.getDescription());
                }
            }
        });
    }

    /**
     * A shop's card: the stored shop with its live data and pictures, fetched together. The flag
     * tells the server where the shop is shown from.
     */
    public void requestShopInfo(String shopId, int shopInfoFrom, final OnGetDataListener<RentalShopInfoData> listener) {
        // The database lookup runs synchronously on the calling thread, before any request is
        // made.
        final RentalShopData shopData = DBManager.getInstance(context).queryRentalShopById(shopId);
        if (shopData == null) {
            listener.fail(null, "");
            return;
        }
        // The switched city wins. If it is empty, the local city is used, with "1" as the stored
        // default. For example, an empty switch_city_id and an unset local_city_id send cityId
        // "1".
        String cityId = SharePreferencesUtil.get(context, "switch_city_id", "").toString();
        if (TextUtils.isEmpty(cityId)) {
            cityId = SharePreferencesUtil.get(context, "local_city_id", "1").toString();
        }
        Map<String, String> params = new HashMap<>();
        // shopInfoFrom is sent as decimal text, for example 2 becomes "2".
        params.put("flag", String.valueOf(shopInfoFrom));
        params.put("cityId", cityId);
        final RealTimeInfoConvert convert = new RealTimeInfoConvert();
        // zip waits for both replies. If either request errors, Answer.onError fails the listener
        // with an empty message.
        Observable.zip(api.getRentalShopHotDataById(shopId, params), api.getOverall(shopId),
                new Func2<RentalShopHotData, BranchOverallData, RentalShopHotAndOverallData>() {
                    @Override
                    public RentalShopHotAndOverallData call(RentalShopHotData hotData, BranchOverallData overallData) {
                        RentalShopHotAndOverallData data = new RentalShopHotAndOverallData();
                        data.setRentalShopHotData(hotData);
                        data.setOverallData(overallData);
                        return data;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Answer<RentalShopHotAndOverallData>(listener) {
                    @Override
                    public void onNext(RentalShopHotAndOverallData data) {
                        // Only the hot data's code and payload decide the outcome. The overall
                        // reply goes to the converter as it came, whatever its code.
                        if (isRequestSuccess(data.getRentalShopHotData()) && data.getRentalShopHotData().getPayload() != null) {
                            listener.success(convert.convertShopInfoData(shopData, data));
                        } else {
                            listener.fail(null, data.getRentalShopHotData().getDescription());
                        }
                    }
                });
    }

    /**
     * The stored shops of the order's city with their live parking data: where the vehicle can be
     * returned. A city without stored shops fails without asking the server.
     */
    public void requestShopInfoAndParkNumInOrder(final OnGetDataListener<List<RentalShopData>> listener, String orderCityId) {
        // The stored shops of the city are read synchronously before the request. The converter
        // later pairs them with the live data.
        final List<RentalShopData> shops = DBManager.getInstance(context).queryRentalShopListByCityId(orderCityId);
        // A null or empty local list fails with a fixed message and no server call.
        if (shops == null || shops.isEmpty()) {
            listener.fail(null, "未获取到当前城市可用网点");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cityId", orderCityId);
        final ReturnVehicleAvailableShopConvert convert = new ReturnVehicleAvailableShopConvert();
        subscribe(api.getRentalOrderShopHotData(params), new Answer<RentalOrderShopHotDataList>(listener) {
            @Override
            public void onNext(RentalOrderShopHotDataList data) {
                // Only the reply's code is checked, not its payload, before the stored shops and
                // the reply are merged.
                if (isRequestSuccess(data)) {
                    listener.success(convert.convert(shops, data));
                } else {
                    listener.fail(null, data.getDescription());
                }
            }
        });
    }

    /** The shop where the user means to return the vehicle. */
    public void intentionReturnBranch(String shopId, String orderId, final OnGetDataListener<EmptyData> listener) {
        // The chosen shop is sent as the intentionShopId parameter of the order.
        Map<String, String> params = new HashMap<>();
        params.put("intentionShopId", shopId);
        subscribe(api.intentionReturnBranch(orderId, params), new Answer<EmptyData>(listener) {
            @Override
            public void onNext(EmptyData data) {
                if (isRequestSuccess(data)) {
                    listener.success(data);
                } else {
                    // The reply goes with the failure so its code stays readable.
                    listener.fail(data, data.getDescription());
                }
            }
        });
    }

    /** Whether the vehicle in use may be shared with passengers. */
    public void requestShareCarEnable(String orderId, final OnGetDataListener<Boolean> listener) {
        // Success needs the success code and a non-null Boolean payload; either one missing fails
        // with the description.
        subscribe(api.shareCanEnable(orderId), new Answer<EmptyBooleanData>(listener) {
            @Override
            public void onNext(EmptyBooleanData data) {
                if (isRequestSuccess(data) && data.getPayload() != null) {
                    listener.success(data.getPayload());
                } else {
                    listener.fail(null, data.getDescription());
                }
            }
        });
    }

    /** The vehicle's fragrance: whether it is on, the scent in use and the scents it offers. */
    public void requestCurFragranceInfo(String vin, final OnGetDataListener<CurFragranceData.PayloadBean> listener) {
        // The vehicle is addressed by VIN. Only the payload reaches success.
        subscribe(api.requestCurFragranceInfo(vin), new Answer<CurFragranceData>(listener) {
            @Override
            public void onNext(CurFragranceData data) {
                if (isRequestSuccess(data) && data.getPayload() != null) {
                    listener.success(data.getPayload());
                } else {
                    listener.fail(null, data.getDescription());
                }
            }
        });
    }

    /**
     * The body is {"curtFragranceNumber": fragranceNumber, "curtFragranceName": fragranceName},
     * with the number as a JSON number.
     */
    public void requestOpenFragrance(String orderId, int fragranceNumber, String fragranceName, final OnGetDataListener<EmptyData> listener) {
        JsonObject body = new JsonObject();
        body.addProperty("curtFragranceNumber", fragranceNumber);
        body.addProperty("curtFragranceName", fragranceName);
        // Serialised as UTF-8 JSON, like the return body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        subscribe(api.requestTurnOnFragrance(orderId, requestBody), new EmptyAnswer(listener));
    }

    /**
     * Turning off sends only the order id, with no body.
     */
    public void requestCloseFragrance(String orderId, final OnGetDataListener<EmptyData> listener) {
        subscribe(api.requestTurnOffFragrance(orderId), new EmptyAnswer(listener));
    }

    /**
     * Same scheduling as the other models: io for the call, the main thread for the listener.
     */
    private <T> void subscribe(Observable<T> call, Observer<T> observer) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /** Completes the listener and fails it, without a message, when the request itself fails. */
    private abstract static class Answer<T> implements Observer<T> {
        /**
         * Typed with a wildcard because the base only calls complete and fail. success(T) cannot
         * be called through OnGetDataListener<?>, so each subclass uses its own typed listener.
         */
        private final OnGetDataListener<?> listener;

        Answer(OnGetDataListener<?> listener) {
            this.listener = listener;
        }

        @Override
        public void onCompleted() {
            listener.complete();
        }

        @Override
        public void onError(Throwable e) {
            // A failed call fails with no data and an empty message. Replies with a refusal code
            // are handled in each subclass's onNext.
            listener.fail(null, "");
        }
    }

    /**
     * Shared onNext for the fragrance on and off calls, which both reply with EmptyData.
     */
    private final class EmptyAnswer extends Answer<EmptyData> {
        private final OnGetDataListener<EmptyData> listener;

        EmptyAnswer(OnGetDataListener<EmptyData> listener) {
            super(listener);
            // Keeps a typed copy of the listener, since the base field is a wildcard and private.
            this.listener = listener;
        }

        @Override
        public void onNext(EmptyData data) {
            if (isRequestSuccess(data)) {
                listener.success(data);
            } else {
                // A refusal passes the reply with its description, so the caller can read the
                // code.
                listener.fail(data, data.getDescription());
            }
        }
    }
}
