/*
 * Shows the member's deposit with a yuan sign, chooses one of three button states from the refund
 * status and the amount, and sends the refund request when the button's action fires.
 * checkDeposiStatus stores the parameters that applyRefund reads later, so it has to run before
 * the action can work. The request goes through the inherited service of a small nested model, and
 * its answer decides between the success view and the network error.
 */
package com.rental.userinfo.presenter;

import android.content.Context;

import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BaseObserver;
import com.rental.theme.utils.FormatUtil;
import com.rental.userinfo.enu.RefoundType;
import com.rental.userinfo.view.IReturnDepositView;
import com.rental.userinfo.view.data.ReturnDepositParam;
import com.soltevio.netmodule.bean.order.EmptyData;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Returning the deposit: shows the deposit and whether it can be returned (a refund applied for,
 * waiting or under way cannot be applied for again; nothing to return shows the button grey), and
 * applies for the refund.
 */
public class ReturnDepositPresenter {
    private IReturnDepositView view;
    private RefundModel model;
    private ReturnDepositParam param;
    private Action1<Object> returnDeposiAction;

    public ReturnDepositPresenter(Context context, IReturnDepositView view) {
        this.view = view;
        model = new RefundModel(context);
        returnDeposiAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                applyRefund();
            }
        };
    }

    public void checkDeposiStatus(ReturnDepositParam param) {
        this.param = param;
        // A missing deposit counts as "0" before it is formatted with the pattern "0.00"; the
        // formatted text is both shown and parsed below.
        String deposit = FormatUtil.formate(param.getDeposi() == null ? "0" : param.getDeposi(), "0.00");
        view.setDeposi("￥" + deposit);
        RefoundType type = RefoundType.get(param.getDeposiStatus());
        // A refund already applied for, waiting or under way wins over the amount, so even a
        // deposit above zero shows the in-progress state.
        if (type == RefoundType.APPLY_REFOUND || type == RefoundType.WAIT_REFOUND || type == RefoundType.REFOUND_ING) {
            view.setButtonInAccept();
        } else if (Double.parseDouble(deposit) > 0) {
            view.setButtonCanReturn();
        } else {
            view.setButtonCanReturnGrey();
        }
    }

    private void applyRefund() {
        view.showLoading();
        // Only the user id is sent, with an empty map; the call runs on the io scheduler and its
        // result is handled on the main thread, where the view may be touched.
        model.api().refoundMoney(param.getUserId(), new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyData>() {
                    @Override
                    public void onHandle(EmptyData data, String message) {
                        view.hideLoading();
                        // An answer that arrives but is not a success shows the same network error
                        // as a thrown error.
                        if (model.isRequestSuccess(data)) {
                            view.submitSuccess();
                        } else {
                            view.showNetError();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showNetError();
                    }
                });
    }

    public Action1<Object> getReturnDeposiAction() {
        return returnDeposiAction;
    }

    /** The app's services, for the refund application. */
    private static class RefundModel extends BaseModel {
        RefundModel(Context context) {
            super(context);
        }

        /**
         * Exposes the api field inherited from BaseModel so the presenter can build the refund
         * call.
         */
        com.soltevio.netmodule.api.AdvanceAPI api() {
            return api;
        }
    }
}
