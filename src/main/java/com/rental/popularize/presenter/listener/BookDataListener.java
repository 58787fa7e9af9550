/*
 * Network callback for booking order data: a successful result goes to the feedback view's
 * setBookData, which records the vehicle number and shop; failure and completion do nothing.
 */
package com.rental.popularize.presenter.listener;

import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.popularize.view.data.BookOrderViewData;
import com.rental.popularize.view.impl.FeedBackViewImpl;

public class BookDataListener implements OnGetDataListener<BookOrderViewData>{
    private FeedBackViewImpl view;

    public BookDataListener(FeedBackViewImpl view){
        this.view = view;
    }

    @Override
    public void complete() {

    }

    @Override
    public void success(BookOrderViewData data) {
        view.setBookData(data);
    }

    @Override
    public void fail(BookOrderViewData data, String msg) {

    }
}
