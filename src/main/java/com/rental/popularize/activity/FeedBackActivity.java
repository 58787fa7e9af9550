/*
 * Hosts the feedback screen. init picks a title and a source flag from the launch extras, builds a
 * FeedBackFragment from the stored order id and type, and places it in the container. Picked or
 * previewed images are then forwarded to that fragment. getSelectedPhotos also delegates to the
 * fragment, so both calls need init to have run first.
 */
package com.rental.popularize.activity;

import android.content.Intent;
import android.os.Bundle;

import com.chenenyu.router.annotation.Route;
import com.rental.commonlib.picture.PhotoPicker;
import com.rental.commonlib.picture.PhotoPreview;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.log.handler.DataGrabHandler;
import com.rental.popularize.R;
import com.rental.popularize.fragment.FeedBackFragment;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.enu.FeedbackFromSource;
import com.rental.theme.utils.FragmentUtil;

import java.util.List;

/**
 * <b>功能描述：</b>意见反馈<br>
 * <p>
 */
@Route("feedBack")
public class FeedBackActivity extends JStructsBase {
    // 从另一个platform module 跳转的标记
    private int fromPageFlage = 0;
    private FeedBackFragment fragment = null;

    @Override
    protected void init() {
        // 从另一个module跳转过来的时候，名称
        Bundle bundle = getIntent().getExtras();
        // Without extras, fromPageFlage stays 0 and the title is left as the base class set it.
        // With extras, a missing flag reads as 0; unless that equals the issue-upload code, it
        // selects the feedback code.
        if (bundle != null) {
            if (bundle.getInt(FeedbackFromSource.FROM_FLAG_NAME.getName()) == FeedbackFromSource.FROM_ISSUE_UPLOAD
                    .getCode()) {
                // 跳过来的那个页面的名称， 这里是违章上传; 这个标志主要用接后台的接口的区分场景；
                fromPageFlage = bundle.getInt(FeedbackFromSource.FROM_FLAG_NAME.getName());
                super.title.setText(getResources().getString(R.string.issue_upload));
            } else {
                // 跳过来的那个页面的名称， 这里是主页意见反馈; 这个标志主要用接后台的接口的区分场景；
                fromPageFlage = FeedbackFromSource.FROM_FEEDBACK.getCode();
                super.title.setText(getResources().getString(R.string.feedback));
            }
        }

        // The preference defaults apply when nothing is stored: an empty order id and order type
        // 1.
        fragment = FeedBackFragment.newInstance((String) SharePreferencesUtil.get(this, "orderId", ""),
                (Integer) SharePreferencesUtil.get(this, "orderType", 1), fromPageFlage);
        FragmentUtil.setFragment(this, fragment, R.id.container);

        // feedback_browse 意见反馈页
        // more_info_browse 更多信息
        // helpcenter_browse 帮助中心管理
        DataGrabHandler.getInstance().uploadGrowing(FeedBackActivity.this, "feedback_browse", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's and the preview's request codes carry picked images to the fragment.
        // fragment is created in init, before any result can arrive.
        if (resultCode == RESULT_OK
                && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            fragment.dealImageData(data);
        }
    }

    public List<String> getSelectedPhotos() {
        return fragment.getSelectedPhotos();
    }
}
