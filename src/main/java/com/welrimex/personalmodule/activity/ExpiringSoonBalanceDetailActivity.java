/*
 * Shows a paged list of balance amounts that are close to expiring, loaded through the presenter
 * into a RecyclerView. init builds the views, connects the back button and an optional notice
 * line, and wires the adapter to a single shared list. Pull-down refresh calls onRefresh, which
 * restarts at page 0. Pull-up calls onLoadMore, which asks for the next page. Both hand their
 * results to requestDataListener, which replaces the list on page 0 and appends on later pages.
 * The payload's canLoadMore flag decides whether pull-up stays enabled and whether the adapter
 * shows its no-more footer.
 */
package com.welrimex.personalmodule.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.welrimex.personalmodule.R;
import com.welrimex.personalmodule.adapter.ExpiringSoonBalanceDetailAdapter;
import com.welrimex.personalmodule.presenter.ExpiringSoonBalanceDetailPresenter;
import com.welrimex.personalmodule.tools.CommonUtils;
import com.soltevio.netmodule.bean.personal.ExpiringSoonBalanceData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.setting.AppContext;
import com.brarolix.hkr.compiler.ResourceCode;
import com.brarolix.logmodule.handler.DataGrabHandler;

import java.util.ArrayList;
import java.util.List;

@Route("expiringSoonBalanceListActivity")
@ResourceCode(code = "1011004000")
public class ExpiringSoonBalanceDetailActivity extends PrilaNexBase implements PullToRefreshLayout.OnRefreshListener {
    /**
     * Index of the first page. The listener compares currentPage with this value to decide between
     * replacing the list and appending to it.
     */
    private static final int DEFAULT_CURRENT = 0;
    private static final int DEFAULT_SIZE = 15;
    protected PullToRefreshLayout refreshLayout;
    private ExpiringSoonBalanceDetailAdapter adapter;
    private ExpiringSoonBalanceDetailPresenter presenter;
    private JRecycleView recycleView;
    /**
     * One list instance is shared with the adapter and changed in place, so notifyDataSetChanged
     * picks up every clear and addAll. It is never reassigned after init.
     */
    private List<ExpiringSoonBalanceData.DataBean> dataBeanList;
    private int pageSize;
    private int currentPage;
    private View expireSoonBalanceLayout;
    private TextView expireSoonBalanceText;

    @Override
    protected void init() {
        title.setText("快过期的余额");
        View.inflate(this, R.layout.activity_expiring_soon_balance_detail, (FrameLayout) findViewById(R.id.container));
        recycleView = (JRecycleView) findViewById(R.id.recycleView);
        expireSoonBalanceLayout = findViewById(R.id.expireSoonBalanceLayout);
        expireSoonBalanceText = (TextView) findViewById(R.id.expireSoonBalanceText);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataGrabHandler.getInstance().clickBackForExpiringSoonBalancePageDataGrab(ExpiringSoonBalanceDetailActivity.this);
                finish();
            }
        });

        // The notice is shown only when style data exists and its text is non-empty. Otherwise the
        // view is set to GONE, so it takes no space in the layout.
        if (AppContext.appStyleData != null && !TextUtils.isEmpty(AppContext.appStyleData.getExpireSoonBanlanceText())) {
            expireSoonBalanceLayout.setVisibility(View.VISIBLE);
            expireSoonBalanceText.setText(AppContext.appStyleData.getExpireSoonBanlanceText());
        } else {
            expireSoonBalanceLayout.setVisibility(View.GONE);
        }

        refreshLayout.setOnRefreshListener(this);

        adapter = new ExpiringSoonBalanceDetailAdapter(this);
        dataBeanList = new ArrayList<>();
        adapter.setDataList(dataBeanList);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-up starts disabled and is switched on only when a response reports that more pages
        // exist.
        recycleView.setPullUpEnable(false);
        recycleView.setAdapter(adapter);
        // The list stays invisible but keeps its layout space until the first response arrives,
        // whether it succeeds or fails.
        recycleView.setVisibility(View.INVISIBLE);

        presenter = new ExpiringSoonBalanceDetailPresenter(this);

        // autoRefresh is called last, after the refresh listener, adapter and presenter it relies
        // on have all been set up.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pulling down always restarts from scratch. For example, after pages 0 to 2 have loaded,
        // a refresh asks again for page 0 with size 15.
        pageSize = DEFAULT_SIZE;
        currentPage = DEFAULT_CURRENT;
        presenter.requestData(pageSize, currentPage, requestDataListener);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page number goes up before the request is sent, and pageSize keeps the value set by
        // the last refresh.
        currentPage++;
        presenter.requestData(pageSize, currentPage, requestDataListener);
    }

    private OnGetDataListener<ExpiringSoonBalanceData> requestDataListener = new OnGetDataListener<ExpiringSoonBalanceData>() {
        @Override
        public void success(ExpiringSoonBalanceData object) {
            refreshLayout.refreshFinish(true);
            if (recycleView.getVisibility() != View.VISIBLE) {
                recycleView.setVisibility(View.VISIBLE);
            }
            // Page 0 clears the list before filling it. For example, a refresh that returns 15
            // items leaves exactly those 15, with no stale rows from earlier pages.
            if (currentPage == DEFAULT_CURRENT) {
                dataBeanList.clear();
                if (!CommonUtils.isEmpty(object.getPayload().getList())) {
                    dataBeanList.addAll(object.getPayload().getList());
                    recycleView.setPullUpEnable(object.getPayload().isCanLoadMore());
                } else {
                    // An empty first page turns pull-up off, so no further page is requested.
                    recycleView.setPullUpEnable(false);
                }
            } else if (dataBeanList != null) {
                // On later pages the canLoadMore flag is applied even when the returned list is
                // empty.
                recycleView.setPullUpEnable(object.getPayload().isCanLoadMore());
                if (!CommonUtils.isEmpty(object.getPayload().getList())) {
                    dataBeanList.addAll(object.getPayload().getList());
                }
            }

            // The footer shows whenever pull-up is off, whether that came from an empty result or
            // from canLoadMore being false.
            adapter.setShowNoMore(!recycleView.isPullUpEnable());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void fail(ExpiringSoonBalanceData object, String s) {
            if (recycleView.getVisibility() != View.VISIBLE) {
                recycleView.setVisibility(View.VISIBLE);
            }
            // The network-error notice appears only when no response object came back. A non-null
            // error object shows no message here.
            if (object == null) {
                JMessageNotice notice = new JMessageNotice(ExpiringSoonBalanceDetailActivity.this, ExpiringSoonBalanceDetailActivity.this.getString(R.string.net_error));
                notice.show();
            }
            refreshLayout.refreshFinish(false);
            // Any failure, including one during load-more, empties the whole list.
            dataBeanList.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void complete() {

        }
    };
}
