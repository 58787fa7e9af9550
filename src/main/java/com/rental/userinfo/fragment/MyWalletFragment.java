/*
 * Runs the wallet screen, which shows deposit, balance, coin, coupon and invoice entries. initView
 * casts the host to MyWalletActivity and binds the layout into a MyWalletViewHolder. initEvent
 * needs both of those to build the WalletViewImpl and the presenter, and to route each button's
 * clicks through the activity's ViewBinding. initData subscribes to EventBus and copies the
 * argument values into a MyWalletParam. Balance and coin are requested again on every resume, and
 * coin update events rewrite the coin text in place. The EventBus subscription is released in
 * onDestroy.
 */
package com.rental.userinfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.brarolix.userinfo.R;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.utils.FormatUtil;
import com.rental.userinfo.activity.MyWalletActivity;
import com.rental.userinfo.event.UpdateCoinEvent;
import com.rental.userinfo.presenter.MyWalletPresenter;
import com.rental.userinfo.view.IWalletView;
import com.rental.userinfo.view.binding.MyWalletBindingViews;
import com.rental.userinfo.view.data.MyWalletParam;
import com.rental.userinfo.view.holder.MyWalletViewHolder;
import com.rental.userinfo.view.impl.WalletViewImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class MyWalletFragment extends AbstractBaseFragment {

    private MyWalletPresenter myWalletPresenter;
    private MyWalletActivity myWalletActivity;
    /**
     * Holds the argument values gathered in initData.
     */
    private MyWalletParam myWalletParam;
    private MyWalletViewHolder myWalletViewHolder;
    private View view;
    private String userId;

    @Override
    protected void initEvent() {
        // Kept as a local; the invoice click handler below captures it.
        IWalletView walletView = new WalletViewImpl(myWalletActivity, myWalletViewHolder, getContext());
        myWalletPresenter = new MyWalletPresenter(myWalletActivity, walletView);
        ViewBinding binding = myWalletActivity.getBinding();
        binding.clicks(myWalletViewHolder.getBalanceButton(), myWalletPresenter.getMyWalletClickAction().getGoToBalanceAction());
        binding.clicks(myWalletViewHolder.getHkrCoinButton(), myWalletPresenter.getMyWalletClickAction().getGoToHkrCoinAction());
        binding.clicks(myWalletViewHolder.getDeposiButton(), myWalletPresenter.getMyWalletClickAction().getGoToDeposiAction());
        binding.clicks(myWalletViewHolder.getCouponButton(), myWalletPresenter.getMyWalletClickAction().getGoToCouponAction());
        // The invoice button both opens the invoice page and logs the click, so it gets its own
        // action instead of a presenter action.
        binding.clicks(myWalletViewHolder.getInvoiceButton(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                walletView.toInvoice();
                DataGrabHandler.getInstance().clickInvoiceActionDataGrab(myWalletActivity);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_my_wallet, null);
        return view;
    }

    @Override
    protected void initView() {
        myWalletActivity = (MyWalletActivity) getActivity();
        myWalletViewHolder = new MyWalletViewHolder();
        MyWalletBindingViews bindingViews = new MyWalletBindingViews(myWalletViewHolder, view);
        bindingViews.binding();
    }

    @Override
    protected void initData() {

        // Paired with the unregister in onDestroy, so events stop once the fragment is destroyed.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        // Key spellings must match the sender exactly, including "user_Id" with a capital I.
        String deposi_value = bundle.getString("deposi");
        String balance_vlaue = bundle.getString("balance");
        String hkr_coin = bundle.getString("hkr_coin");
        userId = bundle.getString("user_Id");

        myWalletParam = new MyWalletParam();
        myWalletParam.setDeposiValue(deposi_value);
        myWalletParam.setBalanceValue(balance_vlaue);
        myWalletParam.setHkrCoinValue(hkr_coin);
        myWalletParam.setUserId(userId);
    }

    @Subscribe
    public void updateCoinEvent(UpdateCoinEvent updateCoinEvent) {
        // Only events that ask for an update change the text; others are ignored.
        if (updateCoinEvent.isNeedUpdata()){
            // The amount goes through FormatUtil with the "0.00" pattern, and the localized unit
            // string is appended after it.
            myWalletViewHolder.getHkrCoinValue().setText(FormatUtil.formate(updateCoinEvent.getCoinAmount(), "0.00") + this.getResources().getString(R.string.unit_per_conunt));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on each resume, so values changed on a subpage show on return; this relies on
        // initEvent having created the presenter first.
        requestBanlanceAndHkrCoin();
    }

    /**
     * 发送押金Action
     */
    public void requestDeposi(String userId) {
        // Saves the id under "user_id" in shared preferences before the deposit request is sent.
        SharePreferencesUtil.put(getActivity(), "user_id", userId);
        myWalletPresenter.requestDeposit(userId);
    }

    /**
     * 发送余额和HKR币Action
     */
    public void requestBanlanceAndHkrCoin() {
        myWalletPresenter.requestBanlanceAndHkrCoin();
    }

    public void requestCouponAccount() {
        myWalletPresenter.requestCouponAccount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
