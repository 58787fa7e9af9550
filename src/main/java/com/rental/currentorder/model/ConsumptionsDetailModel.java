/*
 * Loads the consumption details of the cached order and then the user's balance, chaining the two
 * calls so the balance is requested only after a successful detail reply. The detail reply waits
 * in a field until the balance arrives; both are then merged into ConsumptionsViewData through
 * ConsumptionsDetailDataManager and handed to the listener on the main thread. As side effects it
 * writes the order id, order type, questionnaire id and answer flag into static AppContext fields.
 */
package com.rental.currentorder.model;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.ConsumptionsDetailData;
import com.soltevio.netmodule.bean.order.UserBalance;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.model.data.ConsumptionsDetailDataManager;
import com.rental.currentorder.view.data.ConsumptionsViewData;
import com.rental.theme.model.BaseModel;
import com.rental.theme.setting.AppContext;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConsumptionsDetailModel extends BaseModel {

	private static final String NOT_OPEN = "-9999";
	/**
	 * Assigned inside flatMap before the balance request starts, and read in onNext, which can
	 * only run after that assignment.
	 */
	private ConsumptionsDetailData payRentalOrderData;
	private ConsumptionsViewData viewData;
	private String userId;


	public ConsumptionsDetailModel(Context context) {
		super(context);
		this.context = context;
	}

	public void request(final OnGetDataListener<ConsumptionsViewData> listener) {
		// These static fields are set as soon as request is called, before any reply arrives, so
		// other readers of AppContext see this order id even if the request later fails.
		AppContext.orderId = (String) SharePreferencesUtil.get(context,"cache_orderId","");
		AppContext.orderType = 2;
		final String orderId = (String) SharePreferencesUtil.get(context,"cache_orderId","");

		// subscribeOn below applies to the whole chain, so both the detail and the balance
		// requests run on the io scheduler.
		api.getCosumptionsDetail(orderId)
				.flatMap(new Func1<ConsumptionsDetailData, Observable<UserBalance>>() {
					@Override
					public Observable<UserBalance> call(ConsumptionsDetailData response) {
						// A failed detail reply becomes an error, so the balance call is skipped
						// and the listener gets fail with an empty message.
						if (isRequestSuccess(response)) {
							payRentalOrderData = response;
							return api.getUserBalance();
						} else {
							return Observable.error(new Throwable("request ERROR"));
						}
					}
				})
					.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Observer<UserBalance>() {
					@Override
					public void onCompleted() {
						listener.complete();
					}

					@Override
					public void onError(Throwable e) {
						listener.fail(null, "");
					}

					@Override
					public void onNext(UserBalance balance) {

						//QuestionnaireId
						AppContext.questionnaireId = payRentalOrderData.getPayload().getQuestionnaireId();
						AppContext.answerFlag = payRentalOrderData.getPayload().getAnswerFlag();
						String balanceAmount = balance.getPayload().getAmount();
						ConsumptionsDetailDataManager manager = new ConsumptionsDetailDataManager();
						manager.setBalance(balanceAmount);
						userId = balance.getPayload().getUserId();

						// The manager receives the balance first; build() then fills the view data
						// from the stored detail reply, and the fields set below are copied onto
						// that result afterwards.
						viewData = manager.build().fillConsumeData(payRentalOrderData);

						// 是否已开通香氛
						viewData.setAerUsed(payRentalOrderData.getPayload().getAerUseFlag());
						viewData.setAerCost(payRentalOrderData.getPayload().getAerCost());
						viewData.setDispatchFee(payRentalOrderData.getPayload().getDispatchFee());
						viewData.setDispatchRuleFlag(payRentalOrderData.getPayload().getDispatchRuleFlag());
                        viewData.setFragranceCostFlag(payRentalOrderData.getPayload().getFragranceCostFlag());
                        viewData.setFragranceCost(payRentalOrderData.getPayload().getFragranceCost());
						listener.success(viewData);
					}
				});
	}
}
