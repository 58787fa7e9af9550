/*
 * Turns the server's reply to a rental request into an AskRentalResult and hands it to the
 * listener. RxJava calls onNext with each RentalOrderResult. A success code fills in either the
 * deposit or the order id. Any other code that ServerCode.get does not map to CODE_ERROR sets one
 * flag, plus that code's message for most codes. Both of these paths report through
 * listener.success, so fail is reached only from onError or a CODE_ERROR reply, always with an
 * empty message. The single AskRentalResult is created in the constructor and reused, so flags set
 * by one onNext are not cleared by the next.
 */
package com.brarolix.scanmodule.observer;

import com.welrimex.personalmodule.tools.CommonUtils;
import com.soltevio.netmodule.bean.order.RentalOrderResult;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.error.ServerCode;
import com.brarolix.scanmodule.view.data.AskRentalResult;

import rx.Observer;

public class QrRentalCommandObserver implements Observer<RentalOrderResult>{



    /**
     * Receives exactly one success or fail call for each onNext or onError.
     */
    private OnGetDataListener<AskRentalResult> listener;
    private AskRentalResult result;
    public QrRentalCommandObserver(OnGetDataListener<AskRentalResult> listener)
    {
        this.listener  = listener;
        this.result = new AskRentalResult();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {

        e.printStackTrace();
        // The throwable is only printed, and the listener gets no payload and an empty message, so
        // it cannot tell this case from a CODE_ERROR reply.
        listener.fail(null,"");
    }

    @Override
    public void onNext(RentalOrderResult rentalOrderResult) {

        // Here the code is compared as a raw int against the success code, while the failure
        // branch maps it through ServerCode.get.
        if(rentalOrderResult.getCode() == ServerCode.CODE_SUCCESS.getCode()) {
            // A non-empty short money value takes priority: the result carries that amount with
            // needPayDeposit = 1, askSuccess stays unset and no order id is read.
            if(rentalOrderResult.getPayload().getShortMoney() != null && !"".equals(rentalOrderResult.getPayload().getShortMoney()) )
            {
                this.result.deposit = rentalOrderResult.getPayload().getShortMoney();
                this.result.needPayDeposit = 1;
            }else
            {
                this.result.askSuccess = 1;
               // The order id comes from the payload itself when it is non-empty; otherwise it
               // falls back to the payload's nested rental order.
               if(!CommonUtils.isEmpty(rentalOrderResult.getPayload().getOrderId())){
                   this.result.orderId = rentalOrderResult.getPayload().getOrderId();
               }else{
                   this.result.orderId=rentalOrderResult.getPayload().getRentalOrder().getOrderId();
               }
            }
            listener.success(this.result);
        }else {
            // Every code other than CODE_ERROR, including codes with no branch of their own below,
            // is still delivered through success, with a flag telling the caller which case it
            // was.
            if(ServerCode.get(rentalOrderResult.getCode()) != ServerCode.CODE_ERROR){
                if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_4)
                {
                    this.result.needToCheck = 1;
                } else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_8)
                {
                    // Unlike the success path, the short money is copied here without an empty
                    // check.
                    this.result.deposit = rentalOrderResult.getPayload().getShortMoney();
                    this.result.notEnoughDeposit = 1;
                    // prelicensingSupport is overwritten only when non-empty, so a value left on
                    // the shared result by an earlier reply survives an empty one.
                    if(!CommonUtils.isEmpty(rentalOrderResult.getPayload().getPrelicensingSupport())){
                        this.result.prelicensingSupport = rentalOrderResult.getPayload().getPrelicensingSupport();
                    }
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_5)
                {
                    this.result.setDepositRefoundIn(1);
                    if(!CommonUtils.isEmpty(rentalOrderResult.getPayload().getPrelicensingSupport())){
                        this.result.prelicensingSupport = rentalOrderResult.getPayload().getPrelicensingSupport();
                    }
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_LOCK_2)
                {
                    this.result.unLockFail = 1;
                    this.result.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_6){
                    this.result.setAccountForbib(1);
                    this.result.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_9){
                    this.result.setOccupied(1);
                    this.result.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                } else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_10){
                    this.result.setBranchForbib(1);
                    this.result.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_16){
                    this.result.setCreditForbib(1);
                    this.result.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_2){
                    this.result.setUnfinishedOrder(1);
                    this.result.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_22){
                    this.result.setUnfinishedBookOrder(1);
                    this.result.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_17){
                    this.result.setDriveLicenseExpired(1);
                    // This message lookup goes through the branchmodule ServerCode class rather
                    // than the imported one.
                    this.result.msg = com.brarolix.hkr.branchmodule.code.ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_19||ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_24){
                    this.result.moreRapid = 1;
                    this.result.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }
                else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_20){
                    this.result.noBusiness = 1;
                    this.result.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }
                else if(ServerCode.get(rentalOrderResult.getCode()) == ServerCode.CODE_RENTAL_21){
                    this.result.noTags = 1;
                    this.result.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }else{
                    this.result.otherError = 1;
                    this.result.msg = ServerCode.get(rentalOrderResult.getCode()).getMessage();
                }
                listener.success(this.result);
            }else
            {
                listener.fail(null,"");
            }
        }
    }
}
