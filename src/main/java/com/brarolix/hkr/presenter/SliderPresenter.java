/*
 * Runs the side menu: it routes menu clicks to pages, asks most of them to pass the "islogin"
 * preference check first, and keeps an order indicator current. loopOrderStatus asks the model for
 * the current order, caches its id and type in shared preferences and toggles the red dot; it runs
 * again whenever an OrderStatusChangeEvent arrives while the user is logged in. getLeftSilderInfo
 * loads the menu content for the chosen city and hands it to the view.
 */
package com.brarolix.hkr.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.app.LeftSilderData;
import com.soltevio.netmodule.bean.log.SaveLogEvent;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.AdvertiseListActivity;
import com.brarolix.hkr.activity.MainWindow;
import com.brarolix.hkr.model.GuideSliderModel;
import com.brarolix.hkr.view.ISliderView;
import com.brarolix.hkr.view.data.SliderViewData;
import com.rental.log.enu.LogType;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.tools.StringTool;
import com.rental.theme.annonation.OperationManager;
import com.rental.theme.annonation.OperationStamp;
import com.rental.theme.event.HideSlideEvent;
import com.rental.theme.event.OrderStatusChangeEvent;
import com.rental.theme.fragment.AppBaseFragment;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.LoginedUtil;
import com.rental.theme.utils.PageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * Presenter for the side menu. The constructor registers it with EventBus so it receives
 * OrderStatusChangeEvent, until its owner calls unregister.
 */
public class SliderPresenter {
    /* model层对象 */
    private GuideSliderModel model;
    /* 视图层接口 */
    private ISliderView sliderView;
    /**
     * Logger whose debug output follows AppContext.isDebug.
     */
    private L l = L.getInstance(AppContext.isDebug);
    //失败时不清除缓存订单ID的标识
    private final String Error_Not_CLEAR_ORDER_ID = "not_clear_order_id";
    /**
     * Passed to StringTool.replaceNull together with the result's order id before that id is
     * cached and logged.
     */
    private static final String NO_ORDER = "none";
    private Activity activity;
    private AppBaseFragment fragment;

    /**
     * 侧边滑layout构造方法
     */
    public SliderPresenter(Activity activity, ISliderView sliderView) {
        this.activity = activity;
        this.sliderView = sliderView;
        // The view must also be an AppBaseFragment; any other implementation throws
        // ClassCastException here, during construction.
        fragment = (AppBaseFragment) sliderView;
        // Stays registered until unregister is called, so the owner must call it to stop receiving
        // events.
        EventBus.getDefault().register(this);
        //订单状态查询时也使用这个，所以使用application
        model = new GuideSliderModel(activity.getApplicationContext());
        // Set here and set again before each request in loopOrderStatus and getLeftSilderInfo,
        // using the current activity.
        model.setPermissions(this.activity);
    }

    /**
     * Expects the clicked View as its argument; the view's clickAction is told every id first, and
     * ids not listed in the switch get nothing more.
     */
    public Action1<Object> clickFunctionButton = new Action1<Object>() {
        @Override
        public void call(Object o) {
            // The cast requires the emitted object to be a View.
            int id = ((View) o).getId();
            sliderView.clickAction(id);
            switch (id) {
                case R.id.loginBtn:
                    ((MainWindow) activity).toLogin(null);
                    break;
                case R.id.imageView1:
                    DataGrabHandler.getInstance().clickMyHeadDataGrab(fragment);
                    // The "islogin" preference is read as an int with default 0, so it must be
                    // stored as an Integer; the value 0 takes the login branch.
                    if ((int) SharePreferencesUtil.get(activity.getApplicationContext(), "islogin", 0) == 0) {//未登录
                        ((MainWindow) activity).toLogin(null);
                    } else//已登录
                    {
                        distributePage("userInfoAction");
                        EventBus.getDefault().post(new HideSlideEvent());
                    }
                    break;
                case R.id.balance:
                    //数据抓取
                    DataGrabHandler.getInstance().clickMyWalletDataGrab(fragment);
                    distributePage("myWallet");
                    break;
                case R.id.mall:
                    DataGrabHandler.getInstance().clickMallDataGrab(fragment);
                    distributePage("mallAction");
                    break;
                case R.id.active:
                    //广告
                    DataGrabHandler.getInstance().clickActiveDataGrab(fragment);
                    // The activities entry opens AdvertiseListActivity directly, without the login
                    // check the other entries use.
                    Intent intent = new Intent(activity, AdvertiseListActivity.class);
                    activity.startActivity(intent);
                    break;
                case R.id.history_order:
                    DataGrabHandler.getInstance().clickHistoryOrderDataGrab(fragment);
                    distributePage("historyOrder");
                    break;
                case R.id.share:
                    DataGrabHandler.getInstance().clickShareDataGrab(fragment);
                    distributePage("p2pShare");
                    break;
                case R.id.help_center:
                    DataGrabHandler.getInstance().clickHelpCenterDataGrab(fragment);
                    toHelpCenter();
                    break;
                case R.id.aboutUs:
                    // About us is the only entry here with no DataGrabHandler call.
                    distributeWithoutLogin("aboutUsAction");
                    break;
                case R.id.more:
                    DataGrabHandler.getInstance().clickMoreDataGrab(fragment);
                    distributeWithoutLogin("moreAction");
                    break;
            }
        }
    };

    @OperationStamp(operationCode = 1, pageCode = 1400)
    private void toHelpCenter() {
        // Gets the operation code by passing the method name "toHelpCenter" and this class to
        // OperationManager.
        PageUtil.toUserHelp(OperationManager.getOperationCode("toHelpCenter", SliderPresenter.class),activity);
    }


    /**
     * Same login test as the avatar click: for example "myWallet" goes to toLogin("myWallet") when
     * "islogin" is 0, otherwise straight to the router.
     */
    private void distributePage(String path){
        if ((int) SharePreferencesUtil.get(activity.getApplicationContext(), "islogin", 0) == 0) {//未登录
            ((MainWindow) activity).toLogin(path);
        } else {
            Router.build(path).go(activity);
        }

    }

    //可以不用登录
    private void distributeWithoutLogin(String path){
            Router.build(path).go(activity);
    }

    /**
     * Takes the presenter off EventBus; the owning fragment calls it when it is destroyed.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public void showHotLine() {
        sliderView.showPhoneDialog();
    }

    /**
     * 定时获取订单状态，显示小红点（轮询）
     */
    public void loopOrderStatus() {
        model.setPermissions(this.activity);
        // Error_Not_CLEAR_ORDER_ID is sent as the request argument; in fail, a message equal to it
        // keeps the cached orderId.
        model.request(Error_Not_CLEAR_ORDER_ID, new OnGetDataListener<SliderViewData>() {
            @Override
            public void success(SliderViewData result) {
                SharePreferencesUtil.put(activity, "orderId", StringTool.replaceNull(result.orderID, NO_ORDER));
                logOrderId("SliderPresenter==loopOrderStatus==success==orderId:" + StringTool.replaceNull(result.orderID, NO_ORDER));
                // The order type is cached next to the id so both keys come from the same
                // response.
                SharePreferencesUtil.put(activity, "orderType", result.type);
                // The red dot follows hasOrder from this response.
                sliderView.showOrderStatusPoint(result.hasOrder);
                l.d("load order status successful  order ID:" + result.orderID + "  type :" + result.type);
            }

            @Override
            public void fail(SliderViewData result, String msg) {
                // The result can be null on failure; the dot is then left as it was.
                if (result != null)
                    sliderView.showOrderStatusPoint(result.hasOrder);
                // Any failure message other than the marker string empties the cached orderId and
                // logs that it was cleared.
                if (!Error_Not_CLEAR_ORDER_ID.equals(msg)) {
                    SharePreferencesUtil.put(activity, "orderId", "");
                    logOrderId("SliderPresenter==loopOrderStatus==fail==orderId:");
                }
                l.d("load order status fail");
            }

            @Override
            public void complete() {

            }
        });
    }


    /**
     * Only posts the given text as an UNKNOWN_ERROR SaveLogEvent.
     */
    private void logOrderId(String log) {
        // Chained setters on SaveLogEvent set the UNKNOWN_ERROR description and the message before
        // posting.
        SaveLogEvent event = new SaveLogEvent();
        event.setErrorType(LogType.UNKNOWN_ERROR.getErrorDes()).setErrorMessage(log);
        EventBus.getDefault().post(event);
    }


    @Subscribe
    public void onOrderStatusChange(OrderStatusChangeEvent event) {
        if (event != null) {
            // The event's contents are ignored; it only triggers a fresh order query, and only
            // when LoginedUtil reports a login.
            if (LoginedUtil.getLoginStatus(activity)) {
                loopOrderStatus();
            }
        }
    }

    public void getLeftSilderInfo() {
        // When not logged in, nothing is requested and the view is not called.
        if ((int) SharePreferencesUtil.get(activity.getApplicationContext(), "islogin", 0) == 0) {
            return;
        } else {
            model.setPermissions(this.activity);
            //获取城市ID,先看switch_city_id是否有值，有值就用这个，否则用localcityid
            String switch_city_id = SharePreferencesUtil.get(activity, "switch_city_id", "").toString();

            if (TextUtils.isEmpty(switch_city_id)) {
                switch_city_id = SharePreferencesUtil.get(activity, "local_city_id", "1").toString();
            }
            model.requestSlider(switch_city_id, new OnGetDataListener<LeftSilderData>() {
                @Override
                public void success(LeftSilderData result) {
                    sliderView.getLeftSliderDataSuccess(result);
                }

                @Override
                public void fail(LeftSilderData result, String msg) {
                    sliderView.getLeftSliderDataFail();
                }

                @Override
                public void complete() {

                }
            });
        }
    }


}
