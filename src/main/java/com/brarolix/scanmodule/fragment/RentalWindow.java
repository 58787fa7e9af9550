/*
 * Shows the rental card for a scanned vehicle as a panel that slides up from the bottom of the
 * host ScanWindowActivity. onActivityCreated builds a RentalView and a RentalPresenter, adds the
 * activity's cover and asks the presenter to load the vehicle stored by setId. RentalView reports
 * back through this fragment's listener methods: openWindow slides the card in, and scanFailed
 * shows a notice dialog. The user's choices go to the other listener methods, which either start a
 * framework action through JSession or finish the activity. The cover is added before each request
 * and removed by whichever callback ends it.
 */
package com.brarolix.scanmodule.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.session.JSession;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.LifecycleData;
import com.prilanex.theme.component.NoticeDialog;
import com.prilanex.theme.error.ServerCode;
import com.prilanex.theme.event.JConfirmEvent;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.scanmodule.R;
import com.brarolix.scanmodule.activity.ScanWindowActivity;
import com.brarolix.scanmodule.event.CloseScanWindow;
import com.brarolix.scanmodule.holder.RentalView;
import com.brarolix.scanmodule.presenter.RentalPresenter;
import com.brarolix.scanmodule.view.IRentalView;
import com.brarolix.scanmodule.view.OnScanVehicleWindowOpened;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observer;

public class RentalWindow extends Fragment implements OnScanVehicleWindowOpened,JConfirmEvent,IRentalView{
    private View window;
    /**
     * True from the start of openWindow until closeWindow; a tap on the backdrop closes the card
     * only while it is set.
     */
    private boolean show;

    private RentalPresenter presenter;
    private RentalView rentalView;
    /**
     * Set through setId before onActivityCreated runs; if it is null, askRental's toUpperCase
     * throws a NullPointerException.
     */
    private String vehicleId;
    private View view;
    private NoticeDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // view is the full-screen backdrop that slides, and window is the card inside it.
        view = inflater.inflate(R.layout.rental_card, null);
        window= view.findViewById(R.id.contant);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(show){
                    closeWindow();
                }
            }
        });
        // A click listener makes the card clickable, so taps on it are consumed here and do not
        // reach the backdrop listener, which would close the window.
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // RentalView must exist first because the presenter is given it; both receive this
        // fragment as their listener.
        rentalView=new RentalView(getContext(),getFragmentManager(),view,RentalWindow.this);
        presenter=new RentalPresenter(getContext(),rentalView,RentalWindow.this);
        presenter.setFragmentManager(getFragmentManager());
        ((ScanWindowActivity) getActivity()).addCover();
        // The cover added just before this call stays up until openWindow or scanFailed removes
        // it.
        presenter.scanVehicleData(vehicleId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setId(String id){
        vehicleId=id;
    }

    @Override
    public void scanFailed(){
        ((ScanWindowActivity) getActivity()).removeCover();
        // The dialog cannot be cancelled, so the user has to press confirm; this fragment is
        // passed as its event handler.
        String qr_error = getResources().getString(R.string.qr_error);
        String scan_ok=getResources().getString(R.string.scan_ok);
        dialog =  new NoticeDialog();
        dialog.setTitle(qr_error);
        dialog.setConfirm(scan_ok);
        dialog.setEvent(this);
        dialog.show(getActivity().getSupportFragmentManager(),"layer");
        dialog.setCancelable(false);
    }

    @Override
    public void closeWindow() {
        try {
            show = false;
            // The card slides from 0 to the full screen height over 500 ms. The runnable is
            // delayed by the same 500 ms, so the activity finishes only once the card is
            // off-screen. The null check skips that step if the fragment has already been
            // detached.
            int h = ScreenUtils.getScreenHeight(getContext());
            ObjectAnimator.ofFloat(view, "translationY", 0.0F, (float) h).setDuration(500L).start();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                   if (getActivity() != null) {
                       executeConfirm();
                   }
                }
            }, 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void openWindow() {
        try {
            // This is set before the animation, so a tap on the backdrop during the slide-in
            // already closes the card.
            show = true;
            ((ScanWindowActivity) getActivity()).removeCover();
            int h = ScreenUtils.getScreenHeight(getContext());
            ObjectAnimator.ofFloat(view, "translationY", (float) h, 0.0F).setDuration(500L).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void askRental() {
        // The cover is added only when a request is actually sent; askRentalFailed or a navigation
        // callback removes it. An id such as "ab12" is sent as "AB12".
        if(validateLogined()){
            ((ScanWindowActivity) getActivity()).addCover();
            presenter.askRental(vehicleId.toUpperCase());
        }else{
            try {
                JSession.getInstance(true).startAction(getActivity(),"loginAction");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void toMyorder() {
        toMyOrder();
    }
    private boolean validateLogined() {
        // A missing "islogin" key reads as 0, which counts as logged out; only the value 1 counts
        // as logged in.
        int islogin = (Integer) SharePreferencesUtil.get(getContext(), "islogin", Integer.valueOf(0));
        return 1 == islogin;
    }
    @Override
    public void toHelpCenter() {
        try{
            JSession.getInstance(true).startAction(getActivity(), "helpCenter");
        }catch(ClassNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void executeCancel() {
        ((ScanWindowActivity) getActivity()).removeCover();

    }

    /**
     * Shared by the delayed step in closeWindow and the notice dialog: both simply finish the host
     * activity.
     */
    @Override
    public void executeConfirm() {
        getActivity().finish();

    }

    /**
     * The cover is removed, CloseScanWindow (close = true) is posted on RxBus, and the static
     * AppContext.fromScantoOpenCard is set to 1 before the activity finishes.
     */
    @Override
    public void toMyOrder() {
        ((ScanWindowActivity) getActivity()).removeCover();
        CloseScanWindow event = new CloseScanWindow();
        event.close = true;
        RxBus.getInstance().send(event);
        AppContext.fromScantoOpenCard = 1;
        getActivity().finish();
    }

    /**
     * Shows the unlock-success notice, then takes the same path as toMyOrder().
     */
    @Override
    public void toMyOrder(boolean unlock) {
        new JMessageNotice(getContext(),getContext().getString(R.string.unlock_success)).show();
        toMyOrder();
    }

    @Override
    public void askRentalFailed() {
        new JMessageNotice(getContext(), ServerCode.CODE_INNER_ERROR.getMessage()).show();
        ((ScanWindowActivity) getActivity()).removeCover();
     }

    @Override
    public void toPayDepositPage(String deposit){
        Bundle bundle = new Bundle();
        // The deposit amount travels under the key "deposi" to the "depositAction" target.
        bundle.putString("deposi", deposit);
        try {
            JSession.getInstance(true).startAction(getActivity(), "depositAction", bundle);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void toCheckUserPage(String auditFlag) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("AuditFlag", auditFlag);
            JSession.getInstance(true).startAction(getActivity(), "userCheckAction", bundle);
        }catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void hideCover() {
        ((ScanWindowActivity) getActivity()).removeCover();
    }

    @Override
    public void toCallPhone() {
        // Nothing happens unless CALL_PHONE is granted. "serviceTell" wins when it is non-empty;
        // otherwise "serviceTellFromLocation" is used; when both are empty, a fixed fallback
        // number is dialled. For example, serviceTell "" and a local value "123" dials "123".
        RxPermissions permission = new RxPermissions(getActivity());
        permission
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if(aBoolean){
                            String toTellNum = "";
                            String serverTell = SharePreferencesUtil.get(getContext(), "serviceTell", "").toString();
                            String serverTellFromLocal = SharePreferencesUtil.get(getContext(), "serviceTellFromLocation", "").toString();
                            if("".equals(serverTell)&&"".equals(serverTellFromLocal)){
                                toTellNum = "400-000-0000";
                            }else if(!"".equals(serverTell)){
                                toTellNum = serverTell;
                            }else if("".equals(serverTell)&&!"".equals(serverTellFromLocal)){
                                toTellNum = serverTellFromLocal;
                            }
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toTellNum));
                            getActivity().startActivity(intent);
                        }

                    }
                });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each destroy decrements the shared static counter LifecycleData.paused.
        LifecycleData.paused--;
    }
}
