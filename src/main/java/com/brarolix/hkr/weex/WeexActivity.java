/*
 * Hosts a Weex page in a WeexFragment, setting up the shared title bar from intent extras and
 * passing the page name and serializable params to the fragment through its bundle. Page-specific
 * branches change the bar. For "order-report.js", the back button is swapped for a close button.
 * When photoSwitch and operationType are both 1, the left and close buttons and the hardware back
 * key all show a photo-upload notice. For "drive-report.js", the right button is disabled and back
 * asks for abandon confirmation. Both ConfirmDialogs report to this activity through
 * JConfirmEvent, and successful results for request 666 are rebroadcast on EventBus as a
 * RefreshCarPhotoEvent.
 */
package com.brarolix.hkr.weex;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.brarolix.hkr.R;
import com.brarolix.hkr.event.RefreshCarPhotoEvent;
import com.brarolix.hkr.weex.view.WeexViewImpl;
import com.rental.personal.tools.CommonUtils;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.TNoticeDialog;
import com.rental.theme.event.HandleReturnVehicleEvent;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.FragmentUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@Route(value = {"weexPage"})
public class WeexActivity extends JStructsBase implements JConfirmEvent {
    // Comes from the "params" serializable extra, is handed unchanged to the fragment and is
    // exposed through getValue; it is null when the extra is absent.
    private HashMap<String,Object> params;

    private String page;
    private ConfirmDialog abandonDialog;
    private WeexViewImpl weexView;
    private ConfirmDialog tellPhoneDialog;
    private String vehicleId;
    // Read only on "order-report.js" pages, where it defaults to 0 if the extra is missing; it
    // stays 0 elsewhere, so the photo branch of onKeyDown cannot fire on other pages.
    private int photoSwitch;
    // Boxed so that a missing "operationType" key stays null; every comparison checks for null
    // first, which avoids unboxing a null.
    private Integer operationType;

    public String getVehicleId() {
        return vehicleId;
    }
    private TNoticeDialog alertDialog;

    @Override
    protected void init() {

        View parent = findViewById(R.id.container);
        // The layout is inflated into the base container, which is also where the fragment is
        // placed at the end of init.
        View.inflate(WeexActivity.this, R.layout.activity_weex, (ViewGroup) parent);
        page  = getIntent().getStringExtra("page");
        String titleStr = getIntent().getStringExtra("title");
        String rightBtnTextStr = getIntent().getStringExtra("rightBtnText");
        // Unchecked cast: an extra that is not a HashMap would throw ClassCastException here.
        params = (HashMap<String,Object>)getIntent().getSerializableExtra("params");
        title.setText(titleStr);
        // The right button is shown only when a non-empty text is given, and by default its click
        // just closes the screen.
        if (!CommonUtils.isEmpty(rightBtnTextStr)) {
            rightBtnText.setText(rightBtnTextStr);
            rightBtnText.setVisibility(View.VISIBLE);
            rightBtnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        // The dialogs must exist before the branches below, because the click handlers set there
        // and onKeyDown show them.
        initDialog();
        if ("order-report.js".equals(page)){
            leftBtn.setVisibility(View.GONE);
            closeBtn.setVisibility(View.VISIBLE);
            photoSwitch = getIntent().getIntExtra("photoSwitch", 0);
            if(params != null){
                // The cast assumes an Integer value; a missing key leaves operationType null,
                // which skips the notice handlers.
                operationType = (Integer) params.get("operationType");
            }
            if (photoSwitch == 1){
                // INVISIBLE hides the button but keeps its space in the bar.
                rightBtnText.setVisibility(View.INVISIBLE);
                if (operationType != null && operationType == 1) {
                    leftBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showKnowAlertDialog();
                        }
                    });
                    binding.clicks(closeBtn, new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            showKnowAlertDialog();
                        }
                    });
                }
            }
        }
        // vehicleId is read only when the title equals this fixed string; otherwise getVehicleId
        // returns null.
        if ("详情配置表".equals(titleStr)) {
            vehicleId = getIntent().getStringExtra("vehicleId");
        }
        if("drive-report.js".equals(page)){
            rightBtnText.setTextColor(getResources().getColor(R.color.hkr_color_4));
            rightBtnText.setBackgroundResource(R.drawable.button_grey_3);
            rightBtnText.setTextSize(12);
            rightBtnText.setEnabled(false);
            // Copies the stored "orderId" preference, with an empty default, into the shared
            // AppContext.orderId before the fragment is attached.
            AppContext.orderId = SharePreferencesUtil.get(getApplicationContext(), "orderId","").toString();
            binding.clicks(leftBtn, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    abandonDialog.show(getSupportFragmentManager(), "layer");
                }
            });
        }

        // executeConfirm uses this to place the call when the hotline dialog is confirmed.
        weexView = new WeexViewImpl(WeexActivity.this);

        WeexFragment fragment = new WeexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        bundle.putSerializable("params", params);

        // Attaches the fragment to the same container the layout was inflated into.
        FragmentUtil.setFragment(this, fragment, R.id.container,bundle);
    }

    public HashMap<String, Object> getValue() {
        return params;
    }
    public Integer getOperationType() {
        return operationType;
    }
    public void updateTitle(String newTitle){
        title.setText(newTitle);
    }


    // Only posts a new HandleReturnVehicleEvent on the default EventBus; this activity does
    // nothing else with it.
    public void toReturnVehicle(){
        HandleReturnVehicleEvent e =  new HandleReturnVehicleEvent();
        EventBus.getDefault().post(e);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 666 is forwarded, as the SELECTED_PHOTOS list
        // inside a RefreshCarPhotoEvent; super still receives every result.
        if(resultCode == RESULT_OK && requestCode ==666) {
            ArrayList selectPhotos= (ArrayList) data.getSerializableExtra("SELECTED_PHOTOS");
            RefreshCarPhotoEvent refreshCarPhotoEvent=new RefreshCarPhotoEvent();
            refreshCarPhotoEvent.setCarPhotos(selectPhotos);
            EventBus.getDefault().post(refreshCarPhotoEvent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On "drive-report.js", back opens the abandon dialog instead of closing; returning true
        // consumes the key, and confirming then finishes through executeConfirm.
        if(keyCode == KeyEvent.KEYCODE_BACK && abandonDialog != null &&
                "drive-report.js".equals(page) ) {
            abandonDialog.show(getSupportFragmentManager(), "layer");
            return true;
        }
        // Uses the same condition as the notice handlers in init, so the hardware back key behaves
        // like the close button.
        if(keyCode == KeyEvent.KEYCODE_BACK && alertDialog != null &&
                "order-report.js".equals(page) && photoSwitch == 1
                && operationType != null && operationType == 1) {
            showKnowAlertDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Confirming this dialog leads to weexView.toCallPhone in executeConfirm.
    public void showTelDialog() {
        tellPhoneDialog.show(getSupportFragmentManager(),
                            "layer");
    }

    // Creates the dialogs once. Both ConfirmDialogs send their callbacks here, so executeConfirm
    // and executeCancel check which dialog is visible to know which one was answered.
    private void initDialog(){
        String title = getResources().getString(R.string.app_deep_test_drive_dialog_title);
        String confirm = getResources().getString(R.string.app_deep_test_drive_dialog_confirm);
        String cancel = getResources().getString(R.string.app_deep_test_drive_dialog_cancel);

        abandonDialog = new ConfirmDialog();
        abandonDialog.setEvent(this);
        abandonDialog.setTitle(title);
        abandonDialog.setConfirm(confirm);
        abandonDialog.setCancel(cancel);

        String tTitle = getResources().getString(R.string.hotline_title);
        String tConfirm = getResources().getString(R.string.hotline_ok);
        String tCancel = getResources().getString(R.string.hotline_cancle);

        tellPhoneDialog = new ConfirmDialog();
        tellPhoneDialog.setEvent(this);
        tellPhoneDialog.setTitle(tTitle);
        tellPhoneDialog.setConfirm(tConfirm);
        tellPhoneDialog.setCancel(tCancel);

        alertDialog = new TNoticeDialog();
    }

    /**自定义显示内容*/
    private void showKnowAlertDialog() {
        String title = "为了你的用车安全，请上传车况照片";
        String confirmText = "知道了";
        // The fluent setters set the title and button text again before every show.
        alertDialog.title(title).confirmText(confirmText)
                .show(getSupportFragmentManager(), "layer");
    }

    @Override
    public void executeCancel() {
        // Dismisses whichever confirm dialog is currently visible.
        if (abandonDialog.isVisible()) {
            abandonDialog.dismiss();
        }
        if(tellPhoneDialog.isVisible()){
            tellPhoneDialog.dismiss();
        }

    }

    @Override
    public void executeConfirm() {
        // A confirmed abandon closes the screen; a confirmed hotline dialog places the call and
        // then dismisses.
        if (abandonDialog.isVisible()) {
            abandonDialog.dismiss();
            finish();
        }
        if(tellPhoneDialog.isVisible()){
            weexView.toCallPhone();
            tellPhoneDialog.dismiss();
        }

    }

    @Override
    public void executeMiddle() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
