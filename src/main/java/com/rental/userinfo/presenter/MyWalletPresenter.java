/*
 * Handles the wallet screen: it creates MyWalletClickAction with itself, starts the deposit,
 * balance-and-coin and coupon-count requests, and routes taps to the deposit, balance, coin and
 * coupon pages. Each goTo method first navigates, then records a click event through
 * DataGrabHandler with an action string built from the key value and the figure shown for that
 * entry. Results reach IWalletView through per-call data listeners; requestDeposit,
 * requestBanlanceAndHkrCoin and requestCouponAccount show loading first, while updateDeposi shows
 * none.
 */
package com.rental.userinfo.presenter;

import android.content.Intent;

import com.chenenyu.router.Router;
import com.rental.coupon.enu.CouponListStatus;
import com.rental.pay.model.UserDepositModel;
import com.rental.log.handler.DataGrabHandler;
import com.rental.userinfo.activity.HkrCoinActivity;
import com.rental.userinfo.activity.MyWalletActivity;
import com.rental.userinfo.model.CouponCountModel;
import com.rental.userinfo.model.UserInfoModel;
import com.rental.userinfo.presenter.clickaction.MyWalletClickAction;
import com.rental.userinfo.presenter.datalistener.BalanceAndHkrCoinDataListener;
import com.rental.userinfo.presenter.datalistener.CheckUserDeposiDataListener;
import com.rental.userinfo.presenter.datalistener.CouponCountDataListener;
import com.rental.userinfo.view.IWalletView;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:帮助MyWalletActivity处理业务逻辑，联系IWallerView和Model
 */
public class MyWalletPresenter implements IMyWalletPresenter {

    private MyWalletActivity myWalletActivity;
    private IWalletView walletView;
    private MyWalletClickAction myWalletClickAction;

    public MyWalletPresenter(MyWalletActivity myWalletActivity,IWalletView walletView){
        this.myWalletActivity = myWalletActivity;
        this.walletView = walletView;
        // initAction is called right after construction, with this presenter passed in, so the
        // actions are set up before getMyWalletClickAction returns the object.
        myWalletClickAction = new MyWalletClickAction(this);
        myWalletClickAction.initAction();
    }

    /**
     * 入口:去掉押金
     */
    @Override
    public void goToDeposit() {
        walletView.toReturnDeposit();
        String[] valueKeys = new String[]{"value"};
        // Index 2 of getValue is the deposit figure; balance, coin and coupon use indexes 0, 1 and
        // 3 below.
        String[] valueData = new String[]{walletView.getValue(2)};
        // The one-element key and value arrays go to getArg, and the string it returns is what the
        // click record carries.
        String actionString = myWalletActivity.getArg(valueKeys, valueData);
        DataGrabHandler.getInstance().clickDepositActionDataGrab(myWalletActivity,actionString);
    }

    /**
     * 入口:去余额
     */
    @Override
    public void goToBalance() {
        Router.build("myBalanceAction").go(myWalletActivity);
        String[] valueKeys = new String[]{"value"};
        String[] valueData = new String[]{walletView.getValue(0)};
        String actionString = myWalletActivity.getArg(valueKeys, valueData);
        DataGrabHandler.getInstance().clickBalanceActionDataGrab(myWalletActivity,actionString);
    }

    /**
     * 入口:去hkr币
     */
    @Override
    public void goToHkrCoin() {
        Intent intent = new Intent(myWalletActivity, HkrCoinActivity.class);
        myWalletActivity.startActivity(intent);
        String[] valueKeys = new String[]{"value"};
        String[] valueData = new String[]{walletView.getValue(1)};
        String actionString = myWalletActivity.getArg(valueKeys, valueData);
        DataGrabHandler.getInstance().clickHkrCoinActionDataGrab(myWalletActivity,actionString);
    }

    /**
     * 入口:去我的优惠券
     */
    @Override
    public void goToCoupon() {
        Router.build("couponCenter").go(myWalletActivity);
        String[] valueKeys = new String[]{"value"};
        String[] valueData = new String[]{walletView.getValue(3)};
        String actionString = myWalletActivity.getArg(valueKeys, valueData);
        DataGrabHandler.getInstance().clickCouponActionDataGrab(myWalletActivity,actionString);
    }

    /**
     * 开始请求押金
     */
    @Override
    public void requestDeposit(String type) {
        UserDepositModel model = new UserDepositModel(myWalletActivity);
        walletView.showLoading();
        // The model and the listener are created fresh on each call.
        model.request(new CheckUserDeposiDataListener(walletView));
    }


    /**
     * 获取余额和hkrcoin
     */
    public void requestBanlanceAndHkrCoin(){
        walletView.showLoading();
        UserInfoModel userInfoModel = new UserInfoModel(myWalletActivity);
        userInfoModel.requestUserInfo(new BalanceAndHkrCoinDataListener(walletView));
    }

    /**
     * 获取我的优惠券的数量
     */
    @Override
    public void requestCouponAccount() {
        walletView.showLoading();
        CouponCountModel couponModel = new CouponCountModel(myWalletActivity);
        // Passes the status map from requestUnUsed, an empty string, and the UNUSED_AND_NOTSTART
        // code as text, so two different status codes reach the model in one request.
        couponModel.request(new CouponCountDataListener(walletView),requestUnUsed(),"","" + CouponListStatus.UNUSED_AND_NOTSTART.getCode());
    }

    public Map<String,String> requestUnUsed(){
        // A raw Map built on each call, holding one entry: status set to the UN_USED_ALL code in
        // decimal text.
        Map pa = new HashMap<String,String>();
        pa.put("status", Integer.toString(CouponListStatus.UN_USED_ALL.getCode()));
        return pa;
    }

    /**
     * 更新押金条目
     * @param type
     */
    @Override
    public void updateDeposi(String type) {
        UserDepositModel model = new UserDepositModel(myWalletActivity);
        // Unlike requestDeposit, no loading is shown, and the listener is built with a second
        // argument of true.
        model.request(new CheckUserDeposiDataListener(walletView,true));
    }

    public MyWalletClickAction getMyWalletClickAction() {
        return myWalletClickAction;
    }

    public void setMyWalletClickAction(MyWalletClickAction myWalletClickAction) {
        // Replacing the action object does not call initAction on it.
        this.myWalletClickAction = myWalletClickAction;
    }
}
