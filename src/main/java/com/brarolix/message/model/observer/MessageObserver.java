/*
 * Turns one message page response into view rows and reports them to a listener. A response with a
 * payload and code 0 clears the unread-message marker, maps each entry to a row and calls success.
 * Any other response makes onNext return without a callback. Completion calls complete and an
 * error calls fail with null and an empty message.
 */
package com.brarolix.message.model.observer;

import android.content.Context;

import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.user.MessageData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.prilanex.theme.event.MessageEvent;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.message.view.data.MessageViewData;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class MessageObserver implements Observer<MessageData> {

    private List<MessageViewData> viewData;
    private MessageData data;
    private OnGetDataListener<List<MessageViewData>> listener;
    private int currentPage;
    private Context context;

    public MessageObserver(OnGetDataListener<List<MessageViewData>> listener, int currentPage, Context context) {
        this.listener = listener;
        this.currentPage = currentPage;
        this.context = context;
        // A fresh list is made per observer, so each request starts empty. The same list object
        // goes to success and comes back from getViewData.
        viewData = new ArrayList<MessageViewData>();
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    @Override
    public void onError(Throwable e) {

        listener.fail(null, "");
    }

    @Override
    public void onNext(MessageData msgData) {
        data = msgData;
        // A null response, a null payload or a non-zero code stops here, so success is not called.
        if (!isRequestSuccess(data)) {
            return;
        }

        // The marker is cleared before the rows are built, and only for successful responses.
        sendClearPoint();
        for (MessageData.PayloadBean.MessageList message : data.getPayload().getList()) {
            MessageViewData messageViewData = new MessageViewData();
            messageViewData.setMessageDate(message.getMsgDate());
            messageViewData.setMessageContent(message.getContent());
            // The value is the same for every row of a page, since it depends only on the page
            // number and total pages.
            messageViewData.setCanLoadMore(isCanLoadMore(currentPage));
            messageViewData.setForward(message.getForward());
            messageViewData.setDescription(message.getDescription());

            viewData.add(messageViewData);
        }

        listener.success(viewData);
    }

    /**
     * 清除消息小红点
     */
    private void sendClearPoint(){
        MessageEvent event = new MessageEvent();
        // This stores false under "message_point" and also posts the event, so both stored state
        // and live subscribers see the cleared marker.
        SharePreferencesUtil.put(context, "message_point", false);
        event.setMessageCome(false);
        RxBus.getInstance().send(event);
    }

    public boolean isCanLoadMore(int currentPage) {
        // Load more needs a successful response with a non-null list and a page before the last.
        // For example, with totalPages 3, pages 0 and 1 return true and page 2 returns false.
        return isHaveList(data) && currentPage < Integer.valueOf(data.getPayload().getTotalPages()) - 1 ? true : false;
    }

    private boolean isDataSuccess(MessageData data) {
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(MessageData data) {
        return isDataSuccess(data) && data.getCode() == 0;
    }

    private boolean isHaveList(MessageData data) {
        return isRequestSuccess(data) && JudgeNullUtil.isObjectNotNull(data.getPayload().getList());
    }

    public List<MessageViewData> getViewData() {
        return viewData;
    }
}
