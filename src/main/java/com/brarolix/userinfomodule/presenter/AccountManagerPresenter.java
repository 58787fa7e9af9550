/*
 * Drives the account management screen: each public method shows the view's loading state, calls
 * one AccountManagerModel request and, in the callback, hides loading and either renders the
 * payload or shows the returned message. Binding and unbinding a third-party account both reload
 * the account info on success, so the page reflects the new binding state; that reload shows
 * loading again right after the success message.
 */
package com.brarolix.userinfomodule.presenter;

import android.content.Context;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.user.AccountManagerInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.userinfomodule.model.AccountManagerModel;
import com.brarolix.userinfomodule.view.IAccountManagerView;

public class AccountManagerPresenter {

    private IAccountManagerView view;
    private Context context;
    private AccountManagerModel model;

    public AccountManagerPresenter(Context context, IAccountManagerView view) {
        this.context = context;
        this.view = view;
        model = new AccountManagerModel(context);
    }

    /**
     * 获取账户管理信息
     */
    public void requestAccountManagerInfo() {
        view.showLoading();
        // Loading is hidden separately in success and fail because complete() is left empty, so
        // any new outcome branch must also hide it.
        model.requestAccountManagerInfo(new OnGetDataListener<AccountManagerInfoData>() {
            @Override
            public void success(AccountManagerInfoData obj) {
                view.hideLoading();
                // The view receives only the payload part of the response.
                view.showPageData(obj.getPayload());
            }

            @Override
            public void fail(AccountManagerInfoData obj, String message) {
                view.hideLoading();
                view.showMessage(message);
            }

            @Override
            public void complete() {

            }
        });
    }

    public void unThirdBind(){
        view.showLoading();
        model.unThirdBind(new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData obj) {
                view.hideLoading();
                view.showMessage("解绑成功");
                // Reloading here replaces the page data with the server's state after the unbind
                // instead of editing it locally.
                requestAccountManagerInfo();
            }

            @Override
            public void fail(EmptyData obj, String message) {
                view.hideLoading();
                view.showMessage(message);
            }

            @Override
            public void complete() {

            }
        });
    }

    public void thirdBind(String code){
        view.showLoading();
        // The code argument is handed to the model unchanged; this presenter does no checking on
        // it.
        model.thirdBind(code,new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData obj) {
                view.hideLoading();
                view.showMessage("绑定成功");
                requestAccountManagerInfo();
            }

            @Override
            public void fail(EmptyData obj, String message) {
                view.hideLoading();
                view.showMessage(message);
            }

            @Override
            public void complete() {

            }
        });
    }
}
