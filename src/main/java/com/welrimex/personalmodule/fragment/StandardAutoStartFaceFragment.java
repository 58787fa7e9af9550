/*
 * Face-capture step of automatic verification: its one button creates a scan-face request id on
 * the hosting activity, reports the click with it, and starts facial recognition through the
 * parent handler. Confirming the parent's dialog returns to the first page, and cancelling does
 * nothing.
 */
package com.welrimex.personalmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.activity.AutoIdentifyBaseActivity;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

@ResourceCode(code = "1002003000")
public class StandardAutoStartFaceFragment extends AutoAuthenticationHandler implements View.OnClickListener{

    private FrameLayout btAuthentication;
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.mView = inflater.inflate(R.layout.activity_face_authication_layout, null);
        btAuthentication = mView.findViewById(R.id.bt_authentication);
        return mView;
    }

    @Override
    protected void initView() {
        super.activity = (AutoIdentifyBaseActivity) getActivity();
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
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if(view == btAuthentication) {
            // A new id is made per click and stored on the activity, where the recognition flow
            // and the report can share it.
            activity.clickScanFaceRequestId = UUID.randomUUID().toString();
            DataGrabHandler.getInstance().clickStartFaceAuthentication(this, activity.clickScanFaceRequestId);
            startFaceAuthenticationAction();
        }
    }

    private void startFaceAuthenticationAction() {
        startFacialRecognition();
    }

    @Override
    public void executeCancel() {
    }

    @Override
    public void executeConfirm() {
        firstPage();
    }
}
