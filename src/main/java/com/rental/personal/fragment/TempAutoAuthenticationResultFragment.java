/*
 * Shows the result of a temporary-authorization face scan and lets the user finish, query again,
 * or leave. initData reads "faceUrl" from the intent extras of the hosting IdentifyResultActivity,
 * generates browseRequestId, and asks TemporaryIdentifyResultPresenter to update the result. A
 * refresh queries again with a new request id through a different listener. Both listeners receive
 * this fragment, and updateResultView reveals the hidden result layout and chooses the text, icon
 * and button action from the returned code. showLoading and hideLoading delegate to the activity's
 * cover.
 */
package com.rental.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.personal.R;
import com.rental.personal.activity.IdentifyResultActivity;
import com.rental.personal.code.ServerCode;
import com.rental.personal.presenter.TemporaryIdentifyResultPresenter;
import com.rental.personal.presenter.mylistener.RetryTemporaryIdentifyResultListener;
import com.rental.personal.presenter.mylistener.TemporaryIdentifyResultListener;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.HideSlideEvent;
import com.rental.theme.fragment.AbstractBaseFragment;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/*
 * 临时授权识别人脸结果
 */
public class TempAutoAuthenticationResultFragment extends AbstractBaseFragment {
    private View mContent;
    private LinearLayout mResultRoot;
    protected TextView mIdentifyResult;
    protected TextView mErrorContent;
    private Button mBtnRetry;
    private TextView mAbandon;
    private ImageView mIcon;
    /**
     * Generated once in initData; it is sent with the initial update and with every onResume
     * tracking event.
     */
    private String browseRequestId;//记录扫脸使用
    private IdentifyResultActivity activity;
    protected TemporaryIdentifyResultPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContent = inflater.inflate(R.layout.layout_temp_auto_identify_face_result, null);
        return mContent;
    }

    @Override
    protected void initView() {
        activity = (IdentifyResultActivity) getActivity();
        mResultRoot = (LinearLayout) mContent.findViewById(R.id.ll_result_root);
        mErrorContent = (TextView) mContent.findViewById(R.id.tv_scan_face_error_content);
        mIdentifyResult = (TextView) mContent.findViewById(R.id.tv_identify_result);
        mBtnRetry = (Button) mContent.findViewById(R.id.btn_retry);
        mAbandon = (TextView) mContent.findViewById(R.id.tv_abandon_authentication);
        mIcon = (ImageView) mContent.findViewById(R.id.iv_result_icon);
        // INVISIBLE keeps the layout's space but hides the content until updateResultView runs, so
        // nothing partial shows while loading.
        mResultRoot.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(mResultRoot, View.INVISIBLE);
        // GONE removes the abandon option from this screen entirely, including its space.
        mAbandon.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mAbandon, View.GONE);
    }

    @Override
    protected void initData() {
        presenter = new TemporaryIdentifyResultPresenter(getContext());
        // The activity must be started with extras containing faceUrl; getExtras returns null when
        // the intent has no extras.
        Bundle bundle = activity.getIntent().getExtras();
        String faceUrl = bundle.getString("faceUrl");
        browseRequestId = UUID.randomUUID().toString();
        updateNetData(faceUrl);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reuses the same browseRequestId on every resume.
        uploadNativeBehavior("1002017001", 4, browseRequestId, "");
    }

    private void updateNetData(String faceUrl) {
        showLoading();
        presenter.updateTemporaryIdentifyResult(
                new TemporaryIdentifyResultListener(getContext(), this),
                faceUrl,
                browseRequestId
        );
    }

    private void requestNetData(String requestId) {
        showLoading();
        // A refresh uses RetryTemporaryIdentifyResultListener and the click's own request id, not
        // browseRequestId.
        presenter.getTemporaryIdentifyResult(new RetryTemporaryIdentifyResultListener(getContext(), this), requestId);
    }

    public void updateResultView(int code, String message) {
        mResultRoot.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mResultRoot, View.VISIBLE);
        // Success is checked first and returns early, so the branches below handle only other
        // codes.
        if (ServerCode.CODE_SUCCESS.getCode() == code) {
            mIdentifyResult.setText("身份认证成功");
            mErrorContent.setText(message);
            mBtnRetry.setText("确定");
            mIcon.setImageResource(R.mipmap.identify_success);
            mBtnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    uploadNativeBehavior("1002017003", 8, "", "");
                    // Posts HideSlideEvent before routing to the main window.
                    EventBus.getDefault().post(new HideSlideEvent());
                    Router.build("mainWindow").go(getContext());
                }
            });
            return;
        }
        // The timeout case clears the message and turns the button into a re-query; every other
        // non-success code falls to the failure branch.
        if (ServerCode.CODE_TIMEOUT.getCode() == code) {
            mIdentifyResult.setText("网络异常，没有查询到结果");
            mErrorContent.setText("");
            mBtnRetry.setText("刷新认证结果");
            mIcon.setImageResource(R.mipmap.yellow_warn_icon);
            mBtnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Each refresh tap gets a new id, which is shared by the tracking call and the
                    // query.
                    String requestId = UUID.randomUUID().toString();
                    uploadNativeBehavior("1002017004", 8, requestId, "");
                    requestNetData(requestId);
                }
            });
        } else {
            mIdentifyResult.setText("身份认证失败");
            mErrorContent.setText(message);
            mBtnRetry.setText("确定");
            mIcon.setImageResource(R.mipmap.failed_scan_face);
            mBtnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // On failure, the confirm button closes the hosting activity.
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
        // The notice is shown only while the activity is non-null and not finishing; hideLoading
        // runs before this check in every case.
        if (isActivityFinish()) {
            // An empty message falls back to the net_error string resource.
            if ("".equals(message)) {
                showMessage(activity.getResources().getString(R.string.net_error));
            } else {
                showMessage(message);
            }
        }
    }

    private boolean isActivityFinish() {
        return activity != null && !activity.isFinishing();
    }

    public void showMessage(String message) {
        // Creates and shows a new notice on each call.
        new JMessageNotice(activity, message).show();
    }
}
