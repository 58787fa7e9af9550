/*
 * Shows a lightweight overlay over the scan screen for the result type passed in by
 * ScanQRcodeActivity. init reads the intent extras and binds a tap on the room background to
 * finish(). switchFragment then chooses the content: type 1 puts a ChargeWindow fragment in the
 * container with the ID and URL. Type 2 shows a loading cover while V4RentalPresenter requests
 * rental info for the URL. Any other type leaves the overlay empty. Messages are shown in a
 * NoticeDialog whose confirm button comes back to executeConfirm.
 */
package com.rental.scan.activity;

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
import com.brarolix.scan.R;
import com.rental.scan.fragment.ChargeWindow;
import com.rental.scan.presenter.V4RentalPresenter;
import com.rental.theme.component.NoticeDialog;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.setting.AppContext;

import rx.functions.Action1;

/* 扫码后的浮层 */
public class ScanWindowActivity extends FragmentActivity implements JConfirmEvent {

    /**
     * Intent extra keys. ScanQRcodeActivity sets QR_URL, TYPE and ID, and init also reads VNO and
     * HLTH_CONTENT.
     */
    public final static String QR_URL = "QR_URL";
    public final static String TYPE = "type";
    public final static String ID = "id";
    public final static String VNO = "vno";
    public final static String HLTH_CONTENT = "hlthContent";

    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private String bizId;//业务Id
    private  int bizType;//业务类型 1 充电桩  2 租车
    private ChargeWindow chargeWindow; //充电桩fragment
    private String qrUrl;
    private String hlhtContent;
    private NoticeDialog dialog;
    private View cover;
    private ViewBinding binding;
    private FrameLayout room;
    private String vno;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_layer);
        init();
        // Must follow init, which fills bizType, bizId and qrUrl and creates chargeWindow.
        switchFragment(bizType);
    }

    protected void init() {
        bizId = getIntent().getStringExtra(ID);
        // A missing TYPE extra gives 0, which matches no case in switchFragment.
        bizType = getIntent().getIntExtra(TYPE, 0);
        vno = getIntent().getStringExtra(VNO);
        qrUrl = getIntent().getStringExtra(QR_URL);
        if (getIntent().hasExtra(HLTH_CONTENT)) {
            hlhtContent = getIntent().getStringExtra(HLTH_CONTENT);
        }
        L.getInstance(AppContext.isDebug).d(" scan -- " + bizId + "  " + bizType);
        // A new ChargeWindow is created on each onCreate. Only type 1 attaches it.
        chargeWindow = new ChargeWindow();
        room = (FrameLayout) findViewById(R.id.room);
        binding = new ViewBinding();
        binding.clicks(room, new Action1<Object>() {
            public void call(Object o) {
                finish();
            }
        });
    }

    public void switchFragment(int type) {
        switch (type) {
            case 1:
                currentFragment = chargeWindow;
                chargeWindow.setId(bizId);
                chargeWindow.setQrUrl(qrUrl);
                replaceFragment();
                break;
            case 2:
                // The presenter is handed this activity, presumably so it can report back through
                // removeCover or showDialog.
                V4RentalPresenter presenter = new V4RentalPresenter(ScanWindowActivity.this);
                // The cover is put up before the request starts, so the background tap to close is
                // blocked while loading.
                addCover();
                presenter.requestRentalInfo(qrUrl);
                break;
        }
    }

    private void replaceFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Back-stack entries are popped before the replace so that only currentFragment remains in
        // the container.
        hideAllFragment();
        // The replace runs as the last argument expression. VdsAgent receives its result together
        // with the container and fragment.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, currentFragment,
                transaction.replace(R.id.container, currentFragment));
        // Allowing state loss keeps the commit from throwing if the activity state has already
        // been saved.
        transaction.commitAllowingStateLoss();
    }

    private void hideAllFragment() {
        if (fragmentManager != null) {
            int i = fragmentManager.getBackStackEntryCount();
            // The count is read once, and each popBackStack call queues one pop.
            for (int j = 0; j < i; j++) {
                fragmentManager.popBackStack();
            }
        }
    }

    public void addCover() {
        // Unlike the scan screen's cover, this one lives inside room, so the room's close-on-tap
        // binding is covered by it.
        if (cover != null && room != null) {
            room.removeView(cover);
        }
        if (room != null) {
            cover = getLayoutInflater().inflate(R.layout.comp_coverlayer, null);
            binding.clicks(cover, new Action1<Object>() {
                public void call(Object o) {


                }
            });
            room.addView(cover);
        }
    }

    public void removeCover() {
        if (cover != null && room != null) {
            room.removeView(cover);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that the overlay closes without an exit animation.
        overridePendingTransition(0, 0);          //去掉切换动画
    }

    public void showDialog(String message) {
        String confirm = getResources().getString(R.string.scan_ok);
        // A new dialog is made on each call, so executeConfirm dismisses only the most recent one.
        dialog = new NoticeDialog();
        dialog.setTitle(message);
        dialog.setConfirm(confirm);
        dialog.setEvent(this);
        dialog.show(getSupportFragmentManager(), "layer");
        dialog.setCancelable(false);
    }

    @Override
    public void executeConfirm() {
        dialog.dismiss();
    }

    @Override
    public void executeCancel() {

    }

    @Override
    public void executeMiddle() {

    }
}
