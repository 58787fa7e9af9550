/*
 * Handles the reply to an upload whose result type is UploadDriveInfoData. A reply with a payload
 * hides the loading state and builds a Bundle from the payload's title, content, highlight flag
 * and optional success URL. It then routes to "identifyResultAction" and closes the fragment's
 * page. A null reply or payload shows a network error with empty text, and fail forwards its
 * message to the same display.
 */
package com.rental.personal.presenter.mylistener;

import android.content.Context;
import android.os.Bundle;

import com.chenenyu.router.Router;
import com.rental.personal.fragment.StandardAutoAuthenticationDriveFragment;
import com.soltevio.netmodule.bean.personal.UploadDriveInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;

public class UploadDriveInfoListener implements OnGetDataListener<UploadDriveInfoData> {

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String AUTHENTICATION_SUCCESS_URL = "authenticationSuccessUrl";
    private static final String IDENTIFY_TYPE = "identifyType";
    private static final String IS_HIGHLIGHT = "isHighlight";//是否高亮

    private Context mContext;
    private StandardAutoAuthenticationDriveFragment mFragment;

    public UploadDriveInfoListener(Context context, StandardAutoAuthenticationDriveFragment standardAutoAuthenticationDriveFragment) {
        this.mContext = context;
        this.mFragment = standardAutoAuthenticationDriveFragment;
    }

    @Override
    public void success(UploadDriveInfoData data) {
        Bundle bundle = new Bundle();
        if (data != null && data.getPayload() != null) {
            mFragment.hideLoading();
            bundle.putString(TITLE, data.getPayload().getTitle());
            bundle.putString(MESSAGE, data.getPayload().getContent());
            bundle.putBoolean(IS_HIGHLIGHT, data.getPayload().isHighlight());
            // The nested data may be null; then the URL key is left out of the bundle entirely,
            // not stored as null.
            if (data.getPayload().getData() != null) {
                bundle.putString(AUTHENTICATION_SUCCESS_URL, data.getPayload().getData().getAuthenticationSuccessUrl());
            }

            // The identify type is fixed at 0 here rather than read from the payload.
            bundle.putInt(IDENTIFY_TYPE, 0);

            Router.build("identifyResultAction")
                    .with(bundle).go(mContext);

            // Runs after go, so the result route is requested from a page that is still open
            // before it closes.
            mFragment.finishPage();

        } else {
            // Only hit when the reply or its payload is null.
            mFragment.showNetError("");
        }
    }

    @Override
    public void fail(UploadDriveInfoData data, String errorMessage) {
        mFragment.showNetError(errorMessage);
    }

    @Override
    public void complete() {

    }
}
