/*
 * Scan screen for returning a vehicle, which hands the decoded text and the evedId intent extra to
 * ScanToRebackVehiclePresenter. The presenter reports back through IRebackVehicleView: it shows or
 * removes a loading cover, shows messages, resumes scanning, or closes the page. closePage posts
 * to a main-looper handler. The handler sets AppContext.scanCodesucceed, returns the presenter's
 * uuid as RESULT_OK, and finishes the activity.
 */
package com.rental.scan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.google.zxing.Result;
import com.soltevio.framework.view.ViewBinding;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.LifecycleData;
import com.rental.theme.component.NoticeDialog;
import com.rental.theme.error.ServerCode;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.setting.AppContext;
import com.brarolix.scan.R;
import com.rental.scan.presenter.ScanToRebackVehiclePresenter;
import com.rental.scan.view.IRebackVehicleView;

import rx.functions.Action1;

@Route("RebackVehicleQr")
public class RebackVehicleQrActivity extends QrBaseActivity implements JConfirmEvent,IRebackVehicleView {

    private View cover;

    private ScanToRebackVehiclePresenter presenter;

    private Context context;

    private View back;

    private ImageView light;

    private View lightBtn;

    private TextView lightStat;

    private NoticeDialog warnDialog;

    private ViewBinding binding;

    private FrameLayout room;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        back= findViewById(R.id.leftButton);
        light= (ImageView)findViewById(R.id.light);
        lightBtn= findViewById(R.id.lightBtn);
        lightStat= (TextView)findViewById(R.id.lightStat);

        binding =new ViewBinding();

        /**
         * 返回按钮绑定
         */
        binding.clicks(back, new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

        warnDialog=new NoticeDialog();
        String confirm= context.getResources().getString(R.string.dialog_warn_yes);
        String title= context.getResources().getString(R.string.qr_error);
        warnDialog.setConfirm(confirm);//设置确定
        warnDialog.setTitle(title);
        warnDialog.setEvent(this);

        String eveId=getIntent().getStringExtra("evedId");
        // The presenter gets the camera manager and the vehicle id read from the intent. A missing
        // extra passes null. Its qrLight action drives the light button, and it reports the icon
        // back through turnLight.
        presenter=new ScanToRebackVehiclePresenter(this,cameraManager,eveId,this);
        binding.clicks(lightBtn, presenter.qrLight);

        // room is looked up here so addCover and removeCover can attach the loading cover to it.
        room=(FrameLayout)findViewById(R.id.room);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.vehicle_back);

        scanPreview = (SurfaceView) findViewById(R.id.capture_preview);
        scanContainer = (LinearLayout) findViewById(R.id.capture_container);
        scanCropView = (FrameLayout) findViewById(R.id.capture_crop_view);
        scanLine = findViewById(R.id.capture_scan_line);
    }

    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {
        beepManager.playBeepSoundAndVibrate();
        // onPause is called directly so decoding pauses while the presenter handles the URL. The
        // presenter restarts it through resumeScan.
        onPause();

        String url= rawResult.getText();

        // Only a null text shows the warning. An empty string still goes to the presenter.
        if(url!=null)
            presenter.dealWithURL(url);
        else
            warnDialog.show(getSupportFragmentManager(), "layer");

    }

    /**
     * The handler is bound to the main looper, so closePage can be called from any thread while
     * the result and finish run on the UI thread. Every message triggers the same close, whatever
     * its what value.
     */
    private Handler handler=new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AppContext.scanCodesucceed=true;
            Intent intent=new Intent();
            // The uuid is read from the presenter when the message is handled, not when closePage
            // is called.
            intent.putExtra("uuid",presenter.getUuid());
            RebackVehicleQrActivity.this.setResult(Activity.RESULT_OK,intent);
            RebackVehicleQrActivity.this.finish();
        }
    };

    @Override
    public void turnLight(int type) {
        light.setImageResource(type);
        // type is the drawable resource to show. While the off icon is shown, the label shows the
        // scan_light_on text, and for any other icon it shows scan_light_off.
        if(type==R.mipmap.icon_light_off)
            lightStat.setText(context.getResources().getString(R.string.scan_light_on));
        else
            lightStat.setText(context.getResources().getString(R.string.scan_light_off));
    }

    /**
     * This is empty, so confirming the warning dialog does not resume scanning.
     */
    @Override
    public void executeConfirm() {

    }

    @Override
    public void executeCancel() {

    }

    @Override
    public void executeMiddle() {

    }

    @Override
    public void resumeScan() {
        // The presenter calls this to restart decoding after the direct onPause in handleDecode.
        onResume();
    }

    public  void addCover(){
        // An earlier cover is removed first, so loading covers do not stack.
        if(cover!=null && room!=null) {
            room.removeView(cover);
        }

        if(room != null) {
            cover = getLayoutInflater().inflate(R.layout.comp_coverlayer, null);
            binding.clicks(cover, new Action1<Object>() {
                @Override
                public void call(Object o) {
                }
            });
            room.addView(cover);
        }

    }

    public void removeCover(){
        if(cover!=null && room!=null)
            room.removeView(cover);
    }

    @Override
    public void showMessage(String message) {
        JMessageNotice msgNotice=new JMessageNotice(context,message);
        msgNotice.show();
    }

    @Override
    public void showNetError() {
        // Shows ServerCode.CODE_ERROR's message instead of text from the server.
        JMessageNotice msgNotice=new JMessageNotice(context, ServerCode.CODE_ERROR.getMessage());
        msgNotice.show();
    }

    @Override
    public void closePage() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public void showLoading() {
        addCover();
    }

    @Override
    public void closeLoading() {
        removeCover();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Decrements the shared LifecycleData.paused counter once per destroyed screen.
        LifecycleData.paused--;
    }
}
