/*
 * Shows a paged list of cars in a RecyclerView with pull-to-refresh, load-more and sort/price
 * filters. init inflates the layout into the base class container, binds the views into a holder
 * and then wires a view implementation and presenter to that holder before asking for the first
 * page. Every request goes through requestData, which adds the fixed page size, the current filter
 * codes and a city id from shared preferences. The page counter is static, so it is shared by all
 * instances and is put back to the first page only in onDestroy.
 */
package com.brarolix.deeptrydrive.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.deeptrydrive.R;
import com.brarolix.deeptrydrive.presenter.DeepTryDrivePresenter;
import com.brarolix.deeptrydrive.view.binging.DeepTryDriveCarViewBinding;
import com.brarolix.deeptrydrive.view.decoration.DeepTryDriveItemDecoration;
import com.brarolix.deeptrydrive.view.holder.DeepTryDriveCarViewHolder;
import com.brarolix.deeptrydrive.view.impl.DeepTryDriveViewImpl;
import com.brarolix.deeptrydrive.view.iview.IFilterOnClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

@Route("deepTryDriveActivity")
public class DeepTryDriveActivity extends PrilaNexBase implements IFilterOnClickListener {

    private static final int DEFAULT_PAGE = 0;
    private static final int DEFAULT_SIZE = 15;

    /**
     * Static and public, so one value covers every instance. Load-more increments it before each
     * request, and onDestroy puts it back to DEFAULT_PAGE.
     */
    public static int mCurrentPageCount;
    private DeepTryDriveCarViewHolder mDeepTryDriveCarViewHolder;
    private DeepTryDrivePresenter mPresenter;

    private View mView;
    /**
     * The two filter codes start at -1 and are sent to the presenter unchanged until
     * refreshHttpByFilter replaces them. After that they stay in force for later refresh and
     * load-more requests.
     */
    private int mFilterSortCode = -1;
    private int mFilterPriceCode = -1;

    @Override
    protected void init() {
        title.setText("深度试驾");
        mView = View.inflate(this, R.layout.activity_deep_try_drive, container);
        // The views must be bound first, because initData hands the filled holder to the view
        // implementation.
        initViews();
        initData();
    }

    private void initViews() {
        mDeepTryDriveCarViewHolder = new DeepTryDriveCarViewHolder();
        new DeepTryDriveCarViewBinding(mDeepTryDriveCarViewHolder, mView).binging();

        // The holder's views are only available after binging() has run on the line above.
        mDeepTryDriveCarViewHolder.getDeepTryDriveRecyclerView().
                setLayoutManager(new LinearLayoutManager(this));
        mDeepTryDriveCarViewHolder.getDeepTryDriveRecyclerView().
                addItemDecoration(new DeepTryDriveItemDecoration());

        // The listeners call mPresenter, which is not created until initData runs right after this
        // method.
        initRefresh();
    }

    private void initData() {
        // The activity is passed twice: once as the context and once as the
        // IFilterOnClickListener, so the view implementation can call back into
        // refreshHttpByFilter.
        DeepTryDriveViewImpl deepTryDriveViewImpl = new DeepTryDriveViewImpl(
                this, mDeepTryDriveCarViewHolder, this);
        mPresenter = new DeepTryDrivePresenter(this, deepTryDriveViewImpl);

        requestData(DEFAULT_PAGE);
    }

    private void initRefresh() {
        mDeepTryDriveCarViewHolder.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData(DEFAULT_PAGE);
            }
        });
        mDeepTryDriveCarViewHolder.getRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request. For example, the first load-more
                // after start moves it from 0 to 1 and asks for page 1 with 15 items.
                mCurrentPageCount += 1;
                requestData(mCurrentPageCount);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCurrentPageCount = DEFAULT_PAGE;
    }

    @Override
    public void refreshHttpByFilter(int sortCode, int priceCode) {
        mFilterSortCode = sortCode;
        mFilterPriceCode = priceCode;
        // A filter change always restarts at page 0, using the sort and price codes stored just
        // above.
        requestData(0);
    }

    private void requestData(int currentPage) {
        // The city id is read again on every request with an empty default, so a city switch takes
        // effect on the next refresh or page.
        String cityId = SharePreferencesUtil.get(this, "switch_city_id", "").toString();
        mPresenter.requestData(currentPage, DEFAULT_SIZE, mFilterSortCode, mFilterPriceCode, cityId);
    }
}
