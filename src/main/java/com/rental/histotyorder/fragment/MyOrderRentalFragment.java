/*
 * Shows the details of one rental order and lets the user open payment for its listed fees.
 * onCreateView inflates the layout and registers with EventBus. It then passes the fragment to
 * RentalViewBinding and RentalViewDataBinding as the callback target. viewHolder, orderId, view
 * and presenter are only assigned through the update methods, so initView and initData must run
 * before initEvent issues the first request. A successful PaySuccessBackEvent triggers a reload,
 * and tapping a fee item checks with the server before PaymentDetailActivity is launched.
 */
package com.rental.histotyorder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.historyorder.PaymentInfoBean;
import com.soltevio.netmodule.bean.order.RentalPaymentStatusData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.histotyorder.R;
import com.rental.histotyorder.activity.PaymentDetailActivity;
import com.rental.histotyorder.adapter.RentalOrderPaymentInfoAdapter;
import com.rental.histotyorder.presenter.MyOrderRentalPresenter;
import com.rental.histotyorder.view.IMyOrderRentalView;
import com.rental.histotyorder.view.IUpdateOrderId;
import com.rental.histotyorder.view.IUpdateRentalPresenter;
import com.rental.histotyorder.view.IUpdateRentalView;
import com.rental.histotyorder.view.IUpdateRentalViewHolder;
import com.rental.histotyorder.view.binding.RentalViewBinding;
import com.rental.histotyorder.view.binding.RentalViewDataBinding;
import com.rental.histotyorder.view.holder.MyOrderRentalViewHolder;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.DampingScrollview;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements each update interface so the binding builders can push the holder, view, order id and
 * presenter back into this fragment, and implements the item listener for fee rows.
 */
public class MyOrderRentalFragment extends BaseFragment implements IUpdateRentalViewHolder, IUpdateRentalView, IUpdateOrderId, IUpdateRentalPresenter, RentalOrderPaymentInfoAdapter.ItemClickListener<PaymentInfoBean> {

    protected IMyOrderRentalView view;
    protected MyOrderRentalViewHolder viewHolder;
    private MyOrderRentalPresenter presenter;

    /**
     * Stays empty until updateOrderId is called; presenter.request receives whatever value is
     * current at call time.
     */
    protected String orderId = "";

    protected View content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        content = inflater.inflate(R.layout.frag_my_rental_order, null);
        // EventBus rejects registering the same subscriber twice, so the check keeps a recreated
        // view from failing when the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The order matters: the holder must exist before initData hands it on, and initEvent
        // needs the presenter and view set by initData.
        initView();
        initData();
        initEvent();
        return content;
    }

    /**
     * Only a successful payment causes a reload: the scroll content is hidden, loading is shown
     * and the same order is requested again; other events are ignored.
     */
    @Subscribe
    public void updateContent(PaySuccessBackEvent event) {
        if (event.isPaySuccess()) {
            DampingScrollview scrollView = viewHolder.getScrollview();
            scrollView.setVisibility(View.GONE);
            // Reports the visibility change to the GrowingIO tracking SDK, which does not see
            // direct setVisibility calls.
            VdsAgent.onSetViewVisibility((View) scrollView, View.GONE);
            view.showLoading();
            presenter.request(orderId);
        }
    }

    private void initView() {
        new RentalViewBinding()
                .build(content)
                .holder(this)
                .bindView();
    }

    private void initData() {
        // Reads the order id from the fragment arguments and builds the view and presenter, which
        // arrive back through updateOrderId, updateView and updatePresenter.
        new RentalViewDataBinding()
                .build(getArguments(), getActivity())
                .orderId(getArguments(), this)
                .view(viewHolder, this, orderId, this)
                .presenter(this).changeType();
    }

    private void initEvent() {
        presenter.request(orderId);
        view.showLoading();
    }

    @Override
    public void updateHolder(MyOrderRentalViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void updateView(IMyOrderRentalView view) {
        this.view = view;
    }

    public void updateOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void updatePresenter(MyOrderRentalPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void itemClick(PaymentInfoBean paymentInfoBean) {
        if (getActivity() instanceof JStructsBase) {
            ((JStructsBase) getActivity()).addCover();
        }
        presenter.checkPaymentEnable(paymentInfoBean.getId(), new OnGetDataListener<RentalPaymentStatusData>() {
            @Override
            public void success(RentalPaymentStatusData obj) {
                // The cover is removed before the finishing check so it is cleared even when the
                // method returns early.
                if (getActivity() instanceof JStructsBase) {
                    ((JStructsBase) getActivity()).removeCover();
                }
                // The answer arrives asynchronously, so the fragment may have been detached or its
                // activity may be closing by then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), PaymentDetailActivity.class);
                intent.putExtra("id", paymentInfoBean.getId());
                intent.putExtra("amount", paymentInfoBean.getAmount());
                getActivity().startActivity(intent);
            }

            @Override
            public void fail(RentalPaymentStatusData obj, String msg) {
                if (getActivity() instanceof JStructsBase) {
                    ((JStructsBase) getActivity()).removeCover();
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The model passes a null object on network errors and an empty message when the
                // response code is not success, so both of those show net_error. Only a
                // server-supplied message on a present response is shown as is.
                if (obj != null && !TextUtils.isEmpty(msg)) {
                    new JMessageNotice(getActivity(), msg).show();
                } else {
                    new JMessageNotice(getActivity(), getActivity().getString(R.string.net_error)).show();
                }
            }

            @Override
            public void complete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView so the destroyed fragment no longer receives
        // payment events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
