/*
 * Lists shared-car orders page by page. initData registers for EventBus, sets page 0 of 12 items,
 * binds a HistoryOrderListViewImpl for OrderStatus.SHARE with no item listener, and starts a
 * refresh. After that, onRefresh resets to page 0 and onLoadMore moves one page on. Any
 * RefreshShareListEvent triggers a fresh load. The registration is removed in onDestroy.
 */
package com.rental.histotyorder.fragment;

import com.rental.histotyorder.enu.OrderStatus;
import com.rental.histotyorder.presenter.HistoryShareOrderListPresenter;
import com.rental.histotyorder.view.impl.HistoryOrderListViewImpl;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.RefreshShareListEvent;
import com.rental.theme.fragment.AbstractBaseListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HistoryShareCarOrderListFragment extends AbstractBaseListFragment implements PullToRefreshLayout.OnRefreshListener {

    private static final int DEFAULT_SIZE = 12;

    private static final int DEFAULT_CURRENT = 0;

    /**
     * Share-order status codes run from 0 to 6, one apart; the note after each of 1 to 6 labels
     * that state, and 0 has none.
     */
    public static final int ORDER_STATUS_START = 0;
    public static final int ORDER_STATUS_ACTIVE = 1;//进行中
    public static final int ORDER_STATUS_BOARDING = 2;//待上车
    public static final int ORDER_STATUS_PAY = 3;//待支付
    public static final int ORDER_STATUS_CANCEL = 4;//已取消
    public static final int ORDER_STATUS_FINISH = 5;//已完成
    public static final int ORDER_STATUS_REFUND = 6;//已退款

    private HistoryShareOrderListPresenter presenter;

    @Override
    protected void initData() {

        // EventBus throws on a second registration of the same subscriber, so the check lets
        // initData repeat without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        pageSize = DEFAULT_SIZE;
        currentPage = DEFAULT_CURRENT;
        HistoryOrderListViewImpl view = new HistoryOrderListViewImpl(getActivity(), refreshLayout, recycleView, OrderStatus.SHARE);
        presenter = new HistoryShareOrderListPresenter(this.view.getContext(), view);
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void updateShareList(RefreshShareListEvent refreshShareListEvent) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        currentPage = DEFAULT_CURRENT;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // With 12 items a page, the third load-more asks for page 3, i.e. items 36 to 47 if the
        // server pages that way.
        currentPage += 1;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
        super.onDestroy();
    }
}
