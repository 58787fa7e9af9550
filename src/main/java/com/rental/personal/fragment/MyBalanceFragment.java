/*
 * Shows the user's balance screen: it wires the pull-to-refresh container, the list and the
 * account views, and hands them all to a MyBalanceViewImpl wrapped by a MyBalancePresenter. Data
 * is requested through presenter.show(page, size). onResume restarts at page 0, and each load-more
 * gesture asks for the next page. Taps on the recharge button, help text, balance amount and
 * expiring-balance hint open other routed screens, most of them logging analytics events around
 * the navigation. initData reads the views found in initView, so initView must run first.
 */
package com.rental.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.R;
import com.rental.personal.presenter.MyBalancePresenter;
import com.rental.personal.view.impl.MyBalanceViewImpl;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.fragment.AbstractBaseFragment;

public class MyBalanceFragment extends AbstractBaseFragment implements PullToRefreshLayout.OnRefreshListener {
    /**
     * Page size for every presenter.show call; pages start at DEFAULT_CURRENT, so numbering is
     * zero-based.
     */
    private static final int DEFAULT_SIZE = 12;
    private static final int DEFAULT_CURRENT = 0;

    private MyBalancePresenter presenter;
    private PullToRefreshLayout refreshLayout;
    private Context mContext;
    private int pageSize;
    /**
     * Zero-based index of the last requested page; onLoadMore advances it and refreshData resets
     * it.
     */
    private int currentPage;
    private View view;
    private JRecycleView recycleView;

    private TextView balanceAmount;

    private View baseAccount;
    private View activityAccount;
    private View giveAccount;

    private LinearLayout activeAccountExpiredHintLayout;
    private View help;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept so initView can look up its children.
        view = inflater.inflate(R.layout.fragment_my_balance, null);
        return view;
    }

    @Override
    protected void initView() {
        mContext = getActivity();

        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull gestures on the container are reported to this fragment's onRefresh and onLoadMore.
        refreshLayout.setOnRefreshListener(this);
        //刷新成功、失败的提示
        refreshLayout.setShowRefreshResultEnable(true);

        recycleView = (JRecycleView) view.findViewById(R.id.recycleView);

        balanceAmount = (TextView) view.findViewById(R.id.balance_amount);

        baseAccount = view.findViewById(R.id.inc_base_account);
        activityAccount = view.findViewById(R.id.inc_activity_account);
        giveAccount = view.findViewById(R.id.inc_give_account);

        activeAccountExpiredHintLayout = (LinearLayout) view.findViewById(R.id.active_account_expired_hint_layout);
        // The expired-balance hint starts hidden; the same layout is handed to MyBalanceViewImpl
        // in initData.
        activeAccountExpiredHintLayout.setVisibility(View.GONE);

        help = view.findViewById(R.id.tv_help);

        refreshLayout.autoRefresh();

        // Turns off the list's own pull-down; refresh gestures go through refreshLayout.
        recycleView.setPullDownEnable(false);

        view.findViewById(R.id.go_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a page-level click event, opens the recharge route, then logs a second
                // recharge click event.
                DataGrabHandler.getInstance().clickRechargeActionForMyBalancePageDataGrab(MyBalanceFragment.this);
                Router.build("rechargeAction").go(MyBalanceFragment.this.getContext());
                DataGrabHandler.getInstance().clickBalanceRechargeActionDataGrab();
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataGrabHandler.getInstance().clickRechargeHelpActionForMyBalancePageDataGrab(MyBalanceFragment.this);
                Router.build("balanceExplainActivity").go(MyBalanceFragment.this.getContext());
                DataGrabHandler.getInstance().clickBalanceExplainActionDataGrab();
            }
        });

        balanceAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same explanation screen as the help text, but logs only the
                // explanation event, not the page-level one.
                Router.build("balanceExplainActivity").go(MyBalanceFragment.this.getContext());
                DataGrabHandler.getInstance().clickBalanceExplainActionDataGrab();
            }
        });
        activeAccountExpiredHintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the expiring-balance list with no extra data and no analytics event.
                Router.build("expiringSoonBalanceListActivity").go(MyBalanceFragment.this.getContext());
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        pageSize = DEFAULT_SIZE;
        currentPage = DEFAULT_CURRENT;
        // Builds the view wrapper from the views found in initView; if initView has not run, these
        // fields are still null.
        presenter = new MyBalancePresenter(mContext, new MyBalanceViewImpl(
                mContext,
                this,
                refreshLayout,
                recycleView,
                balanceAmount,
                baseAccount,
                activityAccount,
                giveAccount, activeAccountExpiredHintLayout));
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Example: after two load-more gestures starting from page 0, this sends show(2, 12).
        currentPage++;
        presenter.show(currentPage, pageSize);
    }

    public void refreshData() {
        currentPage = DEFAULT_CURRENT;
        // Restarts paging: whatever page was reached, the next request is show(0, 12).
        presenter.show(currentPage, pageSize);
    }

    @Override
    public void onResume() {
        // Reloads page 0 each time the fragment resumes, before the superclass handling; this
        // relies on the presenter created in initData.
        refreshData();
        super.onResume();
    }
}
