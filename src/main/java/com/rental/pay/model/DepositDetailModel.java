/*
 * Loads deposit details and deposit records in parallel and merges them into one DepositViewData.
 * Observable.zip waits for both API calls, pairs their results and emits once. The listener gets
 * success only if both parts pass isRequestSuccess, and gets fail in every other case. Work runs
 * on the io scheduler and results arrive on the main thread.
 */
package com.rental.pay.model;

import android.content.Context;

import com.soltevio.netmodule.api.AdvanceAPI;
import com.soltevio.netmodule.bean.user.DepositData;
import com.soltevio.netmodule.bean.user.DepositRecord;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.data.DepositViewData;
import com.rental.theme.error.ServerCode;
import com.rental.theme.model.BaseModel;
import com.rental.theme.observer.BffBaseObserver;
import com.rental.theme.utils.JudgeNullUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 押金详情数据获取
 */

public class DepositDetailModel extends BaseModel {

  public DepositDetailModel(Context context) {
    super(context);
  }

  /**
   * 获取押金详情
   */
  public void request(final OnGetDataListener<DepositViewData> onGetDataListener) {

    // zip emits only after both sources emit, and an error in either one skips the combiner and
    // goes to onError.
    Observable.zip(api.getDepositDetail(), api.getDepositRecord(), new Func2<DepositData, DepositRecord, DepositViewData>() {
      @Override
      public DepositViewData call(DepositData depositData, DepositRecord depositRecord) {
        DepositViewData depositViewData = new DepositViewData();
        depositViewData.depositData = depositData;
        depositViewData.depositRecord = depositRecord;
        return depositViewData;
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BffBaseObserver<DepositViewData>() {
          @Override
          public void onCompleted() {
            onGetDataListener.complete();
          }

          @Override
          public void onError(Throwable e) {
            // On a transport or parsing error the listener receives no data and an empty message.
            onGetDataListener.fail(null, "");
          }

          @Override
          public void onHandle(DepositViewData depositViewData, String msg) {
            // Success needs both parts to be non-null, have a non-null payload and carry the
            // server success code. Otherwise the merged data is still passed to fail with the
            // message.
            if (isRequestSuccess(depositViewData.depositData) && isRequestSuccess(depositViewData.depositRecord)) {
              onGetDataListener.success(depositViewData);
            } else {
              onGetDataListener.fail(depositViewData, msg);
            }
          }
        });

  }

  /**
   * True only when both the response and its payload are non-null.
   */
  private static boolean isDataSuccess(DepositData depositData) {
    return JudgeNullUtil.isObjectNotNull(depositData) && JudgeNullUtil.isObjectNotNull(depositData.getPayload());
  }

  private static boolean isRequestSuccess(DepositData depositData) {
    return isDataSuccess(depositData) && depositData.getCode() == ServerCode.CODE_SUCCESS.getCode();
  }

  /**
   * Replaces the api instance the model uses, so calls made after this use the given AdvanceAPI.
   */
  public void setApi(AdvanceAPI api) {
    this.api = api;
  }

}
