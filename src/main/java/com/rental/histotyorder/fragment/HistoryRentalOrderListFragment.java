/*
 * Lists immediate-rental orders and, when one is tapped, checks with the presenter whether it can
 * be paid before opening PaymentDetailActivity. initData registers for EventBus, stores the
 * Context, sets page 0 of 12 items, builds the list view for OrderStatus.RENTAL with this fragment
 * as item listener, and starts a refresh. After a successful payment event the presenter's data is
 * cleared and the list reloads. The EventBus registration lasts until onDestroy.
 */
package com.rental.histotyorder.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.soltevio.netmodule.bean.order.RentalPaymentStatusData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.histotyorder.R;
import com.rental.histotyorder.activity.PaymentDetailActivity;
import com.rental.histotyorder.adapter.RentalOrderPaymentInfoAdapter;
import com.rental.histotyorder.enu.OrderStatus;
import com.rental.histotyorder.presenter.HistoryOrderListPresenter;
import com.rental.histotyorder.view.impl.HistoryOrderListViewImpl;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.fragment.AbstractBaseListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HistoryRentalOrderListFragment extends AbstractBaseListFragment implements PullToRefreshLayout.OnRefreshListener, RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> {
    private static final int DEFAULT_SIZE = 12;
    private static final int DEFAULT_CURRENT = 0;
    /**
     * Captured in initData and used later by the payment-check callback to start
     * PaymentDetailActivity, so itemClick needs initData to have run first.
     */
    private Context context;
    private HistoryOrderListPresenter presenter;

    @Override
    protected void initData() {
        // EventBus throws when a subscriber registers twice, so this check lets initData run again
        // without failing; onDestroy uses the matching check when unregistering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = getContext();
        pageSize = DEFAULT_SIZE;
        currentPage = DEFAULT_CURRENT;
        HistoryOrderListViewImpl view = new HistoryOrderListViewImpl(getActivity(), refreshLayout, recycleView, OrderStatus.RENTAL,this);
        presenter = new HistoryOrderListPresenter(this.view.getContext(), view, OrderStatus.RENTAL);
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void updateContent(PaySuccessBackEvent event) {
        if (event.isPaySuccess()) {
            // The presenter's held data is cleared before the refresh, so the list is rebuilt from
            // page 0 after a payment rather than added to.
            presenter.clearData();
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        currentPage = DEFAULT_CURRENT;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        currentPage += 1;
        presenter.show(pageSize, currentPage);
    }

    @Override
    public void itemClick(PaymentInfoBean paymentInfoBean) {
        // The cover stays up while the payment check runs; success and fail both remove it, and
        // complete does nothing.
        addCover();
        presenter.checkPaymentEnable(paymentInfoBean, new OnGetDataListener<RentalPaymentStatusData>() {
            @Override
            public void success(RentalPaymentStatusData rentalPaymentStatusData) {
                removeCover();
                Intent intent = new Intent();
                intent.setClass(context, PaymentDetailActivity.class);
                // The id and amount of the tapped order go to the detail screen under the keys id
                // and amount.
                intent.putExtra("id", paymentInfoBean.getId());
                intent.putExtra("amount", paymentInfoBean.getAmount());
                context.startActivity(intent);
            }

            @Override
            public void fail(RentalPaymentStatusData rentalPaymentStatusData, String message) {
                removeCover();
                // The notice is shown only while the host activity exists and is not finishing,
                // since the check result comes back after the tap.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The server message is shown only when status data came back and the message
                    // is non-empty; a null body or an empty message falls back to the net_error
                    // string.
                    if (rentalPaymentStatusData != null && !TextUtils.isEmpty(message)) {
                        new JMessageNotice(getActivity(), message).show();
                    } else {
                        new JMessageNotice(getActivity(), getActivity().getString(R.string.net_error)).show();
                    }
                }

            }

            @Override
            public void complete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
