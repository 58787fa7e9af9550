/*
 * Shows why a face scan failed and turns the retry button into the matching next action. A
 * ScanFaceFailEvent reaches updateErrorMessage, which stores it and maps it to one of four codes
 * posted to handler. handleMessage then writes the event's error text, relabels and rewires the
 * retry button, and hides the wait icon. initEvent installs a default retry listener before any
 * event arrives. The abandon link opens the dialog built by initDialog, and confirming it routes
 * to "userInfoAction".
 */
package com.welrimex.personalmodule.fragment;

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

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.activity.AutoIdentifyBaseActivity;
import com.welrimex.personalmodule.view.event.ScanFaceFailEvent;
import com.prilanex.theme.component.ConfirmDialog;
import com.brarolix.hkr.compiler.ResourceCode;

import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

/**
 * 扫脸结果页
 */
@ResourceCode(code = "1002016000")
public class TempAutoAuthenticationFaceResult extends AutoAuthenticationHandler {

    private View mView;
    private View mWaitIcon;
    protected TextView mErrorContent;
    private Button mBtnRetry;
    private ConfirmDialog abandonDialog;
    private TextView mAbandon;

    private ScanFaceFailEvent mScanFaceFailEvent;

    /**
     * Failure kinds sent as Message.what by updateErrorMessage and compared in handleMessage.
     */
    private final int FACE_ERROR_COMMON = 0;
    private final int FACE_ERROR_STANDARD_NOT_MATCH = 1;
    private final int FACE_ERROR_TEMPORARY_NOT_MATCH = 2;
    private final int FACE_ERROR_TOO_MACH = 3;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every code before branching, so it depends on updateErrorMessage having
            // stored mScanFaceFailEvent before it sent the message.
            mErrorContent.setText(mScanFaceFailEvent.getErrorMsg());
            // A view keeps only one click listener, so each branch replaces the one set in
            // initEvent or by an earlier message.
            if (msg.what == FACE_ERROR_COMMON) {
                mBtnRetry.setText("重新认证");
                resetBackEvent();
                mBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Each click makes a fresh random id, keeps it on activity and sends it
                        // with the behavior report.
                        activity.clickScanFaceRequestId = UUID.randomUUID().toString();
                        uploadNativeBehavior("1002016003", 8, activity.clickScanFaceRequestId, "");
                        requestScanFaceCount(1, true);
                    }
                });
            } else if (msg.what == FACE_ERROR_STANDARD_NOT_MATCH) {
                mBtnRetry.setText("重新上传身份证");
                resetBackEvent();
                mBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        firstPage();
                    }
                });
            } else if (msg.what == FACE_ERROR_TEMPORARY_NOT_MATCH) {
                mBtnRetry.setText("核实身份信息");
                resetBackEvent();
                mBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        uploadNativeBehavior("1002016004", 8, "", "");
                        firstPage();
                    }
                });
            } else if (msg.what == FACE_ERROR_TOO_MACH) {
                // Chosen when the event's code is 1, whatever its error description, and offers
                // manual verification instead of a new scan.
                mBtnRetry.setText("人工认证");
                mBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        uploadNativeBehavior("1002016005", 8, "", "");
                        goToArtificialIdentifyAction();
                    }
                });
                //可人工提交图片时，不拦截返回操作
                resetBackEvent();
            }
            // The wait icon is hidden after every branch, and VdsAgent is told of the visibility
            // change so the tracked state matches the view.
            mWaitIcon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mWaitIcon, View.GONE);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view, and kept in mView so initView can look up its children.
        mView = inflater.inflate(R.layout.layout_temp_auto_identify_face_result, null);
        return mView;
    }

    @Override
    protected void initView() {
        // activity must be set here because every retry click writes clickScanFaceRequestId on it.
        activity = (AutoIdentifyBaseActivity) getActivity();
        mWaitIcon=mView.findViewById(R.id.icon_wait);
        mErrorContent = mView.findViewById(R.id.tv_scan_face_error_content);
        mBtnRetry = mView.findViewById(R.id.btn_retry);
        mAbandon=mView.findViewById(R.id.tv_abandon_authentication);
        // Built during initView so abandonDialog already exists when the abandon listener from
        // initEvent shows it.
        initDialog();
    }

    @Subscribe
    public void updateErrorMessage(ScanFaceFailEvent event) {
        mScanFaceFailEvent = event;

        // Code 1 is checked first. For example, code 1 with description "ID_NUMBER_NAME_NOT_MATCH"
        // still posts FACE_ERROR_TOO_MACH.
        if (1 == mScanFaceFailEvent.getCode()) {
            handler.sendEmptyMessage(FACE_ERROR_TOO_MACH);
        } else if ("ID_NUMBER_NAME_NOT_MATCH".equals(event.getErrorDes())) {
            // Only types 0 and 1 post a message. Any other type posts nothing, so the error text
            // and button stay as they were.
            switch (mAuthenticationType) {
                case 0:
                    handler.sendEmptyMessage(FACE_ERROR_STANDARD_NOT_MATCH);
                    break;
                case 1:
                    handler.sendEmptyMessage(FACE_ERROR_TEMPORARY_NOT_MATCH);
                    break;
            }
        } else {
            handler.sendEmptyMessage(FACE_ERROR_COMMON);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Same action as the FACE_ERROR_COMMON branch, so retry works before any failure event has
        // arrived.
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                activity.clickScanFaceRequestId = UUID.randomUUID().toString();
                uploadNativeBehavior("1002016003", 8, activity.clickScanFaceRequestId, "");
                requestScanFaceCount(1, true);
            }
        });

        mAbandon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                uploadNativeBehavior("1002016006", 8, "", "");
                abandonDialog.show(getFragmentManager(), "layer");
            }
        });
    }

    /**
     * 初始化弹窗
     */
    protected void initDialog() {
        String title = getResources().getString(R.string.user_identify_abandon_title);
        String confirm = getResources().getString(R.string.user_identify_abandon_confirm);
        String cancel = getResources().getString(R.string.user_identify_abandon_cancel);
        abandonDialog = new ConfirmDialog();
        // Registers this fragment with the dialog; its executeCancel and executeConfirm overrides
        // below close the dialog.
        abandonDialog.setEvent(this);
        abandonDialog.setTitle(title);
        abandonDialog.setConfirm(confirm);
        abandonDialog.setCancel(cancel);
    }

    @Override
    public void executeCancel() {
        // The visibility check turns a repeated or late callback into a no-op.
        if (abandonDialog.isVisible()) {
            abandonDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {
        if (abandonDialog.isVisible()) {
            abandonDialog.dismiss();
            // Navigation happens only when a visible dialog was actually dismissed.
            Router.build("userInfoAction").go(getContext());
        }
    }
}
