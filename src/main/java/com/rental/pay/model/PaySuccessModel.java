/*
 * Issues the network requests behind the screen shown after a payment: fetching and submitting a
 * questionnaire, loading completion actions and ads, claiming a share red packet, and querying a
 * payment result. Each method builds its parameters and calls the inherited api. It runs the call
 * on the io scheduler, delivers on the Android main thread, and hands the response to an observer
 * that reports to the caller's listener. Several requests read static values from AppContext
 * (questionnaireId, orderId, orderType, vehicleModelId), so these must be set before the calls are
 * made.
 */
package com.rental.pay.model;

import android.content.Context;

import com.google.gson.Gson;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.app.AdInfoData;
import com.soltevio.netmodule.bean.mall.StringData;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.pay.CarReportParam;
import com.soltevio.netmodule.bean.pay.CarReportTemplateData;
import com.soltevio.netmodule.bean.pay.PayCompleteActionsData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.pay.enu.CarReportOrderType;
import com.rental.pay.model.observer.CarReportRequestObserver;
import com.rental.pay.model.observer.CarReportSubmitObserver;
import com.rental.pay.observe.PayCompleteActionsObserve;
import com.rental.pay.observe.PayCompleteAdsObserve;
import com.rental.pay.observe.ReceiveShareRedPacketObserve;
import com.rental.pay.observe.UpPayResultObserve;
import com.rental.pay.presenter.listener.UpPayResultListener;
import com.rental.popularize.enu.AdSourceType;
import com.rental.theme.model.BaseModel;
import com.rental.theme.setting.AppContext;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaySuccessModel extends BaseModel {

	public PaySuccessModel(Context context) {
		super(context);
	}

	/**
	 * The template id comes from AppContext.questionnaireId, and CarReportRequestObserver decides
	 * whether the listener gets success or fail.
	 */
	public void requestCarReportTemplate(OnGetDataListener<CarReportTemplateData> listener){
		api.getCarReportInfo(AppContext.questionnaireId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CarReportRequestObserver(listener));
	}

	/**
	 * 问卷提交
	 */
	public void submit(OnGetDataListener<EmptyData> listener,String answerInfo) {
		Gson gson =new Gson();
		// answerInfo is expected to be a JSON array of answer objects; Gson parses it into an
		// array, which is then wrapped as a list for the parameter object.
		CarReportParam.Answer[]answers=gson.fromJson(answerInfo,CarReportParam.Answer[].class);
		CarReportParam carReportParam=new CarReportParam();
		carReportParam.setAnswers(Arrays.asList(answers));
		carReportParam.setOrderId(AppContext.orderId);
		// The order type held in AppContext is turned into its name through CarReportOrderType
		// before serializing, so the body carries the name rather than the raw value.
		carReportParam.setOrderType(CarReportOrderType.get(AppContext.orderType).getName());
		// The same Gson instance serializes the whole parameter object into a UTF-8 JSON body, and
		// the questionnaire id travels beside it as a separate argument.
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
				gson.toJson(carReportParam));
		api.submitCarReport(body,AppContext.questionnaireId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CarReportSubmitObserver(listener));
	}


	/**
	 * 请求支付完成动作
	 */
	public void requestPayCompleteActions(OnGetDataListener<PayCompleteActionsData> listener, String orderIds) {
		// orderIds goes as one string under the singular orderId key, paired with the vehicle
		// model id from AppContext.
		Map<String, String> param = new HashMap<>();
		param.put("orderId", orderIds);
		param.put("vehicleModelId",AppContext.vehicleModelId);
		api.getPayCompleteActions(param)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new PayCompleteActionsObserve(listener));
	}


	/**
	 * 动作返回广告
	 */
	public void requestPayCompleteAds(OnGetDataListener<AdInfoData> listener, String pageCode){
		// The saved city id is read from preferences, and "1" is used when none is stored.
		String cityId = SharePreferencesUtil.get(context,"local_city_id","1").toString();

		Map param = new HashMap<>();
		param.put("cityId", cityId);
		param.put("pageCode", pageCode);
		// Only the SOURCE_DRABENIX platform is requested, its code turned into a string by
		// concatenation.
		String adSourceCode = AdSourceType.SOURCE_DRABENIX.getCode()+"";
		param.put("platformIds", adSourceCode);
		api.requestAdInfo(param)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new PayCompleteAdsObserve(listener));
	}


	/**
	 * 领取分享红包优惠券
	 */
	public void requestShareRedPacket(OnGetDataListener<StringData> listener,String orderNo, String payId, int shareWay){
		// payId is sent as orderShareRuleId and the share channel as a decimal string, while
		// orderNo is passed to the api as its own argument.
		Map<String,String> params = new HashMap<>();
		params.put("orderShareRuleId",payId);
		params.put("shareWay",String.valueOf(shareWay));
		api.requestShareRedPacket(orderNo, params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ReceiveShareRedPacketObserve(listener));
	}


	/**
	 * orderNos is forwarded unchanged, and the result reaches an UpPayResultListener instead of an
	 * OnGetDataListener.
	 */
	public void requestUpPayResult(String orderNos, final UpPayResultListener listener){
		api.getUpPayResult(orderNos)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new UpPayResultObserve(listener));
	}

}
