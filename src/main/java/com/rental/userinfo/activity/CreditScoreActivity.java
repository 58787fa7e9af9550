/*
 * Shows the credit score page: a header with a score dashboard, a promote button and a help link,
 * above a two-tab pager of privilege and history fragments. initView runs first because the
 * binding chain calls back into updateViewHolder and updateView, which set mViewHolder and mView
 * for every later step. CreditPresenter then loads a CreditRecordInfo. Its callback fills the
 * header, both fragments and the promote dialog, and only then wires the help and promote buttons.
 * Back clicks, help clicks and tab changes each send a fixed behaviour code through
 * uploadNativeBehavior.
 */
package com.rental.userinfo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.route.TargetBean;
import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.brarolix.userinfo.R;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.router.HkrTargetRouter;
import com.rental.userinfo.adapter.CreditPagerAdapter;
import com.rental.userinfo.fragment.CreditHistoryFragment;
import com.rental.userinfo.fragment.CreditPrivilegeFragment;
import com.rental.userinfo.presenter.CreditPresenter;
import com.rental.userinfo.view.ICreditScoreView;
import com.rental.userinfo.view.ICreditViewUpdater;
import com.rental.userinfo.view.IDashBoardUpdater;
import com.rental.userinfo.view.IViewHolderUpdater;
import com.rental.userinfo.view.binding.CreditScoreDataBinding;
import com.rental.userinfo.view.binding.CreditScoreViewBinding;
import com.rental.userinfo.view.holder.CreditScoreViewHolder;
import com.rental.userinfo.view.impl.CreditViewImpl;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@Route("creditScore")
public class CreditScoreActivity extends JStructsBase implements IDashBoardUpdater, IViewHolderUpdater, ICreditViewUpdater {

    private CreditScoreViewHolder mViewHolder;
    private CreditPrivilegeFragment privilegeFragment;
    private CreditHistoryFragment historyFragment;
    private ICreditScoreView mView;

    /**
     * The order is required: initTabContent and initClickEvent dereference mViewHolder, which only
     * initView sets, and the data callback uses the fragments that initTabContent creates.
     */
    @Override
    protected void init() {
        hideBaseTitle();
        initView();
        initTabContent();
        initData();
        initClickEvent();
    }

    private void initData() {
        //刷新网络数据
        CreditPresenter creditPresenter = new CreditPresenter(this, new CreditViewImpl(this, new CreditViewImpl.OnUpdateViewCallBack() {
            @Override
            public void onUpdateView(CreditRecordInfo creditRecordInfo) {
                updateView(creditRecordInfo.getPayload().getCreditInfoData(), creditRecordInfo.getPayload().getHelpInfoData());
                historyFragment.showList(creditRecordInfo.getPayload().getCreditFootprintData());
                privilegeFragment.showList(creditRecordInfo.getPayload().getCreditPrivilegeData());
                updatePromoteDialog(creditRecordInfo.getPayload().getCreditInfoData().getCreditIncreaseTitle(),
                        creditRecordInfo.getPayload().getCreditIncreaseData(),
                        creditRecordInfo.getPayload().getCreditInfoData().getCreditIncreaseButtonText());
                // The help target is only known once data arrives, so the help and promote
                // handlers are attached here rather than in init.
                initClickEvent(creditRecordInfo.getPayload().getHelpInfoData().getTarget());
            }
        }));
        creditPresenter.uploadList();
    }

    private void updatePromoteDialog(String title, List<CreditRecordInfo.CreditIncreaseDataBean> list, String buttonText) {
        mView.updatePromoteDialog(title, list, buttonText);
    }

    /**
     * The promote button is made visible only here, after its text has been set from the loaded
     * data.
     */
    private void updateView(CreditRecordInfo.CreditInfoDataBean data, CreditRecordInfo.HelpInfoDataBean help) {
        mViewHolder.getTvTitle().setText(data.getTitle());
        initDashboard(data.getScore());
        mViewHolder.getBtPromoteScore().setText(data.getCreditIncreaseTitle());
        TextView btPromoteScore = mViewHolder.getBtPromoteScore();
        btPromoteScore.setVisibility(View.VISIBLE);
        // Each visibility change is also passed to VdsAgent with the same view and value, as
        // everywhere else in these screens.
        VdsAgent.onSetViewVisibility(btPromoteScore, View.VISIBLE);
        mViewHolder.getTvHelpCenter().setText(help.getTitle());
    }

    private void initView() {
        View view = View.inflate(this, R.layout.view_credit_tab, ((FrameLayout) findViewById(R.id.container)));
        // build binds the inflated view, then updateViewHolder and updateCreditView hand the
        // holder and the credit view back to this activity's setters.
        new CreditScoreViewBinding().build(this, view).updateViewHolder(this).updateCreditView(this);
        // This resource title is shown until updateView replaces it with the title from the loaded
        // data.
        mViewHolder.getTvTitle().setText(getResources().getString(R.string.credit_title));
    }

    private void hideBaseTitle() {
        titleBar.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(titleBar, View.GONE);
    }

    /**
     * Each call builds a new data binding, which passes the score back into updateDashBoard.
     */
    private void initDashboard(int score) {
        new CreditScoreDataBinding().build(score).updateDashBoard(this);
    }

    /**
     * The list order fixes the tab positions: the privilege fragment is page 0 and the history
     * fragment is page 1, matching the checks in onPageSelected.
     */
    private void initTabContent() {
        List<Fragment> list = new ArrayList<>();
        privilegeFragment = new CreditPrivilegeFragment();
        historyFragment = new CreditHistoryFragment();
        list.add(privilegeFragment);
        list.add(historyFragment);
        CreditPagerAdapter adapter = new CreditPagerAdapter(this, getSupportFragmentManager(), list);
        mViewHolder.getViewPager().setAdapter(adapter);
        mViewHolder.getTabStrip().setViewPager(mViewHolder.getViewPager());
        mViewHolder.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 sends the first tab event and position 1 sends the second; any other
                // position sends nothing.
                if (position == 0) {
                    clickTab1ActionForCreditScorePageDataGrab(CreditScoreActivity.this);
                } else if (position == 1) {
                    clickTab2ActionForCreditScorePageDataGrab(CreditScoreActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The back handler is bound in init so that back works even if the data never loads.
     */
    private void initClickEvent() {
        binding.clicks(mViewHolder.getBtBack(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                clickBackActionForCreditScorePageDataGrab(CreditScoreActivity.this);
                finish();
            }
        });
    }

    private void initClickEvent(final TargetBean helpTarget) {
        binding.clicks(mViewHolder.getBtHelpCenter(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                clickHelpActionForCreditScorePageDataGrab(CreditScoreActivity.this);
                new HkrTargetRouter().build(CreditScoreActivity.this).go(helpTarget);
            }
        });
        binding.clicks(mViewHolder.getBtPromoteScore(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.showPromoteDialog();
            }
        });
    }

    @Override
    public void updateDashBoard(int score) {
        // The dashboard animates to the new score rather than jumping to it.
        mViewHolder.getDashboardView().setCreditValueWithAnim(score);
    }

    @Override
    public void updateViewHolder(CreditScoreViewHolder mViewHolder) {
        this.mViewHolder = mViewHolder;
    }

    @Override
    public void updateView(ICreditScoreView creditView) {
        this.mView = creditView;
    }

    /**
     * Each of these four methods sends its own fixed code with the same 8 and two empty strings,
     * on whichever activity it is given.
     */
    public void clickBackActionForCreditScorePageDataGrab(AppBaseActivity activity) {
        activity.uploadNativeBehavior("1004004002", 8, "", "");
    }

    public void clickTab1ActionForCreditScorePageDataGrab(AppBaseActivity activity) {
        activity.uploadNativeBehavior("1004004003", 8, "", "");
    }

    public void clickTab2ActionForCreditScorePageDataGrab(AppBaseActivity activity) {
        activity.uploadNativeBehavior("1004004004", 8, "", "");
    }

    public void clickHelpActionForCreditScorePageDataGrab(AppBaseActivity activity) {
        activity.uploadNativeBehavior("1004004005", 8, "", "");
    }
}
