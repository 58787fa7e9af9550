package com.rental.scan.presenter;

import android.content.Context;
import android.net.Uri;

import com.soltevio.netmodule.bean.scan.ScanCouponsData;
import com.soltevio.netmodule.bean.scan.ScanCouponsParameter;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.scan.R;
import com.rental.scan.camera.CameraManager;
import com.rental.scan.observer.QrCouponsObserver;
import com.rental.scan.view.IQrView;
import com.rental.theme.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The scan screen's presenter: the torch button, reading a scanned link's parameters, and taking
 * the coupons of a scanned activity code.
 */
public class QrPresenter extends BaseModel {

    private final CameraManager cameraManager;
    private final IQrView view;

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

    public QrPresenter(Context context, CameraManager cameraManager, IQrView view) {
        super(context);
        this.cameraManager = cameraManager;
        this.view = view;
    }

    /**
     * The values of the link's query parameters, in their order: a vehicle's or a pile's code is
     * "...?id=ID&type=TYPE&...", with type 1 a pile and 2 a vehicle. Text with no query gives none.
     */
    public String[] analysisParameter(String url) {
        List<String> values = new ArrayList<>();
        int start = url.indexOf('?');
        if (start >= 0) {
            for (String pair : url.substring(start + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                values.add(Uri.decode(eq >= 0 ? pair.substring(eq + 1) : pair));
            }
        }
        return values.toArray(new String[0]);
    }

    public void getCouponForQR(String url, String bssid) {
        view.showLoading();
        ScanCouponsParameter parameter = new ScanCouponsParameter();
        parameter.setUrl(url);
        parameter.setBssid(bssid);
        api.getCouponForQR(parameter)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QrCouponsObserver(new OnGetDataListener<ScanCouponsData>() {
                    @Override
                    public void success(ScanCouponsData data) {
                        view.hideLoading();
                        view.getCouponsSucces(data);
                    }

                    @Override
                    public void fail(ScanCouponsData data, String message) {
                        view.hideLoading();
                        view.getCouponsFail(data);
                    }

                    @Override
                    public void complete() {
                        view.hideLoading();
                    }
                }));
    }
}
