/*
 * Holds four click actions for the wallet page, each forwarding to one navigation method of the
 * presenter given at construction. The actions exist only after initAction has run, so a caller
 * has to call it before handing the getters' results to the views.
 */
package com.rental.userinfo.presenter.clickaction;

import com.rental.userinfo.presenter.IMyWalletPresenter;

import rx.functions.Action1;

/**
 * The wallet's four entries (balance, coins, deposit, coupons), each forwarded to the presenter.
 */
public class MyWalletClickAction {
    private IMyWalletPresenter presenter;
    private Action1<Object> goToBalanceAction;
    private Action1<Object> goToHkrCoinAction;
    private Action1<Object> goToDeposiAction;
    private Action1<Object> goToCouponAction;

    public MyWalletClickAction(IMyWalletPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Until this runs every getter returns null; a later call builds fresh actions that still
     * point at the same presenter.
     */
    public void initAction() {
        goToBalanceAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.goToBalance();
            }
        };
        goToHkrCoinAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.goToHkrCoin();
            }
        };
        goToDeposiAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.goToDeposit();
            }
        };
        goToCouponAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                presenter.goToCoupon();
            }
        };
    }

    public Action1<Object> getGoToBalanceAction() {
        return goToBalanceAction;
    }

    public Action1<Object> getGoToHkrCoinAction() {
        return goToHkrCoinAction;
    }

    public Action1<Object> getGoToDeposiAction() {
        return goToDeposiAction;
    }

    public Action1<Object> getGoToCouponAction() {
        return goToCouponAction;
    }
}
