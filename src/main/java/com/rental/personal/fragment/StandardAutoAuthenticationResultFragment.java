/*
 * Shows the successful authentication result. It reads the title, message, highlight flag and
 * success URL from the host activity's intent extras, fills the result texts and icon, and posts
 * IdentifySuccessEvent(true). It then shows a gift advertisement page for the URL. The button
 * finishes the activity, a back press hides the advertisement first, and viewNow closes everything
 * and routes to couponCenter.
 */
package com.rental.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.R;
import com.rental.personal.activity.IdentifyResultActivity;
import com.rental.personal.component.AutoAuthenticationGiftAdvertisementPage;
import com.rental.theme.event.IdentifySuccessEvent;
import com.rental.theme.fragment.AbstractBaseFragment;

import org.greenrobot.eventbus.EventBus;

public class StandardAutoAuthenticationResultFragment extends AbstractBaseFragment implements AutoAuthenticationGiftAdvertisementPage.AdvertisementPageClickListener {
    private View mContent;
    protected TextView mErrorContent;
    protected TextView mIdentifyResult;
    private Button mBtnRetry;
    private IdentifyResultActivity activity;
    private ImageView mIcon;
    private AutoAuthenticationGiftAdvertisementPage advertisementPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContent = inflater.inflate(R.layout.layout_auto_identify_face_result, null);
        return mContent;
    }

    @Override
    protected void initView() {
        // The cast requires the host to be an IdentifyResultActivity, whose root layout later
        // hosts the advertisement page.
        activity = ((IdentifyResultActivity) getActivity());
        mErrorContent = (TextView) mContent.findViewById(R.id.tv_scan_face_error_content);
        mIdentifyResult = (TextView) mContent.findViewById(R.id.tv_identify_result);
        mBtnRetry = (Button) mContent.findViewById(R.id.btn_retry);
        mIcon = (ImageView) mContent.findViewById(R.id.iv_result_icon);
    }

    @Override
    protected void initData() {
        // With no extras, the defaults stay: empty strings and no highlight. A missing key inside
        // a present bundle yields null from getString.
        Bundle bundle = activity.getIntent().getExtras();

        boolean isHighlight = false;
        String title = "";
        String message = "";
        String authenticationSuccessUrl = "";
        if(bundle != null){
            title = bundle.getString("title");
            message = bundle.getString("message");
            isHighlight = bundle.getBoolean("isHighlight");
            authenticationSuccessUrl = bundle.getString("authenticationSuccessUrl");
        }

        DataGrabHandler.getInstance().showAutoAuthenticationResultPage(this,message);

        // The highlight colour is applied only when the fragment still has a context.
        if(isHighlight && getContext() != null){
            mErrorContent.setTextColor(getContext().getResources().getColor(R.color.hkr_color_58));
        }

        mIdentifyResult.setTextColor(getResources().getColor(R.color.hkr_color_56));
        mIdentifyResult.setText(title);
        mErrorContent.setText(message);
        // The button text and success icon are fixed, whatever title and message arrived.
        mBtnRetry.setText("确定");
        mIcon.setImageResource(R.mipmap.auto_identify_success);
        EventBus.getDefault().post(new IdentifySuccessEvent(true));
        showGiftPage(authenticationSuccessUrl);
    }

    @Override
    protected void initEvent() {
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                uploadNativeBehavior("1002007003", 8, "", "");
                activity.finish();
            }
        });
    }

    private void showGiftPage(String imageUrl) {
        // The page is created once and reused on later calls.
        if (advertisementPage == null) {
            advertisementPage = new AutoAuthenticationGiftAdvertisementPage(
                    getContext(),
                    activity.getRootLayout(),
                    this);
            advertisementPage.setAdvertisementPageClickListener(this);
        }
        advertisementPage.show(imageUrl);

    }

    /**
     * Returns true when the back press was consumed by hiding a visible advertisement; otherwise
     * false.
     */
    public boolean onBackPress() {
        if (advertisementPage != null && advertisementPage.isShow()) {
            advertisementPage.hidden();
            return true;
        }
        return false;
    }

    @Override
    public void viewNow() {
        if (advertisementPage != null)
            advertisementPage.hidden();
        if (getActivity() != null)
            getActivity().finish();
        // Routing happens after the activity is asked to finish, using the fragment's context.
        Router.build("couponCenter").go(getContext());
    }
}
