/*
 * Keeps the mutable state of the current rental order screen in one object. That state covers a
 * Handler and Runnable with a loop interval, and a Timer and TimerTask for the waiting-to-rent
 * countdown. It also holds start, end and server times, two adapters, branch info and a set of
 * boolean flags. The class does no work itself: callers read and write every value through its
 * getters and setters, so it only carries state from one caller to the next.
 */
package com.rental.currentorder.view.holder;

import android.os.Handler;

import com.rental.chargeorder.adapter.ActionListOrderAdapter;
import com.rental.currentorder.adapter.PriceRuleAdapter;
import com.rental.currentorder.presenter.TimeHandler;
import com.rental.theme.model.BranchInfo;

import java.util.Timer;
import java.util.TimerTask;

public class CurrentRentalOrderVarHolder {
    /**
     * Default interval and the starting value of loopTime. setLoopTime changes the current
     * interval without touching this constant.
     */
    public static final int LOOP_TIME = 60000;
    /**
     * handler and runnable start null, so they must be set before any caller uses them.
     */
    private Handler handler;
    private  TimeHandler timeHandler; //待租时提前时间计算
    private Runnable runnable;
    private long startTime;//当前时间
    private long endTime;
    private int loopTime=LOOP_TIME;
    /**
     * firstIn, firstDismiss, timeFlag, firstCallBack and firstOpen start true. first, stopLoop,
     * orderClick, pageOpen and waitRental start false.
     */
    private boolean firstIn = true;//从后台切到前台标记
    private boolean firstDismiss = true;//停止轮训标记
    private boolean stopLoop;//轮训开关
    private boolean timeFlag=true;
    private boolean first;
    private boolean firstCallBack = true;
    private BranchInfo branchInfo;
    private boolean orderClick;
    private boolean firstOpen=true;
    /**
     * orderStatus is held as plain text and starts null.
     */
    private String orderStatus;

    /**
     * The Timer is created with the holder, and building it starts the Timer's background thread
     * right away. A java.util.Timer that has been cancelled cannot schedule again, so a new one
     * has to be installed through setTimer.
     */
    private Timer timer = new Timer();//callview 待租时间
    /**
     * serverCurrentTime, startTime and endTime all start at 0 until set.
     */
    private long serverCurrentTime;
    /**
     * A TimerTask can be scheduled only once, so each new countdown needs a fresh task stored
     * through setCountTask.
     */
    private TimerTask countTask;
    private boolean pageOpen;
    private boolean waitRental;
    private ActionListOrderAdapter rentalActionListAdapter;
    private PriceRuleAdapter priceRuleAdapter;

    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(long serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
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

    /**
     * Replaces the Timer reference only; the previous Timer is not cancelled here.
     */
    public void setTimer(Timer timer) {
        this.timer = timer;
    }

    public TimerTask getCountTask() {
        return countTask;
    }

    public void setCountTask(TimerTask countTask) {
        this.countTask = countTask;
    }

    public boolean isTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(boolean timeFlag) {
        this.timeFlag = timeFlag;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getLoopTime() {
        return loopTime;
    }

    /**
     * The value is stored with no check, so zero or negative intervals are kept as given.
     */
    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public boolean isFirstIn() {
        return firstIn;
    }

    public void setFirstIn(boolean firstIn) {
        this.firstIn = firstIn;
    }

    public boolean isFirstDismiss() {
        return firstDismiss;
    }

    public void setFirstDismiss(boolean firstDismiss) {
        this.firstDismiss = firstDismiss;
    }

    public boolean isStopLoop() {
        return stopLoop;
    }

    public void setStopLoop(boolean stopLoop) {
        this.stopLoop = stopLoop;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isFirstCallBack() {
        return firstCallBack;
    }

    public void setFirstCallBack(boolean firstCallBack) {
        this.firstCallBack = firstCallBack;
    }

    public BranchInfo getBranchInfo() {
        return branchInfo;
    }

    public void setBranchInfo(BranchInfo branchInfo) {
        this.branchInfo = branchInfo;
    }

    public boolean isOrderClick() {
        return orderClick;
    }

    public void setOrderClick(boolean orderClick) {
        this.orderClick = orderClick;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean isPageOpen() {
        return pageOpen;
    }

    public void setPageOpen(boolean pageOpen) {
        this.pageOpen = pageOpen;
    }

    public boolean isWaitRental() {
        return waitRental;
    }

    public void setWaitRental(boolean waitRental) {
        this.waitRental = waitRental;
    }

    public ActionListOrderAdapter getRentalActionListAdapter() {
        return rentalActionListAdapter;
    }

    /**
     * The adapters are stored as given; the holder never creates them, so both getters return null
     * until set.
     */
    public void setRentalActionListAdapter(ActionListOrderAdapter rentalActionListAdapter) {
        this.rentalActionListAdapter = rentalActionListAdapter;
    }

    public PriceRuleAdapter getPriceRuleAdapter() {
        return priceRuleAdapter;
    }

    public void setPriceRuleAdapter(PriceRuleAdapter priceRuleAdapter) {
        this.priceRuleAdapter = priceRuleAdapter;
    }
}
