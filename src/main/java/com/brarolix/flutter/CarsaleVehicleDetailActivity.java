/*
 * Hosts a Flutter page in a FlutterFragment and links it to native code over a method channel
 * named VehicleDetailChannelPlugin. init reads the title and url extras, builds the fragment and
 * wires the left button. The left button and the back key share one rule: while the header shows
 * one of three fixed sub-page titles, a finish call goes to Dart and the launch title returns on
 * success; otherwise the activity closes. Results from started activities go to Dart as JSON, and
 * both confirm dialogs report back here and are told apart by visibility.
 */
package com.brarolix.flutter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.google.gson.Gson;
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

public class CarsaleVehicleDetailActivity extends JStructsBase implements JConfirmEvent {

    /**
     * Set in init and cleared in onDestroy; every call into Dart in this class goes through it.
     */
    private MethodChannelPlugin methodChannelPlugin;
    /**
     * Last Map received in onActivityResult, replaced on each Map result.
     */
    private Map result;

    /**
     * Built in initDialog during init; executeCancel and executeConfirm call isVisible on both, so
     * both must exist before either callback fires.
     */
    private ConfirmDialog checkLoginDialog;
    private ConfirmDialog backDialog;

    /**
     * Launch title, kept so the header can be restored after Dart finishes a sub-page.
     */
    private String titleText;

    @Override
    protected void init() {
        // Extras must be present: title and url are read from them without a null check.
        titleText = getIntent().getExtras().getString("title");
        title.setText(titleText);

        // Binds the named channel to the Dart executor of the FlutterBoost engine.
        methodChannelPlugin = MethodChannelPlugin.registerWith(FlutterBoost.instance().engineProvider().getDartExecutor(), this,"VehicleDetailChannelPlugin");

        // 创建FlutterFragment出来
        FlutterFragment flutterFragment = new FlutterFragment();
        Bundle bundle = new Bundle();

        initDialog();
        //接收路由传递的参数
        bundle.putString("url", getIntent().getExtras().getString("url"));
        // map is copied only when present, so otherwise the fragment gets no map key.
        if(getIntent().getExtras().getSerializable("map")!=null){
            bundle.putSerializable("map", getIntent().getExtras().getSerializable("map"));
        }
        FragmentUtil.setFragment(this,flutterFragment,R.id.container,bundle);

        binding.clicks(leftBtn, new Action1() {
            @Override
            public void call(Object o) {
                // Compares the live header text, not titleText, so it follows header changes made
                // after init.
                if(title.getText().equals("爱车选装")||title.getText().equals("氢气套餐")||title.getText().equals("详情配置表")) {
                    methodChannelPlugin.invokeMethod("finish","123132", new MethodChannel.Result(){

                        @Override
                        public void success(@Nullable Object result){
                            // Restores the launch title once Dart replies; error and
                            // notImplemented leave the header as it is.
                            title.setText(titleText);
                        }

                        @Override
                        public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails){

                        }

                        @Override
                        public void notImplemented(){

                        }
                    });
                }else {
                    finish();
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same title rule as the left button in init; the two lists must be kept in step.
            if(title.getText().equals("爱车选装")||title.getText().equals("氢气套餐")||title.getText().equals("详情配置表")) {
                methodChannelPlugin.invokeMethod("finish","123132", new MethodChannel.Result(){

                    @Override
                    public void success(@Nullable Object result){
                        title.setText(titleText);
                    }

                    @Override
                    public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails){

                    }

                    @Override
                    public void notImplemented(){

                    }
                });
                // Consuming the key keeps the activity open while Dart is asked to finish the
                // sub-page.
                return true;
            }else {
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
        // The islogin preference is read as an int; a missing value defaults to 0 and counts as
        // logged out.
        return ((int) SharePreferencesUtil.get(getApplicationContext(), "islogin", 0) != 0);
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

        // Back dialog texts are fixed here, not read from resources; its confirm button only
        // dismisses it, its cancel button closes the page.
        backDialog = new ConfirmDialog();
        backDialog.setEvent(this);
        backDialog.setTitle("您离爱车只差一步之遥，还要执意离开？");
        backDialog.setConfirm("取消");
        backDialog.setCancel("残忍拒绝");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String channelMethodName = "";
        // A 0/0 code pair, or a result without data, is skipped. Otherwise data is expected to
        // carry a "_flutter_result_" extra.
        if((requestCode==0&&resultCode==0)||data==null){
            return;
        }else {
            //接收flutter回传的数据
            Serializable serializable = data.getSerializableExtra("_flutter_result_");
            // A non-Map extra is skipped, so no previous result is sent again.
            if(serializable instanceof Map){
                result = (Map) serializable;
            }else{
                return;
            }
            Gson gson = new Gson();
            // optionsShowList is checked first, so a result holding both keys goes to
            // onResultOptionsShow.
            if(result.containsKey("optionsShowList")){
                channelMethodName = "onResultOptionsShow";
            }else if(result.containsKey("packagesShow")){
                channelMethodName = "onResultPackagesShow";
            }
            // The whole Map is sent as one Gson JSON string; every reply is ignored.
            methodChannelPlugin.invokeMethod(channelMethodName, gson.toJson(result), new MethodChannel.Result(){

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
        // Both dialogs share this callback, so visibility decides which one was answered.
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
            // Confirm on the login dialog starts the login flow, then dismisses it.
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
