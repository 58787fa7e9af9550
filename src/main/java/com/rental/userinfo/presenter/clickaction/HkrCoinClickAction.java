/*
 * Holds the coin page's two click actions, which forward to the view's help-center and mall
 * navigation.
 */
package com.rental.userinfo.presenter.clickaction;

import com.rental.userinfo.view.IHkrCoinView;

import rx.functions.Action1;

/**
 * The coin page's two links (help and the mall), each forwarded to the view.
 */
public class HkrCoinClickAction {
    private IHkrCoinView view;
    private Action1<Object> goToHelpCenterAction;
    private Action1<Object> goToMallCenterAction;

    public HkrCoinClickAction(IHkrCoinView view) {
        this.view = view;
    }

    /**
     * Both getters return null until this runs; calling it again replaces both actions with new
     * ones bound to the same view.
     */
    public void initAction() {
        goToHelpCenterAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                view.goToHelpCenter();
            }
        };
        goToMallCenterAction = new Action1<Object>() {
            @Override
            public void call(Object o) {
                view.goToMallCenter();
            }
        };
    }

    public Action1<Object> getGoToHelpCenterAction() {
        return goToHelpCenterAction;
    }

    public Action1<Object> getGoToMallCenterAction() {
        return goToMallCenterAction;
    }
}
