/*
 * Shows a paged list of test-drive cars with pull-to-refresh and load-more. init inflates the
 * layout, binds its views into DeepTryDriveCarViewHolder, and hands that holder to
 * DeepTryDriveViewImpl, which the presenter uses for display. Every load here goes through
 * requestData, which sends the page, a fixed size of 15, the current sort and price filter codes,
 * and the stored city id. Refresh and filter changes ask for page 0, while load-more first
 * increments the static mCurrentPageCount, which onDestroy resets to 0.
 */
package com.rental.deeptrydrive.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.presenter.DeepTryDrivePresenter;
import com.rental.deeptrydrive.view.binging.DeepTryDriveCarViewBinding;
import com.rental.deeptrydrive.view.decoration.DeepTryDriveItemDecoration;
import com.rental.deeptrydrive.view.holder.DeepTryDriveCarViewHolder;
import com.rental.deeptrydrive.view.impl.DeepTryDriveViewImpl;
import com.rental.deeptrydrive.view.iview.IFilterOnClickListener;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 深度试驾页面
 */
@Route("deepTryDriveActivity")
public class DeepTryDriveActivity extends JStructsBase implements IFilterOnClickListener {
    private View mView;
    private DeepTryDriveCarViewHolder mDeepTryDriveCarViewHolder;
    private DeepTryDrivePresenter mPresenter;
    private static final int DEFAULT_SIZE = 15; // 默认rows
    private static final int DEFAULT_PAGE = 0; // 默认偏移量
    /**
     * -1 is sent as "no filter" until refreshHttpByFilter stores real codes; later loads keep
     * whichever codes were set last.
     */
    private int mFilterSortCode = -1; // 默认筛选
    private int mFilterPriceCode = -1; // 默认筛选
    /**
     * Static, so its value outlives this activity instance, which is why onDestroy sets it back to
     * 0.
     */
    public static int mCurrentPageCount = 0; // 当前页码记录

    @Override
    protected void init() {
        title.setText("深度试驾");
        mView = View.inflate(this, R.layout.activity_deep_try_drive, container);
        // 界面
        initViews();
        // 初始化列表数据
        initData();
    }

    private void initViews() {
        // 初始化界面数据持有者并绑定视图
        mDeepTryDriveCarViewHolder = new DeepTryDriveCarViewHolder();
        new DeepTryDriveCarViewBinding(mDeepTryDriveCarViewHolder, mView).binging();
        // 列表样式
        mDeepTryDriveCarViewHolder.getDeepTryDriveRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mDeepTryDriveCarViewHolder.getDeepTryDriveRecyclerView().addItemDecoration(new DeepTryDriveItemDecoration());
        // 下拉刷新加载
        initRefresh();
    }

    private void initData() {
        // The activity is passed in and also implements IFilterOnClickListener, whose
        // refreshHttpByFilter reloads the list from page 0.
        DeepTryDriveViewImpl deepTryDriveViewImpl = new DeepTryDriveViewImpl(this, mDeepTryDriveCarViewHolder, this);
        // View层只负责显示，数据和交互处理交给Presenter
        mPresenter = new DeepTryDrivePresenter(this, deepTryDriveViewImpl);
        // 第一次加载 默认 page = 0
        requestData(DEFAULT_PAGE);
    }

    /**
     * 下拉刷新加载
     */
    private void initRefresh() {
        // 设置监听
        mDeepTryDriveCarViewHolder.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {// 下拉刷新 请求网络
                // A pull-down always asks for page 0 with the current filters.
                requestData(DEFAULT_PAGE); // 默认 page = 0
            }
        });
        // 设置监听
        mDeepTryDriveCarViewHolder.getRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so the first load-more after start asks for page
                // 1.
                mCurrentPageCount++;
                requestData(mCurrentPageCount);// 加载更多 请求网络
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static counter so the next instance starts counting pages from 0.
        mCurrentPageCount = 0;
    }

    /**
     * 筛选栏 排序/价格 的接口实现，请求数据更新界面
     */
    @Override
    public void refreshHttpByFilter(int filterSortCode, int filterPriceCode) {
        mFilterSortCode = filterSortCode;
        mFilterPriceCode = filterPriceCode;
        // A filter change restarts at page 0, and both codes stay stored for refresh and
        // load-more.
        requestData(DEFAULT_PAGE);
    }

    /**
     * 请求数据 然后 回调
     */
    private void requestData(int page) {
        // The city id is read again on each request, so a city switch is picked up by the next
        // load; it is "" when none is stored.
        String cityId = SharePreferencesUtil.get(this, "switch_city_id", "").toString();
        mPresenter.requestData(page, DEFAULT_SIZE, mFilterSortCode, mFilterPriceCode, cityId);
    }

    /**
     * Opens login; after it the user goes on to the screen of the given router key.
     */
    public void toLogin(String comeFrom) {
        // comeFrom is passed on so the login flow knows which screen to open afterwards.
        LandingJumpActionUtils.jumpToLoginAction(this, comeFrom);
    }
}
