/*
 * Turns each charge-order response into a ChargeOrderViewResult of flags for the listener. onNext
 * tests the response code against a fixed series of server codes, sets the flag (and, in most
 * cases, the message) of the first match, then passes the object to listener.success. Stream
 * errors reach listener.fail with a null first argument and empty text.
 */
package com.rental.branch.observer;

import com.soltevio.netmodule.bean.order.ChargeOrderResult;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.branch.code.ServerCode;
import com.rental.branch.view.data.ChargeOrderViewResult;

import rx.Observer;

public class ChargeModelObserver implements Observer<ChargeOrderResult> {
	private OnGetDataListener<ChargeOrderViewResult> listener;
    /**
     * Created once in the constructor and reused by every onNext call; flags set for an earlier
     * response are not cleared before the next one is mapped.
     */
    private ChargeOrderViewResult viewResult;
	public ChargeModelObserver(OnGetDataListener<ChargeOrderViewResult> listener){
		this.listener = listener;
        viewResult = new ChargeOrderViewResult();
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
		public void onNext(ChargeOrderResult result) {

        // The payload is read only on the success code, where it supplies the order id.
        if (result.getCode() == ServerCode.CODE_SUCCESS.getCode()){//发送充电指令成功
            viewResult.orderSuccess = 1;
            viewResult.orderId = result.getPayload().getId();
        }else if(result.getCode() == ServerCode.CODE_CHARGE_1.getCode()){//未完成订单
            viewResult.unfinishedOrder = 1;
            viewResult.msg = ServerCode.CODE_CHARGE_1.getMessage();
        }else if(com.rental.theme.error.ServerCode.get(result.getCode()) == com.rental.theme.error.ServerCode.CODE_CHARGE_6){//已有预约订单
            viewResult.unableReserve = 1;
            viewResult.msg = com.rental.theme.error.ServerCode.CODE_CHARGE_6.getMessage();
        }else if(result.getCode() == ServerCode.CODE_CHARGE_2.getCode()){//车辆占用中
            viewResult.occupied = 1;
            viewResult.msg = ServerCode.CODE_CHARGE_2.getMessage();
        }else if(result.getCode() == ServerCode.CODE_CHARGE_3.getCode()){//账户禁押
            viewResult.accountForbib = 1;
            viewResult.msg = ServerCode.CODE_CHARGE_3.getMessage();
        }else if(result.getCode() == ServerCode.CODE_CHARGE_4.getCode()){//服务网点禁用
            viewResult.branchForbib = 1;
            viewResult.msg = ServerCode.CODE_CHARGE_4.getMessage();
        }else if(result.getCode() == com.rental.theme.error.ServerCode.CODE_CHARGE_7.getCode()){
            viewResult.oneKeyPause = 1;
            viewResult.msg = com.rental.theme.error.ServerCode.CODE_CHARGE_7.getMessage();
        }else if(ServerCode.get(result.getCode()) == ServerCode.CODE_CHARGE_6){//已有预约订单
            viewResult.havaBookOrder = 1;
            viewResult.msg = ServerCode.get(result.getCode()).getMessage();
        }else if (ServerCode.get(result.getCode()) != ServerCode.CODE_ERROR){//其他错误
            viewResult.otherError = 1;
            viewResult.msg = ServerCode.get(result.getCode()).getMessage();
        }else{
            viewResult.unCatched = 1;
        }

        listener.success(viewResult);
		}



}
