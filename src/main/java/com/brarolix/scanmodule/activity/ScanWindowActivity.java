/*
 * Transparent window opened after a scan, configured by the intent extras that ScanQRcodeActivity
 * sets. init reads the extras and makes tapping the root layout close the window. switchFragment
 * then acts on the TYPE extra: type 1 shows ChargeWindow with the scanned id and URL, type 2 shows
 * a cover and asks V4RentalPresenter for rental info, and other values show nothing. Callers use
 * showDialog to display a message, and the dialog's confirm callback dismisses it.
 */
package com.brarolix.scanmodule.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.component.NoticeDialog;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.scanmodule.R;
import com.brarolix.scanmodule.fragment.ChargeWindow;
import com.brarolix.scanmodule.presenter.V4RentalPresenter;

import rx.functions.Action1;

/**
 * 功能：扫码打开的窗口
 */
public class ScanWindowActivity extends FragmentActivity implements JConfirmEvent {

    /**
     * Intent extra keys. ScanQRcodeActivity sets ID, TYPE and QR_URL.
     */
    public final static String ID="id";
    public final static String VNO="vno";
    public final static String TYPE="type";
    public final static String QR_URL="QR_URL";
    public final static String HLTH_CONTENT="hlthContent";

    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    private ChargeWindow chargeWindow;
    private int bizType;
    private String bizId;
    private String vno;
    private String hlhtContent;
    private NoticeDialog dialog;
    private String qrUrl;

    private ViewBinding binding;

    private View cover;

    private FrameLayout room;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_layer);

        init();

        switchFragment(bizType);
    }

    protected void init(){

        bizId=getIntent().getStringExtra(ID);
        // A missing TYPE extra gives 0, which switchFragment ignores, so only the empty layout is
        // shown.
        bizType=getIntent().getIntExtra(TYPE,0);
        vno=getIntent().getStringExtra(VNO);
        qrUrl=getIntent().getStringExtra(QR_URL);
        if(getIntent().hasExtra(HLTH_CONTENT))
            hlhtContent=getIntent().getStringExtra(HLTH_CONTENT);

        L.getInstance(AppContext.isDebug).d(" scan -- " + bizId + "  " + bizType);

        chargeWindow =new ChargeWindow();
        room = (FrameLayout)findViewById(R.id.room);

        binding =new ViewBinding();
        // A tap on the root layout outside any child that handles it closes the window.
        binding.clicks(room, new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });

    }

    /**
     * 切换fragment
     * @param bizType
     */
    public void switchFragment(int bizType){
        switch (bizType){
            // The charge fragment receives the id and URL before replaceFragment adds it. bizId
            // may be null when the caller sent no ID.
            case 1://充电
                currentFragment = chargeWindow;
                chargeWindow.setId(bizId);
                chargeWindow.setQrUrl(qrUrl);
                replaceFragment();
                break;
            case 2://租赁
                // The presenter is given this activity. The cover stays up until removeCover is
                // called from outside this method.
                V4RentalPresenter v4RentalPresenter=new V4RentalPresenter(this);
                addCover();
                v4RentalPresenter.requestRentalInfo(qrUrl);
                break;
            default:
                break;
        }
    }

    /**
     * 更换fragment
     */
    private void replaceFragment(){
        fragmentManager = getSupportFragmentManager();
        // hideAllFragment runs before the replace is committed, so stacked entries are popped
        // first.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragment();
        // transaction.replace is evaluated as an argument, so the replace happens even though
        // VdsAgent receives its result.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, currentFragment,
                transaction.replace(R.id.container,currentFragment));
        // commitAllowingStateLoss does not throw if the activity has already saved its state.
        transaction.commitAllowingStateLoss();
    }

    private void hideAllFragment(){
        if(fragmentManager != null) {
            // The entry count is read once at the start, and one pop is queued for each entry.
            for(int i = 0,size =fragmentManager.getBackStackEntryCount();i<size;i++)
                fragmentManager.popBackStack();
        }
    }

    public  void addCover(){
        // An earlier cover is removed first, so a second call replaces it instead of adding
        // another.
        if(cover!=null && room!=null) {
            room.removeView(cover);
        }

        if(room != null) {
            cover = getLayoutInflater().inflate(R.layout.comp_coverlayer, null);
            // The empty click action on the cover keeps taps during loading from doing anything.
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
    public void finish() {
        super.finish();

        // Called after super.finish so the closing transition has no animation.
        overridePendingTransition(0,0);
    }

    @Override
    public void executeConfirm() {
        // dialog is only set by showDialog, and this callback comes from that dialog.
        dialog.dismiss();
    }

    @Override
    public void executeCancel() {
    }

    @Override
    public void executeMiddle() {

    }

    /**
     * Each call builds a new dialog with the given message as its title. It can only be closed
     * with the confirm button, which dismisses it.
     */
    public void showDialog(String message){
        String confirm= getResources().getString(R.string.scan_ok);
        dialog=new NoticeDialog();
        dialog.setTitle(message);
        dialog.setConfirm(confirm);//设置确定
        dialog.setEvent(this);
        dialog.show(getSupportFragmentManager(), "layer");
        dialog.setCancelable(false);
    }

}
