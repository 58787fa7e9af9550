/*
 * Collects a name and an ID card number for temporary authorization, then starts the face-scan
 * count request. TemporaryUserIdView holds the inputs; it is built in initView and added to the
 * layout's container. Text watchers on both fields call updateBtnState, so the next button is
 * enabled only when both fields pass the view's checks. The next-step click validates the number
 * with CardUtil, writes the entered data to the static
 * TempAutoAuthenticationActivity.mUserInfoParam, and calls requestScanFaceCount. Focus listeners
 * and onResume send tracking events.
 */
package com.rental.personal.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.personal.TemporaryUserInfoParam;
import com.rental.personal.R;
import com.rental.personal.activity.AutoIdentifyBaseActivity;
import com.rental.personal.activity.TempAutoAuthenticationActivity;
import com.rental.personal.customview.TemporaryUserIdView;
import com.rental.theme.utils.CardUtil;

import java.util.UUID;

public class TempAutoAuthenticationIdInfo extends AutoAuthenticationHandler {

    private View mView;
    private TemporaryUserIdView userIdView;
    /**
     * Limits the ID field's focus-loss tracking event to the first loss per fragment instance;
     * later losses send nothing.
     */
    private boolean isFirstLostFoucsWithIdCard = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_identify_pager_item, null);
        return mView;
    }

    @Override
    protected void initView() {
        activity = (AutoIdentifyBaseActivity) getActivity();
        // Built in code with the activity as context, so initView needs the fragment attached and
        // activity already assigned.
        userIdView = new TemporaryUserIdView(activity);
        FrameLayout inputLayout = (FrameLayout) mView.findViewById(R.id.item_containt);
        // Field descriptions are set up before the view is added to the container.
        userIdView.initFieldDescribe();
        inputLayout.addView(userIdView);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initEvent() {
        userIdView.setUserNameListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to either field re-evaluates the button, so it follows the current
                // contents of both fields.
                updateBtnState();
            }
        });
        userIdView.setUserIdListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtnState();
            }
        });
        // 下一步 先检查身份证格式是否正确 正确请求临时认证 错误提示id 格式错误
        userIdView.setNextStepAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Loading is shown before validation; an invalid number is reported through
                // showNetError and returns without sending any request.
                showLoading();
                if (!CardUtil.checkCardNo(userIdView.getUserId())) {
                    showNetError("身份证号格式错误");
                    return;
                }
                // Each tap creates a new request id, stores it on the activity for later steps,
                // and sends it with the tracking event.
                activity.clickScanFaceRequestId = UUID.randomUUID().toString();
                uploadNativeBehavior("1002015004", 8, activity.clickScanFaceRequestId, "");
                // 下一步 请求临时授权人脸识别次数
                TempAutoAuthenticationActivity.mUserInfoParam = getUserInfoParam();
                requestScanFaceCount(0, false);
            }
        });
        userIdView.setUserNameFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // Only focus loss sends the event; gaining focus is ignored.
                if (!hasFocus) {
                    uploadNativeBehavior("1002015002", 8, "", "");
                }
            }
        });
        userIdView.setUserIdFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (!hasFocus) {
                    if(isFirstLostFoucsWithIdCard){
                        isFirstLostFoucsWithIdCard = false;
                        uploadNativeBehavior("1002015003", 8, "", "");
                    }
                }
            }
        });
    }

    private TemporaryUserInfoParam getUserInfoParam(){
        // A new object is built on each call from the current field values.
        TemporaryUserInfoParam userInfoParam = new TemporaryUserInfoParam();
        userInfoParam.setName(userIdView.getUserName());
        userInfoParam.setIdCardNo(userIdView.getUserId());
        return userInfoParam;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, not only when the fragment is first shown.
        uploadNativeBehavior("1002015001", 4, "", "");
    }

    @Override
    public void updateBtnState() {
        // Both checks must pass; if either fails, the next button is disabled.
        if (userIdView.checkUserName() && userIdView.checkUserId()) {
            userIdView.setNextBtnState(true);
        } else {
            userIdView.setNextBtnState(false);
        }
    }

    /**
     * This screen shows no confirm dialog, so both dialog callbacks have empty bodies.
     */
    @Override
    public void executeCancel() {

    }

    @Override
    public void executeConfirm() {

    }
}
