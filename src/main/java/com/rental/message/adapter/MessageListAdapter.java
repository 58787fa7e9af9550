/*
 * Binds a list of MessageViewData to rows inflated from item_message_list. Each row shows the date
 * and content, plus an optional reminder line, a link view and topView. The constructor sets the
 * empty-state icon and text for the base adapter. Only rows whose forward value equals SALE_ORDER
 * show the link view and report their position to the listener on click. Clicks on other rows do
 * nothing.
 */
package com.rental.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.rental.message.R;
import com.rental.message.view.data.MessageViewData;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.util.List;

import rx.functions.Action1;

/**
 * @Description: 消息列表适配器
 */
public class MessageListAdapter extends BaseHeaderBottomAdapter<MessageViewData> {
    private Context context;
    /**
     * Compared with FLAG_LINK.equals(...), so a null forward value simply counts as not linked,
     * with no exception.
     */
    private static final String FLAG_LINK = "SALE_ORDER";
    private OnRecycleViewItemClickListener listener;

    public MessageListAdapter(Context context,OnRecycleViewItemClickListener listener) {
        this.context=context;
        this.listener=listener;
        emptyIcon=R.mipmap.icon_empty_no_message_detail;
        noDataDesc=context.getResources().getString(R.string.no_message_detail);
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_message_list,parent,false);
        return new MessageListHolder(view);
    }

    @Override
    public void setDataList(List<MessageViewData> list) {
        // Keeps the caller's list itself and calls no notify method. fillViewPage and bindClick
        // both index into this list by position.
        mDataList=list;
    }

    private class MessageListHolder extends   ContentViewHolder {
        private TextView messageDate;
        private TextView messageContent;
        private TextView reminder;
        private View topView;
        private View linkView;

        public MessageListHolder(View itemView) {
            super(itemView);
            messageDate= (TextView) itemView.findViewById(R.id.messageDate);
            messageContent= (TextView) itemView.findViewById(R.id.messageContent);
            reminder= (TextView) itemView.findViewById(R.id.reminder);
            topView=itemView.findViewById(R.id.topView);
            linkView=itemView.findViewById(R.id.linkType);
        }

        @Override
        public void fillViewPage(int position) {
            messageDate.setText(mDataList.get(position).getMessageDate());
            messageContent.setText(mDataList.get(position).getMessageContent());
            // The reminder is shown only for a non-empty description. An empty or null one hides
            // it.
            if(!TextUtils.isEmpty(mDataList.get(position).getDescription())){
                reminder.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(reminder, View.VISIBLE);
                reminder.setText(mDataList.get(position).getDescription());
            }else {
                reminder.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(reminder, View.GONE);
            }
            // Each branch sets visibility both ways because holders are reused. A row that once
            // showed the link must hide it again for a different message.
            if(FLAG_LINK.equals(mDataList.get(position).getForward())){
                linkView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(linkView, View.VISIBLE);
            }else {
                linkView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(linkView, View.GONE);
            }
            // Only the first row shows topView; every other position hides it. For example, a
            // holder moved from position 0 to position 3 hides topView again.
            if(position==0){
                topView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(topView, View.VISIBLE);
            }else {
                topView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(topView, View.GONE);
            }


        }

        @Override
        public void bindClick(final int position) {
            // The position is fixed when bindClick runs, while mDataList is read when the click
            // happens. The list must still hold that index at click time.
            new ViewBinding().clicks(itemView, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    // With no listener set, a click on any row is ignored.
                    if(listener==null){
                        return;
                    }
                    if(FLAG_LINK.equals(mDataList.get(position).getForward())){
                        listener.click(position);
                    }
                }
            });
        }
    }

}
