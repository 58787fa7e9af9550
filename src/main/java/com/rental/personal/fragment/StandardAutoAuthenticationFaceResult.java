/*
 * Shows the outcome page of the face-scan step in the standard automatic identity check: a wait
 * icon while the result is pending, then an error text and a retry button whose label and action
 * depend on the kind of failure. ScanFaceSuccessEvent shows the wait icon on the main thread.
 * ScanFaceFailEvent, when mAuthenticationType is 0, stores the event and posts a failure code to
 * handler, which fills in the text from the stored event, rewires the button and hides the icon.
 * initView must run before either event arrives, since both touch the views it looks up.
 */
package com.rental.personal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rental.personal.R;
import com.rental.personal.activity.AutoIdentifyBaseActivity;
import com.rental.personal.view.event.ScanFaceFailEvent;
import com.rental.personal.view.event.ScanFaceSuccessEvent;
import com.brarolix.hkr.compiler.ResourceCode;

import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标准化自动认证
 * 上传照片结果
 */
@ResourceCode(code = "1002004000")
public class StandardAutoAuthenticationFaceResult extends AutoAuthenticationHandler {


    /**
     * Message codes that updateErrorMessage posts to handler; each one picks a label and a click
     * action for mBtnRetry.
     */
    private final int FACE_ERROR_COMMON = 0;//通用错误
    private final int FACE_ERROR_STANDARD_NOT_MATCH = 1;//不匹配
    private final int FACE_ERROR_TEMPORARY_NOT_MATCH = 2;
    private final int FACE_ERROR_TOO_MACH = 3;//超过次数

    protected TextView mErrorContent;
    private View mWaitIcon;
    private View mView;
    private Button mBtnRetry;

    /**
     * Latest failure, stored before the message is posted so that handleMessage can read its error
     * text.
     */
    private ScanFaceFailEvent mScanFaceFailEvent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field so initView can look up child views after inflation.
        mView = inflater.inflate(R.layout.layout_auto_identify_face_result, null);
        return mView;
    }


    @Override
    protected void initView() {
        activity= (AutoIdentifyBaseActivity) getActivity();
        mWaitIcon = mView.findViewById(R.id.icon_wait);
        mErrorContent = (TextView) mView.findViewById(R.id.tv_scan_face_error_content);
        mBtnRetry = (Button) mView.findViewById(R.id.btn_retry);
    }

    /**
     * Built with no Looper argument, so it runs on the thread that created this fragment;
     * updateErrorMessage has no thread mode and may be called on the poster's thread, so view
     * updates go through here.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Set for every code, including codes that have no branch below and so leave the
            // button as it was.
            mErrorContent.setText(mScanFaceFailEvent.getErrorMsg());
            if (msg.what == FACE_ERROR_COMMON) {
                mBtnRetry.setText("重新认证");
                mBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // A fresh id per retry is stored on the activity, so the behavior log and
                        // the new scan share the same request id.
                        activity.clickScanFaceRequestId = UUID.randomUUID().toString();
                        uploadNativeBehavior("1002004004", 8, activity.clickScanFaceRequestId, "");
                        startFacialRecognition();
                    }
                });
            } else if (msg.what == FACE_ERROR_STANDARD_NOT_MATCH) {
                mBtnRetry.setText("重新认证");
                mBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Calls firstPage instead of starting another scan, and logs the click
                        // with empty ids.
                        firstPage();
                        uploadNativeBehavior("1002004004", 8, "","");
                    }
                });
            } else if (msg.what == FACE_ERROR_TOO_MACH) {
                // After too many attempts the button switches to the manual check route.
                mBtnRetry.setText("人工认证");
                mBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        uploadNativeBehavior("1002004005", 8, "","");
                        goToArtificialIdentifyAction();
                    }
                });
            }
            // Hidden after every code, since a result has arrived.
            mWaitIcon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mWaitIcon, View.GONE);
        }
    };


    @Subscribe
    public void updateErrorMessage(ScanFaceFailEvent event) {
        // Other authentication types ignore the event, and mScanFaceFailEvent keeps its old value.
        if(mAuthenticationType==0){
            mScanFaceFailEvent = event;
            // Code 1 is checked first: an event with code 1 and description
            // ID_NUMBER_NAME_NOT_MATCH still goes to FACE_ERROR_TOO_MACH.
            if (1 == mScanFaceFailEvent.getCode()) {//超过次数
                handler.sendEmptyMessage(FACE_ERROR_TOO_MACH);
            } else if ("ID_NUMBER_NAME_NOT_MATCH".equals(event.getErrorDes())) {//不匹配
                handler.sendEmptyMessage(FACE_ERROR_STANDARD_NOT_MATCH);
            } else {
                handler.sendEmptyMessage(FACE_ERROR_COMMON);
            }
        }
    }

    /**
     * Runs on the main thread, so the view can be changed directly without going through handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanFaceSuccessEvent(ScanFaceSuccessEvent event) {
        mWaitIcon.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mWaitIcon, View.VISIBLE);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void executeConfirm() {
    }

    @Override
    public void executeCancel() {

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Default action until a failure message replaces this listener.
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                activity.clickScanFaceRequestId = UUID.randomUUID().toString();
                uploadNativeBehavior("1002004004", 8, activity.clickScanFaceRequestId, "");
                startFacialRecognition();
            }
        });
    }



}
