/*
 * Face-recognition start step of automatic authentication. A tap on bt_authentication creates a
 * new request id, stores it on the host activity and logs it, then starts facial recognition
 * through the base handler. Confirming a dialog returns the flow to its first page.
 */
package com.rental.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.R;
import com.rental.personal.activity.AutoIdentifyBaseActivity;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 开始人脸识别
 */
public class StandardAutoStartFaceFragment extends AutoAuthenticationHandler implements View.OnClickListener {
    private FrameLayout btAuthentication;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mView =  inflater.inflate(R.layout.activity_face_authication_layout, null);
        btAuthentication = (FrameLayout)mView.findViewById(R.id.bt_authentication);
        return mView;
    }

    @Override
    protected void initView() {
        // The cast requires the host to be an AutoIdentifyBaseActivity.
        activity = ((AutoIdentifyBaseActivity) getActivity());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initEvent() {
        btAuthentication.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Compared by reference, so only the bt_authentication frame starts recognition.
        if(v==btAuthentication){
            DataGrabHandler.getInstance().clickStartFaceAuthentication(this,
                    activity.clickScanFaceRequestId = UUID.randomUUID().toString());
            startFaceAuthenticationAction();
        }

    }

    private void startFaceAuthenticationAction(){
        startFacialRecognition();
    }

    @Override
    public void executeConfirm() {
        // Confirm sends the flow back to its first page.
        firstPage();
    }

    @Override
    public void executeCancel() {

    }
}
