/*
 * Requests for returning the rented vehicle. Each call builds its headers, query map or JSON body
 * and runs it through subscribe, which works on the io scheduler and delivers on the main thread.
 * An Answer then hands the reply to the listener. The three return variants differ only in their
 * JSON body and share returnCar. Those variants and the result poll use ReturnAnswer, which passes
 * every server reply to success, while the other requests fail on any code other than success. The
 * uuid field is state kept between calls: setUuid has to be called before a face-checked branch
 * return for the uuid to go with it.
 */
package com.rental.currentorder.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.soltevio.netmodule.bean.branch.BranchDetail;
import com.soltevio.netmodule.bean.branch.ReturnDispatchCostBean;
import com.soltevio.netmodule.bean.branch.VehicleRelationship;
import com.soltevio.netmodule.bean.order.ReturnVerifyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.view.data.ReturnCarViewData;
import com.rental.theme.error.ServerCode;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Return of a rental vehicle: the user's relationship to the vehicle, the return shop, the return
 * request itself (at a branch, by bluetooth beacon or elsewhere) and the poll for its result.
 */
public class ReturnCarModel extends BaseOrderModel {

    /** Set from a face check before a return; sent with the next return request. */
    private String uuid;

    /**
     * The context is passed on to BaseOrderModel.
     */
    public ReturnCarModel(Context context) {
        super(context);
    }

    /**
     * The value stays set after a return and is sent again with any later face-checked branch
     * return.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /** The relationship of the user to the vehicle (see RelationShipType). */
    public void request(OnGetDataListener<Integer> listener, String vehicleId) {
        // Asks without a trace id: the traceId header is sent empty.
        requestVehicleRelationship(listener, vehicleId, "");
    }

    public void requestVehicleRelationship(final OnGetDataListener<Integer> listener, String vehicleId, String traceId) {
        Map<String, String> headers = new HashMap<>();
        // A null trace id is sent as an empty header value, so the header is always present.
        headers.put("traceId", traceId == null ? "" : traceId);
        subscribe(api.getVehicleRelationship(headers, vehicleId), new Answer<VehicleRelationship, Integer>(listener) {
            @Override
            Integer convert(VehicleRelationship data) {
                // A success reply with no payload reaches success as null, so callers must handle
                // a null Integer.
                return data.getPayload() == null ? null : data.getPayload().getHasRelationship();
            }
        });
    }

    public void requestReturnShopInfo(final OnGetDataListener<BranchDetail> listener, String branchId) {
        subscribe(api.getBranchDetailById(branchId), new Answer<BranchDetail, BranchDetail>(listener) {
            @Override
            BranchDetail convert(BranchDetail data) {
                // The branch reply goes to the listener unchanged once its code is success.
                return data;
            }
        });
    }

    /**
     * The dispatch fee of returning the vehicle at the shop: the fee as text ("0" or empty when
     * there is none).
     */
    public void requestDispatchCost(final OnGetDataListener<String> listener, String rentalShopNo, String vehicleId, String traceId) {
        // Same traceId header handling as requestVehicleRelationship.
        Map<String, String> headers = new HashMap<>();
        headers.put("traceId", traceId == null ? "" : traceId);
        subscribe(api.getDispatchCost(headers, rentalShopNo, vehicleId), new Answer<ReturnDispatchCostBean, String>(listener) {
            @Override
            String convert(ReturnDispatchCostBean data) {
                // A success reply without a payload gives "", not null.
                return data.getPayload() == null ? "" : data.getPayload().getDispatchCost();
            }
        });
    }

    /**
     * The body is {"rentalShopNo": branchNo, "returnType": "branch"}, plus "uuid" when faceChecked
     * is true.
     */
    public void requestReturnCarForBranch(OnGetDataListener<ReturnCarViewData> listener, String orderId, String branchNo, boolean fromBook, boolean faceChecked, String traceId) {
        JsonObject body = new JsonObject();
        body.addProperty("rentalShopNo", branchNo);
        body.addProperty("returnType", "branch");
        if (faceChecked) {
            // Sends whatever setUuid last stored. If setUuid was never called, the field is null.
            body.addProperty("uuid", uuid);
        }
        returnCar(listener, orderId, body, traceId);
    }

    /**
     * The bluetooth body carries the shop number, the beacon's major value and returnType
     * "bluetooth".
     */
    public void requestReturnCarForBlueTooth(OnGetDataListener<ReturnCarViewData> listener, String branchNo, String major, String orderId, String traceId, boolean fromBook) {
        JsonObject body = new JsonObject();
        body.addProperty("rentalShopNo", branchNo);
        body.addProperty("major", major);
        body.addProperty("returnType", "bluetooth");
        returnCar(listener, orderId, body, traceId);
    }

    /**
     * The body holds only returnType "other", with no shop number.
     */
    public void requestReturnCarForOhters(OnGetDataListener<ReturnCarViewData> listener, String orderId, boolean fromBook, String traceId) {
        JsonObject body = new JsonObject();
        body.addProperty("returnType", "other");
        returnCar(listener, orderId, body, traceId);
    }

    /** One poll of the result of the return command. */
    public void requestVehicleResultLoop(OnGetDataListener<ReturnCarViewData> listener, String commandId, String branchId, String orderId, boolean fromBook) {
        // Null ids become empty strings in the query, so both orderId and rentalShopId are always
        // sent.
        Map<String, String> query = new HashMap<>();
        query.put("orderId", orderId == null ? "" : orderId);
        query.put("rentalShopId", branchId == null ? "" : branchId);
        subscribe(api.returnVehicleResult(commandId, query), new ReturnAnswer(listener));
    }

    /**
     * Shared by the three return variants: it adds the traceId header, serialises the body and
     * posts it for orderId.
     */
    private void returnCar(OnGetDataListener<ReturnCarViewData> listener, String orderId, JsonObject body, String traceId) {
        Map<String, String> headers = new HashMap<>();
        headers.put("traceId", traceId == null ? "" : traceId);
        // The JsonObject is sent as its JSON text with the type application/json; charset=utf-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        subscribe(api.returnCar(headers, orderId, requestBody), new ReturnAnswer(listener));
    }

    /**
     * Work runs on the io scheduler and replies arrive on the main thread, so every listener call
     * happens on the main thread.
     */
    private <T> void subscribe(Observable<T> call, Observer<T> observer) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /** Passes a reply to the listener: a success code with its converted payload, else fail with the code's message. */
    private abstract static class Answer<T extends com.soltevio.netmodule.bean.ResponseDataBean, R> implements Observer<T> {
        /**
         * Package-visible so ReturnAnswer can call success directly in its own onNext.
         */
        final OnGetDataListener<R> listener;

        Answer(OnGetDataListener<R> listener) {
            this.listener = listener;
        }

        /**
         * In the base onNext, convert runs only for a success code.
         */
        abstract R convert(T data);

        @Override
        public void onCompleted() {
            // Rx calls onCompleted only after a normal end, so complete does not follow onError.
            listener.complete();
        }

        @Override
        public void onError(Throwable e) {
            // A network or parse failure fails with no data and an empty message.
            listener.fail(null, "");
        }

        @Override
        public void onNext(T data) {
            // The raw code is mapped through ServerCode.get. On failure the listener gets that
            // enum's message, not the server's description.
            if (ServerCode.get(data.getCode()) == ServerCode.CODE_SUCCESS) {
                listener.success(convert(data));
            } else {
                listener.fail(null, ServerCode.get(data.getCode()).getMessage());
            }
        }
    }

    /**
     * The reply type of both the return request and the return-result poll.
     */
    private static final class ReturnAnswer extends Answer<ReturnVerifyData, ReturnCarViewData> {
        ReturnAnswer(OnGetDataListener<ReturnCarViewData> listener) {
            super(listener);
        }

        /**
         * Overrides the base so no code check is made: success receives every reply, and the view
         * reads code and message from the converted data.
         */
        @Override
        public void onNext(ReturnVerifyData data) {
            // A refused return is still a reply: the view shows its message.
            listener.success(convert(data));
        }

        @Override
        ReturnCarViewData convert(ReturnVerifyData data) {
            // The message comes from the local ServerCode table for the code, not from the
            // server's text.
            ReturnCarViewData viewData = new ReturnCarViewData()
                    .setCode(data.getCode())
                    .setMessage(ServerCode.get(data.getCode()).getMessage());
            ReturnVerifyData.PayloadBean p = data.getPayload();
            // With no payload only the code and message are set, and every return field keeps its
            // default.
            if (p != null) {
                viewData.setReturnSuccess(p.isSuccess()).setOrderStatus(p.getOrderStatus()).setCanAppeal(p.getCanAppeal())
                        .setCharging(p.getCharging()).setReturnRentalShop(p.getReturnRentalShop()).setLight(p.getLight())
                        .setEngine(p.getEngine()).setDoor(p.getDoor()).setTrunk(p.getTrunk()).setCommandId(p.getCommandId())
                        .setBusinessType(p.getBusinessType());
            }
            return viewData;
        }
    }
}
