/*
 * Switches the app between the test, RC and release network environments and keeps a stored
 * network-log flag. The chosen environment is saved in shared preferences under
 * "net_environment_flag". Each switch clears cached database data, logs the user out by blanking
 * stored credentials and posting a UserOutEvent on RxBus, then leaves the screen. Entry and exit
 * use BaseRevealActivity's reveal animation, centred BOTTOM_MARGIN pixels above the middle of the
 * view. A WaveView moves the title image through its bottom margin as the wave reports its height.
 */
package com.rental.aboutus.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.event.UserOutEvent;
import com.rental.theme.setting.LogContext;
import com.rental.theme.utils.VersonUtil;
import com.rental.aboutus.R;
import com.rental.aboutus.util.BtnUtil;
import com.rental.persistencelib.DBManager;
import com.yhy.materialdesignenter.activity.BaseRevealActivity;
import com.yhy.materialdesignenter.coustomview.WaveView;
import com.yhy.materialdesignenter.util.RevealFactory;
import com.yhy.materialdesignenter.util.ViewPrepared;

/**
 * 切换测试版本
 */
public class VersionControlActivity extends BaseRevealActivity {

    /**
     * Used both as the title image's width and height and as the distance of the reveal centre
     * above the middle of the view.
     */
    private static final int BOTTOM_MARGIN = 200;
    private WaveView waveView;
    private ImageView versionTitle;
    private LinearLayout versionTest,versionOnline,versionRC;
    private FrameLayout leftButton;
    /**
     * Divisor that turns the measured size into the reveal centre.
     */
    private static final int HALF=2;
    private TextView versionCode,versionNow;
    /**
     * Extra pixels added to the wave's y value when it is used as the image's bottom margin.
     */
    private static final int WAVE_HEIGHT=2;
    private RevealFactory factory;
    /**
     * Set in the pre-draw callback of enterActivity so onBackPressed can exit from the same
     * centre. Both stay 0 until that callback runs.
     */
    private int width,height;
    private Switch switchNetLog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    private void initView() {
        versionTitle=(ImageView)findViewById(R.id.image);
        waveView=(WaveView)findViewById(R.id.waveView);
        versionTest=(LinearLayout)findViewById(R.id.testVersion);
        versionCode=(TextView)findViewById(R.id.versionCode);
        versionOnline=(LinearLayout)findViewById(R.id.onlineVersion);
        versionRC=(LinearLayout)findViewById(R.id.rcVersion);
        leftButton=(FrameLayout)findViewById(R.id.leftButton);
        versionNow=(TextView)findViewById(R.id.versionNow);
        switchNetLog = (Switch) findViewById(R.id.switch_net_log);
        //网络输出日志开关：默认关闭
        switchNetLog.setVisibility(View.GONE);
        // The switch is hidden, yet its checked state still mirrors the stored "net_log_switch"
        // value.
        VdsAgent.onSetViewVisibility((View) switchNetLog, View.GONE);
        boolean netLogSwitch = (boolean) SharePreferencesUtil.get(this,"net_log_switch",false);
        switchNetLog.setChecked(netLogSwitch);
    }

    private void initEvent() {
        versionTest.setOnClickListener(this);
        versionOnline.setOnClickListener(this);
        versionRC.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        // Appends the version code in parentheses after the label, e.g. "<label> ( 42 )".
        versionCode.setText(getResources().getString(R.string.version_code)+" ( "+VersonUtil.getVersionCode(this)+" )");
        // A missing flag reads as the release code, so with nothing stored the online label is
        // shown. A stored value that matches none of the three codes leaves versionNow unchanged.
        int type = (int)SharePreferencesUtil.get(this,"net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
        if(EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() ==  type){
            versionNow.setText(getResources().getString(R.string.version_now_test));
        }else if(EnvironmentTypeStatus.RC_ENVIRONMENT.getCode() == type){
            versionNow.setText(getResources().getString(R.string.version_now_rc));
        }else if(EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode() == type){
            versionNow.setText(getResources().getString(R.string.version_now_online));
        }

        // One lp instance is shared by every wave callback. It is updated and reapplied each time,
        // which keeps the image 200x200 and centred at the bottom.
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(BOTTOM_MARGIN, BOTTOM_MARGIN);
        lp.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        waveView.setOnWaveAnimationListener(new WaveView.OnWaveAnimationListener() {
            @Override
            public void OnWaveAnimation(float y) {
                // Example: a wave at y = 150 gives a bottom margin of 152 pixels.
                lp.setMargins(0, 0, 0,  ((int) y)+WAVE_HEIGHT);
                versionTitle.setLayoutParams(lp);
            }
        });
        switchNetLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                //保存打印网络请求日志开关
                SharePreferencesUtil.put(VersionControlActivity.this,"net_log_switch",isChecked);
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_version_control;
    }

    @Override
    protected void enterActivity() {
        // The factory is created once and its duration is reused on later entries.
        if(factory==null){
            factory =new RevealFactory();
        }
        // The view size is known only once it is about to draw, so the reveal starts in the
        // pre-draw callback. Example: a 1080x1920 view gives a centre of (540, 760).
        new ViewPrepared().asyncPrepare(slideGroupView, new ViewPrepared.OnPreDrawFinishListener() {
            @Override
            public void onPreDrawFinish(int width, int height) {
                slideGroupView.show(width / HALF, height / HALF - BOTTOM_MARGIN, factory.duration, null);
                VersionControlActivity.this.width=width;
                VersionControlActivity.this.height=height;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the size saved in enterActivity. If that callback never ran, width and height are 0
        // and the exit centre is (0, -200).
        exitActivity(width/2,height/2-BOTTOM_MARGIN);
    }
    @Override
    @Instrumented
    public void onClick(View view){
        VdsAgent.onClick(this, view);
        // The base class handles the click first, then the environment branches below run.
        super.onClick(view);
        if(view == versionTest){
            // A fast repeat click is dropped here, before the cache is cleared.
            if(BtnUtil.isFastClick())return;
            // The cache is cleared before the new flag is saved, so the cached data from the
            // previous environment is dropped.
            clearCachedData();
            versionTitle.setImageDrawable(getResources().getDrawable(R.mipmap.icon_about));
            SharePreferencesUtil.put(this,"net_environment_flag", EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode());
            new JMessageNotice(this, getResources().getString(R.string.version_change_success)).show();
            // The user is logged out before the screen closes, so the stored session does not
            // carry over to the new environment.
            outLogin();
            onBackPressed();
        }else if(view == versionRC){
            // Same sequence as the test branch, except that the RC code is stored.
            if(BtnUtil.isFastClick())return;
            clearCachedData();
            SharePreferencesUtil.put(this,"net_environment_flag", EnvironmentTypeStatus.RC_ENVIRONMENT.getCode());
            versionTitle.setImageDrawable(getResources().getDrawable(R.mipmap.icon_about));
            new JMessageNotice(this, getResources().getString(R.string.version_change_success)).show();
            outLogin();
            onBackPressed();
        }else if(view == versionOnline){
            // Same sequence as the test branch, except that the release code is stored.
            if(BtnUtil.isFastClick())return;
            clearCachedData();
            SharePreferencesUtil.put(this,"net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode());
            versionTitle.setImageDrawable(getResources().getDrawable(R.mipmap.icon_about));
            new JMessageNotice(this, getResources().getString(R.string.version_change_success)).show();
            outLogin();
            onBackPressed();
        }else if(view == leftButton){
            if(BtnUtil.isFastClick())return;
            onBackPressed();
        }
    }

    /**
     * Clears the cached city, rental shop, advertise and operate guide data when the environment
     * changes. Failures are printed and ignored.
     */
    private void clearCachedData(){
        // The tables are cleared in order. An exception skips every clear after the one that
        // failed.
        try {
            DBManager.getInstance(this).clearAllCity();
            DBManager.getInstance(this).clearAllRentalShop();
            DBManager.getInstance(this).clearAdvertise();
            DBManager.getInstance(this).clearOperateGuide();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void outLogin(){
        // Login state is reset in application-wide preferences: the login flag becomes 0, and the
        // token, phone number, auth token and user id become empty strings.
        SharePreferencesUtil.put(getApplicationContext(), "islogin", 0);
        SharePreferencesUtil.put(getApplicationContext(), "token", "");
        SharePreferencesUtil.put(getApplicationContext(),"phoneNo","");
        SharePreferencesUtil.put(getApplicationContext(),"authToken","");
        SharePreferencesUtil.put(getApplicationContext(),"userId","");
        // The phone number held in LogContext is cleared as well, because it lives in memory, not
        // in preferences.
        LogContext.phoneNo = "";
        UserOutEvent event = new UserOutEvent();
        event.out = true;
        // RxBus subscribers receive the event with out set to true.
        RxBus.getInstance().send(event);
    }
}
