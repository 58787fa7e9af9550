/*
 * Collects a name and an ID number for the first verification step, then starts the face-scan
 * request. initView places a TemporaryUserIdView in the inflated container. initEvent wires its
 * text watchers to updateBtnState, which enables the next button only while both fields pass the
 * view's checks. A next-step click checks the ID format with CardUtil, stores a
 * TemporaryUserInfoParam in a static field of TempAutoAuthenticationActivity and calls
 * requestScanFaceCount. onResume and the focus listeners send behavior reports.
 */
package com.welrimex.personalmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.activity.AutoIdentifyBaseActivity;
import com.welrimex.personalmodule.activity.TempAutoAuthenticationActivity;
import com.welrimex.personalmodule.customview.TemporaryUserIdView;
import com.soltevio.netmodule.bean.personal.TemporaryUserInfoParam;
import com.prilanex.theme.utils.CardUtil;
import com.brarolix.hkr.compiler.ResourceCode;

import java.util.UUID;

@ResourceCode(code = "1002015000")
public class TempAutoAuthenticationIdInfo extends AutoAuthenticationHandler{


    private View mView;
    private TemporaryUserIdView userIdView;
    /**
     * Starts true and is cleared the first time the ID field loses focus, so that report is sent
     * at most once per fragment instance.
     */
    private boolean isFirstLostFoucsWithIdCard = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_identify_pager_item, null);
        return mView;
    }

    @Override
    protected void initView() {
        activity = (AutoIdentifyBaseActivity) getActivity();
        // Built with activity, so activity has to be assigned on the line before.
        userIdView = new TemporaryUserIdView(activity);
        FrameLayout contentBox = mView.findViewById(R.id.item_containt);

        // Field descriptions are set up before the view is added to contentBox.
        userIdView.initFieldDescribe();
        contentBox.addView(userIdView);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, including each return to this page.
        uploadNativeBehavior("1002015001", 4, "", "");
    }

    @Override
    protected void initEvent() {

        userIdView.setUserNameListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Button state is re-checked after every edit to either field.
                updateBtnState();
            }
        });

        userIdView.setUserIdListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateBtnState();
            }
        });

        userIdView.setNextStepAction(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Loading is shown before the format check. A bad ID number stops here after
                // showNetError, and no request id is created and nothing is stored.
                showLoading();
                if (!CardUtil.checkCardNo(userIdView.getUserId())) {
                    showNetError("身份证号格式错误");
                    return;
                }
                activity.clickScanFaceRequestId = UUID.randomUUID().toString();
                uploadNativeBehavior("1002015004", 8, activity.clickScanFaceRequestId, "");
                // Stored in the static field before the request starts, so anything reading it
                // afterwards sees the current input.
                TempAutoAuthenticationActivity.mUserInfoParam = getUserInfoParam();
                requestScanFaceCount(0, false);
            }
        });

        //姓名输入框失焦时上报埋点
        userIdView.setUserNameFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // Unlike the ID field, every time the name field loses focus a report is sent.
                if (!hasFocus) {
                    uploadNativeBehavior("1002015002", 8, "", "");
                }
            }
        });

        //身份证号输入框首次失焦时上报埋点
        userIdView.setUserIdFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (!hasFocus && isFirstLostFoucsWithIdCard) {
                    isFirstLostFoucsWithIdCard = false;
                    uploadNativeBehavior("1002015003", 8, "", "");
                }
            }
        });
    }

    private TemporaryUserInfoParam getUserInfoParam() {
        // Built fresh from the view's current text on each click.
        TemporaryUserInfoParam userInfoParam = new TemporaryUserInfoParam();
        userInfoParam.setName(userIdView.getUserName());
        userInfoParam.setIdCardNo(userIdView.getUserId());
        return userInfoParam;
    }

    @Override
    public void updateBtnState() {
        // Both the name check and the ID check must pass to enable the next button. Any other
        // combination disables it.
        if (userIdView.checkUserName() && userIdView.checkUserId()) {
            userIdView.setNextBtnState(true);
        } else {
            userIdView.setNextBtnState(false);
        }
    }

    /**
     * Empty because this page creates no confirm dialog of its own.
     */
    @Override
    public void executeCancel() {

    }

    @Override
    public void executeConfirm() {

    }
}
