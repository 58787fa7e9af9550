/*
 * Drives the test-drive booking screen: it loads initial booking info for a car, loads the
 * selectable booking dates and submits a booking, each through DeepTryDriveSubscribeModel. Every
 * call wraps its request in addLoding and removeLoding on the view. It then forwards either the
 * payload to a dedicated view method or the failure message to showToast. The shown code imposes
 * no order among the three requests.
 */
package com.rental.deeptrydrive.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.deeptrydrive.SubscribeDateData;
import com.soltevio.netmodule.bean.deeptrydrive.SubscribeInitData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.deeptrydrive.model.DeepTryDriveSubscribeModel;
import com.rental.deeptrydrive.view.IDeepTryDriveSubscribesView;

import java.util.Map;

public class DeepTryDriveSubscribePresenter {
    /**
     * Kept after construction; in this class it is read only to create the model.
     */
    private final Context context;
    private DeepTryDriveSubscribeModel mModel;
    private IDeepTryDriveSubscribesView mView;

    public DeepTryDriveSubscribePresenter(Context context, IDeepTryDriveSubscribesView mView) {
        this.context = context;
        this.mView = mView;
        this.mModel = new DeepTryDriveSubscribeModel(context);

    }

    /**
     * 获取初始信息的数据
     *
     * @param carId
     */
    public void getInitData(String carId) {
        // removeLoding runs in both success and fail, and complete() does nothing, so those two
        // branches are the only place the loader is hidden.
        mView.addLoding();
        mModel.getInitData(carId, new OnGetDataListener<SubscribeInitData>() {
            @Override
            public void success(SubscribeInitData data) {
                mView.removeLoding();
                mView.InitData(data);
            }

            @Override
            public void fail(SubscribeInitData data, String msg) {
                mView.removeLoding();
                mView.showToast(msg);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 提交预约
     *
     * @param map
     */
    public void submit(Map<String, Object> map) {
        mView.addLoding();
        // The map goes to the model as given; the caller decides its keys and values.
        mModel.submit(map, new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData data) {
                mView.removeLoding();
                // The empty payload is only a success signal; the view decides what follows a
                // successful booking.
                mView.submitSucc(data);
            }

            @Override
            public void fail(EmptyData data, String msg) {
                mView.removeLoding();
                mView.showToast(msg);
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * 获取预约日期数据
     */
    public void getSubscribeDate() {
        mView.addLoding();
        mModel.getSubscribeDate(new OnGetDataListener<SubscribeDateData>() {
            @Override
            public void success(SubscribeDateData data) {
                mView.removeLoding();
                mView.showDate(data);
            }

            @Override
            public void fail(SubscribeDateData data, String msg) {
                mView.removeLoding();
                // Failures only surface a toast; no retry is attempted and the view keeps its
                // previous dates.
                mView.showToast(msg);
            }

            @Override
            public void complete() {

            }
        });
    }

}
