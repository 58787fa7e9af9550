/*
 * Maps each rental-order response into a RentalOrderViewResult for the listener. onNext first
 * splits on the code. The success code yields either a deposit shortfall or an order id. A code
 * that the branch ServerCode lookup resolves to CODE_ERROR goes to listener.fail with a null
 * argument and empty text. Every other code walks a chain of comparisons in which the first match
 * sets its flag, sometimes with payload fields or the code's message. Apart from that failure
 * branch, each onNext ends with listener.success on the same view object.
 */
package com.rental.branch.observer;

import com.soltevio.netmodule.bean.order.RentalOrderResult;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.code.ServerCode;
import com.rental.branch.view.data.RentalOrderViewResult;
import com.rental.personal.tools.CommonUtils;

import rx.Observer;

public class RentalModelObserver implements Observer<RentalOrderResult> {
	private OnGetDataListener<RentalOrderViewResult> listener;
    /**
     * Built once per observer and shared by all onNext calls; no field is reset between responses,
     * so a second response adds its flags to those already set.
     */
    private RentalOrderViewResult viewResult;
	public RentalModelObserver(OnGetDataListener<RentalOrderViewResult> listener){
		this.listener = listener;
        viewResult = new RentalOrderViewResult();
	}

		@Override
		public void onCompleted() {
            listener.complete();
		}

	@Override
		public void onError(Throwable e) {
            listener.fail(null,"");
		}

	@Override
		public void onNext(RentalOrderResult result) {

        if (result.getCode() == ServerCode.CODE_SUCCESS.getCode()){//没有押金需求
            // A non-null, non-empty shortMoney on the success code fills only deposit and leaves
            // askSuccess unset; only when it is null or empty is the order treated as placed.
            if(result.getPayload().getShortMoney()!=null && !("").equals(result.getPayload().getShortMoney())){//押金差额大于0
                viewResult.deposit = result.getPayload().getShortMoney();
            }else{
                viewResult.askSuccess = 1;
                // The order id comes from the payload's own orderId when CommonUtils.isEmpty
                // reports it filled, otherwise from the nested rental order, which must then be
                // present.
                if (!CommonUtils.isEmpty(result.getPayload().getOrderId())){
                    viewResult.orderId = result.getPayload().getOrderId();
                }else{
                    viewResult.orderId = result.getPayload().getRentalOrder().getOrderId();
                }
            }
            listener.success(viewResult);
            return ;
        }else if (ServerCode.get(result.getCode()) != ServerCode.CODE_ERROR){
            if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_4){//用车申请中
                viewResult.needToCheck = 1;
            }else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_2){//未完成订单
                viewResult.unfinishedOrder = 1;
            }else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_8){//押金不够
                // The shortfall is copied as given. prelicensingSupport is copied only when
                // CommonUtils.isEmpty reports it filled; otherwise the field keeps whatever it
                // already held.
                viewResult.deposit = result.getPayload().getShortMoney();
                if (!CommonUtils.isEmpty(result.getPayload().getPrelicensingSupport())){
                    viewResult.prelicensingSupport = result.getPayload().getPrelicensingSupport();
                }
                viewResult.notEnoughDeposit = 1;
            }else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_5){//退款中
                viewResult.depositRefoundIn = 1;
                if (!CommonUtils.isEmpty(result.getPayload().getPrelicensingSupport())){
                    viewResult.prelicensingSupport = result.getPayload().getPrelicensingSupport();
                }
                // Copied with no emptiness check, unlike prelicensingSupport just above.
                viewResult.refundApplied = result.getPayload().getRefundApplied();
            }
            else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_6){//账户禁押
                viewResult.accountForbib = 1;
                viewResult.msg = ServerCode.get(result.getCode()).getMessage();
            }else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_9){//车辆占用
                viewResult.occupied = 1;
                viewResult.msg = ServerCode.get(result.getCode()).getMessage();
            }else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_10){//网点禁用
                viewResult.branchForbib = 1;
                viewResult.msg = ServerCode.get(result.getCode()).getMessage();
            }else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_16){//账户信用不足
                viewResult.creditForbib = 1;
                viewResult.msg = ServerCode.get(result.getCode()).getMessage();
            }else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_15){//驾驶证已过期
                viewResult.driveLicenseExpired = 1;
                viewResult.msg = ServerCode.get(result.getCode()).getMessage();
            }else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_19){//信用分不足,立即登记
                viewResult.moreRapid = 1;
                viewResult.msg = ServerCode.get(result.getCode()).getMessage();
            }else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_23){//信用分不足,减少租赁时长（立即登记）
                viewResult.moreRapid = 1;
                viewResult.msg = ServerCode.get(result.getCode()).getMessage();
            }
            else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_20){//网点已停业
                viewResult.noBusiness = 1;
                viewResult.msg = ServerCode.get(result.getCode()).getMessage();
            }else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_21){//本网点无可用标签
                viewResult.noTags = 1;
                viewResult.msg = ServerCode.get(result.getCode()).getMessage();
            }else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_22){//已有预约订单
                viewResult.haveBookOrder = 1;
                viewResult.msg = ServerCode.get(result.getCode()).getMessage();
            }
            else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_28){//已有租赁订单需要支付
                viewResult.needToPayment = 1;
                viewResult.msg = ServerCode.get(result.getCode()).getMessage();
            }else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_30){//获取折扣规则失败
                viewResult.obtainValuationRulesFail = 1;
                viewResult.msg = ServerCode.get(result.getCode()).getMessage();
            }else if (ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_31){//折扣规则失效
                viewResult.valuationRulesDiable = 1;
                viewResult.msg = ServerCode.get(result.getCode()).getMessage();
            }else if (result.getCode() == 92001){//可以选择还车网点
				viewResult.selectReturnBranchAble = 1;
			}
			else if(ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_3){//身份审核中
                viewResult.identityReviewing = 1;
            }else if(ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_32){//驾驶证审核中
				viewResult.driverLicenseReviewing = 1;
			}else if(ServerCode.get(result.getCode()) == ServerCode.CODE_RENTAL_33){//未去实名
				viewResult.unDoDriverLicenseCertification = 1;
			}
			else{//其他错误
                viewResult.otherError = 1;
                viewResult.msg = ServerCode.get(result.getCode()).getMessage();
            }
            listener.success(viewResult);
            return ;
        }else {//系统异常
            listener.fail(null,"");
            return ;
        }
		}
}
