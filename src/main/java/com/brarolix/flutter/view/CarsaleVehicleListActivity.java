/*
 * Hosts a Flutter page inside a native screen routed as CarsaleVehicleFirst. init fills the title
 * bar from intent extras, registers the method channel on the shared FlutterBoost engine, and
 * mounts a FlutterFragment that receives the url extra and the optional map extra. The right-hand
 * button opens the order list in another Flutter page when the stored login flag is set. Otherwise
 * it shows a confirm dialog whose confirm handler sends the user to login. The dialog is built
 * during init, so it exists before any button click can show it.
 */
package com.brarolix.flutter.view;

import android.os.Bundle;
import android.view.View;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.idlefish.flutterboost.FlutterBoost;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.FragmentUtil;
import com.brarolix.flutter.FlutterFragment;
import com.brarolix.flutter.MethodChannelPlugin;
import com.brarolix.flutter.R;

@Route("CarsaleVehicleFirst")
public class CarsaleVehicleListActivity extends JStructsBase implements JConfirmEvent {

    private MethodChannelPlugin methodChannelPlugin;
    private ConfirmDialog checkLoginDialog;
    private String titleText;

    @Override
    protected void init() {


        titleText=getIntent().getExtras().getString("title");
        title.setText(titleText);
        // The right button is made visible only when rightBtnText is non-empty, but its click
        // listener is attached in either case.
        if (null!=getIntent().getExtras().getString("rightBtnText") && !"".equals(getIntent().getExtras().getString("rightBtnText"))){
            rightBtnText.setVisibility(View.VISIBLE);
            rightBtnText.setText(getIntent().getExtras().getString("rightBtnText"));
        }
        rightBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    Bundle extras = new Bundle();
                    extras.putString("title","我的订单");
                    extras.putString("url", "carsaleOrderList");
                    Router.build("flutterActivity").with(extras).go(CarsaleVehicleListActivity.this);
                }else {
                    showLoginDialog();
                }
            }
        });

        // Registration binds this activity to the engine's Dart executor under the channel name
        // MethodChannelPlugin.
        methodChannelPlugin = MethodChannelPlugin.registerWith(
                FlutterBoost.instance().engineProvider().getDartExecutor(), this, "MethodChannelPlugin");
        FlutterFragment flutterFragment = new FlutterFragment();
        Bundle extras = new Bundle();
        initDialog();
        extras.putString("url", getIntent().getExtras().getString("url"));
        if (null!=getIntent().getExtras().getSerializable("map")){
            extras.putSerializable("map", getIntent().getExtras().getSerializable("map"));
        }
        FragmentUtil.setFragment(this, flutterFragment, R.id.container, extras);
    }

    public boolean checkLogin() {
        // Reads the islogin preference with a default of 0, so a missing value counts as logged
        // out.
        return (Integer) SharePreferencesUtil.get(getApplicationContext(), "islogin",0) != 0;
    }

    public void showLoginDialog() {
        checkLoginDialog.show(getSupportFragmentManager(), "layer");
    }

    private void initDialog() {
        String title = getResources().getString(R.string.check_login_title);
        String sure = getResources().getString(R.string.check_login_ok);
        String cancel = getResources().getString(R.string.check_login_cancle);
        checkLoginDialog = new ConfirmDialog();
        checkLoginDialog.setEvent(this);
        checkLoginDialog.setTitle(title);
        checkLoginDialog.setConfirm(sure);
        checkLoginDialog.setCancel(cancel);
    }


    @Override
    public void executeCancel() {
        // Both dialog handlers act only while the dialog is visible, so a repeated or late
        // callback after dismissal does nothing.
        if (checkLoginDialog.isVisible()) {
            checkLoginDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {
        if (checkLoginDialog.isVisible()) {
            LandingJumpActionUtils.jumpToLoginAction(this);
            checkLoginDialog.dismiss();
        }
    }

    @Override
    public void executeMiddle() {

    }
}
