package com.brarolix.hkr.model;

import android.app.Activity;
import android.content.Context;

import com.soltevio.netmodule.bean.app.LeftSilderData;
import com.soltevio.netmodule.bean.order.NewV4RentalCurrentOrderInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.view.data.SliderViewData;
import com.rental.theme.model.BaseModel;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The side menu's data: whether the user has an unfinished order, and the menu entries of the city.
 */
public class GuideSliderModel extends BaseModel {

    private Activity activity;

    public GuideSliderModel(Context context) {
        super(context);
    }

    /**
     * The window the menu belongs to; no request is sent for a window that is closing.
     */
    public void setPermissions(Activity activity) {
        this.activity = activity;
    }

    private boolean windowGone() {
        return activity != null && activity.isFinishing();
    }

    /**
     * Asks for the order in use. No order is a success with hasOrder false; a request that did not
     * get through fails with keepOrderTag as message, so the cached order id is kept.
     */
    public void request(final String keepOrderTag, final OnGetDataListener<SliderViewData> listener) {
        if (windowGone()) {
            return;
        }
        api.getV4CurrentRentalOrderInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewV4RentalCurrentOrderInfoData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, keepOrderTag);
                    }

                    @Override
                    public void onNext(NewV4RentalCurrentOrderInfoData data) {
                        SliderViewData viewData = new SliderViewData();
                        if (data == null) {
                            listener.fail(null, keepOrderTag);
                            return;
                        }
                        if (isRequestSuccess(data) && data.getPayload() != null && data.getPayload().getOrderID() != null) {
                            viewData.hasOrder = true;
                            viewData.orderID = data.getPayload().getOrderID();
                            if (data.getPayload().getBusinessType() > 0) {
                                viewData.type = data.getPayload().getBusinessType();
                            }
                        }
                        listener.success(viewData);
                    }
                });
    }

    /**
     * The side menu's entries and user info of the city.
     */
    public void requestSlider(String cityId, final OnGetDataListener<LeftSilderData> listener) {
        if (windowGone()) {
            return;
        }
        api.getLeftSilderInfo(cityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LeftSilderData>() {
                    @Override
                    public void onCompleted() {
                        listener.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.fail(null, "");
                    }

                    @Override
                    public void onNext(LeftSilderData data) {
                        if (isRequestSuccess(data) && data.getPayload() != null) {
                            listener.success(data);
                        } else {
                            listener.fail(data, "");
                        }
                    }
                });
    }
}
