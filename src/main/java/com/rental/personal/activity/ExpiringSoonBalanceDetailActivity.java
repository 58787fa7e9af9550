/*
 * Shows a paged list of soon-to-expire balance entries inside a pull-to-refresh layout. init
 * inflates the page into the base container, wires the back button, and shows an optional notice
 * from AppContext.appStyleData. It then attaches an adapter to a list the activity owns and calls
 * autoRefresh to start loading. onRefresh and onLoadMore both call the presenter with the shared
 * requestDataListener. That listener reads currentPage to decide whether to replace or append
 * rows, and always mutates dataBeanList in place before notifying the adapter.
 */
package com.rental.personal.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.personal.ExpiringSoonBalanceData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.R;
import com.rental.personal.adapter.ExpiringSoonBalanceDetailAdapter;
import com.rental.personal.presenter.ExpiringSoonBalanceDetailPresenter;
import com.rental.personal.tools.CommonUtils;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.setting.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 快到期余额列表页面
 */

@Route("expiringSoonBalanceListActivity")
public class ExpiringSoonBalanceDetailActivity extends JStructsBase implements PullToRefreshLayout.OnRefreshListener {

    /**
     * Page index is zero-based: a refresh always asks for page 0, and success and fail compare
     * against this value to tell a first-page response from a later one.
     */
    private static final int DEFAULT_CURRENT = 0;
    /**
     * Rows per request; copied into pageSize on each refresh, and load-more keeps reusing it.
     */
    private static final int DEFAULT_SIZE = 15;

    private JRecycleView recycleView;

    /**
     * The same instance is handed to the adapter in init and is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing the current rows.
     */
    private List<ExpiringSoonBalanceData.DataBean> dataBeanList;
    private ExpiringSoonBalanceDetailAdapter adapter;
    private ExpiringSoonBalanceDetailPresenter presenter;

    /**
     * Set before each request and read back in requestDataListener, so it has to still describe
     * the request whose response is arriving.
     */
    private int currentPage;
    private int pageSize;

    private View expireSoonBalanceLayout;
    private TextView expireSoonBalanceText;

    //刷新控件
    protected PullToRefreshLayout refreshLayout;

    @Override
    protected void init() {
        title.setText("\u5feb\u8fc7\u671f\u7684\u4f59\u989d");
        FrameLayout root = (FrameLayout) findViewById(R.id.container);
        View.inflate(this, R.layout.activity_expiring_soon_balance_detail, root);
        recycleView = (JRecycleView) findViewById(R.id.recycleView);
        expireSoonBalanceLayout = findViewById(R.id.expireSoonBalanceLayout);
        expireSoonBalanceText = (TextView) findViewById(R.id.expireSoonBalanceText);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DataGrabHandler.getInstance().clickBackForExpiringSoonBalancePageDataGrab(ExpiringSoonBalanceDetailActivity.this);
                finish();
            }
        });
        // The notice row is shown only when style data exists and its text is non-empty; otherwise
        // it is GONE and takes no space.
        if (AppContext.appStyleData != null && !TextUtils.isEmpty(AppContext.appStyleData.getExpireSoonBanlanceText())) {
            expireSoonBalanceLayout.setVisibility(View.VISIBLE);
            // Every visibility change in this class is paired with a VdsAgent call reporting the
            // same value; keep the two in step when changing either.
            VdsAgent.onSetViewVisibility(expireSoonBalanceLayout, View.VISIBLE);
            expireSoonBalanceText.setText(AppContext.appStyleData.getExpireSoonBanlanceText());
        } else {
            expireSoonBalanceLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(expireSoonBalanceLayout, View.GONE);
        }
        refreshLayout.setOnRefreshListener(this);
        adapter = new ExpiringSoonBalanceDetailAdapter(this);
        dataBeanList = new ArrayList<>();
        adapter.setDataList(dataBeanList);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more stays off until a successful first page turns it on from isCanLoadMore.
        recycleView.setPullUpEnable(false);
        recycleView.setAdapter(adapter);
        // The list stays hidden until the first response, success or failure, makes it visible, so
        // no empty list flashes before data arrives.
        recycleView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(recycleView, View.INVISIBLE);
        presenter = new ExpiringSoonBalanceDetailPresenter(this);
        // Kept last so the adapter, the list and the presenter used by onRefresh and the listener
        // already exist when a refresh starts.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resets both paging values, so pulling down after several load-mores starts again from
        // page 0 with 15 rows.
        pageSize = DEFAULT_SIZE;
        currentPage = DEFAULT_CURRENT;
        presenter.requestData(currentPage, pageSize, requestDataListener);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Advanced before the request is sent. Example: after page 0 loads, this asks for page 1;
        // if that fails, the index goes back to 0, so the next pull-up asks for page 1 again.
        currentPage ++ ;
        presenter.requestData(currentPage, pageSize, requestDataListener);
    }

    private OnGetDataListener<ExpiringSoonBalanceData> requestDataListener = new OnGetDataListener<ExpiringSoonBalanceData>() {
        @Override
        public void success(ExpiringSoonBalanceData expiringSoonBalanceData) {
            // Stops the indicator first, whichever kind of request this response answers.
            refreshLayout.refreshFinish(true);
            if (recycleView.getVisibility() != View.VISIBLE) {
                recycleView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(recycleView, View.VISIBLE);
            }
            // A first page replaces the rows. An empty result turns pull-up off regardless of the
            // server's isCanLoadMore flag.
            if (currentPage == DEFAULT_CURRENT) {
                //为默认第一页时，清空数据
                dataBeanList.clear();
                if (!CommonUtils.isEmpty(expiringSoonBalanceData.getPayload().getList())) {
                    dataBeanList.addAll(expiringSoonBalanceData.getPayload().getList());
                    recycleView.setPullUpEnable(expiringSoonBalanceData.getPayload().isCanLoadMore());
                } else {
                    recycleView.setPullUpEnable(false);
                }
            } else {
                // Later pages only append rows; pull-up follows the server flag even when this
                // page brought no rows.
                if (dataBeanList != null) {
                    recycleView.setPullUpEnable(expiringSoonBalanceData.getPayload().isCanLoadMore());
                    if (!CommonUtils.isEmpty(expiringSoonBalanceData.getPayload().getList())) {
                        dataBeanList.addAll(expiringSoonBalanceData.getPayload().getList());
                    }
                }
            }
            //把当前列表的加载状态改变
            adapter.setShowNoMore(!recycleView.isPullUpEnable());
            // A single full refresh after the rows and the no-more footer flag change. It is
            // needed because the list was mutated in place; e.g. an empty first page ends with
            // pull-up off and the footer shown.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void fail(ExpiringSoonBalanceData expiringSoonBalanceData, String s) {
            if (recycleView.getVisibility() != View.VISIBLE) {
                recycleView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(recycleView, View.VISIBLE);
            }
            // Only a null response object gets the generic network-error notice; with a non-null
            // one, no message is shown here.
            if (expiringSoonBalanceData == null) {
                JMessageNotice notice = new JMessageNotice(ExpiringSoonBalanceDetailActivity.this, getString(R.string.net_error));
                notice.show();
            }
            refreshLayout.refreshFinish(false);
            // A failed first page empties the list; a failed later page keeps it and steps the
            // page index back so the same page is requested again.
            if (currentPage == DEFAULT_CURRENT) {
                dataBeanList.clear();
            } else {
                currentPage--;
            }
            adapter.notifyDataSetChanged();
        }

        // Nothing is done on completion, because success and fail already end the refresh.
        @Override
        public void complete() {

        }
    };
}
