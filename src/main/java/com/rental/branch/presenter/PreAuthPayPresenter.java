/*
 * Runs the pre-authorisation payment in three steps: requestPreAuthPay asks the backend for pay
 * info and stores its pre-order id, pay hands the info to AliPayModel, and confirmPreAuth or
 * confirmPreAuthForBook later confirms with the stored id. A cover is put over the view while
 * requests run and is removed when a request fails or a confirm succeeds. Failures that carry a
 * response go through handleFailCode, which maps rental codes to view actions. backoutDepositApply
 * is a separate call that reports straight to the view.
 */
package com.rental.branch.presenter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.branch.ConfirmPreAuthResultData;
import com.soltevio.netmodule.bean.branch.PreAuthResultData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.code.ServerCode;
import com.rental.branch.observer.ConfirmPreAuthPayModelObserve;
import com.rental.branch.observer.PreAuthPayModelObserve;
import com.rental.branch.view.IDepositAndPreAuthViewImpl;
import com.rental.pay.model.AliPayModel;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.enu.PreAuthOrderType;
import com.rental.theme.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 押金预授权: asks the backend for a pre-authorisation (rental or booking), has it paid through
 * the pay SDK, then confirms it. The view hears every outcome. The pay result comes back through
 * the callback when one is set, else as a PayCommand event that the page answers with confirm*.
 */
public class PreAuthPayPresenter {

    /**
     * pay only proceeds when this is an AppBaseActivity; any other context ends at an error
     * message.
     */
    private Context context;
    private IDepositAndPreAuthViewImpl view;
    private FragmentManager fragmentManager;
    /**
     * Read at payment time and passed on only when non-null, so it must be set before the
     * request's success arrives to apply to that payment.
     */
    private AliPayModel.OnAliPayResultCallBack payResultCallBack;
    private PreAuthModel model;
    /** The pre-authorisation of the last successful request; confirm* use it. */
    private String preOrderId;

    public PreAuthPayPresenter(Context context, IDepositAndPreAuthViewImpl view, FragmentManager fragmentManager) {
        this.context = context;
        this.view = view;
        this.fragmentManager = fragmentManager;
        this.model = new PreAuthModel(context);
    }

    public void setPayResultCallBack(AliPayModel.OnAliPayResultCallBack payResultCallBack) {
        this.payResultCallBack = payResultCallBack;
    }

    /**
     * Sends the order parameters as JSON; orderType picks rental or booking. requestId, when
     * given, goes with the request so the behaviour records can be matched.
     */
    public void requestPreAuthPay(Map<String, String> params, int orderType, final String requestId) {
        // On a successful request the cover stays on into payment; only the failure branches below
        // remove it.
        view.addCover();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        OnGetDataListener<PreAuthResultData> listener = new OnGetDataListener<PreAuthResultData>() {
            @Override
            public void success(PreAuthResultData data) {
                // A success with no payload or empty pay info cannot be paid, so it is reported as
                // an internal error instead of calling pay.
                if (data.getPayload() == null || TextUtils.isEmpty(data.getPayload().getPayInfo())) {
                    view.removeCover();
                    view.showMessage(ServerCode.CODE_INNER_ERROR.getMessage());
                    return;
                }
                // Stored before paying so that confirm* can send it once the payment result is in;
                // each later successful request overwrites it.
                preOrderId = data.getPayload().getPreOrderId();
                pay(data.getPayload(), requestId);
            }

            @Override
            public void fail(PreAuthResultData data, String message) {
                view.removeCover();
                // Null data is treated as a network failure; non-null data carries a server code
                // to map.
                if (data == null) {
                    view.showNetError();
                } else {
                    handleFailCode(data.getCode(), message);
                }
            }

            @Override
            public void complete() {
            }
        };
        // Only the BOOK code takes the booking endpoint; every other orderType goes to the rental
        // endpoint, which is also the only one that receives the request-id header.
        if (orderType == PreAuthOrderType.BOOK.getCode()) {
            model.api().preAuthPayForBook(body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PreAuthPayModelObserve(listener));
        } else {
            model.api().askRentalWithPreAuth(headers(requestId), body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PreAuthPayModelObserve(listener));
        }
    }

    private void pay(PreAuthResultData.PayloadBean payload, String requestId) {
        if (!(context instanceof AppBaseActivity)) {
            view.showMessage(ServerCode.CODE_INNER_ERROR.getMessage());
            return;
        }
        // A new AliPayModel is built for each payment, keyed to the pre-order id from the payload.
        AliPayModel aliPayModel = new AliPayModel((AppBaseActivity) context, payload.getPreOrderId());
        aliPayModel.setRequestId(requestId);
        if (payResultCallBack != null) {
            aliPayModel.setCallBack(payResultCallBack);
        }
        // Starts the payment with the backend's pay info and amount; the result does not come back
        // through this method.
        aliPayModel.request(payload.getPayInfo(), payload.getAmount());
    }

    /**
     * Confirms the paid rental pre-authorisation; the rental order page follows.
     */
    public void confirmPreAuth(String requestId) {
        view.addCover();
        // preOrderId comes from the last successful requestPreAuthPay, so this call only makes
        // sense after one.
        model.api().confirmPreAuthPay(headers(requestId), preOrderId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConfirmPreAuthPayModelObserve(confirmListener(false)));
    }

    /**
     * Confirms the paid booking pre-authorisation; the booking order page follows.
     */
    public void confirmPreAuthForBook() {
        view.addCover();
        // Unlike the rental confirm, this call sends no request-id header.
        model.api().confirmPreAuthPayForBook(preOrderId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConfirmPreAuthPayModelObserve(confirmListener(true)));
    }

    /**
     * Both confirms share this listener; isBook only picks the page the view closes to, and
     * failures are handled the same way as in requestPreAuthPay.
     */
    private OnGetDataListener<ConfirmPreAuthResultData> confirmListener(final boolean isBook) {
        return new OnGetDataListener<ConfirmPreAuthResultData>() {
            @Override
            public void success(ConfirmPreAuthResultData data) {
                view.removeCover();
                if (isBook) {
                    view.closePageToBookOrder();
                } else {
                    view.closePageToRentalOrder();
                }
            }

            @Override
            public void fail(ConfirmPreAuthResultData data, String message) {
                view.removeCover();
                if (data == null) {
                    view.showNetError();
                } else {
                    handleFailCode(data.getCode(), message);
                }
            }

            @Override
            public void complete() {
            }
        };
    }

    /**
     * 撤销押金退款: the deposit counts again, so renting can go on.
     */
    public void backoutDepositApply() {
        // No cover is used here; the view gets its failure callback together with either the
        // network error or the message of the returned code.
        model.api().backoutDepositApply()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EmptyData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.backoutDepositApplyFailer();
                        view.showNetError();
                    }

                    @Override
                    public void onNext(EmptyData data) {
                        if (model.isRequestSuccess(data)) {
                            view.backoutDepositApplySuccess();
                        } else {
                            view.backoutDepositApplyFailer();
                            view.showMessage(ServerCode.get(data.getCode()).getMessage());
                        }
                    }
                });
    }

    /**
     * The rental codes the view has a way for; any other code is shown as its message.
     */
    private void handleFailCode(int code, String message) {
        // Checks run in order and the first match wins. Example: a code resolving to CODE_RENTAL_8
        // sends the user to pay the deposit, while a code resolving to CODE_ERROR falls to the
        // last branch and shows the server's message, or CODE_ERROR's own message when that is
        // empty.
        ServerCode serverCode = ServerCode.get(code);
        if (serverCode == ServerCode.CODE_RENTAL_6) {
            view.acountForbid();
        } else if (serverCode == ServerCode.CODE_RENTAL_8) {
            view.toPayDeposit();
        } else if (serverCode == ServerCode.CODE_RENTAL_9) {
            view.showMessage(serverCode.getMessage());
            view.refreshVehicleList();
        } else if (serverCode == ServerCode.CODE_RENTAL_15) {
            view.driveLicenseExpired();
        } else if (serverCode == ServerCode.CODE_RENTAL_30 || serverCode == ServerCode.CODE_RENTAL_31) {
            view.showMessage(serverCode.getMessage());
            view.reloadValuationPackageList();
        } else if (code == 92001) {
            view.showSelectReturnBranchDialog();
        } else if (serverCode == ServerCode.CODE_RENTAL_3 || serverCode == ServerCode.CODE_RENTAL_32) {
            view.contactCustomerService();
        } else if (serverCode == ServerCode.CODE_RENTAL_33) {
            view.toDriverLicenseCertificationPage();
        } else if (serverCode != ServerCode.CODE_ERROR) {
            view.showMessage(serverCode.getMessage());
        } else {
            view.showMessage(TextUtils.isEmpty(message) ? ServerCode.CODE_ERROR.getMessage() : message);
        }
    }

    /**
     * Returns an empty map for a null or empty requestId, so the header is left out rather than
     * sent blank.
     */
    private static Map<String, String> headers(String requestId) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(requestId)) {
            map.put("request-id", requestId);
        }
        return map;
    }

    /**
     * Gives this presenter access to the api field that BaseModel subclasses can read.
     */
    private static class PreAuthModel extends BaseModel {
        PreAuthModel(Context context) {
            super(context);
        }

        com.soltevio.netmodule.api.AdvanceAPI api() {
            return api;
        }
    }
}
