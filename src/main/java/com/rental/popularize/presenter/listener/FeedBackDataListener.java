/*
 * Network callback for sending feedback: success makes the view show its notice and close; on
 * failure a returned body shows its server code message, while a null body shows a network error.
 */
package com.rental.popularize.presenter.listener;

import com.soltevio.netmodule.bean.system.FeedBackData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.popularize.view.impl.FeedBackViewImpl;

public class FeedBackDataListener implements OnGetDataListener<FeedBackData> {

    private FeedBackViewImpl view;

    public FeedBackDataListener(FeedBackViewImpl view){
        this.view = view;
    }

    @Override
    public void success(FeedBackData data) {
        view.sendMessageSuccess();
    }

    @Override
    public void fail(FeedBackData feedBackData, String msg) {
        if(feedBackData != null){
            view.showErrorCode(feedBackData);
        }else{
            view.showNetError();
        }
    }

    @Override
    public void complete() {

    }
}
