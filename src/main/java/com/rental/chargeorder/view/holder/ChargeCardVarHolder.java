/*
 * Keeps the mutable state of one charge-order card between calls: one-shot flags, polling and
 * timing values, the current status, the branch being charged at, and the list adapters and timer
 * objects that other code hands in. It runs no logic of its own, so callers read and flip these
 * fields through the accessors and decide the order of use themselves. The one side effect is in
 * setCurrentStatus, which also copies the status code into the static
 * AppContext.chargeOrderStatus. Code that reads that static field then sees the same status
 * without holding this object.
 */
package com.rental.chargeorder.view.holder;

import android.os.Handler;

import com.rental.chargeorder.adapter.ActionListOrderAdapter;
import com.rental.chargeorder.adapter.ChargeDetailAdapter;
import com.rental.chargeorder.enu.CurrentChargeOrderStatus;
import com.rental.chargeorder.util.ScrollLayotPreDrawListener;
import com.rental.chargeorder.util.TimeHandler;
import com.rental.theme.model.BranchInfo;
import com.rental.theme.setting.AppContext;

import java.util.Timer;
import java.util.TimerTask;

public class ChargeCardVarHolder {
    private TimeHandler timeHandler;
    /**
     * Created together with the holder, so getTimer returns a live Timer unless setTimer is later
     * given null. Constructing a java.util.Timer starts its background thread at once, even if no
     * task is ever scheduled on it.
     */
    private Timer timer = new Timer();
    /**
     * Null until setCountTask is called. Nothing in this holder schedules it on timer, so pairing
     * the two is up to the caller.
     */
    private TimerTask countTask;


    /**
     * All six first-flags start true and change only through their setters. Each one therefore
     * reads as not yet happened until a caller clears it, and stays cleared until a caller sets it
     * back.
     */
    private boolean firstIn = true;
    private boolean firstDismiss = true;
    private boolean firstCallBack = true;
    private boolean firstOpen = true;
    private boolean isFirstRequestPileInfo = true;
    private boolean isFirstRequestBranchInfo = true;
    /**
     * Null until setBranchInfo is called. The isFirstRequestBranchInfo flag above is a separate
     * field and is not changed when this value is stored.
     */
    private BranchInfo branchInfo;

    /**
     * Starts false, unlike the first-flags above.
     */
    private boolean orderClick; //是否订单上的按钮点击引起的

    private String orderStatus;

    private int margin;

    public boolean isFirstRequestBranchInfo() {
        return isFirstRequestBranchInfo;
    }

    public void setFirstRequestBranchInfo(boolean firstRequestBranchInfo) {
        isFirstRequestBranchInfo = firstRequestBranchInfo;
    }

    public boolean isFirstRequestPileInfo() {
        return isFirstRequestPileInfo;
    }

    public void setFirstRequestPileInfo(boolean firstRequestPileInfo) {
        isFirstRequestPileInfo = firstRequestPileInfo;
    }

    public TimeHandler getTimeHandler() {
        return timeHandler;
    }

    public void setTimeHandler(TimeHandler timeHandler) {
        this.timeHandler = timeHandler;
    }

    public Timer getTimer() {
        return timer;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    public TimerTask getCountTask() {
        return countTask;
    }

    public void setCountTask(TimerTask countTask) {
        this.countTask = countTask;
    }

    //开始时间点
    private long startTime;
    //时间计数器
    private boolean timeFlag=true;
    //结束时间点
    private long endTime;
    //轮询时间间隔
    public static final int LOOP_TIME=1000*60;
    /**
     * Starts at LOOP_TIME, which is 1000*60 = 60000. setLoopTime changes only this holder's copy,
     * while the static constant shared by all holders stays fixed.
     */
    private int loopTime=LOOP_TIME;
    /**
     * handler and runnable are both null until set, and stopLoop starts false. Any loop built from
     * them is started and stopped by callers, not by this class.
     */
    private Handler handler;
    private Runnable runnable;
    private boolean stopLoop;
    //行动Tab点击
    private boolean first;

    private ActionListOrderAdapter rentalActionListAdapter; //行动Tab订单项adapter，充电页面公用订单项adapter
    private ChargeDetailAdapter chargeListAdapter;//详情Tab桩生命周期adapter，充电页面公用详情项adapter
    private CurrentChargeOrderStatus currentStatus;  //choareorder current status

    /**
     * Starts false. It is only stored here, and this holder never reads it.
     */
    private boolean waitRental;

    private ScrollLayotPreDrawListener preDrawListener;  //detail_view(holder listener)

    // 入参 branchId  枪口编号
    private String branchId;

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public CurrentChargeOrderStatus getCurrentStatus() {
        return currentStatus;
    }

    /**
     * currentStatus must not be null, because getCode() is called on it before the field is
     * written. A null argument throws NullPointerException and leaves both this field and the
     * static copy unchanged. The static copy is written first and is shared, so when several
     * holders exist, the one that last called this setter decides what
     * AppContext.chargeOrderStatus shows.
     */
    public void setCurrentStatus(CurrentChargeOrderStatus currentStatus) {
        AppContext.chargeOrderStatus=currentStatus.getCode();
        this.currentStatus = currentStatus;
    }

    public ScrollLayotPreDrawListener getPreDrawListener() {
        return preDrawListener;
    }

    public void setPreDrawListener(ScrollLayotPreDrawListener preDrawListener) {
        this.preDrawListener = preDrawListener;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public ChargeDetailAdapter getChargeListAdapter() {
        return chargeListAdapter;
    }

    public void setChargeListAdapter(ChargeDetailAdapter chargeListAdapter) {
        this.chargeListAdapter = chargeListAdapter;
    }

    public ActionListOrderAdapter getRentalActionListAdapter() {
        return rentalActionListAdapter;
    }

    public void setRentalActionListAdapter(ActionListOrderAdapter rentalActionListAdapter) {
        this.rentalActionListAdapter = rentalActionListAdapter;
    }

    public boolean isWaitRental() {
        return waitRental;
    }

    public void setWaitRental(boolean waitRental) {
        this.waitRental = waitRental;
    }

    public boolean isPageOpen() {
        return pageOpen;
    }

    public void setPageOpen(boolean pageOpen) {
        this.pageOpen = pageOpen;
    }

    /**
     * Starts false. It is declared after its accessors, which Java allows for fields.
     */
    private boolean pageOpen;  //当前是否第一进入页面

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public boolean isOrderClick() {
        return orderClick;
    }

    public void setOrderClick(boolean orderClick) {
        this.orderClick = orderClick;
    }

    public BranchInfo getBranchInfo() {
        return branchInfo;
    }

    public void setBranchInfo(BranchInfo branchInfo) {
        this.branchInfo = branchInfo;
    }

    public boolean isFirstCallBack() {
        return firstCallBack;
    }

    public void setFirstCallBack(boolean firstCallBack) {
        this.firstCallBack = firstCallBack;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isStopLoop() {
        return stopLoop;
    }

    public void setStopLoop(boolean stopLoop) {
        this.stopLoop = stopLoop;
    }

    public boolean isFirstDismiss() {
        return firstDismiss;
    }

    public void setFirstDismiss(boolean firstDismiss) {
        this.firstDismiss = firstDismiss;
    }

    public boolean isFirstIn() {
        return firstIn;
    }

    public void setFirstIn(boolean firstIn) {
        this.firstIn = firstIn;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public int getLoopTime() {
        return loopTime;
    }

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    /**
     * endTime, like startTime, reads 0 until its setter runs. A span worked out from the two
     * before both are set is therefore not a real duration.
     */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The only flag outside the first-flags that starts true.
     */
    public boolean isTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }
}
