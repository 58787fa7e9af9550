/*
 * Handles cancelling the current rental order and fetching the data for the cancel-time prompt.
 * askCancelTime loads the user profile and maps it through a replaceable CancelTimeConvert.
 * cancelRentalCarOrder posts the cancel request for the order id cached in shared preferences. On
 * success it tells the caller and then broadcasts a CancelOrderEvent on the default EventBus. The
 * converter and API client can be replaced through setters.
 */
package com.brarolix.currentorder.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.order.CancelOrderParam;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.user.User;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.event.CancelOrderEvent;
import com.prilanex.theme.model.BaseModel;
import com.brarolix.currentorder.model.convert.CancelTimeConvert;
import com.brarolix.currentorder.view.data.AskCancelTimeViewData;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CancelOrderModel extends BaseModel {
    private static final String TYPE_CANCEL = "1";
    /**
     * Created in the constructor; setCancelTimeConvert can swap it before askCancelTime is called.
     */
    private CancelTimeConvert cancelTimeConvert;

    public CancelOrderModel(Context context) {
        super(context);
        // cancelRentalCarOrder reads the shared-preferences order id through this context field.
        this.context = context;
        cancelTimeConvert = new CancelTimeConvert();
    }

    /**
     * Every successful user fetch is passed through the converter, and its result goes to success
     * unchecked; there is no code check on this path.
     */
    public void askCancelTime(final OnGetDataListener<AskCancelTimeViewData> listener) {
        api.getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures here report an empty string as the message instead of null.
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(User user) {
                        listener.success(cancelTimeConvert.convertData(user));
                    }
                });
    }

    /**
     * Posts a CancelOrderEvent with cancel set to true, so any EventBus subscriber can react to
     * the cancellation.
     */
    private static void sendCancelOrderSuccess(){
        CancelOrderEvent event = new CancelOrderEvent();
        event.setCancel(true);
        EventBus.getDefault().post(event);
    }

    public void cancelRentalCarOrder(final OnGetDataListener<EmptyData> listener) {
        // The body is built from a freshly created CancelOrderParam with no setters called on it.
        CancelOrderParam cancelOrderParam = new CancelOrderParam();

        // Reads the order id cached under "cache_orderId"; if nothing is stored the request is
        // sent with an empty string id.
        String cacheOrderPayload = (String) SharePreferencesUtil.get(context, "cache_orderId", "");
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(cancelOrderParam));
        Observable<EmptyData> observable = api.cancelRentalOrder(cacheOrderPayload, body);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<EmptyData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(EmptyData emptyData) {

                        if (isRequestSuccess(emptyData)) {
                            listener.success(emptyData);
                            // The event is posted only after the caller's success callback has
                            // run, and only on the success branch.
                            sendCancelOrderSuccess();
                        } else {
                            // The server code is passed as a string in the message slot, for
                            // example "5" for code 5.
                            listener.fail(null, String.valueOf(emptyData.getCode()));
                        }
                    }
                });
    }

    /**
     * Success is decided by mapping the numeric code through ServerCode and comparing it with
     * CODE_SUCCESS, not by checking for 0 directly.
     */
    private static boolean isRequestSuccess(final EmptyData emptyData) {
        return ServerCode.get(emptyData.getCode()) == ServerCode.CODE_SUCCESS;
    }

    public void setCancelTimeConvert(CancelTimeConvert cancelTimeConvert) {
        this.cancelTimeConvert = cancelTimeConvert;
    }

    /**
     * Replaces the inherited api client, so all later requests go through the given AdvanceAPI.
     */
    public void setApi(AdvanceAPI api) {
        this.api = api;
    }
}
