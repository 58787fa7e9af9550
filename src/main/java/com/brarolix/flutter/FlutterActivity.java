/*
 * Generic host routed as flutterActivity: shows the Flutter page named by the url extra in a
 * FlutterFragment and talks to Dart over a channel named MethodChannelPlugin. init sets the header
 * from the title and rightBtnText extras; the right button reopens this same route as the order
 * list when logged in, or shows the login dialog. For the order-list and listing urls the left
 * button is replaced, and onKeyDown applies matching rules keyed on the title. Results from
 * started activities go to Dart as JSON over a VehicleDetailChannelPlugin channel, and both
 * confirm dialogs report back here.
 */
package com.brarolix.flutter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.idlefish.flutterboost.FlutterBoost;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.FragmentUtil;

import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.util.Map;

import rx.functions.Action1;

@Route("flutterActivity")
public class FlutterActivity extends JStructsBase implements JConfirmEvent {

    private MethodChannelPlugin methodChannelPlugin;
    private Map result;

    private ConfirmDialog checkLoginDialog;
    private ConfirmDialog backDialog;

    private String titleText;
    /**
     * Switch for the carsaleListing left button: true, the default, shows the back dialog; false
     * closes at once. The back key path does not read it.
     */
    public Boolean cancleFlag = true;

    @Override
    protected void init() {
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // titleText stays null when there are no extras.
        if(getIntent() != null && getIntent().getExtras() != null) {
            titleText = getIntent().getExtras().getString("title");
        }
        title.setText(titleText);
            //rightBtnText是标题后面的文字内容
        if (getIntent().getExtras().getString("rightBtnText") != null && !getIntent().getExtras().getString("rightBtnText").isEmpty()) {
            rightBtnText.setVisibility(View.VISIBLE);
            // Reports the same visibility change to VdsAgent.
            VdsAgent.onSetViewVisibility(rightBtnText, View.VISIBLE);
            rightBtnText.setText(getIntent().getExtras().getString("rightBtnText"));
        }
        // The listener is attached even when the text stays hidden.
        rightBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (checkLogin()){
                    Bundle bundle = new Bundle();
                    // Reopens this activity with url carsaleOrderList; its title matches the
                    // order-list check in onKeyDown, so both back paths agree there.
                    bundle.putString("title","我的订单");
                    bundle.putString("url","carsaleOrderList");
                    Router.build( "flutterActivity").with(bundle).go(FlutterActivity.this);
                }else {
                    showLoginDialog();
                }
            }
        });

        // Own channel for this page; onActivityResult uses a separate VehicleDetailChannelPlugin
        // registration.
        methodChannelPlugin = MethodChannelPlugin.registerWith(FlutterBoost.instance().engineProvider().getDartExecutor(), this,"MethodChannelPlugin");

        // 创建FlutterFragment出来
        FlutterFragment flutterFragment = new FlutterFragment();
        Bundle bundle = new Bundle();

        initDialog();
        //接收路由传递的参数
        bundle.putString("url", getIntent().getExtras().getString("url"));
        if(getIntent().getExtras().getSerializable("map")!=null){
            bundle.putSerializable("map", getIntent().getExtras().getSerializable("map"));
        }
        FragmentUtil.setFragment(this,flutterFragment,R.id.container,bundle);

        //拦截订单列表返回键
        if(getIntent().getExtras().getString("url").equals("carsaleOrderList")){
            // Order list: the left button first honours the one-shot isReturnDeepDriveDetail flag,
            // otherwise opens the vehicle list page; finish is not called on either path.
            binding.clicks(leftBtn, new Action1() {
                @Override
                public void call(Object o){
                    if ((Boolean) SharePreferencesUtil.get(FlutterActivity.this, "isReturnDeepDriveDetail", false)) {
                        // The flag is removed before routing, so the detail redirect happens once
                        // per setting.
                        SharePreferencesUtil.remove(FlutterActivity.this, "isReturnDeepDriveDetail");
                        Router.build("deepTryDriveCarDetailActivity").go(FlutterActivity.this);
                    }else {
                        toVehicleListPage();
                    }
                }
            });
        }
        //拦截车辆列表返回键
        if(getIntent().getExtras().getString("url").equals("carsaleListing")){
            // Listing page: the left button asks for confirmation unless cancleFlag is false.
            binding.clicks(leftBtn, new Action1() {
                @Override
                public void call(Object o) {
                    if(cancleFlag){
                        showBackDialog();
                    }else{
                        finish();
                    }
                }
            });
        }
    }

    private void toVehicleListPage() {
        Bundle bundle = new Bundle();
        // Extras for the CarsaleVehicleFirst route, in the same title, url and rightBtnText keys
        // that init reads.
        bundle.putString("page","vehicle-list.js");
        bundle.putString("title","顷刻有车");
        bundle.putString("rightBtnText","我的订单");
        bundle.putString("url","carsaleFirst");
        Router.build( "CarsaleVehicleFirst").with(bundle).go(FlutterActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This first check reads the live header; the later ones compare titleText from the
            // launch extras. Example: opened from the right button, titleText is 我的订单, so back
            // takes the order-list branch.
            if(title.getText().equals("爱车选装")||title.getText().equals("氢气套餐")||title.getText().equals("详情配置表")) {
                // 这些页面的返回键被直接消费
                return true;
            }else if("我的订单".equals(titleText)||"订单列表".equals(titleText)){
                // Same one-shot flag rule as the order-list left button.
                if((Boolean) SharePreferencesUtil.get(FlutterActivity.this, "isReturnDeepDriveDetail", false)){
                    SharePreferencesUtil.remove(FlutterActivity.this, "isReturnDeepDriveDetail");
                    Router.build("deepTryDriveCarDetailActivity").go(FlutterActivity.this);
                }else {
                    toVehicleListPage();
                }
                return true;
            }else if("有车清单".equals(titleText)){
                // Matched by titleText here, not by url, and without checking cancleFlag.
                showBackDialog();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void executeMiddle() {

    }

    public boolean checkLogin() {
        // A missing islogin value defaults to 0, which counts as logged out.
        return ((int) SharePreferencesUtil.get(getApplicationContext(), "islogin", 0) != 0);
    }

    public void showBackDialog(){
        // Both dialogs are shown with the tag layer.
        backDialog.show(getSupportFragmentManager(),"layer");
    }
    public void showLoginDialog() {
        checkLoginDialog.show(getSupportFragmentManager(), "layer");
    }

    private void initDialog() {
        String loginTitleDes = getResources().getString(R.string.check_login_title);
        String loginOkDes = getResources().getString(R.string.check_login_ok);
        String loginCancleDes = getResources().getString(R.string.check_login_cancle);
        checkLoginDialog = new ConfirmDialog();
        checkLoginDialog.setEvent(this);
        checkLoginDialog.setTitle(loginTitleDes);
        checkLoginDialog.setConfirm(loginOkDes);
        checkLoginDialog.setCancel(loginCancleDes);

        backDialog = new ConfirmDialog();
        backDialog.setEvent(this);
        // The back dialog's confirm button only dismisses it and keeps the page; its cancel button
        // finishes the page.
        backDialog.setTitle("您离爱车只差一步之遥，还要执意离开？");
        backDialog.setConfirm("取消");
        backDialog.setCancel("残忍拒绝");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String channelMethodName = "";
        // A 0/0 code pair or a missing intent is skipped. Any other case expects data carrying a
        // "_flutter_result_" extra.
        if((requestCode==0&&resultCode==0)||data==null){
            return;
        }else {
            //接收flutter回传的数据
            Serializable serializable = data.getSerializableExtra("_flutter_result_");
            if(serializable instanceof Map){
                result = (Map) serializable;
            }else{
                return;
            }
            Gson gson = new Gson();

            // A new registration on VehicleDetailChannelPlugin is made for each forwarded result,
            // so Dart receives it on that channel rather than through methodChannelPlugin.
            MethodChannelPlugin plugin = MethodChannelPlugin.registerWith(FlutterBoost.instance().engineProvider().getDartExecutor(), this,"VehicleDetailChannelPlugin");

            // optionsShowList wins when both keys are present.
            if(result.containsKey("optionsShowList")){
                channelMethodName = "onResultOptionsShow";
            }else if(result.containsKey("packagesShow")){
                channelMethodName = "onResultPackagesShow";
            }
            // The Map goes over as one Gson JSON string; every reply is ignored.
            plugin.invokeMethod(channelMethodName, gson.toJson(result), new MethodChannel.Result(){

                @Override
                public void success(@Nullable Object result){

                }

                @Override
                public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails){

                }

                @Override
                public void notImplemented(){

                }
            });
        }
    }

    @Override
    public void executeCancel() {
        // Visibility decides which dialog this shared callback belongs to.
        if(checkLoginDialog.isVisible()) {
            checkLoginDialog.dismiss();
        }
        if(backDialog.isVisible()) {
            finish();
            backDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {
        if(checkLoginDialog.isVisible()){
            LandingJumpActionUtils.jumpToLoginAction(this);
            checkLoginDialog.dismiss();
        }
        if(backDialog.isVisible()) {
            backDialog.dismiss();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        methodChannelPlugin=null;
    }
}
