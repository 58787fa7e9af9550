/*
 * Hosts the feedback form. It reads the launch source from the intent extras, sets the title and
 * source code to match, then builds a FeedBackFragment from the stored order id and order type and
 * mounts it in the container. OK results from the photo screens are handed to that fragment, and
 * getSelectedPhotos reads the fragment's list, so both depend on init having created the fragment
 * first.
 */
package com.brarolix.feedback.activity;

import android.content.Intent;
import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.enu.FeedbackFromSource;
import com.prilanex.theme.utils.FragmentUtil;
import com.brarolix.feedback.fragment.FeedBackFragment;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.yhy.feedback.R;

import java.util.List;

@Route("feedBack")
@ResourceCode(code = "1008001000")
public class FeedBackActivity extends PrilaNexBase {

    private FeedBackFragment fragment;
    /**
     * Only set inside the bundle branch, so it stays 0 when the activity is started with no
     * extras; the fragment receives it either way.
     */
    private int fromPageFlage;

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            int from = bundle.getInt(FeedbackFromSource.FROM_FLAG_NAME.getName());
            // Any value other than the issue-upload code is treated as plain feedback. This
            // includes the 0 that getInt returns when the key is absent: extras without the key
            // give from = 0, which produces the feedback title.
            if(from !=FeedbackFromSource.FROM_ISSUE_UPLOAD.getCode()){
                fromPageFlage = FeedbackFromSource.FROM_FEEDBACK.getCode();
                title.setText(getResources().getString(R.string.feedback));
            }else{
                fromPageFlage = bundle.getInt(FeedbackFromSource.FROM_FLAG_NAME.getName());
                title.setText(getResources().getString(R.string.issue_upload));
            }
        }
        // With nothing stored, the order id is "" and the type is 1. Type 1 matches none of 2, 4
        // or 16, so the fragment requests no order details.
        fragment = FeedBackFragment.newInstance((String) SharePreferencesUtil.get(this, "orderId", ""),(Integer) SharePreferencesUtil.get(this, "orderType", 1), fromPageFlage);
        FragmentUtil.setFragment(this, fragment, R.id.container);
        // Sends a "feedback_browse" event every time init runs.
        DataGrabHandler.getInstance().uploadGrowing(this,"feedback_browse","");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo picker / preview results
        if (resultCode == RESULT_OK) {
            // Both request codes go to the same fragment handler, and anything other than
            // RESULT_OK is ignored.
            switch (requestCode) {
                case 233:
                case 666:
                    fragment.dealImageData(data);
                    break;
            }
        }
    }


    public List<String> getSelectedPhotos() {
        return fragment.getSelectedPhotos();
    }
}
