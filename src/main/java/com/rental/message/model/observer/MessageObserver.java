/*
 * Receives one message-list response from an Rx stream and turns it into view items for an
 * OnGetDataListener. onNext stores the response in the data field, which the check methods then
 * read. Only a response with a non-null payload and code 0 clears the stored unread flag, posts a
 * MessageEvent, maps each entry and calls success. onError reports fail with no data, and
 * onCompleted calls complete whatever the response was.
 */
package com.rental.message.model.observer;

import android.content.Context;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.user.MessageData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.message.view.data.MessageViewData;
import com.rental.theme.event.MessageEvent;
import com.rental.theme.utils.JudgeNullUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class MessageObserver implements Observer<MessageData> {

    private OnGetDataListener<List<MessageViewData>> listener;
    private MessageData data;
    private int currentPage;
    private Context context;
    /**
     * Collects the mapped items and is never cleared, so a second onNext would add to the same
     * list passed to success.
     */
    private List<MessageViewData> viewData;

    public MessageObserver(OnGetDataListener<List<MessageViewData>> listener, int currentPage, Context context) {
        this.listener = listener;
        this.currentPage = currentPage;
        this.context = context;
        viewData = new ArrayList<>();
    }

    @Override
    public void onNext(MessageData messageData) {
        data = messageData;
        // A null payload or a nonzero code delivers nothing here, and the listener then hears only
        // complete.
        if(isRequestSuccess(data)) {
            sendClearPoint();
            for (MessageData.PayloadBean.MessageList messageList : data.getPayload().getList()){
                MessageViewData messageViewData = new MessageViewData();
                messageViewData.setMessageDate(messageList.getMsgDate());
                messageViewData.setMessageContent(messageList.getContent());
                // Every item gets the same value because it depends only on the page number: with
                // 3 total pages, page 1 gives true (1 < 2) and page 2 gives false.
                messageViewData.setCanLoadMore(isCanLoadMore(currentPage));
                messageViewData.setForward(messageList.getForward());
                messageViewData.setDescription(messageList.getDescription());
                viewData.add(messageViewData);
            }
            listener.success(viewData);
        }
    }

    @Override
    public void onError(Throwable e) {
        listener.fail(null,"");
    }

    @Override
    public void onCompleted() {
        listener.complete();
    }

    /**
     * Writes false to the stored message_point flag and posts a MessageEvent with messageCome
     * false on the default EventBus.
     */
    private void sendClearPoint(){
        MessageEvent messageEvent = new MessageEvent();
        SharePreferencesUtil.put(context, "message_point",false);
        messageEvent.setMessageCome(false);
        EventBus.getDefault().post(messageEvent);
    }

    public boolean isCanLoadMore(int currentPage){
        return isHaveList(data) && currentPage < Integer.valueOf(data.getPayload().getTotalPages()) - 1;
    }

    private boolean isDataSuccess(MessageData data){
        return JudgeNullUtil.isObjectNotNull(data) && JudgeNullUtil.isObjectNotNull(data.getPayload());
    }

    private boolean isRequestSuccess(MessageData data){
        return isDataSuccess(data) && this.data.getCode() == 0;
    }

    private boolean isHaveList(MessageData messageData){
        return isRequestSuccess(messageData) && JudgeNullUtil.isObjectNotNull(data.getPayload().getList());
    }
    public List<MessageViewData> getViewData() {
        return viewData;
    }
}
