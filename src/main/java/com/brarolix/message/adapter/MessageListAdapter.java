/*
 * Shows a list of message rows in a recycler adapter. Each row gets its date, its content, an
 * optional description and a link indicator when the message's forward value is "SALE_ORDER". Only
 * the first row shows a top spacer. Clicks reach the listener with the row position, and only for
 * rows that carry the link flag.
 */
package com.brarolix.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.brarolix.message.R;
import com.brarolix.message.view.data.MessageViewData;

import java.util.List;

import rx.functions.Action1;

public class MessageListAdapter extends BaseHeaderBottomAdapter<MessageViewData> {

    private Context context;

    private OnRecycleViewItemClickListener listener;

    /**
     * This is the forward value that marks a message as openable. It drives both the link
     * indicator in fillViewPage and the click filter in bindClick.
     */
    private static final String FLAG_LINK = "SALE_ORDER";

    public MessageListAdapter(Context context, OnRecycleViewItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // These set the inherited empty-state icon and text. The text is read from resources, so
        // the context must already have resources when the adapter is built.
        emptyIcon = R.mipmap.icon_empty_no_message_detail;
        noDataDesc = context.getResources().getString(R.string.no_message_detail);

    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the row take the parent's layout params
        // while the recycler attaches the view itself.
        View messageList = LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false);
        return new MessageListHolder(messageList);
    }

    @Override
    public void setDataList(List<MessageViewData> messageList) {
        // The caller's list reference is stored directly, so the holders read from that same list
        // object by position.
        this.mDataList = messageList;
    }

    private class MessageListHolder extends ContentViewHolder {

        private TextView messageDate;

        private TextView messageContent;

        private TextView reminder;

        private View topView;

        private View linkView;

        public MessageListHolder(View itemView) {
            super(itemView);

            messageDate = (TextView) itemView.findViewById(R.id.messageDate);

            messageContent = (TextView) itemView.findViewById(R.id.messageContent);

            reminder = (TextView) itemView.findViewById(R.id.reminder);
            topView = itemView.findViewById(R.id.topView);

            linkView = itemView.findViewById(R.id.linkType);
        }

        /**
         * Every visibility is set in both branches because holders are reused, so a recycled row
         * must never keep the previous message's reminder, link or spacer state.
         */
        @Override
        public void fillViewPage(int position) {
            messageDate.setText(mDataList.get(position).getMessageDate());

            messageContent.setText(mDataList.get(position).getMessageContent());

            // A null or empty description hides the reminder completely (GONE), so the row takes
            // no space for it.
            if (!TextUtils.isEmpty(mDataList.get(position).getDescription())) {
                reminder.setVisibility(View.VISIBLE);
                reminder.setText(mDataList.get(position).getDescription());
            } else {
                reminder.setVisibility(View.GONE);
            }

            //判断是否可点击跳转
            if (FLAG_LINK.equals(mDataList.get(position).getForward())) {
                linkView.setVisibility(View.VISIBLE);
            } else {
                linkView.setVisibility(View.GONE);
            }

            // The spacer appears only above the first message. For example, position 0 is visible
            // and positions 1 and later are gone.
            if (position == 0) {
                topView.setVisibility(View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
            }
        }

        @Override
        public void bindClick(final int position) {
            // The position is captured when the row is bound, and the click reads the row from
            // mDataList at that index.
            new ViewBinding().clicks(itemView, new Action1<Object>() {
                @Override
                public void call(Object o) {

                    if (listener == null) return;

                    // Rows without the link flag swallow the click, which matches the hidden link
                    // indicator.
                    if (FLAG_LINK.equals(mDataList.get(position).getForward())) {
                        listener.click(position);
                    }
                }
            });
        }

    }
}
