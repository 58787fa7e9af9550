/*
 * Base RecyclerView adapter for lists of BaseSlideListItemData. It shows one empty-state row when
 * the data list is null, and otherwise one row per item, built by the subclass's
 * getContentNewInstance. The empty row is fully set up when its holder is created, from
 * mOnClickListener, mButtonText, noDataDesc and emptyIcon, so those fields need to be set before
 * the list is first shown empty. updateListView swaps in new data, records hasNoData and triggers
 * a full refresh.
 */
package com.rental.currentorder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.rental.currentorder.holder.ContentViewHolder;
import com.rental.theme.R;

import java.util.List;

public abstract class BaseSlideAdapter<T extends BaseSlideListItemData> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public so that subclasses and callers can recognise the empty row; data rows need a
     * different getItemType value.
     */
    public static final int ITEM_TYPE_EMPTY = -1;
    protected List<T> mDataList = null;
    protected String mButtonText;
    protected View.OnClickListener mOnClickListener;
    protected String noDataDesc;
    protected int emptyIcon;
    /**
     * Set by updateListView: true for a null or empty list.
     */
    protected boolean hasNoData;
    private static final int EMPTY_ITEM_COUNT = 1;

    public abstract void setDataList(List<T> mMyFocusedList);

    protected abstract ContentViewHolder getContentNewInstance(ViewGroup parent, int viewType);

    /**
     * An empty list maps to the empty type here, but getItemCount reports zero rows for a non-null
     * empty list, so this branch is reached only when the list is null.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDataList == null || mDataList.isEmpty()) {
            return ITEM_TYPE_EMPTY;
        }
        return mDataList.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These fields are read only here; onBindViewHolder leaves the empty holder alone, so
        // later changes don't reach an existing empty row.
        if (viewType == ITEM_TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_retry, parent, false);
            TextView textView = (TextView) emptyView.findViewById(R.id.nofindresult_tv);
            ImageView emptyIconId = emptyView.findViewById(R.id.emptyIcon);
            Button mButton = (Button) emptyView.findViewById(R.id.button);
            if (mOnClickListener != null) {
                mButton.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mButton, View.VISIBLE);
                mButton.setText(mButtonText);
                mButton.setOnClickListener(mOnClickListener);
            } else {
                mButton.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mButton, View.GONE);
            }

            if (noDataDesc != null) {
                textView.setText(noDataDesc);
            }

            if (emptyIcon != 0) {
                emptyIconId.setImageResource(emptyIcon);
            }
            return new EmptyViewHolder(emptyView);
        } else {
            return getContentNewInstance(parent, viewType);
        }

    }

    /**
     * Only data rows need binding; the empty row was completed when it was created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder slideViewHolder = (ContentViewHolder) holder;
            slideViewHolder.fillViewPage(position);
            slideViewHolder.bindClick(position);
        }
    }

    public void updateListView(List<T> dataList) {
        this.mDataList = dataList;
        hasNoData = mDataList == null || mDataList.isEmpty();
        notifyDataSetChanged();
    }

    /**
     * A null list gives the single empty row; an empty non-null list gives zero rows.
     */
    @Override
    public int getItemCount() {
        return mDataList == null ? EMPTY_ITEM_COUNT : mDataList.size();
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
