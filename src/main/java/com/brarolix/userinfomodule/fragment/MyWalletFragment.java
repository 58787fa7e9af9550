/*
 * Displays a wallet summary and wires its buttons to a presenter. initData copies the deposit,
 * balance, coin and user id strings from the arguments into a MyWalletParam. initEvent builds the
 * view and presenter, routes four button clicks to presenter actions, and routes the invoice click
 * to the view plus a DataGrabHandler call. It also subscribes to UpdateCoinEvent on RxBus so coin
 * updates reach the view holder, and it requests balance and coin again on every resume.
 */
package com.brarolix.userinfomodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.logmodule.handler.DataGrabHandler;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.activity.MyWalletActivity;
import com.brarolix.userinfomodule.event.UpdateCoinEvent;
import com.brarolix.userinfomodule.event.UpdateCoinObserver;
import com.brarolix.userinfomodule.presenter.MyWalletPresenter;
import com.brarolix.userinfomodule.view.IWalletView;
import com.brarolix.userinfomodule.view.binding.MyWalletBindingViews;
import com.brarolix.userinfomodule.view.data.MyWalletParam;
import com.brarolix.userinfomodule.view.holder.MyWalletViewHolder;
import com.brarolix.userinfomodule.view.impl.WalletViewImpl;

import rx.functions.Action1;

public class MyWalletFragment extends AbstractBaseFragment {

    private MyWalletActivity mMyWalletActivity;
    private View view;

    private MyWalletViewHolder myWalletViewHolder;
    private MyWalletParam myWalletParam;
    private MyWalletPresenter myWalletPresenter;
    private String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_my_wallet, null);
        return view;
    }

    @Override
    protected void initView() {
        // The cast means the host must be MyWalletActivity; initEvent uses its getBinding for all
        // click wiring.
        mMyWalletActivity = (MyWalletActivity) getActivity();
        myWalletViewHolder = new MyWalletViewHolder();
        new MyWalletBindingViews(myWalletViewHolder, view).binding();
    }

    @Override
    protected void initData() {
        // Keys are read exactly as spelled here, including "deposi" and "user_Id"; a missing key
        // leaves null in the param.
        String deposi = getArguments().getString("deposi");
        String balance = getArguments().getString("balance");
        String hkrCoin = getArguments().getString("hkr_coin");
        userId = getArguments().getString("user_Id");
        myWalletParam = new MyWalletParam();
        myWalletParam.setDeposiValue(deposi);
        myWalletParam.setBalanceValue(balance);
        myWalletParam.setHkrCoinValue(hkrCoin);
        myWalletParam.setUserId(userId);
    }

    @Override
    protected void initEvent() {
        final IWalletView walletView = new WalletViewImpl(mMyWalletActivity, myWalletViewHolder, getContext());
        myWalletPresenter = new MyWalletPresenter(mMyWalletActivity, walletView);
        ViewBinding binding = mMyWalletActivity.getBinding();
        binding.clicks(myWalletViewHolder.getBalanceButton(), myWalletPresenter.getMyWalletClickAction().getGoToBalanceAction());
        binding.clicks(myWalletViewHolder.getHkrCoinButton(), myWalletPresenter.getMyWalletClickAction().getGoToHkrCoinAction());
        binding.clicks(myWalletViewHolder.getDeposiButton(), myWalletPresenter.getMyWalletClickAction().getGoToDeposiAction());
        binding.clicks(myWalletViewHolder.getCouponButton(), myWalletPresenter.getMyWalletClickAction().getGoToCouponAction());
        // The invoice button is the only one not routed through the presenter's click actions: it
        // opens the invoice screen through the view and records the click via DataGrabHandler.
        binding.clicks(myWalletViewHolder.getInvoiceButton(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                walletView.toInvoice();
                DataGrabHandler.getInstance().clickInvoiceActionDataGrab(mMyWalletActivity);
            }
        });
        // UpdateCoinObserver receives this fragment's view holder, so posted coin updates are
        // applied to the same views bound in initView.
        RxBus.getInstance().toObserverable(UpdateCoinEvent.class).subscribe(new UpdateCoinObserver(myWalletViewHolder, getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the presenter must already have been
        // created in initEvent.
        requestBanlanceAndHkrCoin();
    }

    public void requestDeposi(String id) {
        // The id is stored under "user_id" before the deposit request is made.
        SharePreferencesUtil.put(getActivity(), "user_id", id);
        myWalletPresenter.requestDeposit(id);
    }

    public void requestBanlanceAndHkrCoin() {
        myWalletPresenter.requestBanlanceAndHkrCoin();
    }

    public void requestCouponAccount() {
        myWalletPresenter.requestCouponAccount();
    }
}
