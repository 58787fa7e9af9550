/*
 * Shows the face-scan failure screen for temporary authorization and decides what its retry button
 * does. A ScanFaceFailEvent arriving at updateErrorMessage is stored in a field and mapped to one
 * of four message codes, which are sent to the inner Handler. handleMessage then fills the error
 * text from the stored event, relabels and rebinds the button, and hides the wait icon. initView
 * must run before any event is handled, because it finds the views and builds the abandon dialog.
 * executeCancel and executeConfirm later dismiss that dialog. initEvent binds the default retry
 * action, which is the same action the common error case rebinds.
 */
package com.rental.personal.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.personal.R;
import com.rental.personal.activity.AutoIdentifyBaseActivity;
import com.rental.personal.view.event.ScanFaceFailEvent;
import com.rental.theme.component.ConfirmDialog;

import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

/*
 * 临时授权人脸识别错误提示界面
 */
public class TempAutoAuthenticationFaceResult extends AutoAuthenticationHandler {
    /**
     * Root view inflated in onCreateView; initView looks up every child view inside it, so
     * inflation must happen first.
     */
    private View mView;
    /**
     * Shown while waiting; handleMessage hides it once any failure message has been handled.
     */
    private View mWaitIcon;
    protected TextView mErrorContent;
    private Button mBtnRetry;
    private TextView mAbandon;

    /**
     * The four FACE_ERROR_* values are the message codes sent by updateErrorMessage and matched in
     * handleMessage, so they must stay distinct.
     */
    private final int FACE_ERROR_COMMON = 0;
    private ConfirmDialog abandonDialog;
    /**
     * Last failure event received; handleMessage reads its error message, so updateErrorMessage
     * sets it before sending any message.
     */
    private ScanFaceFailEvent mScanFaceFailEvent;

    private final int FACE_ERROR_STANDARD_NOT_MATCH = 1;
    private final int FACE_ERROR_TEMPORARY_NOT_MATCH = 2;
    private final int FACE_ERROR_TOO_MACH = 3;//超过次数显示

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are not resolved
        // against a container.
        mView = inflater.inflate(R.layout.layout_temp_auto_identify_face_result, null);
        return mView;
    }

    @Override
    protected void initView() {
        // The inherited activity field is cast here; a host that is not an
        // AutoIdentifyBaseActivity throws ClassCastException.
        activity = (AutoIdentifyBaseActivity) getActivity();
        mWaitIcon = mView.findViewById(R.id.icon_wait);
        mErrorContent = (TextView) mView.findViewById(R.id.tv_scan_face_error_content);
        mBtnRetry = (Button) mView.findViewById(R.id.btn_retry);
        mAbandon = (TextView) mView.findViewById(R.id.tv_abandon_authentication);
        // Built here so the dialog exists before the abandon text can be tapped.
        initDialog();
    }

    /**
     * Receives ScanFaceFailEvent posts only while this fragment is registered with EventBus.
     */
    @Subscribe
    public void updateErrorMessage(ScanFaceFailEvent mScanFaceFailEvent) {
        this.mScanFaceFailEvent = mScanFaceFailEvent;
        // Code 1 takes priority over the error description: an event with code 1 and
        // "ID_NUMBER_NAME_NOT_MATCH" still produces FACE_ERROR_TOO_MACH.
        if (1 == this.mScanFaceFailEvent.getCode()) {
            handler.sendEmptyMessage(FACE_ERROR_TOO_MACH);
        } else {
            // For a name/ID mismatch, the branch depends on mAuthenticationType; any value other
            // than 0 or 1 sends no message, so the screen stays unchanged.
            if ("ID_NUMBER_NAME_NOT_MATCH".equals(mScanFaceFailEvent.getErrorDes())) {
                // 0: 标准认证, 1: 临时授权
                if (mAuthenticationType == 0) {
                    handler.sendEmptyMessage(FACE_ERROR_STANDARD_NOT_MATCH);
                } else if (mAuthenticationType == 1) {
                    handler.sendEmptyMessage(FACE_ERROR_TEMPORARY_NOT_MATCH);
                }
            } else {
                handler.sendEmptyMessage(FACE_ERROR_COMMON);
            }
        }
    }

    /**
     * The UI is changed in handleMessage rather than in the subscriber, so that work runs on the
     * Looper this Handler was created with, whatever thread posted the event.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The text comes from the stored event for every code; only the button label and
            // action differ per case.
            mErrorContent.setText(mScanFaceFailEvent.getErrorMsg());
            if (msg.what == FACE_ERROR_COMMON) {
                mBtnRetry.setText("重新认证");
                resetBackEvent();
                mBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Each tap creates a fresh request id and stores it on the activity, so
                        // the tracking call and later steps that read the activity share the same
                        // id.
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
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        uploadNativeBehavior("1002016004", 8, "", "");
                        firstPage();
                    }
                });
            } else if (msg.what == FACE_ERROR_TOO_MACH) {
                mBtnRetry.setText("人工认证");
                // The other branches call resetBackEvent before binding the listener and this one
                // calls it after; either order leaves the same listener bound.
                mBtnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        uploadNativeBehavior("1002016005", 8, "", "");
                        goToArtificialIdentifyAction();
                    }
                });
                resetBackEvent();
            }
            // Runs for every code, including values matched by no branch.
            mWaitIcon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mWaitIcon, View.GONE);
        }
    };

    @Override
    protected void initEvent() {
        super.initEvent();
        // Default binding used before any failure event arrives; handleMessage replaces this
        // listener when a message is handled.
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                activity.clickScanFaceRequestId = UUID.randomUUID().toString();
                uploadNativeBehavior("1002016003", 8, activity.clickScanFaceRequestId, "");
                requestScanFaceCount(1, true);
            }
        });

        mAbandon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                uploadNativeBehavior("1002016006", 8, "", "");
                // Shows the dialog built in initDialog; its buttons report back through
                // executeConfirm and executeCancel because setEvent(this) registered this
                // fragment.
                abandonDialog.show(getFragmentManager(), "layer");
            }
        });
    }

    protected void initDialog() {
        String title = getResources().getString(R.string.user_identify_abandon_title);
        String confirm = getResources().getString(R.string.user_identify_abandon_confirm);
        String cancel = getResources().getString(R.string.user_identify_abandon_cancel);
        abandonDialog = new ConfirmDialog();
        abandonDialog.setEvent(this);
        abandonDialog.setTitle(title);
        abandonDialog.setConfirm(confirm);
        abandonDialog.setCancel(cancel);
    }

    @Override
    public void executeCancel() {
        // The visibility check makes a callback for an already dismissed dialog do nothing.
        if (abandonDialog.isVisible()) {
            abandonDialog.dismiss();
        }
    }

    @Override
    public void executeConfirm() {
        if (abandonDialog.isVisible()) {
            abandonDialog.dismiss();
            // Navigation happens only if the dialog was visible, and only after it has been
            // dismissed.
            Router.build("userInfoAction").go(getContext());
        }
    }
}
