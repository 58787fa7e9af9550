/*
 * Sets up the credit score screen. It hides the base title bar and inflates the tab layout into
 * the container. A view binding then hands back, through callbacks, the view holder and the
 * ICreditScoreView that the rest of setup uses. After that it pushes the score from the launch
 * intent to an animated dashboard, fills a two-tab pager, and wires the back, help center and
 * promote buttons. The init steps share mViewHolder and mView, which only exist once initView has
 * run.
 */
package com.brarolix.credit.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.jaeger.library.StatusBarUtil;
import com.soltevio.framework.annotation.JAction;
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.credit.R;
import com.brarolix.credit.view.ICreditScoreView;
import com.brarolix.credit.view.ICreditViewUpdater;
import com.brarolix.credit.view.IDashBoardUpdater;
import com.brarolix.credit.view.IViewHolderUpdater;
import com.brarolix.credit.view.adapter.CreditPagerAdapter;
import com.brarolix.credit.view.binding.CreditScoreDataBinding;
import com.brarolix.credit.view.binding.CreditScoreViewBinding;
import com.brarolix.credit.view.fragment.CreditHistoryFragment;
import com.brarolix.credit.view.fragment.CreditPrivilegeFragment;
import com.brarolix.credit.view.holder.CreditScoreViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@JAction(value = "creditScore")
public class CreditScoreActivity extends PrilaNexBase implements IDashBoardUpdater, IViewHolderUpdater, ICreditViewUpdater {

    /**
     * Set only through updateViewHolder during initView; null before then.
     */
    private CreditScoreViewHolder mViewHolder;
    /**
     * Set only through updateView during initView; the help and promote clicks call into it.
     */
    private ICreditScoreView mView;

    @Override
    protected void init() {
        hideBaseTitle();

        // Must stay first: initDashboard, initTabContent and initClickEvent all read mViewHolder,
        // which would still be null otherwise.
        initView();
        initDashboard();
        initTabContent();
        initClickEvent();
    }

    private void initView() {
        View content = View.inflate(this, R.layout.view_credit_tab,
                (FrameLayout) findViewById(R.id.container));
        // build creates the holder and view, and the two update calls pass them back into this
        // activity's fields through the interface callbacks below.
        new CreditScoreViewBinding().build(this, content)
                .updateViewHolder(this)
                .updateCreditView(this);

        mViewHolder.getTvTitle()
                .setText(this.getResources().getString(R.string.credit_title));
    }

    private void hideBaseTitle() {
        titleBar.setVisibility(View.GONE);
        // The status bar is tinted with the same color that the history adapter uses for
        // non-negative scores.
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.hkr_color_6), 0);
    }

    private void initDashboard() {
        // The dashboard value comes from the extras of the starting intent.
        Bundle bundle = getIntent().getExtras();
        new CreditScoreDataBinding()
                .build(bundle)
                .updateDashBoard(this);
    }

    private void initTabContent() {
        // The list order sets the tab order: privilege first, history second.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        Fragment privilegeFragment = new CreditPrivilegeFragment();
        Fragment historyFragment = new CreditHistoryFragment();
        fragmentList.add(privilegeFragment);
        fragmentList.add(historyFragment);

        CreditPagerAdapter pagerAdapter = new CreditPagerAdapter(this,
                getSupportFragmentManager(), fragmentList);
        mViewHolder.getViewPager().setAdapter(pagerAdapter);
        // The tab strip is attached only after the pager has its adapter, so it can read the
        // pages.
        mViewHolder.getTabStrip().setViewPager(mViewHolder.getViewPager());
    }

    private void initClickEvent() {
        // Each button gets an action that runs on its clicks; the help and promote actions go
        // through mView instead of acting directly.
        binding.clicks(mViewHolder.getBtBack(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                CreditScoreActivity.this.finish();
            }
        });

        binding.clicks(mViewHolder.getBtHelpCenter(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.toHelpCenter();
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
    public void updateDashBoard(int creditScore) {
        // Shows the score on the dashboard with an animation rather than setting it at once.
        mViewHolder.getDashboardView().setCreditValueWithAnim(creditScore);
    }

    @Override
    public void updateViewHolder(CreditScoreViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    @Override
    public void updateView(ICreditScoreView view) {
        mView = view;
    }
}
