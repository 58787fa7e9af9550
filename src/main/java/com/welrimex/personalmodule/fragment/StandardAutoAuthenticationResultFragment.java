/*
 * Shows the final result of automatic verification, using the title, message, highlight flag and
 * success URL that are passed in the hosting activity's intent extras. The page always shows the
 * success icon and posts IdentifySuccessEvent(true), then opens a gift advertisement overlay with
 * the success URL. The overlay is created only once and handles the back key while it is visible.
 * Its view-now action closes the activity and opens the coupon center route. The confirm button
 * reports a behavior code and closes the activity.
 */
package com.welrimex.personalmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.activity.IdentifyResultActivity;
import com.welrimex.personalmodule.component.AutoAuthenticationGiftAdvertisementPage;
import com.prilanex.theme.event.IdentifySuccessEvent;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;

import org.greenrobot.eventbus.EventBus;

@ResourceCode(code = "1002007000", autoBrowse = false)
public class StandardAutoAuthenticationResultFragment extends AbstractBaseFragment implements AutoAuthenticationGiftAdvertisementPage.AdvertisementPageClickListener {
    private View mContent;
    protected TextView mErrorContent;
    protected TextView mIdentifyResult;
    private Button mBtnRetry;
    private ImageView mIcon;
    private IdentifyResultActivity activity;
    private AutoAuthenticationGiftAdvertisementPage advertisementPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContent = inflater.inflate(R.layout.layout_auto_identify_face_result, null);
        return mContent;
    }

    @Override
    protected void initView() {
        activity = (IdentifyResultActivity) getActivity();
        mErrorContent = mContent.findViewById(R.id.tv_scan_face_error_content);
        mIdentifyResult = mContent.findViewById(R.id.tv_identify_result);
        mBtnRetry = mContent.findViewById(R.id.btn_retry);
        mIcon = mContent.findViewById(R.id.iv_result_icon);
    }

    @Override
    protected void initData() {
        // Without extras, all strings stay empty and the message is not highlighted.
        Bundle bundle = activity.getIntent().getExtras();
        String title = "";
        String text = "";
        boolean isHightlightText = false;
        String successUrl = "";
        if (bundle != null) {
            title = bundle.getString("title");
            text = bundle.getString("message");
            isHightlightText = bundle.getBoolean("isHighlight");
            successUrl = bundle.getString("authenticationSuccessUrl");
        }
        DataGrabHandler.getInstance().showAutoAuthenticationResultPage(this,text);
        // Highlight colour is applied only when the flag is set and the fragment still has a
        // context.
        if (isHightlightText && getContext() != null) {
            mErrorContent.setTextColor(getContext().getResources().getColor(R.color.hkr_color_58));
        }
        mIdentifyResult.setTextColor(getResources().getColor(R.color.hkr_color_56));
        mIdentifyResult.setText(title);
        mErrorContent.setText(text);
        mBtnRetry.setText("确定");
        mIcon.setImageResource(R.mipmap.auto_identify_success);
        EventBus.getDefault().post(new IdentifySuccessEvent(true));
        showGiftPage(successUrl);
    }

    @Override
    protected void initEvent() {
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Reports the click under behavior code 1002007003 before the activity closes.
                uploadNativeBehavior("1002007003", 8, "", "");
                activity.finish();
            }
        });
    }

    private void showGiftPage(String url) {
        // The overlay is created once and reused on later calls, each of which only calls show
        // with the new URL.
        if(advertisementPage == null) {
            advertisementPage = new AutoAuthenticationGiftAdvertisementPage(getContext(), activity.getRootLayout(), this);
            advertisementPage.setAdvertisementPageClickListener(this);
        }
        advertisementPage.show(url);
    }

    public boolean onBackPress() {
        // Returns true when it consumed the back press by hiding the visible overlay, and false
        // otherwise.
        if(advertisementPage != null && advertisementPage.isShow()) {
            advertisementPage.hidden();
            return true;
        }
        return false;
    }

    @Override
    public void viewNow() {
        // Hides the overlay and closes the activity before routing to couponCenter. The route uses
        // getContext(), not the activity.
        if(advertisementPage != null) {
            advertisementPage.hidden();
        }
        if(getActivity() != null) {
            getActivity().finish();
        }
        Router.build("couponCenter").go(getContext());
    }
}
