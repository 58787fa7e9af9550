/*
 * Turns a rental-order response into one RentalOrderViewResult of flags and hands it to an
 * OnGetDataListener, working as an RxJava 1 Observer. onNext reads the response code. A success
 * code fills either the deposit shortfall or the order id. Any other code except CODE_ERROR sets
 * one matching flag, usually with that code's message. Both of these paths report through
 * listener.success; only CODE_ERROR and stream errors reach listener.fail, with a null result and
 * an empty message. The view result is created once per observer, so every onNext writes into the
 * same instance.
 */
package com.brarolix.hkr.branchmodule.observer;

import com.welrimex.personalmodule.tools.CommonUtils;
import com.soltevio.netmodule.bean.order.RentalOrderResult;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.branchmodule.code.ServerCode;
import com.brarolix.hkr.branchmodule.view.data.RentalOrderViewResult;

import rx.Observer;

public class RentalModelObserver implements Observer<RentalOrderResult> {
	private OnGetDataListener<RentalOrderViewResult> listener;
	/**
	 * Built once in the constructor and never replaced, so flags set by an earlier onNext stay set
	 * when a later one is reported.
	 */
	private RentalOrderViewResult viewResult;
	public RentalModelObserver(OnGetDataListener<RentalOrderViewResult> listener){
		this.listener = listener;
		viewResult = new RentalOrderViewResult();
	}
	/**
	 * Under the RxJava contract this runs only when the stream did not error, so the listener sees
	 * complete() after whatever onNext reported, but never after onError.
	 */
	@Override
	public void onCompleted() {
		listener.complete();
	}

	/**
	 * The throwable is dropped, and the listener gets the same null result and empty message as
	 * the CODE_ERROR branch, so it cannot tell the two apart.
	 */
	@Override
	public void onError(Throwable e) {
		listener.fail(null,"");
	}

	@Override
	public void onNext(RentalOrderResult rentalOrderResult) {
		// A success splits on shortMoney. A non-null, non-empty value sets only deposit. Anything
		// else sets askSuccess and takes an order id. For example, shortMoney "50" fills deposit
		// and leaves askSuccess and orderId untouched.
		if(rentalOrderResult.getCode() == ServerCode.CODE_SUCCESS.getCode()){
			if(null!=rentalOrderResult.getPayload().getShortMoney()&&!"".equals(rentalOrderResult.getPayload().getShortMoney())){
				viewResult.deposit = rentalOrderResult.getPayload().getShortMoney();
			}else{
				viewResult.askSuccess = 1;
				// Prefers the payload's own order id and falls back to the nested rental order's
				// id when that one is empty, so the payload must carry getRentalOrder() whenever
				// orderId is empty.
				if(!CommonUtils.isEmpty(rentalOrderResult.getPayload().getOrderId())){
					viewResult.orderId = rentalOrderResult.getPayload().getOrderId();
				}else{
					viewResult.orderId = rentalOrderResult.getPayload().getRentalOrder().getOrderId();
				}
			}
			listener.success(viewResult);
		}else{
			// Every code other than CODE_ERROR counts as a business outcome, not a failure: one
			// flag is set below, and the result still goes through listener.success for the view
			// to act on.
			if(ServerCode.get(rentalOrderResult.getCode()) != ServerCode.CODE_ERROR){
			    if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_4){
                    viewResult.needToCheck = 1;
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_2){
                    viewResult.unfinishedOrder = 1;
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_8){//押金不足
                    // Unlike the success branch, shortMoney is copied here without an empty check,
                    // while prelicensingSupport is kept only when it is non-empty.
                    viewResult.deposit = rentalOrderResult.getPayload().getShortMoney();
                    if(!CommonUtils.isEmpty(rentalOrderResult.getPayload().getPrelicensingSupport()))
                        viewResult.prelicensingSupport = rentalOrderResult.getPayload().getPrelicensingSupport();
                    viewResult.notEnoughDeposit = 1;
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_5){
                    viewResult.depositRefoundIn = 1;
                    if(!CommonUtils.isEmpty(rentalOrderResult.getPayload().getPrelicensingSupport()))
                        viewResult.prelicensingSupport = rentalOrderResult.getPayload().getPrelicensingSupport();
                    viewResult.refundApplied = rentalOrderResult.getPayload().getRefundApplied();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_6){
                	viewResult.accountForbib = 1;
                	viewResult.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_9){
                	viewResult.occupied = 1;
                	viewResult.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_10){
                	viewResult.branchForbib = 1;
                	viewResult.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_16){
                	viewResult.creditForbib = 1;
                	viewResult.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_15){
                	viewResult.driveLicenseExpired = 1;
                	viewResult.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_19){
                	viewResult.moreRapid = 1;
                	viewResult.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_23){
                	viewResult.moreRapid = 1;
                	viewResult.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_20){
                	viewResult.noBusiness = 1;
                	viewResult.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }
                else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_21){
                	viewResult.noTags = 1;
                	viewResult.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }
                else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_22){
                	viewResult.haveBookOrder = 1;
                	viewResult.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_28){
                	viewResult.needToPayment = 1;
                	viewResult.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
				}else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_30){
                	viewResult.obtainValuationRulesFail = 1;
                	viewResult.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
				}else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_31){
					viewResult.valuationRulesDiable = 1;
					viewResult.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
				}else if(rentalOrderResult.getCode() == 92001){
					viewResult.selectReturnBranchAble = 1;
				}else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_3){
					viewResult.identityReviewing = 1;
				}else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_32){
					viewResult.driverLicenseReviewing = 1;
				}else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_33){
					viewResult.unDoDriverLicenseCertification = 1;
				}else{
					viewResult.otherError = 1;
					viewResult.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
				}
				listener.success(viewResult); 
			}else{
				listener.fail(null, "");
			}
		}
	}
}
