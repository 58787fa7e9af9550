/*
 * Hosts the three-step standard automatic identity check in a pager holding the ID page, the
 * face-scan start page and the face result page. When the page changes, the temporary entrance is
 * hidden and the page index is posted to mHandler, which sets the activity title, calls
 * activity.initEvent and sets the title's right-hand text for that step. The IUserIdentifyView
 * navigation calls move the pager, and the loading and finish calls go to the
 * StandardAutoAuthenticationActivity stored by initData. The fragment is registered on EventBus
 * from onCreateView until onDestroy.
 */
package com.rental.personal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rental.personal.R;
import com.rental.personal.activity.StandardAutoAuthenticationActivity;
import com.rental.personal.adapter.IdentifyPagerAdapter;
import com.rental.personal.customview.NoScrollViewPager;
import com.rental.personal.view.IUserIdentifyView;
import com.rental.personal.view.event.TemporaryEntranceEvent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.enu.UserIdentifyTitleRightTextType;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.log.handler.DataGrabHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 标准化自动认证
 */
public class StandardAutoAuthenticationFragment extends AbstractBaseFragment implements IUserIdentifyView {

    /**
     * These values match pager positions, so a page index can be posted to mHandler unchanged.
     */
    private static final int STEP_1 = 0;
    private static final int STEP_2 = 1;
    private static final int STEP_3 = 2;

    private NoScrollViewPager viewpager;

    private StandardAutoAuthenticationActivity activity;

    private boolean isStepOne = true;
    private View temporaryIdentifyEntrance;
    private TextView tvTemporaryIdentifyEntrance;
    private View mView;

    private List<Fragment> fragments;

    /**
     * Read from the "AuditFlag" intent extra. The value "1024" makes isDiverlicenseExpired true.
     */
    private String auditFlag = null;

    /**
     * STEP_1 and STEP_3 share a title but differ in initEvent (2 and 1) and right-hand text (NONE
     * and GIVEUP_CERTIFICATION); only STEP_3 offers giving up.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STEP_1:

                    activity.setTitle(activity.getResources().getString(R.string.user_identity_authentication_str));
                    activity.initEvent(2);
                    activity.updateTitleRightTextEvent(UserIdentifyTitleRightTextType.NONE);
                    break;
                case STEP_2:
                    activity.setTitle(activity.getResources().getString(R.string.face_license_authentication));
                    activity.initEvent(1);
                    activity.updateTitleRightTextEvent(UserIdentifyTitleRightTextType.NONE);
                    break;
                case STEP_3:
                    activity.setTitle(activity.getResources().getString(R.string.user_identity_authentication_str));
                    activity.initEvent(1);
                    activity.updateTitleRightTextEvent(UserIdentifyTitleRightTextType.GIVEUP_CERTIFICATION);
                    break;
                // Any other index leaves the title unchanged.
                default:
            }
        }
    };

    /**
     * 重置临时认证入口
     * 当切换页面的时候隐藏临时认证入口
     *
     */
    private void resetTemporaryIdentifyEntrance(int stepNum) {
        temporaryIdentifyEntrance.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(temporaryIdentifyEntrance, View.GONE);
        // For example, moving to page 1 sets it to false, and returning to page 0 sets it to true.
        isStepOne = stepNum == STEP_1;
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            resetTemporaryIdentifyEntrance(i);
            // Posting defers the title change until after this callback returns.
            Message message = Message.obtain();
            message.what = i;
            mHandler.sendMessage(message);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_auto_user_identify, container, false);
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // for a recreated view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }


    @Override
    protected void initView() {
        // initData passes this to the activity, so initView must run before it.
        auditFlag = getActivity().getIntent().getStringExtra("AuditFlag");
        temporaryIdentifyEntrance = mView.findViewById(R.id.temporary_identify_entrance);
        tvTemporaryIdentifyEntrance = (TextView) mView.findViewById(R.id.tv_temporary_identify_entrance);
        viewpager = (NoScrollViewPager) mView.findViewById(R.id.auto_identify_viewpager);
        // With three pages, a limit of 2 keeps every page alive from any position, so no page is
        // destroyed by moving between them.
        viewpager.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        StandardAutoAuthenticationIdFragment anAuthenticationIdFragment = new StandardAutoAuthenticationIdFragment();
        // Page order here fixes the meaning of STEP_1 to STEP_3 and of the indexes used by
        // firstPage and secondPage.
        fragments.add(anAuthenticationIdFragment.build(0));
        StandardAutoStartFaceFragment standardAutoStartFaceFragment = new StandardAutoStartFaceFragment();
        fragments.add(standardAutoStartFaceFragment.build(0));
        StandardAutoAuthenticationFaceResult standardAutoAuthenticationFaceResult = new StandardAutoAuthenticationFaceResult();
        fragments.add(standardAutoAuthenticationFaceResult.build(0));
        IdentifyPagerAdapter mAdapter = new IdentifyPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(mAdapter);
        viewpager.addOnPageChangeListener(onPageChangeListener);
        progressStepOne(false);
    }

    /**
     * 临时切换入口：设置入口文案，入口保持隐藏
     */
    @Subscribe
    public void dealWithTemporarySwitch(TemporaryEntranceEvent event) {
        SharePreferencesUtil.get(Objects.requireNonNull(getContext()), "isShowTemporaryAuthenticationSwitch", true);

        // Html.fromHtml renders any markup in the string resource instead of showing it as raw
        // text.
        tvTemporaryIdentifyEntrance.setText(Html.fromHtml(getContext().getResources().getString(R.string.temporary_identify_artificial_entrance)));

        temporaryIdentifyEntrance.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(temporaryIdentifyEntrance, View.GONE);
    }

    @Override
    protected void initData() {
        activity = (StandardAutoAuthenticationActivity) getActivity();
        activity.setAuditFlag(auditFlag);

    }

    @Override
    protected void initEvent() {
        temporaryIdentifyEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the temporary identification screen by route name, then records the click.
                Router.build("temporaryIdentifyAction").go(getContext());
                DataGrabHandler.getInstance().clickTemporaryIdentifyEntrance(StandardAutoAuthenticationFragment.this);
            }
        });
    }

    @Override
    public void enableSubmit(boolean isEnable) {

    }

    @Override
    public void nextPage() {
        // ViewPager clamps the index to the adapter range, so on the last page this stays put, and
        // previousPage stays on page 0.
        viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
    }

    @Override
    public void previousPage() {
        viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
    }

    @Override
    public void firstPage() {
        viewpager.setCurrentItem(0);
    }

    @Override
    public void secondPage() {
        viewpager.setCurrentItem(1);
    }

    @Override
    public void lastPage() {
        viewpager.setCurrentItem(viewpager.getChildCount() - 1);
    }

    @Override
    public void showSubmit(boolean isShow) {

    }

    @Override
    public void progressStepOne(boolean isSelect) {

    }

    @Override
    public void progressStepTwo(boolean isSelect) {

    }

    @Override
    public void progressStepThree(boolean isSelect) {

    }

    @Override
    public void hideLoading() {
        activity.removeCover();
    }

    @Override
    public void showLoading() {
        activity.addCover();
    }

    @Override
    public void finishBack() {
        activity.finish();
    }


    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public void createOssUtil(OssParamViewData data) {

    }

    @Override
    public void showNetError() {
        // The cover is removed first. The notice shows only when isActivityFinish is true, which
        // means the activity is set and not finishing.
        hideLoading();
        if (isActivityFinish()) {
            new JMessageNotice(getActivity(), getActivity().getResources().getString(R.string.net_error)).show();
        }
    }

    @Override
    public void requestFailed() {
        // Request failures are shown the same way as network errors.
        showNetError();
    }

    private boolean isActivityFinish() {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Forwards each flag to its step method in order.
     */
    public void setProgressStatus(boolean isSelectStep1, boolean isSelectStep2, boolean isSelectStep3) {
        progressStepOne(isSelectStep1);
        progressStepTwo(isSelectStep2);
        progressStepThree(isSelectStep3);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    public int getCurrentStep() {
        // Before initView creates the pager this reports 0, the same as STEP_1.
        if (null != viewpager) {
            return viewpager.getCurrentItem();
        } else {
            return 0;
        }
    }

    /**
     * 是否为驾驶证到期
     */
    public boolean isDiverlicenseExpired() {
        // TextUtils.equals accepts null, so a missing extra gives false.
        return TextUtils.equals(auditFlag, "1024");
    }


}
