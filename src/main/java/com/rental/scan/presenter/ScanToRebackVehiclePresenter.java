/*
 * Sends a return-by-scan request and reports its outcome to the return screen. dealWithURL posts
 * the scanned text together with the vehicle's device id as JSON; on success it keeps the answer's
 * uuid and closes the page, otherwise it shows a message or a net error and resumes scanning.
 * getUuid is meant to be read afterwards and is null until a successful answer has arrived. The
 * torch action switches the camera light and swaps the icon to match.
 */
package com.rental.scan.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.netmodule.bean.order.RebackCarByScanData;
import com.brarolix.scan.R;
import com.rental.scan.camera.CameraManager;
import com.rental.scan.view.IRebackVehicleView;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Returning a vehicle by scanning the code at the return place: the scanned text and the
 * vehicle's device id go to the server; its answer's uuid is handed back to the return screen.
 */
public class ScanToRebackVehiclePresenter extends BaseModel {

    private final CameraManager cameraManager;
    private final String evedId;
    private final IRebackVehicleView view;
    /**
     * Set only in onNext on a success code with a payload; stays null after any failure.
     */
    private String uuid;

    /** The torch button: each press switches the torch and the icon that shows it. */
    public final Action1<Object> qrLight = new Action1<Object>() {
        @Override
        public void call(Object o) {
            if (cameraManager.isLightOn()) {
                cameraManager.offLight();
                view.turnLight(R.mipmap.icon_light_off);
            } else {
                cameraManager.openLight();
                view.turnLight(R.mipmap.icon_light_on);
            }
        }
    };

    public ScanToRebackVehiclePresenter(Context context, CameraManager cameraManager, String evedId, IRebackVehicleView view) {
        super(context);
        this.cameraManager = cameraManager;
        this.evedId = evedId;
        this.view = view;
    }

    public void dealWithURL(String url) {
        // The loading cover shown here is closed in both onNext and onError, so each outcome
        // removes it.
        view.showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("evdevId", evedId);
        param.put("codeContent", url);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        api.getRebackVehicle(new HashMap<String, String>(), body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RebackCarByScanData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.closeLoading();
                        view.showNetError();
                        // Each failure path ends with resumeScan so the user can scan another code
                        // after the error.
                        view.resumeScan();
                    }

                    @Override
                    public void onNext(RebackCarByScanData data) {
                        view.closeLoading();
                        // Success needs all three: a response, the success code and a payload; a
                        // success code with a null payload falls to the message branch and shows
                        // the response's description.
                        if (data != null && data.getCode() == ServerCode.CODE_SUCCESS.getCode() && data.getPayload() != null) {
                            uuid = data.getPayload().getUuid();
                            view.closePage();
                        } else {
                            // A null response shows CODE_ERROR's message instead of reading data.
                            view.showMessage(data == null ? ServerCode.CODE_ERROR.getMessage() : data.getDescription());
                            view.resumeScan();
                        }
                    }
                });
    }

    public String getUuid() {
        return uuid;
    }
}
