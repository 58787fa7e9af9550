/*
 * Adapter that lists help-center entries by title. Each row is inflated from item_helpcenter, and
 * fillViewPage writes the title. bindClick wires a click that hands the tapped entry to the
 * listener, and shows topView on the first row only. Rows read mDataList by position, so the list
 * given to setDataList must cover every position that is bound.
 */
package com.brarolix.helpcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.brarolix.helpcenter.R;
import com.brarolix.helpcenter.view.data.HelpCenterViewData;

import java.util.List;

import rx.functions.Action1;

/**
 * 功能描述：帮助中心列表
 */
public class HelpCenterListAdapter extends BaseHeaderBottomAdapter<HelpCenterViewData> {

    private Context context;
    private OnRecycleViewItemClickListener listener;

    public HelpCenterListAdapter(Context context, OnRecycleViewItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_helpcenter, parent, false);
        return new MessageListHolder(view);
    }

    @Override
    public void setDataList(List<HelpCenterViewData> data) {
        // The adapter keeps the caller's list itself, so later changes to that list show up the
        // next time a row binds.
        this.mDataList = data;
    }

    private class MessageListHolder extends ContentViewHolder {
        private TextView helpCenterTitle;
        private View topView;

        public MessageListHolder(View itemView) {
            super(itemView);
            helpCenterTitle = (TextView) itemView.findViewById(R.id.title);
            topView = itemView.findViewById(R.id.topView);

        }

        @Override
        public void fillViewPage(final int position) {
            helpCenterTitle.setText(mDataList.get(position).getHelpCenterTitle());
        }

        @Override
        public void bindClick(final int position) {
            ViewBinding helpCenterBinding = new ViewBinding();
            // The click handler captures the position this row was bound with, so the click reads
            // the entry at that position when the tap happens.
            helpCenterBinding.clicks(itemView, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    // The listener receives a new object holding only the title and the detail
                    // URL, so changing it leaves the adapter's list untouched.
                    HelpCenterViewData itemData = new HelpCenterViewData();
                    itemData.setHelpCenterTitle(mDataList.get(position).getHelpCenterTitle());
                    itemData.setHelpCenterDetailUrl(mDataList.get(position).getHelpCenterDetailUrl());
                    // A null listener is allowed, and clicks are then ignored.
                    if (null != listener) {
                        listener.click(itemData);
                    }

                }
            });

            // Both branches set visibility because rows are reused. A row first shown at position
            // 0 and later bound elsewhere must hide topView again.
            if (position == 0) {
                topView.setVisibility(View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
            }

        }
    }
}
