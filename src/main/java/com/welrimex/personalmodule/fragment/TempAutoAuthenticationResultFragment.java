/*
 * Shows the outcome of a temporary face authentication inside IdentifyResultActivity. initView
 * binds the views and hides the result block. initData then reads the faceUrl extra, creates a
 * browse id and starts an update through TemporaryIdentifyResultPresenter while the activity's
 * loading cover is shown. Listener objects built with this fragment are handed to the presenter,
 * and updateResultView, hideLoading and showNetError are the public methods for reporting back. On
 * a timeout code the user can refresh, which sends a second query through requestNetData.
 */
package com.welrimex.personalmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.activity.IdentifyResultActivity;
import com.welrimex.personalmodule.code.ServerCode;
import com.welrimex.personalmodule.presenter.TemporaryIdentifyResultPresenter;
import com.welrimex.personalmodule.presenter.mylistener.RetryTemporaryIdentifyResultListener;
import com.welrimex.personalmodule.presenter.mylistener.TemporaryIdentifyResultListener;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.event.HideSlideEvent;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.hkr.compiler.ResourceCode;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

@ResourceCode(autoBrowse = false, code = "1002017000")
public class TempAutoAuthenticationResultFragment extends AbstractBaseFragment {
    protected TextView mErrorContent;/*错误信息*/
    protected TextView mIdentifyResult;/*认证结果*/
    protected TemporaryIdentifyResultPresenter presenter;
    private LinearLayout mResultRoot;
    private ImageView mIcon;
    private Button mBtnRetry;
    private TextView mAbandon;
    private IdentifyResultActivity activity;
    private View mContent;
    /**
     * Random UUID created once in initData and shared by the onResume browse report and the first
     * update request, so both carry the same id.
     */
    private String browseRequestId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in mContent because initView looks up every child view from it.
        mContent = inflater.inflate(R.layout.layout_temp_auto_identify_face_result, null);
        return mContent;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // The cast requires the host to be IdentifyResultActivity, since the loading cover and the
        // finish call both go through this reference.
        activity = (IdentifyResultActivity) getActivity();
        mResultRoot = (LinearLayout) mContent.findViewById(R.id.ll_result_root);
        mErrorContent = (TextView) mContent.findViewById(R.id.tv_scan_face_error_content);
        mIdentifyResult = (TextView) mContent.findViewById(R.id.tv_identify_result);
        mBtnRetry = (Button) mContent.findViewById(R.id.btn_retry);
        mAbandon = (TextView) mContent.findViewById(R.id.tv_abandon_authentication);
        mIcon = (ImageView) mContent.findViewById(R.id.iv_result_icon);


        // The result block and the abandon link stay hidden until updateResultView has a response;
        // INVISIBLE keeps the block's space in the layout, while GONE removes the link from it.
        mResultRoot.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(mResultRoot, View.INVISIBLE);
        mAbandon.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mAbandon, View.GONE);
    }

    @Override
    protected void initData() {
        // Depends on activity having been set in initView; if the intent has no extras,
        // getExtras() returns null and this line throws.
        presenter = new TemporaryIdentifyResultPresenter(getContext());
        String faceUrl = activity.getIntent().getExtras().getString("faceUrl");
        browseRequestId= UUID.randomUUID().toString();
        updateNetData(faceUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a browse event with the same id on every resume, including returns from other
        // screens.
        uploadNativeBehavior("1002017001", 4, browseRequestId, "");//浏览-刷新认证状态
    }


    /**
     * Covers the screen, then asks the presenter to update the result for the captured face,
     * handing it a listener that holds this fragment.
     */
    private void updateNetData(String faceUrl) {
        showLoading();
        presenter.updateTemporaryIdentifyResult(new TemporaryIdentifyResultListener(getContext(), this), faceUrl, browseRequestId);
    }

    /**
     * Called only from the timeout branch's refresh button; it uses getTemporaryIdentifyResult and
     * a retry listener instead of the update call.
     */
    private void requestNetData(String retryFaceUrl) {
        showLoading();
        presenter.getTemporaryIdentifyResult(new RetryTemporaryIdentifyResultListener(getContext(), this), retryFaceUrl);
    }

    /**
     * Reveals the result block and picks one of three layouts from code: success, timeout, or any
     * other value treated as failure. Each call replaces the button's click listener, so a click
     * acts only on the latest outcome.
     */
    public void updateResultView(int code, String message) {
        mResultRoot.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mResultRoot, View.VISIBLE);
        if (ServerCode.CODE_SUCCESS.getCode() == code) {//认证成功
            mIdentifyResult.setText("身份认证成功");
            mErrorContent.setText(message);
            mBtnRetry.setText("确定");
            mIcon.setImageResource(R.mipmap.identify_success);
            mBtnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    uploadNativeBehavior("1002017003", 8, "", "");//点击-确认
                    // Posts HideSlideEvent to subscribers, then routes to the main window.
                    EventBus.getDefault().post(new HideSlideEvent());
                    Router.build("mainWindow").go(getContext());
                }
            });

        } else if (ServerCode.CODE_TIMEOUT.getCode() == code) {//超时
            mIdentifyResult.setText("网络异常，没有查询到结果");
            mErrorContent.setText("");
            mBtnRetry.setText("刷新认证结果");
            mIcon.setImageResource(R.mipmap.yellow_warn_icon);
            mBtnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A fresh id is made for each refresh click and used both for the click report
                    // and as the argument to requestNetData.
                    String requestId=UUID.randomUUID().toString();
                    uploadNativeBehavior("1002017004", 8, requestId, "");//点击-刷新认证结果
                    requestNetData(requestId);
                }
            });
        } else {
            //认证失败
            mIdentifyResult.setText("身份认证失败");
            mErrorContent.setText(message);
            mBtnRetry.setText("确定");

            mIcon.setImageResource(R.mipmap.failed_scan_face);
            mBtnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    //业务逻辑结束activity
                    activity.finish();
                }
            });
        }
    }


    public void showLoading() {
        activity.addCover();
    }


    public void hideLoading() {
        activity.removeCover();
    }

    public void showNetError(String message) {
        hideLoading();
        if (isActivityFinish()) {
            // An empty message falls back to the net_error string; any other message, null
            // included, is passed to showMessage unchanged, because only the empty string is
            // matched.
            if ("".equals(message)) {
                showMessage(activity.getResources().getString(R.string.net_error));
            } else {
                showMessage(message);
            }
        }
    }

    /**
     * True while the activity exists and is not finishing; showNetError shows its notice only in
     * that case.
     */
    private boolean isActivityFinish() {
        return activity != null && !activity.isFinishing();
    }




    public void showMessage(String message) {
        JMessageNotice jMessageNotice = new JMessageNotice(activity, message);
        jMessageNotice.show();
    }
}
