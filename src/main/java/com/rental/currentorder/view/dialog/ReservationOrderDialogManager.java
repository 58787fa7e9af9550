/*
 * Builds and shows the dialogs for a reservation order: cancelling the order, taking the car,
 * finding the car, and a notice about an unfinished order. This object is registered as the
 * listener for every dialog's buttons. executeConfirm and executeCancel therefore check which
 * dialog is visible and act on that one. Each show method except existOrderDialog stores the
 * caller's IReservationDialogConfirm in mDialogConfirm, and the confirm callbacks use it. The
 * cancel dialog also reports the chosen reason through chooseReasonId; the id is kept in
 * mReasonCancelId until the cancellation is confirmed.
 */
package com.rental.currentorder.view.dialog;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.chenenyu.router.Router;
import com.soltevio.netmodule.bean.order.reservation.ReservationCancelOrderInfo;
import com.soltevio.netmodule.bean.order.reservation.ReservationOrderCardData;
import com.rental.currentorder.R;
import com.rental.currentorder.enu.DialogType;
import com.rental.currentorder.view.IReservationDialogConfirm;
import com.rental.currentorder.view.IReservationOrderCardView;
import com.rental.theme.component.TConfirmDialog;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.Distance;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.NumberUtil;

public class ReservationOrderDialogManager implements JConfirmEvent, ReservationCancelOrderDialog.CallBack {
    /**
     * The four dialogs are created once in the constructor and reused, and each show method
     * reconfigures the same instance. That is what lets executeConfirm and executeCancel test
     * these exact objects for visibility.
     */
    private ReservationCancelOrderDialog mCancelOrderDialog;
    private TConfirmDialog mTakeCarDialog;
    private TConfirmDialog mFindCarDialog;
    private TConfirmDialog mExistOrderDialog;


    private FragmentActivity mContext;
    private IReservationDialogConfirm mDialogConfirm;
    /**
     * Last id passed to chooseReasonId. It is null until the cancel dialog reports a reason, and
     * nothing here resets it between cancel dialogs.
     */
    private String mReasonCancelId;

    public ReservationOrderDialogManager(FragmentActivity context) {
        mContext = context;
        mCancelOrderDialog=new ReservationCancelOrderDialog();
        mTakeCarDialog = new TConfirmDialog();
        mFindCarDialog = new TConfirmDialog();
        mExistOrderDialog = new TConfirmDialog();
    }

    /**
     * The message depends on the deduct amount. Zero or negative shows only the remaining cancel
     * count, while anything above zero also shows the amount to be deducted. Every highlighted
     * number gets a red colour span and a 1.4x size span over the same range.
     */
    public void cancelDialog(ReservationCancelOrderInfo.PayloadBean payload, IReservationDialogConfirm iReservationDialogConfirm){
        mDialogConfirm=iReservationDialogConfirm;
        SpannableString tips;
        if (payload.getDeductAmount() <= 0) {
            tips = new SpannableString("您今天还可以取消" + payload.getCancelCnt() + "次\n超过则限制用车");
            // The fixed prefix holds no digits, so the first match is the count itself. For a
            // count of "2" the prefix is eight characters long, which gives pos 8 and spans over
            // [8, 9).
            int pos = tips.toString().indexOf(payload.getCancelCnt());
            tips.setSpan(new ForegroundColorSpan(Color.parseColor("#FF635E")), pos, pos + payload.getCancelCnt().length() ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tips.setSpan(new RelativeSizeSpan(1.4f), pos, pos + payload.getCancelCnt().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            tips = new SpannableString("取消订单将扣除¥" + NumberUtil.formatNumb(payload.getDeductAmount()) + "\n您今天还可以取消" + payload.getCancelCnt() + "次\n超过则限制用车");
            int posFen = tips.toString().indexOf(NumberUtil.formatNumb(payload.getDeductAmount()));
            // search the count after the amount so digits inside the amount are not matched
            int posCiShu = tips.toString().indexOf(payload.getCancelCnt(), posFen + NumberUtil.formatNumb(payload.getDeductAmount()).length());
            // The colour span starts at posFen - 1 so the currency sign before the amount turns
            // red as well. The size span below starts at posFen and enlarges only the amount.
            tips.setSpan(new ForegroundColorSpan(Color.parseColor("#FF635E")), posFen - 1, posFen + NumberUtil.formatNumb(payload.getDeductAmount()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tips.setSpan(new RelativeSizeSpan(1.4f), posFen, posFen + NumberUtil.formatNumb(payload.getDeductAmount()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tips.setSpan(new ForegroundColorSpan(Color.parseColor("#FF635E")), posCiShu, posCiShu + payload.getCancelCnt().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tips.setSpan(new RelativeSizeSpan(1.4f), posCiShu, posCiShu + payload.getCancelCnt().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // setEvent registers this object both as the button listener and as the reason callback,
        // which is how executeConfirm and chooseReasonId get called.
        mCancelOrderDialog.setMessage(tips).setCancel("继续用车").setConfirm("确认取消").setCancelRuleUrl(payload.getCancelDescUrl()).setEvent(this,this).setReasonData(payload.getReasonList()).show(mContext.getSupportFragmentManager(), "cancel_dialog");
    }

    public void takeCarDialog( IReservationDialogConfirm iReservationDialogConfirm){
        mDialogConfirm=iReservationDialogConfirm;
        String title=mContext.getString(R.string.take_car_notice);
        String sure=mContext.getString(R.string.take_car_sure);
        String cancel=mContext.getString(R.string.unlock_car_cancel);
        mTakeCarDialog.title(title).confirmText(sure).cancelText(cancel).event(this).show(mContext.getSupportFragmentManager(), "takeCar_dialog");
    }

    /**
     * Four outcomes. Empty data does nothing, and a find flag of 0 shows an error through the card
     * view. Missing latitude or longitude confirms FIND_CAR at once with no dialog; otherwise the
     * distance decides. Only the dialog path stores the callback in mDialogConfirm.
     */
    public void findCarDialog(ReservationOrderCardData.PayloadBean.VehicleDataBean data, IReservationOrderCardView iReservationOrderCardView,IReservationDialogConfirm iReservationDialogConfirm){
        if (EmptyUtils.isEmpty(data)){
            return;
        }
        if ( data.getFindVehicleFlag()== 0) {
            iReservationOrderCardView.errorData("该车暂不支持寻车");
            return;
        }
        if (TextUtils.isEmpty(data.getLatitude()) || TextUtils.isEmpty(data.getLongitude())) {
            iReservationDialogConfirm.confirm(DialogType.FIND_CAR);
            return;
        }
        // calculateDistance returns text that is parsed as a double, so a non-numeric result
        // throws NumberFormatException. A value of 500.0 or less confirms directly: 320.5 skips
        // the dialog, and 812.0 shows it.
        if (Double.valueOf(Double.parseDouble(Distance.calculateDistance(mContext, data.getLatitude(), data.getLongitude()))).compareTo(Double.valueOf(500.0D)) <= 0) {
            iReservationDialogConfirm.confirm(DialogType.FIND_CAR);
        } else {
            mDialogConfirm=iReservationDialogConfirm;
            String title=mContext.getString(R.string.search_vehicle_dialog_tips);
            String sure=mContext.getString(R.string.search_vehicle_dialog_confirm_tips);
            String cancel=mContext.getString(R.string.search_vehicle_dialog_cancel_tip);
            mFindCarDialog.title(title).confirmText(sure).cancelText(cancel).event(this).show(mContext.getSupportFragmentManager(), "findCar_dialog");
        }
    }
    /**
     * Leaves mDialogConfirm untouched, because confirming this dialog opens the history order
     * route instead of calling back.
     */
    public void existOrderDialog(){
        String title="有未完成订单，请完成后取车";
        String sure="查看订单";
        String cancel="稍后再说";
        mExistOrderDialog.title(title).confirmText(sure).cancelText(cancel).event(this).show(mContext.getSupportFragmentManager(), "existOrder_dialog");
    }


    /**
     * No middle-button action is handled.
     */
    @Override
    public void executeMiddle() {

    }

    /**
     * Dismisses whichever dialogs are showing and reports nothing, so cancelling never reaches
     * mDialogConfirm.
     */
    @Override
    public void executeCancel() {
        if (mCancelOrderDialog.isVisible()){
            mCancelOrderDialog.dismiss();
        }
        if (mTakeCarDialog.isVisible()){
            mTakeCarDialog.dismiss();
        }
        if (mFindCarDialog.isVisible()){
            mFindCarDialog.dismiss();
        }
        if (mExistOrderDialog.isVisible()){
            mExistOrderDialog.dismiss();
        }
    }

    /**
     * All dialogs share this listener, so visibility is the only way to tell which one was
     * confirmed. Each visible dialog is dismissed before its action runs.
     */
    @Override
    public void executeConfirm() {
        if (mCancelOrderDialog.isVisible()){
            mCancelOrderDialog.dismiss();
            // Passes the stored reason id, which is still null if no reason was chosen.
            mDialogConfirm.confirm(mReasonCancelId);
        }
        if (mTakeCarDialog.isVisible()){
            mTakeCarDialog.dismiss();
            mDialogConfirm.confirm(DialogType.TAKE_CAR);
        }
        if (mFindCarDialog.isVisible()){
            mFindCarDialog.dismiss();
            mDialogConfirm.confirm(DialogType.FIND_CAR);
        }
        if (mExistOrderDialog.isVisible()){
            mExistOrderDialog.dismiss();
            Router.build("historyOrder").go(mContext);
        }
    }

    @Override
    public void chooseReasonId(String reasonId) {
        mReasonCancelId=reasonId;
    }

    /**
     * Exposes the shared cancel dialog instance so callers can act on it directly.
     */
    public ReservationCancelOrderDialog getCancelOrderDialog(){
        return mCancelOrderDialog;
    }
}
