/*
 * Reacts to the result of the personal car update. Both outcomes hide loading first. Success then
 * calls updateSuccess. Failure passes a non-null response to showNotice and shows the generic
 * network error when the response is null. complete does nothing.
 */
package com.brarolix.userinfomodule.presenter.datalistenerimpl;

import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.userinfomodule.view.impl.PersonalCarViewImpl;

public class PersonalCarDataListenerImpl implements OnGetDataListener<EmptyData> {

    private PersonalCarViewImpl personalCarView;

    public PersonalCarDataListenerImpl(PersonalCarViewImpl personalCarView){
        this.personalCarView = personalCarView;
    }

    @Override
    public void success(EmptyData response) {
        personalCarView.hideLoading();
        personalCarView.updateSuccess();
    }

    @Override
    public void fail(final EmptyData response, final String msg) {
        personalCarView.hideLoading();
        if (response != null) {
            personalCarView.showNotice(response);
        } else {
            personalCarView.showNetError();
        }
    }

    @Override
    public void complete() {
    }
}
